package com.mibetia.pickme.veggies;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.support.v4.view.FruitViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A view that displays shelves of bins and lays out their contents as one page of the
 * {@link FruitViewPager}.
 */
public class BinView extends RelativeLayout implements Refreshable {

    /**
     * When true, layoutShelves uses the tablet ratio arrays and treats the longer screen side as
     * the width.
     */
    boolean tablet;

    private DisplayMetrics metrics;

    private int page;

    /** The number of shelves on the current page. */
    private int shelfCount;

    /** The total number of bins to be loaded on each shelf. */
    private int binsPerShelf;

    /**
     * The {@link Typeface} that will be displayed on each item's name text under its icon in the
     * bins.
     */
    private Typeface typeface;

    /**
     * true if the app was purchased the last time the shelves were laid out, false otherwise.
     */
    private boolean purchased;

    /**
     * The gap between the bins, as a fraction of the space taken by a row of bins.
     */
    private double binGapRatio = 0.015;

    /**
     * The spacing between the left and right edges of the shelves and the edges of the device.
     */
    private double phoneMarginRatio = 0.02;
    private double tabletMarginRatio = 0.08;

    /**
     * The distance between the bottom of this view and the bottom edge of the shelf image.
     */
    private double bottomMarginRatio = 0.1;

    /**
     * The vertical offsets of each row of bins above the bottom margin, as a fraction of the
     * shelf image's width.
     */
    private double[] phoneBinOffsets = { 0.220, 0.645, 1 };
    private double[] tabletBinOffsets = { 0.15, 0.37, 0.55 };

    /**
     * The vertical offsets of each row of labels above the bottom margin, as a fraction of the
     * shelf image's width.
     */
    private double[] phoneLabelOffsets = { 0.13, 0.556, 0.935 };
    private double[] tabletLabelOffsets = { 0.11, 0.32, 0.51 };

    /**
     * The space taken by each row of bins, as a fraction of the shelf image's width.
     */
    private double[] phoneRowWidths = { 0.96, 0.830, 0.70 };
    private double[] tabletRowWidths = { 0.98, 0.88, 0.75 };

    /**
     * The width of each row of item labels, as a fraction of the shelf image's width.
     */
    private double[] phoneLabelWidths = { 1, 0.880, 0.75 };
    private double[] tabletLabelWidths = { 1, 0.89, 0.75 };

    /** This is the swipe arrow view that fades in and out on top of the
     * BinView to let the user know they can swipe over to the next screens.
     */
    ImageView arrowView;

    /**
     * Tracks the bin icon view we're currently pressing, if any, so we can animate its release.
     */
    View pressedView = null;

    /**
     * The listener notified of bin selections.
     */
    ItemSelectListener binListener;

    /**
     * The pager that contains this view.
     */
    FruitViewPager viewPager;

    /** The vegetable repository. */
    VegetableRepository repository;

    /**
     * Trivial constructor.
     * 
     * @see RelativeLayout#RelativeLayout(Context, AttributeSet)
     */
    public BinView(Context context, AttributeSet attrs) {
        // Shelf counts, typeface and repository are filled in later by onFinishInflate. Metrics,
        // page and mode are filled in by setImages.
        super(context, attrs);
    }

    /**
     * Efficiently loads a scaled version of the Bitmap in resource id {@code id} into memory.
     * 
     * @param id          The id of the Bitmap to load.
     * @param suggestedW  The desired width, in px.  The actual width may differ, as aspect
     *                    ratio is maintained.
     * @param suggestedH  The desired height, in px.  The actual height may differ, as aspect
     *                    ratio is maintained.
     * @return A sampled version of the image.
     */
    private Bitmap loadSampledBitmap(int id, int suggestedW, int suggestedH) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only outWidth and outHeight are read and no pixel memory is
        // allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), id, options);

        // Calculate inSampleSize
        int sample = 1;
        // Doubles the sample size only while the halved image still meets both targets. Example: a
        // 2000x1000 image with a 480x240 target gives sample 4, a 500x250 bitmap. The result is
        // never below the target unless the source already is.
        while(options.outWidth / sample / 2 >= suggestedW && options.outHeight / sample / 2 >= suggestedH) {
            sample *= 2;
        }

