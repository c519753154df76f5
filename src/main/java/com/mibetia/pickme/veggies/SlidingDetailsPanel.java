package com.mibetia.pickme.veggies;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

/**
 * A panel that slides in from the left over the rest of the UI to show details.
 * 
 */
public class SlidingDetailsPanel extends RelativeLayout implements View.OnTouchListener {

    /**
     * Same 300 ms as FadeView, so the slide and the fade run together.
     */
    private static int duration = 300;

    Animation.AnimationListener closeListener;
    Animation.AnimationListener openListener;
    /**
     * Starts CLOSED, then holds OPENING or CLOSING from the moment an animation starts.
     */
    PanelState state = PanelState.CLOSED;

    /**
     * Creates a new instance of the details panel, initially hidden
     */
    public SlidingDetailsPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        closeListener = new PanelCloseListener(this);
        openListener = new PanelOpenListener(this);

        // Hidden until the first open.
        setVisibility(View.INVISIBLE);
        setOnTouchListener(this);
    }

    /** Animate the view into visibility. */
    public void open() {
        state = PanelState.OPENING;
        setVisibility(View.VISIBLE);
        // Slides in from fully off the left edge. Before the first layout getWidth is 0, so no
        // slide is seen.
        TranslateAnimation slideIn = new TranslateAnimation(-getWidth(), 0, 0, 0);
        slideIn.setAnimationListener(openListener);
        slideIn.setDuration(duration);
        slideIn.setInterpolator(new AccelerateInterpolator(1.0F));
        startAnimation(slideIn);
    }

    /** Animate the view into invisibility. */
    public void close() {
        state = PanelState.CLOSING;
        // Visibility is not changed here, only the slide-out is started.
        TranslateAnimation slideOut = new TranslateAnimation(0, -getWidth(), 0, 0);
        slideOut.setAnimationListener(closeListener);
        slideOut.setDuration(duration);
        slideOut.setInterpolator(new AccelerateInterpolator(1.0F));
        startAnimation(slideOut);
    }

    /** Returns the state of the panel */
    public PanelState getState() { return state; }

    /**
     * Touches inside the panel never reach the fade view or the bins below.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consume all touches so they don't reach the views underneath.
        return true;
    }
}
