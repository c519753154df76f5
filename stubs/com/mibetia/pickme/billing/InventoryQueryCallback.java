/* Stand-in for the app store's billing service: told when an inventory query has finished. */
package com.mibetia.pickme.billing;

public interface InventoryQueryCallback
{
	void onQueryInventoryFinished(BillingResult result, Inventory inventory);
}
