/*
 * Prints the first page to standard output rather than checking anything. It starts MainActivity
 * as PhoneTest.start does and writes one line per shelf, each label padded to 22 characters and
 * marked locked when its bin has a color filter. It ends with whether the swipe arrow shows.
 */
package com.mibetia.pickme.veggies;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android would, with Robolectric as the host, and prints what the first page
 * shows: each bin's label and whether it is locked. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void start()
	{
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
		BinView page = (BinView) activity.pager.getChildAt(0);
		System.out.println("PickMe Veggies, page 1 of " + activity.pager.getAdapter().getCount() + ":");
		// Stops before the last child. Odd children are label rows, and the child after each holds
		// that row's bins, matched by position.
		for (int shelf = 1; shelf < page.getChildCount() - 1; shelf += 2)
		{
			ViewGroup labels = (ViewGroup) page.getChildAt(shelf);
			ViewGroup bins = (ViewGroup) page.getChildAt(shelf + 1);
			StringBuilder row = new StringBuilder();
			for (int i = 0; i < bins.getChildCount(); i++)
			{
				ImageView bin = (ImageView) bins.getChildAt(i);
				row.append(String.format("%-22s", ((TextView) labels.getChildAt(i)).getText()
						+ (bin.getColorFilter() != null ? " (locked)" : "")));
			}
			System.out.println("  " + row);
		}
		// The arrow view is null once a swipe has been stored, which prints false just as a hidden
		// arrow does.
		System.out.println("  swipe arrow: " + (page.arrowView != null && page.arrowView.getVisibility() == View.VISIBLE));
	}
}
