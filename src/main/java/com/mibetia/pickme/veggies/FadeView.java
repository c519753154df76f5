package com.mibetia.pickme.veggies;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * A view that fades in and out on top of everything in the UI, essentially graying out everything
 * underneath it and providing an appropriate place to capture the user tapping outside
 * of the {@link SlidingDetailsPanel} to close it.
 * 
 */
public class FadeView extends View implements View.OnTouchListener {

	/** the duration of the fade animation, in milliseconds */
	private static int duration = 300;

	/** the objects that listen to animation call backs */
    Animation.AnimationListener fadeOutListener;
    /**
     * Both listeners are created once and reused by every fade.
     */
    Animation.AnimationListener fadeInListener;
    SlidingDetailsPanel panel;
    /**
     * Holds FADING_IN or FADING_OUT from the moment an animation starts.
     */
    FadeState state = FadeState.NONE;

    /**
     * Constructs a new FadeView object.
     *
     * @param context - reference to the context
     * @param panel - the panel this view closes when tapped
     */
    public FadeView(Context context, SlidingDetailsPanel panel) {
    	super(context);

    	this.panel = panel;
    	fadeOutListener = new FadeOutListener(this);
    	fadeInListener = new FadeInListener(this);

        // Covers the whole parent. It starts invisible and handles its own touches.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundColor(getResources().getColor(R.color.dark_transparent));
        setVisibility(View.INVISIBLE);
        setOnTouchListener(this);
    }
    
    /** Animate the view into visibility. */
    public void fadeIn() {
    	state = FadeState.FADING_IN;
    	// Made visible before animating, or the fade-in would not be drawn.
    	setVisibility(View.VISIBLE);
    	AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
    	fadeIn.setAnimationListener(fadeInListener);
    	fadeIn.setDuration(duration);
    	fadeIn.setInterpolator(new AccelerateInterpolator(1.0F));
    	startAnimation(fadeIn);
    }

    /** Animate the view into invisibility. */
    public void fadeOut() {
    	state = FadeState.FADING_OUT;
        AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
        fadeOut.setAnimationListener(fadeOutListener);
        fadeOut.setDuration(duration);
        fadeOut.setInterpolator(new AccelerateInterpolator(1.0F));
        startAnimation(fadeOut);
    }

	/**
	 * Consumes every event while the panel is open or opening, so nothing underneath reacts. Only
	 * ACTION_UP closes the panel. Returning false otherwise lets touches pass through.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		PanelState panelState = panel.getState();
		// Only consume touches while the panel is open or opening; a tap closes it.
		if (panelState == PanelState.OPEN || panelState == PanelState.OPENING) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				fadeOut();
                panel.close();
			}
			
			return true;
		}

		return false;
	}
}
