/*
 * Panel lifecycle states; the panel listeners set OPEN and CLOSED.
 */
package com.mibetia.pickme.veggies;

public enum PanelState {CLOSED, CLOSING, OPENING, OPEN}
