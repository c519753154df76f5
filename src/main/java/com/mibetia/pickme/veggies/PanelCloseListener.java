/*
 * Finishes a panel close. The state becomes CLOSED only when the animation ends, so during the
 * animation the panel keeps the state it had when the animation started.
 */
package com.mibetia.pickme.veggies;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the sliding panel and sets its status to closed after the
 * animation has completed.
 *
 */
class PanelCloseListener implements Animation.AnimationListener
{
    final SlidingDetailsPanel panel;

    PanelCloseListener(SlidingDetailsPanel panel)
    {
        this.panel = panel;
    }

	@Override
	public void onAnimationEnd(Animation animation) 
	{
		panel.setVisibility(View.INVISIBLE);
		panel.state = PanelState.CLOSED;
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
