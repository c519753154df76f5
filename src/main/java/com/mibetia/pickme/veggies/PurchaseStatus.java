package com.mibetia.pickme.veggies;

/**
 * Wraps purchase status values used in the PickMe application.
 */
public enum PurchaseStatus {NOT_PURCHASED, PURCHASED, INVALID}
