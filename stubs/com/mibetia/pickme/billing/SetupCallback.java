/* Stand-in for the app store's billing service: told when setup has finished. */
package com.mibetia.pickme.billing;

public interface SetupCallback
{
	void onSetupFinished(BillingResult result);
}
