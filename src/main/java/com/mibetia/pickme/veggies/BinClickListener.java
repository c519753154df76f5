/*
 * Handles taps on items in a bin. The slot after the last vegetable opens a store search, and
 * locked items bring up an upgrade dialog. Other items open their details, either through the
 * tablet listener or in a new FruitDetailActivity.
 */
package com.mibetia.pickme.veggies;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class BinClickListener implements View.OnClickListener
{
    private int position;
	final BinView view;

    public BinClickListener(BinView view, int position)
    {
        this.view = view;
        this.position = position;
    }

	@Override
	public void onClick(View v) 
	{
		//The position right after the last item in the repository is the "get more" item
		if (position == view.repository.getVegetables().size()) 
		{
			Intent link = new Intent(Intent.ACTION_VIEW);
			link.setData(Uri.parse("market://search?q=pub:Double Trouble"));
			view.getContext().startActivity(link);			
		}
		else
		{
			FruitInfo selectedFruit = view.repository.getVegetable(position);
			
			// Any status short of PURCHASED, including INVALID, locks every item that is not
			// marked free.
			if (PurchaseStorage.getPurchaseStatus(view.getContext()) != PurchaseStatus.PURCHASED && !selectedFruit.isFree())
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());				
				builder.setTitle("PickMe Veggies")
				   		.setMessage(view.getContext().getString(R.string.upgrade))
						.setPositiveButton("Unlock", new UnlockClickListener(this))
					   .setNegativeButton("Cancel", new CancelClickListener(this))
					   .show();				
			}
			else
			{
				// On tablets the selection goes to the bin's listener instead of starting an
				// activity.
				if (view.tablet)
					view.binListener.onSelected(position);
				else
				{
					Intent intent = new Intent(view.getContext(), FruitDetailActivity.class);			
			        // The extra carries the int position in the repository, not a name.
			        intent.putExtra("fruitName", position);	        
			        view.getContext().startActivity(intent);
				}
			}
		}
	}
}