        // Decode bitmap with inSampleSize set
        final BitmapFactory.Options sampledOptions = new BitmapFactory.Options();
        sampledOptions.inSampleSize = sample;

        return BitmapFactory.decodeResource(getResources(), id, sampledOptions);
    }

    /**
     * Dynamically sizes all of the View objects being used to represent the fruit bin shelf UI.
     *
     * This method sizes the shelf background image to fit the display, then sizes the bin and
     * label containers and the bin {@link ImageView} items using the ratios defined at the top
     * of the class.
     */
    public void layoutShelves() {

        // The purchase state is re-read on every layout so that locked bins lose their gray filter
        // once the app is bought.
        purchased = PurchaseStorage.getPurchaseStatus(getContext()) == PurchaseStatus.PURCHASED;

        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        //Tablets are laid out in landscape, so use the longer side as the width
        if (tablet && height > width) {
            width = metrics.heightPixels;
            height = metrics.widthPixels;
        }

        //Calculate the left and right margins based on the page width
        int margin = (int)(width * (tablet ? tabletMarginRatio : phoneMarginRatio));
        int bottomMargin = (int)(height * bottomMarginRatio);
        int shelfWidth = width - 2 * margin;
        int shelfHeight = height - bottomMargin;

        // Retrieve a properly-sized background image.
        Bitmap bkgd;
        if (this.tablet) {
            bkgd = loadSampledBitmap(R.drawable.bins_and_shelf_tablet, shelfWidth, shelfHeight);
        } else {
            bkgd = loadSampledBitmap(R.drawable.bins_and_shelf, shelfWidth, shelfHeight);
        }

        // Bitmap size relative to the space available in each direction. The larger ratio is the
        // dimension that limits the fit.
        double heightRatio = (double)bkgd.getHeight() / shelfHeight;

        double widthRatio = (double)bkgd.getWidth() / shelfWidth;

        // Scale down the shelf to the size we want
        if (heightRatio > widthRatio) {
            // The height limits the image; shrink the shelf width and center it
            shelfWidth = (int)(bkgd.getWidth() / heightRatio * (1 - bottomMarginRatio));
            // Recentre the narrowed shelf so that the left and right margins stay equal.
            margin = (int)((width - shelfWidth) / 2.0);
        }

        // Size the shelf image.
        ImageView shelf = (ImageView) getChildAt(0);
        RelativeLayout.LayoutParams shelfParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        shelfParams.leftMargin = margin;
        shelfParams.rightMargin = margin;
        shelfParams.bottomMargin = bottomMargin;
        shelfParams.alignWithParent = true;
        shelfParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        shelfParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        shelf.setImageBitmap(bkgd);
        shelf.setLayoutParams(shelfParams);

        // The shelf is reliably sized; size each shelf's bins, labels, and bin icons to fit
        int vegBase = page * (binsPerShelf * shelfCount);
        // Child 0 is the shelf image and the rest alternate labels and bins. Shelf k uses bins at
        // child shelfCount*2 - 2k and labels one before it, so shelf 0 is the last pair of
        // children.
        for(int i = 0; i < shelfCount * 2; i += 2) {
            int shelfIndex = i / 2;
            // Size this shelf's bins container
            int binY;
            int rowWidth;
            int labelY;
            int labelWidth;
            if (tablet) {
                // Vertical offsets scale with the shelf width, not the height. Each ratio array
                // needs at least shelfCount entries, or indexing throws.
                binY = (int)(bottomMargin + shelfWidth * tabletBinOffsets[shelfIndex]);
                labelY = (int)(bottomMargin + shelfWidth * tabletLabelOffsets[shelfIndex]);
                rowWidth = (int)(shelfWidth * tabletRowWidths[shelfIndex]);
                labelWidth = (int)(shelfWidth * tabletLabelWidths[shelfIndex]);
            } else {
                binY = (int)(bottomMargin + shelfWidth * phoneBinOffsets[shelfIndex]);
                labelY = (int)(bottomMargin + shelfWidth * phoneLabelOffsets[shelfIndex]);
                rowWidth = (int)(shelfWidth * phoneRowWidths[shelfIndex]);
                labelWidth = (int)(shelfWidth * phoneLabelWidths[shelfIndex]);
            }
            // Rounded up so that a non-zero row gets a gap of at least 1 px.
            int gap = (int)Math.ceil(binGapRatio * rowWidth);
            ViewGroup bins = (ViewGroup) getChildAt(shelfCount * 2 - i);
            RelativeLayout.LayoutParams binParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            binParams.leftMargin = margin;
            binParams.rightMargin = margin;
            binParams.bottomMargin = binY;
            binParams.alignWithParent = true;
            binParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            binParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

            bins.setLayoutParams(binParams);

            // Square side of one bin. Example: rowWidth 400 with 3 bins gives a gap of 6, and
            // (400 - 2*6) / 3 = 129 px.
            int binAndLabelWidth = (rowWidth - (binsPerShelf - 1) * gap) / binsPerShelf;

            // Size this shelf's label container, centered horizontally
            int labelMargin = (width - labelWidth) / 2;
            ViewGroup labels = (ViewGroup) getChildAt(shelfCount * 2 - i - 1);
            RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            labelParams.leftMargin = labelMargin;
            labelParams.rightMargin = labelMargin;
            labelParams.bottomMargin = labelY;
            labelParams.alignWithParent = true;
            labelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            labelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

            labels.setLayoutParams(labelParams);

            for(int j = 0; j < binsPerShelf; j++) {
                // Shelf 0 is drawn lowest but holds the last row of the page, so the top shelf
                // shows the first items. Example: on phone page 0, shelf 0 holds items 6 to 8.
                int vegIndex = (shelfCount - 1 - shelfIndex) * binsPerShelf + vegBase + j;

                ImageView bin = (ImageView) bins.getChildAt(j);
                RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(binAndLabelWidth, binAndLabelWidth);
                if (j != 0) {
                    itemParams.leftMargin = gap / 2;
                    // Ids are item index + 1, so the previous bin's id equals this bin's vegIndex.
                    itemParams.addRule(RelativeLayout.RIGHT_OF, vegIndex);
                }
                if (j != binsPerShelf - 1) {
                    itemParams.rightMargin = gap / 2;
                }

                TextView label;
                FruitInfo veg;
                // Size is applied before the range check, so even unused bins keep their slot in
                // the row.
                bin.setLayoutParams(itemParams);
                // The slot just past the last item shows the pot. Later slots on this shelf are
                // left as they are, and the loop continues with the next shelf.
                if (vegIndex > repository.getVegetables().size()) {
                    break;
                }
                else if (vegIndex == repository.getVegetables().size()) {
                    // The pot bin gets its click index equal to the item count, and its label is
                    // not set.
                    bin.setId(vegIndex + 1);
                    bin.setImageResource(R.drawable.pot);
                    bin.setOnClickListener(new BinClickListener(this, vegIndex));
                    bin.setOnTouchListener(new BinTouchListener(this));
                }
                else {
                    veg = repository.getVegetable(vegIndex);
                    bin.setId(vegIndex + 1);
                    bin.setImageResource(repository.getImageResource(vegIndex));
                    bin.setOnClickListener(new BinClickListener(this, vegIndex));
                    bin.setOnTouchListener(new BinTouchListener(this));

                    if (!purchased && !veg.isFree()) {
                        // Gray out bins that are locked until purchase
                        ColorMatrix filter = new ColorMatrix();
                        // Saturation 0 renders the icon in grayscale.
                        filter.setSaturation(0);
                        bin.setColorFilter(new ColorMatrixColorFilter(filter));
                    } else {
                        // Cleared explicitly because these views are reused across layouts and may
                        // still carry an old filter.
                        bin.setColorFilter(null);
                    }

                    label = (TextView) labels.getChildAt(j);

                    String name = veg.getName();
                    // Long names are shortened to fit the narrow label under each bin.
                    if (name.equals("Acorn Squash")) {
                        name = "Acorn S.";
                    } else if (name.equals("Banana Squash")) {
                        name = "Banana S.";
                    } else if (name.equals("Brussels Sprout")) {
                        name = "Brussels S.";
                    } else if (name.equals("Butternut Squash")) {
                        name = "Butternut S.";
                    } else if (name.equals("Button Mushroom")) {
                        name = "Button M.";
                    } else if (name.equals("Cremini Mushroom")) {
                        name = "Cremini M.";
                    } else if (name.equals("Oyster Mushroom")) {
                        name = "Oyster M.";
                    } else if (name.equals("Portabella Mushroom")) {
                        name = "Portabella";
                    } else if (name.equals("Sweet Potato")) {
                        name = "Sweet P.";
                    }

                    label.setText(name);
                    label.setTypeface(typeface);
                    label.setGravity(Gravity.CENTER);
                    label.setTextColor(Color.parseColor("#F5F5DC"));
                    // Size is in sp, the TextView default unit.
                    label.setTextSize(13);
                }
            }
        }
    }

    /**
     * Shows or hides the swipe hint arrow. Repeated true calls reuse the existing arrow instead of
     * adding another one.
     */
    public void setArrowVisible(boolean visible) {
        if (visible) {
            if (arrowView == null) {
                arrowView = new ImageView(getContext());
                arrowView.setBackgroundResource(R.drawable.arrow);

                // Sized at 5% of screen width by 10% of screen height. The margins convert dp to
                // px through density.
                int width = (int)(metrics.widthPixels * 0.05);
                int height = (int)(metrics.heightPixels * 0.1);
                int topMargin = (int)(10 * metrics.density);
                int rightMargin = (int)(8 * metrics.density);

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.rightMargin = rightMargin;
                lp.topMargin = topMargin;
                arrowView.setLayoutParams(lp);
                addView(arrowView);

                Animation arrowFade = AnimationUtils.loadAnimation(getContext(), R.anim.arrow_glow);
                arrowFade.setRepeatMode(Animation.REVERSE);
                // With REVERSE, 7 repeats give 8 runs, which is 4 in-and-out glows before it
                // stops.
                arrowFade.setRepeatCount(7);
                arrowView.startAnimation(arrowFade);
            }
        }
        else {
            if (arrowView != null) {
                // Hiding is posted to the arrow's queue rather than done in this call.
                arrowView.post(new HideViewRunnable(this));
            }
        }
    }

    @Override
    public void refresh() {
        // Only acts after a bin press. pressedView is cleared so that a second refresh does not
        // replay the release.
        if(pressedView != null) {
            // Animate the previously-pressed bin view
            Animation releaseAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fruit_release_animation);
            // Keep the release animation's end state after it finishes.
            releaseAnim.setFillAfter(true);
            releaseAnim.setFillEnabled(true);
            pressedView.startAnimation(releaseAnim);
            pressedView = null;

            // Notify the pager
            viewPager.clearPressed(this);
        }
    }

    /**
     * Does all type resolution after the BinView gets its child views.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // One shelf image plus a label and bin container per shelf. Example: 7 children give 3
        // shelves. This runs before the arrow is added as a child.
        shelfCount = (getChildCount() - 1) / 2;
        // Every shelf is assumed to have as many bins as the first bins container.
        binsPerShelf = ((ViewGroup)getChildAt(1)).getChildCount();
        typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Familiar_Pro-Bold.otf");

        repository = VegetableRepository.getInstance(getContext());
    }

    /**
     * Sets the page, display metrics, mode, pager and listener for this BinView and lays out
     * its shelves.
     */
    public void setImages(int page, DisplayMetrics metrics, boolean tablet, FruitViewPager viewPager, ItemSelectListener binListener) {
        // Must be called after inflation, since layoutShelves needs shelfCount, binsPerShelf and
        // the repository.
        this.binListener = binListener;
        this.viewPager = viewPager;
        this.metrics = metrics;
        this.page = page;
        this.tablet = tablet;
        layoutShelves();
    }
}
