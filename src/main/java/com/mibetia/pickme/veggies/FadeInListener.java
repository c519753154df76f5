/*
 * Marks a FadeView VISIBLE once its fade-in animation ends. Start and repeat events are ignored,
 * so the state changes only at the end.
 */
package com.mibetia.pickme.veggies;

import android.view.animation.Animation;

class FadeInListener implements Animation.AnimationListener 
{
    final FadeView view;

    FadeInListener(FadeView view)
    {
        this.view = view;
    }

	@Override
	public void onAnimationEnd(Animation animation) 
	{
		view.state = FadeState.VISIBLE;				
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
