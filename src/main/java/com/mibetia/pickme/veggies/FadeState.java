/*
 * Fade phases of a FadeView; the fade listeners set VISIBLE and NONE.
 */
package com.mibetia.pickme.veggies;

public enum FadeState {NONE, FADING_OUT, FADING_IN, VISIBLE}
