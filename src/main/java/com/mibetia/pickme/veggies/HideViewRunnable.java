/*
 * When run, makes the given bin view's arrow invisible without giving up its layout space.
 */
package com.mibetia.pickme.veggies;

import android.view.View;

class HideViewRunnable implements Runnable
{
    final BinView view;

    HideViewRunnable(BinView view)
    {
        this.view = view;
    }

	@Override
	public void run() 
	{
		view.arrowView.setVisibility(View.INVISIBLE);
	}
}
