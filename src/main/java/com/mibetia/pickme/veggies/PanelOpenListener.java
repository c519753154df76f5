/*
 * Finishes a panel open by setting the state to OPEN at animation end. Until then the panel keeps
 * its earlier state, and the view's visibility is not changed here.
 */
package com.mibetia.pickme.veggies;

import android.view.animation.Animation;

/**
 * Sets the sliding panel status to opened after the animation 
 * has completed.
 *
 */
class PanelOpenListener implements Animation.AnimationListener
{
    final SlidingDetailsPanel panel;

    PanelOpenListener(SlidingDetailsPanel panel)
    {
        this.panel = panel;
    }

	@Override
	public void onAnimationEnd(Animation animation) 
	{
		panel.state = PanelState.OPEN;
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
