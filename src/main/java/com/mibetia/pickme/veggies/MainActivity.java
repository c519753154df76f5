package com.mibetia.pickme.veggies;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.FruitViewPager;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.mibetia.pickme.billing.BillingHelper;
import com.mibetia.pickme.billing.InventoryQueryCallback;
import com.mibetia.pickme.billing.PurchaseCallback;

import java.util.List;
import java.util.Locale;

/**
 * Main screen: picks the phone or tablet layout, pages bins through the pager and hosts billing.
 */
public class MainActivity extends Activity {
    BillingHelper billingHelper;
    SharedPreferences preferences;

    SlidingDetailsPanel detailsPanel;
    FadeView fadeView;

    /** The view pager that holds the list of pages to display **/
    FruitViewPager pager;

    /** The listener used by the bins or the fruit items to notify the main activity of a bin click **/
    private ItemSelectListener binListener = null;

    /** Listener for inventory events */
    InventoryQueryCallback inventoryListener = new InventoryListener(this);

    /** Listener for purchase events */
    private PurchaseCallback purchaseListener = new PurchaseFinishedListener(this);

    /** A handler on the UI thread */
    private Handler handler;

    /** Whether we are on a tablet or not */
    private boolean tabletMode;

    /** Creates the dialog used to tell the user about a billing problem. */
    private Dialog createHelpDialog(int titleId, int messageId) {
        // The help link may contain %lang% and %region% placeholders.
        final Uri helpUri = Uri.parse(localizeUrl(getString(R.string.help_url)));

        DialogInterface.OnClickListener openUri = new UriClickListener(this, helpUri);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(titleId)
                .setIcon(android.R.drawable.stat_sys_warning)
                .setMessage(messageId)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(R.string.learn_more, openUri);
        return builder.create();
    }

    /**
     * Builds a localized URL when given a base URL and symbols {@code %lang%} and
     * {@code %region%} to represent the current language and region.  If the string does
     * not contain {@code %lang%} or {@code %region%}, returns {@code urlPattern} unchanged.
     * 
     * @param urlPattern  The url pattern to localize.
     * @return The localized url, or {@code urlPattern} if it has no symbols
     */
    private String localizeUrl(String urlPattern) {
        if(urlPattern.contains("%lang%") || urlPattern.contains("%region%")) {
            Locale l = Locale.getDefault();
            // Example: in the default English (US) locale, %lang% becomes "en" and %region%
            // becomes "us". A locale with no country leaves %region% empty.
            urlPattern = urlPattern.replace("%lang%", l.getLanguage().toLowerCase()).replace("%region%", l.getCountry().toLowerCase());
        }
        return urlPattern;
    }

    /** Sets up the layout and the pager for this device **/
    final void setupLayout() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Pixels divided by dots per inch gives inches. Example: 800x1280 at 213 dpi is about 3.8
        // by 6.0 inches, a 7.1 inch diagonal, so tablet mode.
        float widthInches  = metrics.widthPixels / metrics.xdpi;
        float heightInches = metrics.heightPixels / metrics.ydpi;
        double screenDiagonal = Math.sqrt(Math.pow(widthInches, 2) + Math.pow(heightInches, 2));

        int itemsPerScreen;
        if (screenDiagonal > 6.0) {
            // Tablet mode - landscape-only and show 18 items per page
            tabletMode = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            RelativeLayout mainLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.main_tablet_view_pager, null);

            // Retrieve details panel and FadeView
            setContentView(mainLayout);

            detailsPanel = (SlidingDetailsPanel) findViewById(R.id.sliding_panel);

            // Removed and re-added after the fade view so the panel is drawn above it.
            mainLayout.removeView(detailsPanel);

            fadeView = new FadeView(this, detailsPanel);

            mainLayout.addView(fadeView);
            mainLayout.addView(detailsPanel);

            // Set listener for item selection
            binListener = new MainItemSelectListener(this);
            itemsPerScreen = 18;
        }
        else {
            tabletMode = false;

            // Phone mode - portrait-only and show 9 items per page
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            setContentView(R.layout.main_view_pager);
            itemsPerScreen = 9;
        }


        List<FruitInfo> fruitList = VegetableRepository.getInstance(this).getVegetables();

        // Setup the viewpager
        pager = (FruitViewPager) findViewById(R.id.fruit_view_pager);

        // Set a simple page change listener to see if the user ever swipes to page 2
        if (!preferences.getBoolean("screen_swiped_pref", false)) {
            // The listener is installed only until the user has swiped once.
            pager.setOnPageChangeListener(new PageChangeListener(this));
        }

        // See how many screens we need to accommodate all the fruit
        int screens = (int) Math.ceil((double)fruitList.size() / itemsPerScreen);
        BinPagerAdapter adapter = new BinPagerAdapter(this, fruitList, metrics, screens, tabletMode, binListener);
        pager.setAdapter(adapter);

        // Show the user a swipe arrow the first time they open the app if they haven't swiped yet
        if (!preferences.getBoolean("screen_swiped_pref", false) && pager != null && pager.getChildAt(0) != null) {
            BinView bins = (BinView) pager.getChildAt(0);
            bins.setArrowVisible(true);
        }
        
        // Show rate dialog if it's time
        AppRater.maybeShowRateDialog(this);
    }

    public BillingHelper getBillingHelper() {
        return billingHelper;
    }

    /**
     * Failures to show the dialog are swallowed, so a call made while the activity cannot host a
     * dialog has no effect.
     */
    void showMessage(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(MainActivity.this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        try {
            bld.create().show();
        }
        catch (Exception ex) {
            // Ignore failures to show the dialog
        }
    }


    public PurchaseCallback getPurchaseListener() {      
    	return purchaseListener;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing helper sees results first. Only results it does not handle reach super.
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // On tablets, back closes an open or opening panel before it can leave the activity.
        if (tabletMode) {
            PanelState panelState = detailsPanel.getState();
            if (panelState == PanelState.OPEN || panelState == PanelState.OPENING) {
                fadeView.fadeOut();
                detailsPanel.close();
            }
            else {
                finish();
            }
        }
        else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize the handler and preferences
        handler = new Handler();
        // Must be set before setupLayout or onWindowFocusChanged read screen_swiped_pref.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Set up billing with the app's licensing public key
        String key = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        billingHelper = new BillingHelper(this, key);
        billingHelper.startSetup(new SetupFinishedListener(this));
    }

    @Override
    protected Dialog onCreateDialog(int which) {
        Dialog dialog = null;
        // Ids 1 and 2 are the only dialogs. Any other id returns null.
        switch(which) {
            case 1:
                dialog = createHelpDialog(R.string.cannot_connect_title, R.string.cannot_connect_message);
                break;
            case 2:
                dialog = createHelpDialog(R.string.billing_not_supported_title, R.string.billing_not_supported_message);
                break;
        }
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (billingHelper != null) {
            billingHelper.dispose();
        }
        billingHelper = null;
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Show the user a swipe arrow the first time they open the app if they haven't swiped yet
        if (preferences != null && !preferences.getBoolean("screen_swiped_pref", false) && pager != null && pager.getChildAt(0) != null) {
            BinView bins = (BinView)pager.getChildAt(0);
            bins.setArrowVisible(true);
        }
    }
} // end activity
