/*
 * Extends ViewPager to track the one page that has a bin held down. Pages report presses through
 * onPress and lifts through onRelease. When ViewPager's own interception turns the touch into a
 * swipe, the pager calls refresh on that page so it can let go of the bin.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.mibetia.pickme.veggies.Refreshable;

/**
 * The pager of the bin pages.  It knows which page has a bin pressed, so that when a
 * touch on that bin turns into a swipe the page can release the bin.
 */
public class FruitViewPager extends ViewPager
{
	/** The page whose bin is pressed, or null. */
	private Refreshable pressedPage;

	public FruitViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/** A bin on this page was touched. */
	public void onPress(Refreshable page)
	{
		pressedPage = page;
	}

	/** The pressed bin on this page was lifted. */
	public void onRelease(Refreshable page)
	{
		clearPressed(page);
	}

	/** The page has released its pressed bin. */
	public void clearPressed(Refreshable page)
	{
		// The check is by identity, so a release from any other page leaves the recorded page in
		// place. A null argument clears nothing unless no page is recorded.
		if (pressedPage == page)
			pressedPage = null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		// ViewPager answers true once the move has gone far enough to start dragging. From then on
		// the child gets a cancel instead of the rest of the touch, so the bin would never see its
		// lift.
		boolean swiping = super.onInterceptTouchEvent(event);

		// The pager takes the touch over as a swipe: the pressed bin is released
		if (swiping && pressedPage != null)
			pressedPage.refresh();

		return swiping;
	}
}
