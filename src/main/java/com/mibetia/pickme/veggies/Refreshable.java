/*
 * Single-method contract for objects that can be told to refresh.
 */
package com.mibetia.pickme.veggies;

/**
 * Simple interface declaring a refresh method.
 *
 */
public interface Refreshable 
{
	void refresh();
}
