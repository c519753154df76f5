/*
 * Callback that receives the position of the chosen fruit or vegetable.
 */
package com.mibetia.pickme.veggies;

/**
 * A listener notified when a fruit or vegetable
 * has been selected.
 *
 */
public interface ItemSelectListener 
{
	void onSelected(int selectedPos); 
}
