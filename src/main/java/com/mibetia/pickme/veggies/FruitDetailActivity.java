package com.mibetia.pickme.veggies;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

/**
 * This Activity shows the details of a single fruit in a {@link FruitDetailsView}.
 */
public class FruitDetailActivity extends Activity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default exit transition. hold keeps the screen underneath still while the
        // details fade out.
        overridePendingTransition(R.anim.hold, R.anim.detail_fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Portrait only
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        overridePendingTransition(R.anim.detail_fade_in, R.anim.hold);
        // The "fruitName" extra holds the repository index as an int. Launching without extras
        // throws here.
        int fruitId = getIntent().getExtras().getInt("fruitName");
        FruitDetailsView fruit = new FruitDetailsView(this);
        fruit.showFruit(fruitId);
        setContentView(fruit);
    }
} // end class
