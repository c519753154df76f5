package com.mibetia.pickme.veggies;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * This class is used to display details about a specific fruit.
 *
 */
public class FruitDetailsView extends FrameLayout
{
	private TextView nameView;
	private TextView  lookView;
	private TextView  feelView;
	private TextView  smellView;
	private TextView  listenView;
	private TextView  storageView;
	private ImageView imageView;
	private TextView  seasonView;
	private TextView  descriptionView;
	
	private VegetableRepository repository;

	public FruitDetailsView(Context context)
	{
		super(context);
		// Every constructor runs initViews, so the repository and views exist whichever path built
		// the view.
		initViews(context);
	}
	
	public FruitDetailsView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews(context);
	}

	public FruitDetailsView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initViews(context);
	}
	
	/** 
	 * Shows information about the fruit passed in.
	 */
	public void showFruit(int fruitIndex) {
		// fruitIndex is a repository index. The same index selects the image below.
		FruitInfo fruit = repository.getVegetable(fruitIndex);
		//set the name, which is always the title of the information about the fruit
		nameView.setText(fruit.getName());
		//set information about the fruit
		seasonView.setText(fruit.getSeason());
		descriptionView.setText(fruit.getDescription());
		storageView.setText(fruit.getStorage());
		//look
		if (fruit.getLook() == null || fruit.getLook().equals("")) {
		    //if we don't have any information, don't set and hide the field
		    lookView.setVisibility(View.GONE);
		}
		else {
	        // Null or empty text hides the row. Visibility is set back to VISIBLE because the same
	        // view may have hidden it for an earlier fruit. Both the header and the fruit text are
	        // parsed as HTML.
	        lookView.setText(Html.fromHtml("<b>" + getContext().getString(R.string.header_look) + ": </b>" + fruit.getLook()));
	        lookView.setVisibility(View.VISIBLE);
		}
		//feel
		if (fruit.getFeel()  == null || fruit.getFeel().equals("")) {
		    //if we don't have any information, don't set and hide the field
            feelView.setVisibility(View.GONE);
		}
		else {
		    feelView.setText(Html.fromHtml("<b>" + getContext().getString(R.string.header_feel) + ": </b>" + fruit.getFeel()));
            feelView.setVisibility(View.VISIBLE);
		}
		//smell
        if (fruit.getSmell() == null || fruit.getSmell().equals("")) {
            //if we don't have any information, don't set and hide the field
            smellView.setVisibility(View.GONE);
        }
        else {
            smellView.setText(Html.fromHtml("<b>" + getContext().getString(R.string.header_smell) + ": </b>" + fruit.getSmell()));
            smellView.setVisibility(View.VISIBLE);
        }
		//listen
        if (fruit.getListen() == null || fruit.getListen().equals("")) {
            //if we don't have any information, don't set and hide the field
            listenView.setVisibility(View.GONE);
        }
        else {
            listenView.setText(Html.fromHtml("<b>" + getContext().getString(R.string.header_listen) + ": </b>" + fruit.getListen()));
            listenView.setVisibility(View.VISIBLE);
        }

		//set the image based on what fruit we are using
		int imageId = repository.getImageResource(fruitIndex);

		imageView.setImageResource(imageId);

	} //end showFruit
	
	/**
	 * Initialize the views and their respective data elements
	 * @param context - the context used to inflate the layout
	 */
	public void initViews(Context context)
	{
	    // Must be set before showFruit is called.
	    repository = VegetableRepository.getInstance(context);
		//get reference to the view
		final LayoutInflater inflater = (LayoutInflater)context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the root's layout_ attributes are ignored and addView
		// applies default params.
		View rootView = inflater.inflate(R.layout.fruit_details, null);
		//add the inflated layout as a child
		addView(rootView);
		//get the item info
		nameView         = (TextView)rootView.findViewById(R.id.tvFruitName);
		imageView        = (ImageView)rootView.findViewById(R.id.ivFruit);
		seasonView       = (TextView)rootView.findViewById(R.id.tvSeason);
		descriptionView  = (TextView)rootView.findViewById(R.id.tvFruitDescription);
		lookView         = (TextView)rootView.findViewById(R.id.tvFruitLook);
		feelView         = (TextView)rootView.findViewById(R.id.tvFruitFeel);
		smellView        = (TextView)rootView.findViewById(R.id.tvFruitSmell);
		listenView       = (TextView)rootView.findViewById(R.id.tvFruitListen);
		storageView      = (TextView)rootView.findViewById(R.id.tvFruitStorage);
		
	} //end initViews
} //end class
