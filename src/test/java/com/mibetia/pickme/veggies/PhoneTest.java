/*
 * Robolectric tests of MainActivity at the default phone configuration. Each test takes the
 * activity through its full start, then drives it by clicking bins, sending raw MotionEvents to
 * the window, pressing dialog buttons and feeding activity results. It then checks pages, bin
 * tints, started intents, preferences and the stored purchase status. RateTest and TabletTest
 * reuse the static helpers here. Billing goes through the stub BillingHelper, which answers unpaid
 * unless a test calls setPaid before the purchase result arrives.
 */
package com.mibetia.pickme.veggies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.view.FruitViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetia.pickme.billing.BillingHelper;
import com.mibetia.pickme.billing.BillingResult;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The jobs of MainActivity on a phone, started as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class PhoneTest
{
	/**
	 * Index of the first locked vegetable in the sorted list: the first page's labels put Beet
	 * seventh, index 6, and every bin from there on is tinted.
	 */
	static final int BEET = 6;

	static MainActivity start()
	{
		// setup() runs create, start, resume and making the window visible. The extra
		// windowFocusChanged(true) also delivers onWindowFocusChanged, which setup() alone does
		// not.
		return Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
	}

	static ImageView bin(MainActivity activity, int index)
	{
		// Bin views carry their index plus one as id, so Acorn Squash at index 0 is id 1, and the
		// pot after the 52 vegetables is id 53. findViewById only finds pages the pager currently
		// holds, so tests move to the last page before looking up 51 or 53.
		return (ImageView) activity.pager.findViewById(index + 1);
	}

	static int resId(Drawable drawable)
	{
		// Robolectric records the resource a drawable was loaded from, so images are compared by
		// resource id rather than by pixels.
		return shadowOf(drawable).getCreatedFromResId();
	}

	static AlertDialog dialog()
	{
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void idle()
	{
		// Runs the main-looper work due within the next second, long enough for posted clicks and
		// for pager and panel animations to settle.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Sends a touch to the window at (x, y), 10 ms a step after the touch began. */
	static void touch(View view, int action, float x, float y, int step)
	{
		long now = SystemClock.uptimeMillis();
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, action, x, y, 0));
	}

	/** Presses the middle of the view and drags the touch 20 pixels to the left a step. */
	static float[] drag(View view, int steps)
	{
		int[] at = new int[2];
		// Window location plus half the size gives the view's centre in window coordinates, the
		// frame that dispatch on the root view expects.
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		touch(view, MotionEvent.ACTION_DOWN, x, y, 0);
		// Each move is 20 px further left than the last, so a few steps carry the touch far enough
		// for the pager to take it as a swipe, while 0 steps leaves a plain press.
		for (int step = 1; step <= steps; step++)
			touch(view, MotionEvent.ACTION_MOVE, x - 20 * step, y, step);
		return new float[] { x, y };
	}

	static void swipeLeft(View from)
	{
		float[] at = drag(from, 10);
		// The lift lands where the tenth move ended (10 × 20 = 200 px left), one step later. The
		// pager sees a leftward drag and settles on the next page during idle.
		touch(from, MotionEvent.ACTION_UP, at[0] - 200, at[1], 11);
		idle();
	}

	static void click(DialogInterface dialog, int button)
	{
		((AlertDialog) dialog).getButton(button).performClick();
		idle();
	}

	/** Taps a locked vegetable and Unlock; returns the purchase screen that the helper started. */
	static Intent unlock(MainActivity activity, int index)
	{
		bin(activity, index).performClick();
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		// Taking the intent removes it from the shadow's record. It is also what receiveResult
		// needs to look up the request code the helper used.
		return shadowOf(activity).getNextStartedActivityForResult().intent;
	}

	@Test
	public void startShowsSortedVegetablesOnSixPagesWithLockedOnesGrey()
	{
		MainActivity activity = start();

		assertNotNull(activity.getBillingHelper());
		// Reading with a default of 0 proves the -1 was written by the start rather than supplied
		// as a default.
		assertEquals(-1, PreferenceManager.getDefaultSharedPreferences(activity)
				.getInt(activity.getString(R.string.pref_veggies_purchased), 0));
		assertEquals(PurchaseStatus.NOT_PURCHASED, PurchaseStorage.getPurchaseStatus(activity));

		List vegetables = VegetableRepository.getInstance(activity).getVegetables();
		assertEquals(52, vegetables.size());
		// The strict < 0 checks both the order and that no two names are equal.
		for (int i = 1; i < vegetables.size(); i++)
			assertTrue(((FruitInfo) vegetables.get(i - 1)).getName().compareTo(((FruitInfo) vegetables.get(i)).getName()) < 0);
		// 52 vegetables plus the pot make 53 slots. At 9 a page that needs 6 pages, the last
		// holding 8 and one empty slot.
		assertEquals(6, activity.pager.getAdapter().getCount());

		BinView page = (BinView) activity.pager.getChildAt(0);
		List<String> labels = new ArrayList<String>();
		// Children 1, 3 and 5 of a page are the rows of labels, each followed by its row of bins,
		// three to a shelf.
		for (int shelf = 1; shelf < 7; shelf += 2)
			for (int i = 0; i < 3; i++)
				labels.add(((TextView) ((ViewGroup) page.getChildAt(shelf)).getChildAt(i)).getText().toString());
		// Labels may be shortened, as Acorn S. for Acorn Squash, while the order follows the full
		// names.
		assertEquals(Arrays.asList("Acorn S.", "Artichoke", "Arugula", "Asparagus", "Banana S.", "Basil",
				"Beet", "Bell Pepper", "Broccoli"), labels);
		for (int i = 0; i < 9; i++)
			assertEquals(i >= BEET, bin(activity, i).getColorFilter() != null);
		assertEquals(R.drawable.acornsquash, resId(bin(activity, 0).getDrawable()));
		assertEquals(R.drawable.bg1, resId(page.getBackground()));

		// The pot comes right after Zucchini, on the last page, and the slot after it stays empty
		activity.pager.setCurrentItem(5, false);
		// Ids 1 to 52 are the vegetables, so the pot is 53. On page 6 it sits second in the last
		// bin row, after Zucchini.
		ImageView pot = (ImageView) activity.pager.findViewById(53);
		assertEquals(R.drawable.zucchini, resId(bin(activity, 51).getDrawable()));
		assertEquals(R.drawable.pot, resId(pot.getDrawable()));
		assertNull(((ImageView) ((ViewGroup) pot.getParent()).getChildAt(2)).getDrawable());
		// The pot's parent is its bin row, whose parent is the page; each page has its own
		// background, bg1 to bg6.
		assertEquals(R.drawable.bg6, resId(((View) pot.getParent().getParent()).getBackground()));
	}

	@Test
	public void tappingAFreeVegetableShowsItsDetailsAndBackFadesOut()
	{
		MainActivity activity = start();
		bin(activity, 1).performClick();

		// On a phone a free vegetable starts a separate details activity; TabletTest shows the
		// panel used instead.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(FruitDetailActivity.class.getName(), intent.getComponent().getClassName());
		// Robolectric does not run a started activity by itself, so the test builds one from the
		// same intent.
		FruitDetailActivity details = Robolectric.buildActivity(FruitDetailActivity.class, intent).setup().get();

		assertEquals("Artichoke", text(details, R.id.tvFruitName));
		assertEquals("Spring, with a smaller crop in fall", text(details, R.id.tvSeason));
		assertTrue(text(details, R.id.tvFruitDescription).startsWith("The flower bud of a thistle."));
		assertTrue(text(details, R.id.tvFruitStorage).startsWith("Refrigerate unwashed"));
		assertEquals(R.drawable.artichoke, resId(((ImageView) details.findViewById(R.id.ivFruit)).getDrawable()));
		assertTrue(text(details, R.id.tvFruitLook).startsWith("Look: Tight, deep green leaves"));
		assertTrue(text(details, R.id.tvFruitFeel).startsWith("Feel: Heavy and firm"));
		assertEquals("Listen: Squeeze it: fresh leaves squeak.", text(details, R.id.tvFruitListen));
		// Artichoke has no smell tip, so that row is hidden, while text() fails unless the rows it
		// reads are visible.
		assertEquals(View.GONE, details.findViewById(R.id.tvFruitSmell).getVisibility());

		details.onBackPressed();
		assertTrue(details.isFinishing());
		// Back finishes the details screen with the fade-out as its exit animation.
		assertEquals(R.anim.detail_fade_out, shadowOf(details).getPendingTransitionExitAnimationResourceId());
	}

	static String text(Activity activity, int id)
	{
		View view = activity.findViewById(id);
		assertEquals(View.VISIBLE, view.getVisibility());
		return ((TextView) view).getText().toString();
	}

	@Test
	public void lockedVegetableAsksToUnlockAndUnpaidStaysLocked()
	{
		MainActivity activity = start();
		bin(activity, BEET).performClick();
		AlertDialog upgrade = dialog();
		assertEquals(activity.getString(R.string.upgrade), shadowOf(upgrade).getMessage());
		// A locked bin starts nothing until the user chooses to unlock.
		assertNull(shadowOf(activity).getNextStartedActivity());

		click(upgrade, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(upgrade.isShowing());

		Intent purchase = unlock(activity, BEET);
		assertEquals(BillingHelper.ACTION_PURCHASE, purchase.getAction());
		// Without setPaid the stub answers the purchase with a failure, so nothing is stored and
		// Beet stays tinted.
		shadowOf(activity).receiveResult(purchase, Activity.RESULT_OK, null);

		assertEquals(PurchaseStatus.NOT_PURCHASED, PurchaseStorage.getPurchaseStatus(activity));
		assertNotNull(bin(activity, BEET).getColorFilter());
	}

	@Test
	public void paidUnlockStoresPurchasedForThisDeviceOnly()
	{
		// The stored purchase is checked against ANDROID_ID, so a fixed id is set before start and
		// changed later to make the stored code fail.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "device-one");
		MainActivity activity = start();
		activity.getBillingHelper().setPaid(activity.getString(R.string.veggies_sku));

		shadowOf(activity).receiveResult(unlock(activity, BEET), Activity.RESULT_OK, null);

		assertEquals(PurchaseStatus.PURCHASED, PurchaseStorage.getPurchaseStatus(activity));
		// 18 bins cover the two pages the pager holds after start, ids 1 to 18.
		for (int i = 0; i < 18; i++)
			assertNull(bin(activity, i).getColorFilter());

		// The stored code belongs to another device: invalid, and locked again
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "another-device");
		assertEquals(PurchaseStatus.INVALID, PurchaseStorage.getPurchaseStatus(activity));
		((BinView) activity.pager.getChildAt(0)).layoutShelves();
		assertNotNull(bin(activity, BEET).getColorFilter());
		bin(activity, BEET).performClick();
		assertEquals(activity.getString(R.string.upgrade), shadowOf(dialog()).getMessage());
	}

	@Test
	public void potOpensTheStoreSearch()
	{
		MainActivity activity = start();
		activity.pager.setCurrentItem(5, false);
		activity.pager.findViewById(53).performClick();

		// The pot opens a store search link rather than a details screen.
		Intent link = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("market://search?q=pub:Double Trouble", link.getDataString());
	}

	@Test
	public void arrowShowsUntilTheFirstSwipe()
	{
		MainActivity activity = start();
		BinView first = (BinView) activity.pager.getChildAt(0);
		assertEquals(View.VISIBLE, first.arrowView.getVisibility());

		// The swipe starts on a bin, so it also passes through the pager's interception of a
		// pressed bin.
		swipeLeft(bin(activity, 4));

		assertEquals(1, activity.pager.getCurrentItem());
		// A new start reads this preference and builds the first page with no arrow view at all,
		// not merely a hidden one.
		assertTrue(activity.preferences.getBoolean("screen_swiped_pref", false));
		assertEquals(View.INVISIBLE, first.arrowView.getVisibility());
		assertNull(((BinView) start().pager.getChildAt(0)).arrowView);
	}

	@Test
	public void pressedBinIsReleasedWhenLiftedOrWhenTheTouchBecomesASwipe()
	{
		MainActivity activity = start();
		BinView page = (BinView) activity.pager.getChildAt(0);
		ImageView bin = bin(activity, 4);

		// Press and release, then press again and swipe: a release each time
		float[] at = drag(bin, 0);
		assertSame(bin, page.pressedView);
		// Animation counts on the shadow add up: the press starts one and the lift a second.
		assertEquals(1, shadowOf(bin).getAnimations().size());
		touch(bin, MotionEvent.ACTION_UP, at[0], at[1], 1);
		assertNull(page.pressedView);
		assertEquals(2, shadowOf(bin).getAnimations().size());

		// A press (third animation), then moves the pager intercepts: the bin is released (fourth)
		// with no ACTION_UP sent.
		drag(bin, 5);
		assertNull(page.pressedView);
		assertEquals(4, shadowOf(bin).getAnimations().size());
	}

	@Test
	public void billingHelpDialogsLearnMoreOpensTheLocalizedHelpPage()
	{
		MainActivity activity = start();
		// Dialog ids 1 and 2 are the cannot-connect and billing-not-supported dialogs, as their
		// titles show.
		activity.showDialog(1);
		AlertDialog cannotConnect = dialog();
		assertEquals(activity.getString(R.string.cannot_connect_title), shadowOf(cannotConnect).getTitle());
		click(cannotConnect, DialogInterface.BUTTON_NEGATIVE);
		// hl and gl come from the default locale, which Robolectric sets to English, US.
		assertEquals("https://support.google.com/googleplay/?hl=en&gl=us",
				shadowOf(activity).getNextStartedActivity().getDataString());

		activity.showDialog(2);
		AlertDialog notSupported = dialog();
		assertEquals(activity.getString(R.string.billing_not_supported_title), shadowOf(notSupported).getTitle());
		assertEquals(activity.getString(R.string.billing_not_supported_message), shadowOf(notSupported).getMessage());
		click(notSupported, DialogInterface.BUTTON_POSITIVE);
		assertFalse(notSupported.isShowing());
	}

	@Test
	public void failedSetupOrInventoryShowsItsMessageAndLaysOutTheBins()
	{
		MainActivity activity = start();

		FruitViewPager before = activity.pager;
		// A failed setup shows its message and still builds a new pager with its bins, so the
		// screen is not left empty.
		new SetupFinishedListener(activity).onSetupFinished(new BillingResult(BillingResult.ERROR, "No billing service."));
		assertTrue(shadowOf(dialog()).getMessage().toString().contains("No billing service."));
		assertNotSame(before, activity.pager);
		assertNotNull(bin(activity, 0));

		before = activity.pager;
		// An inventory failure comes with a null inventory and is handled the same way.
		activity.inventoryListener.onQueryInventoryFinished(new BillingResult(BillingResult.ERROR, "Offline."), null);
		assertTrue(shadowOf(dialog()).getMessage().toString().contains("Offline."));
		assertNotSame(before, activity.pager);
		assertNotNull(bin(activity, 0));
	}

	@Test
	public void activityResultsReachTheHelperFirstAndDestroyDisposesIt()
	{
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "device-one");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		BillingHelper helper = activity.getBillingHelper();
		String sku = activity.getString(R.string.veggies_sku);
		helper.setPaid(sku);

		Intent purchase = unlock(activity, BEET);
		// A result for another request code is not the purchase's, so nothing is stored yet.
		activity.onActivityResult(7, Activity.RESULT_OK, null);
		assertEquals(PurchaseStatus.NOT_PURCHASED, PurchaseStorage.getPurchaseStatus(activity));
		// The result matching the launched purchase reaches the helper, which reports the paid
		// SKU, and the purchase is stored.
		shadowOf(activity).receiveResult(purchase, Activity.RESULT_OK, null);
		assertEquals(PurchaseStatus.PURCHASED, PurchaseStorage.getPurchaseStatus(activity));

		// A purchase left open at destroy is dropped: the activity lets go of the helper, and a
		// late result for request code 1 is no longer claimed.
		helper.launchPurchase(activity, sku, 1, activity.getPurchaseListener());
		controller.destroy();
		assertNull(activity.getBillingHelper());
		assertFalse(helper.handleActivityResult(1, Activity.RESULT_OK, null));
	}
}
