/*
 * Opens the given URI with an ACTION_VIEW intent from the activity when the dialog button is
 * pressed; the dialog itself is not touched here.
 */
package com.mibetia.pickme.veggies;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UriClickListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;
    private final Uri uri;

    UriClickListener(MainActivity activity, Uri uri)
    {
        this.activity = activity;
        this.uri = uri;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);		
		activity.startActivity(intent);
	}
}
