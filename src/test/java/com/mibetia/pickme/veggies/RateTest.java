/*
 * Checks the rating prompt that each start of MainActivity counts, by editing the counters it
 * keeps in the "apprater" preferences: launch_count, date_firstlaunch and dontshowagain. The
 * prompt appears from the fourth launch once three days have passed since the first. Rate and No
 * thanks set dontshowagain for good, while the neutral button only closes it.
 */
package com.mibetia.pickme.veggies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** AppRater's prompt, counted at each start of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class RateTest
{
	static final long DAY = 24 * 60 * 60 * 1000L;

	final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", Context.MODE_PRIVATE);

	static AlertDialog rateDialog()
	{
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// getLatestAlertDialog still returns a dialog after it closes, so a dismissed one counts
		// as no prompt.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	void firstLaunchDaysAgo(int days)
	{
		// days is an int but DAY is a long, so the product is computed in long and 4 days
		// (345,600,000 ms) cannot overflow.
		prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis() - days * DAY).commit();
	}

	@Test
	public void fourthLaunchThreeDaysOnShowsTheRateDialogAndRateOpensTheStorePage()
	{
		for (int launch = 1; launch <= 3; launch++)
		{
			PhoneTest.start();
			// Set after each start, since the first start stores its own launch date, which this
			// overwrites.
			firstLaunchDaysAgo(4);
			assertNull(rateDialog());
		}

		MainActivity activity = PhoneTest.start();
		AlertDialog dialog = rateDialog();
		assertEquals(activity.getString(R.string.rate_title), shadowOf(dialog).getTitle());
		PhoneTest.click(dialog, DialogInterface.BUTTON_POSITIVE);

		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.mibetia.pickme.veggies", store.getDataString());
		assertFalse(dialog.isShowing());
		assertTrue(prefs.getBoolean("dontshowagain", false));
		PhoneTest.start();
		assertNull(rateDialog());
	}

	@Test
	public void noDialogBeforeThreeDaysRemindLaterOnlyClosesNoThanksEndsIt()
	{
		// Three launches are already counted, so this start is the fourth, but at two days it is
		// too early.
		prefs.edit().putLong("launch_count", 3).commit();
		firstLaunchDaysAgo(2);
		PhoneTest.start();
		assertNull(rateDialog());

		// At three days the next start, the fifth, shows the prompt.
		firstLaunchDaysAgo(3);
		PhoneTest.start();
		PhoneTest.click(rateDialog(), DialogInterface.BUTTON_NEUTRAL);
		assertNull(rateDialog());
		assertFalse(prefs.getBoolean("dontshowagain", false));

		// Remind later left the flag unset, so the following start asks again.
		PhoneTest.start();
		PhoneTest.click(rateDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertNull(rateDialog());
		assertTrue(prefs.getBoolean("dontshowagain", false));
		PhoneTest.start();
		assertNull(rateDialog());
	}
}
