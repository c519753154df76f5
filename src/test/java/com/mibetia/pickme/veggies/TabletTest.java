/*
 * Runs the phone helpers under a 1024 × 768 dp landscape mdpi configuration. There MainActivity
 * asks for landscape, puts 18 bins on a page and shows a free vegetable in a sliding panel over a
 * fade view instead of starting an activity. The panel steps through OPENING, OPEN, CLOSING and
 * CLOSED, and the looper is idled for each slide to finish.
 */
package com.mibetia.pickme.veggies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The jobs of MainActivity on a tablet: a screen of 6.4 by 4.8 inches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class TabletTest
{
	@Test
	public void startIsLandscapeWithEighteenBinsAPageAndThePanelOverTheFadeView()
	{
		MainActivity activity = PhoneTest.start();

		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		// 53 slots at 18 a page need 3 pages, the last holding 17.
		assertEquals(3, activity.pager.getAdapter().getCount());
		BinView first = (BinView) activity.pager.getChildAt(0);
		// Ids 1 to 18 are on the first page; 19 begins the second, so it is not found inside the
		// first.
		assertNotNull(first.findViewById(18));
		assertNull(first.findViewById(19));
		// A bin row holds 6, so the 18 bins sit on three shelves of six.
		assertEquals(6, ((ViewGroup) first.getChildAt(2)).getChildCount());

		ViewGroup layout = (ViewGroup) activity.pager.getParent();
		assertSame(layout, activity.fadeView.getParent());
		// The fade view comes before the panel among the children, so it is drawn beneath the
		// panel and receives touches beside it.
		assertTrue(layout.indexOfChild(activity.fadeView) < layout.indexOfChild(activity.detailsPanel));
		assertEquals(View.INVISIBLE, activity.detailsPanel.getVisibility());
		assertEquals(View.INVISIBLE, activity.fadeView.getVisibility());
	}

	@Test
	public void freeVegetableSlidesInTheDetailsPanelAndTapOrBackClosesIt()
	{
		MainActivity activity = PhoneTest.start();
		SlidingDetailsPanel panel = activity.detailsPanel;
		View smell = panel.findViewById(R.id.tvFruitSmell);

		PhoneTest.bin(activity, 0).performClick();
		// On a tablet the tap starts no activity; the details go into the panel.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(PanelState.OPENING, panel.getState());
		assertEquals(View.VISIBLE, activity.fadeView.getVisibility());
		assertEquals("Acorn Squash", ((TextView) panel.findViewById(R.id.tvFruitName)).getText().toString());
		// Acorn Squash has no smell tip, so that row is hidden.
		assertEquals(View.GONE, smell.getVisibility());
		PhoneTest.idle();
		assertEquals(PanelState.OPEN, panel.getState());

		// A tap on the fade view, right of the panel, closes the panel
		float[] at = PhoneTest.drag(activity.fadeView, 0);
		PhoneTest.touch(activity.fadeView, MotionEvent.ACTION_UP, at[0], at[1], 1);
		// A press and lift without moving counts as a tap and starts the close.
		assertEquals(PanelState.CLOSING, panel.getState());
		PhoneTest.idle();
		assertEquals(PanelState.CLOSED, panel.getState());
		assertEquals(View.INVISIBLE, panel.getVisibility());
		assertEquals(View.INVISIBLE, activity.fadeView.getVisibility());

		// The next vegetable's tip brings its hidden row back; back closes the panel
		PhoneTest.bin(activity, 5).performClick();
		assertEquals("Basil", ((TextView) panel.findViewById(R.id.tvFruitName)).getText().toString());
		// The panel reuses the same views, so Basil's smell tip makes the row hidden for Acorn
		// Squash visible again.
		assertEquals(View.VISIBLE, smell.getVisibility());
		activity.onBackPressed();
		assertEquals(PanelState.CLOSING, panel.getState());
		// Back with the panel open only closes the panel.
		assertFalse(activity.isFinishing());
		PhoneTest.idle();

		// With the panel closed, back finishes the activity as usual.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
