/*
 * Only dismisses the rating dialog, so the prompt can come back on a later launch.
 */
package com.mibetia.pickme.veggies;

import android.content.DialogInterface;

class RemindClickListener implements DialogInterface.OnClickListener
{
    @Override
	public void onClick(DialogInterface dialog, int which)
	{
	    dialog.dismiss();
	}
}
