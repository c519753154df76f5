/*
 * Handles the result of a purchase flow. Failures are logged. A purchase of the vegetables SKU is
 * stored, and every bin page in the pager is then laid out again and redrawn. Purchases of other
 * SKUs are ignored.
 */
package com.mibetia.pickme.veggies;

import android.util.Log;

import com.mibetia.pickme.billing.BillingResult;
import com.mibetia.pickme.billing.Purchase;
import com.mibetia.pickme.billing.PurchaseCallback;

/**
 * Gets the results of the in-app purchase and redraws the current
 * view if the purchase was completed successfully.
 *
 */
class PurchaseFinishedListener implements PurchaseCallback
{
	final MainActivity activity;

    PurchaseFinishedListener(MainActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public void onPurchaseFinished(BillingResult result, Purchase purchase) 
	{
		Log.d("PickMe Veggies", "Error purchasing: " + result);
    	if (result.isFailure()) 
        	Log.d("PickMe Veggies", "Error purchasing: " + result);  
    	else if (purchase.getSku().equals(activity.getString(R.string.veggies_sku)))
		{
			PurchaseStorage.setPurchaseStatus(PurchaseStatus.PURCHASED, activity);			
			
			// Without a pager, only the stored status changes.
			if (activity.pager != null)
			{
				for (int i = 0; i < activity.pager.getChildCount(); i++)
	            {
					if (activity.pager.getChildAt(i) != null)
	    			{	
						((BinView)activity.pager.getChildAt(i)).layoutShelves();
						// postInvalidate requests the redraw through the view's message queue, so
						// it may be called off the UI thread.
						activity.pager.getChildAt(i).postInvalidate();
	    			}
	            }
			}    	    	
		}		
	}
}
