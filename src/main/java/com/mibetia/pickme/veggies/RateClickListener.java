/*
 * Sends the user to the app's store listing, then writes dontshowagain through the shared editor
 * so the prompt stops, and dismisses the dialog. A null editor skips the write.
 */
package com.mibetia.pickme.veggies;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

class RateClickListener implements DialogInterface.OnClickListener
{
    private final Context context;
    private final SharedPreferences.Editor editor;

    RateClickListener(Context context, SharedPreferences.Editor editor)
    {
        this.context = context;
        this.editor = editor;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mibetia.pickme.veggies")));
		
		if (editor != null) 
		{
		    editor.putBoolean("dontshowagain", true);
		    editor.commit();
		}
		
		dialog.dismiss();
	}
}
