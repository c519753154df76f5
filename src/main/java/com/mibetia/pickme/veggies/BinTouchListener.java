/*
 * Gives bin items press feedback. Touch down plays the touch animation, records the pressed view
 * and notifies the pager; touch up clears it, notifies the pager and plays the release animation.
 */
package com.mibetia.pickme.veggies;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class BinTouchListener implements View.OnTouchListener 
{
    final BinView view;

    BinTouchListener(BinView view)
    {
        this.view = view;
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		Animation anim;
		
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{				
			anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.fruit_touch_animation);			
			// Fill-after holds the item at the animation's end state.
			anim.setFillAfter(true);
			anim.setFillEnabled(true);				
			v.startAnimation(anim);
			view.pressedView = v;
			view.viewPager.onPress(view);
		}
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{				
			view.pressedView = null;
			view.viewPager.onRelease(view);
			anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.fruit_release_animation);			
			anim.setFillAfter(true);
			anim.setFillEnabled(true);				
			v.startAnimation(anim);
		}
																		
		// Returning false leaves the event unconsumed, so the view's click listener still runs.
		return false;
	}
}
