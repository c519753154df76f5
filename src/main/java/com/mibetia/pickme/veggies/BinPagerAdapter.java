/*
 * Feeds bin pages to a FruitViewPager. Each page is a BinView inflated from a tablet or phone
 * layout, given a numbered background and then filled with images. The page count is fixed at
 * construction rather than taken from the item list. Each page object is its own view, which is
 * what isViewFromObject compares, and no state is saved or restored.
 */
package com.mibetia.pickme.veggies;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.FruitViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A class that populates a FruitViewPager with fruits.
 *
 */
public class BinPagerAdapter extends PagerAdapter 
{
	private List items = new ArrayList();
	private LayoutInflater inflater;
	private Context context;
	private DisplayMetrics metrics;
	private ItemSelectListener listener;
	/**
	 * Page count returned by getCount, independent of the size of items.
	 */
	private int count;
	private boolean tablet;
	
        /**
         * 
         * @param context	the context
         * @param items	a list of fruit or vegetable items
         * @param metrics	display metrics passed to each bin view
         * @param count	the number of views in the pager
         * @param tablet	tells whether the the current device is a tablet or not
         * @param listener	an event listener that can be used to notify the main activity 
         * 					that a fruit or vegetable has been selected
         */
        
	public BinPagerAdapter(Context context, List items, DisplayMetrics metrics, int count, 
						   boolean tablet, ItemSelectListener listener)
	{
		this.context = context;
		this.items = items;
		this.metrics = metrics;
		
		inflater = LayoutInflater.from(context);	    	    	
		
		this.count = count;
		this.tablet = tablet;
		this.listener = listener;
	}
	
        /**
         * Returns the number of pages to show in the pager.
         * 
         * @return	the number of views in the bin view pager
         */
	
	@Override
	public int getCount() 
	{				
		return count;
	}
	
        /**
         * Instantiates a new view and adds it to the view pager.
         * 
         * @param collection	the view group containing the view
         * @param position		the position in the view group where the 
         * 						new view will be inserted
         * @return				the view that was created
         */
	
	@Override
	public Object instantiateItem(final View collection, final int position) 
	{
		BinView view;
		
		// The same tablet flag picks the layout here and is forwarded to setImages.
		if (tablet)
			view = (BinView)inflater.inflate(R.layout.bins_tablet, (FruitViewPager)collection, false);
		else
			view = (BinView)inflater.inflate(R.layout.bins, (FruitViewPager)collection, false);
		
		// Backgrounds are looked up by name, so page 0 uses drawable "bg1" and page 1 uses "bg2";
		// getIdentifier yields 0 when no such drawable exists.
		view.setBackgroundResource(context.getResources().getIdentifier("bg" + (position+1), "drawable", context.getPackageName()));
		// The inflated view is configured before it is attached to the pager.
		view.setImages(position, metrics, tablet, (FruitViewPager)collection, listener);
	    
	    ((FruitViewPager)collection).addView(view);	    
	    
	    // The view itself is the key object the pager later hands to destroyItem and
	    // isViewFromObject.
	    return view;
	}

        /**
         * Removes the view from the pager.
         * 
         * @param container	the container of the view being detroyed
         * @param position	the position of the view being destroyed
         * @param view		the view being destroyed
         */
	
	@Override
	public void destroyItem(final View container, int position, Object view) 
	{
		((FruitViewPager)container).removeView((View)view);				
	}
		   
	@Override
	public boolean isViewFromObject(View collection, Object object) 
	{
		// The identity check works because instantiateItem returns the added view itself.
		return collection == object;
	}

	@Override
	public Parcelable saveState() 
	{
		// Returning null means no adapter state is kept when the pager is recreated.
		return null;
	}
	
	@Override
	public void finishUpdate(View container) 
	{
		
	}
	
	@Override
	public void startUpdate(View container) 
	{
		
	}

	@Override
	public void restoreState(Parcelable savedState, ClassLoader classLoader) 
	{
		
	}	
}
