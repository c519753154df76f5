/*
 * When a FadeView's fade-out ends, hides it (it still keeps its layout space) and resets its state
 * to NONE. Other animation events are ignored.
 */
package com.mibetia.pickme.veggies;

import android.view.View;
import android.view.animation.Animation;

class FadeOutListener implements Animation.AnimationListener
{
    final FadeView view;

    FadeOutListener(FadeView view)
    {
        this.view = view;
    }

	@Override
	public void onAnimationEnd(Animation animation) 
	{
		view.setVisibility(View.INVISIBLE);
		view.state = FadeState.NONE;
	}

	@Override
	public void onAnimationRepeat(Animation animation) 
	{
				
	}

	@Override
	public void onAnimationStart(Animation animation) 
	{
				
	}		
}
