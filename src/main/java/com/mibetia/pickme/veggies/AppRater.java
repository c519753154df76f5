/*
 * Decides on each launch whether to ask the user to rate the app, keeping a launch count and the
 * first-launch time in the "apprater" preferences. One editor records the new count and is also
 * handed to the dialog's button listeners, so a rate or decline choice is written through that
 * same editor.
 */
package com.mibetia.pickme.veggies;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

public class AppRater 
{	
    public static void maybeShowRateDialog(Context mContext) 
    {
    	final SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);

    	if (!prefs.getBoolean("dontshowagain", false)) 
    	{	
	    	SharedPreferences.Editor editor = prefs.edit();	        
	        long launch_count = prefs.getLong("launch_count", 0) + 1;
	        editor.putLong("launch_count", launch_count);
	
	        Long date_firstlaunch = prefs.getLong("date_firstlaunch", 0);
	        if (date_firstlaunch == 0) 
	        {
	            date_firstlaunch = System.currentTimeMillis();
	            editor.putLong("date_firstlaunch", date_firstlaunch);
	        }	      
	        
	        // Both thresholds must hold: at least four launches and three days since the first
	        // launch, where 1000*60*60*24*3 = 259,200,000 ms still fits in an int.
	        if (launch_count >= 4 && (System.currentTimeMillis() >= date_firstlaunch + (1000 * 60 * 60 * 24 * 3)))
	        	showRateDialog(mContext, editor); 
	        		        
	        editor.commit();
    	}
    }   
	
    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) 
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.rate_title)
	    	   .setMessage(R.string.rate_description)
	    	   .setCancelable(false)
	    	   .setPositiveButton(R.string.rate_title, new RateClickListener(mContext, editor))
	    	   .setNegativeButton("No, thanks", new NoThanksClickListener(editor))
	    	   .setNeutralButton("Remind me later", new RemindClickListener());
        
	    builder.create().show();
    }
}
