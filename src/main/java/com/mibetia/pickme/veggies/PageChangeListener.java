package com.mibetia.pickme.veggies;

import android.content.SharedPreferences;
import android.support.v4.view.s;

class PageChangeListener implements s
{
    final MainActivity activity;

    PageChangeListener(MainActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public void b(int state) 
	{
			
	}

	@Override
	public void a(int position, float offset, int offsetPixels)
	{	
			
	}

	@Override
	public void a(int position) 
	{
		if (position != 0)
		{					
			if (activity.pager.getChildAt(0) != null)
			{												
					SharedPreferences.Editor editor = activity.preferences.edit();			
					editor.putBoolean("screen_swiped_pref", true);
					editor.commit();														
					
					BinView view = (BinView)activity.pager.getChildAt(0);
					view.setArrowVisible(false);
			}
		}		
	}
}
