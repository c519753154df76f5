/*
 * Starts the vegetables purchase from the upgrade dialog. The bin view's context must be the
 * MainActivity, whose purchase listener receives the result.
 */
package com.mibetia.pickme.veggies;

import android.content.DialogInterface;

class UnlockClickListener implements DialogInterface.OnClickListener
{
    final BinClickListener owner;

    UnlockClickListener(BinClickListener owner)
    {
        this.owner = owner;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();
		
		MainActivity activity = (MainActivity)owner.view.getContext();		
		activity.getBillingHelper().launchPurchase(activity, owner.view.getContext().getString(R.string.veggies_sku), 1, activity.getPurchaseListener());
	}
}
