/*
 * Stores the purchase status in the default shared preferences as an int tied to the device. A
 * purchase stores a code derived from ANDROID_ID, and no purchase stores -1. Reading compares the
 * stored code with a freshly computed one, so any other stored value reads as INVALID.
 */
package com.mibetia.pickme.veggies;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;

/**
 * Utility class containing helper methods for getting and setting
 * the purchase status of the app.
 */
public class PurchaseStorage 
{
	/**
	 * Get the purchase status of the application.
	 * @param mContext	application context
	 * @return	a purchase status
	 */
	
	public static PurchaseStatus getPurchaseStatus(Context mContext)
	{
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mContext);		
		int code = sharedPref.getInt(mContext.getString(R.string.pref_veggies_purchased), -1);
		
		// -1 is both the default for a missing key and the value stored for NOT_PURCHASED.
		if (code == -1)
			return PurchaseStatus.NOT_PURCHASED;
		else 
		{
			if (code == PurchaseStorage.computeDeviceCode(mContext))
				return PurchaseStatus.PURCHASED;
			else
				return PurchaseStatus.INVALID;				
		}
	}
		
	/**
	 * Set the purchase status in the application.
	 * @param purchaseStatus	a purchase status
	 * @param mContext	application context
	 */
	
	public static void setPurchaseStatus(PurchaseStatus purchaseStatus, Context mContext)
	{
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();	
		String key = mContext.getString(R.string.pref_veggies_purchased);		
		
		// INVALID matches neither branch, so nothing is written, although commit still runs.
		if (purchaseStatus == PurchaseStatus.PURCHASED)		
			editor.putInt(key, PurchaseStorage.computeDeviceCode(mContext));		
		else if (purchaseStatus == PurchaseStatus.NOT_PURCHASED)
			editor.putInt(key, -1);		
		
		editor.commit();
	}
	
	private static int computeDeviceCode(Context context)
	{		
		char[] chars = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID).toCharArray();
		
		int total = 0, first = 0;
		
		for (int i = 0; i < chars.length; i++)
			total += (int)chars[i];
		
		first = (int)chars[0];
		
		// Equals the sum of all chars after the first: for example, "ab12" gives 98+49+50 = 197.
		// The result stays non-negative, so for ordinary ids it cannot match the -1 marker.
		return total - first;
	}
}
