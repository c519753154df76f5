/*
 * Declines the rating prompt for good by writing dontshowagain through the shared editor and
 * committing. With a null editor the dialog is only dismissed.
 */
package com.mibetia.pickme.veggies;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class NoThanksClickListener implements DialogInterface.OnClickListener
{
    private final SharedPreferences.Editor editor;

    NoThanksClickListener(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
	    if (editor != null) 
		{
		    editor.putBoolean("dontshowagain", true);
		    editor.commit();
		}
		
		dialog.dismiss();	
	}
}
