/*
 * Closes the upgrade dialog by cancelling it when its Cancel button is pressed, leaving the
 * purchase state untouched.
 */
package com.mibetia.pickme.veggies;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
{
    final BinClickListener owner;

    CancelClickListener(BinClickListener owner)
    {
        this.owner = owner;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.cancel();
	}
}
