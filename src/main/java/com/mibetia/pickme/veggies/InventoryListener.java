/*
 * Runs after the billing inventory query. A failure shows a message and leaves the stored status
 * as it was; otherwise the stored status is set from whether the vegetables SKU was bought.
 */
package com.mibetia.pickme.veggies;

import com.mibetia.pickme.billing.BillingResult;
import com.mibetia.pickme.billing.Inventory;
import com.mibetia.pickme.billing.InventoryQueryCallback;

/**
 * Determines if the vegetables pack has been purchased or not
 * and stores the results in the application SharedPreferences.
 *
 */
class InventoryListener implements InventoryQueryCallback
{
	final MainActivity activity;

    InventoryListener(MainActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public void onQueryInventoryFinished(BillingResult result, Inventory inventory) 
	{
		if (result.isFailure()) 
			activity.showMessage("Could not to connect to Play Store " + result);
		else if (inventory.hasPurchase(activity.getString(R.string.veggies_sku)))    	
			PurchaseStorage.setPurchaseStatus(PurchaseStatus.PURCHASED, activity);
		else
			PurchaseStorage.setPurchaseStatus(PurchaseStatus.NOT_PURCHASED, activity);
			
		// Runs on every outcome and always after any status write above.
		activity.setupLayout();
	}		
}
