/*
 * Reacts when any page other than the first is selected: it records screen_swiped_pref and hides
 * the arrow on the pager's first child. Scroll events are ignored.
 */
package com.mibetia.pickme.veggies;

import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener
{
    final MainActivity activity;

    PageChangeListener(MainActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public void onPageScrollStateChanged(int state) 
	{
			
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels)
	{	
			
	}

	@Override
	public void onPageSelected(int position) 
	{
		if (position != 0)
		{					
			// With no child at index 0 there is no arrow to hide, and the preference is not
			// written either.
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
