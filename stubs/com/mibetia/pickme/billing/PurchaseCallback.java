/* Stand-in for the app store's billing service: told when a purchase has finished. */
package com.mibetia.pickme.billing;

public interface PurchaseCallback
{
	void onPurchaseFinished(BillingResult result, Purchase purchase);
}
