/*
 * After billing setup, reports any failure but still asks for the inventory of the single
 * vegetables SKU. The results go to the activity's inventory listener, which stores the status and
 * sets up the layout.
 */
package com.mibetia.pickme.veggies;

import java.util.ArrayList;
import java.util.List;

import com.mibetia.pickme.billing.BillingResult;
import com.mibetia.pickme.billing.SetupCallback;

/**
 * Queries for the inventory items after in-app billing setup has completed.
 *
 */
class SetupFinishedListener implements SetupCallback
{
	final MainActivity activity;

    SetupFinishedListener(MainActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public void onSetupFinished(BillingResult result) 
	{		
		if (!result.isSuccess()) 
			activity.showMessage("Error: Problem setting up in-app billing: " + result);
		
		List items = new ArrayList();
		items.add(activity.getString(R.string.veggies_sku));
		
		//Once finished, query for any purchased inventory items
		activity.billingHelper.queryInventory(true, items, activity.inventoryListener);
	}
}
