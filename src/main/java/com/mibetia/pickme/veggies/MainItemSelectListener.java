/*
 * Shows a selected item in the details panel: it fills the details view for that position, fades
 * in the fade view, then opens the panel.
 */
package com.mibetia.pickme.veggies;

class MainItemSelectListener implements ItemSelectListener 
{
    final MainActivity activity;

    MainItemSelectListener(MainActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public void onSelected(int selectedPos) 
	{
		FruitDetailsView view = (FruitDetailsView)activity.detailsPanel.findViewById(R.id.fruit_details_view);
		view.showFruit(selectedPos);
		activity.fadeView.fadeIn();
		activity.detailsPanel.open(); 
	}
}
