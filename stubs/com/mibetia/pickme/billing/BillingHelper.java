/*
 * Stand-in for the app store's billing service, which is not rebuilt here. It answers unpaid:
 * setup succeeds, the inventory holds no purchase and a purchase ends in a failure result, until a
 * test's own call to setPaid makes it answer paid for one SKU.
 */
package com.mibetia.pickme.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingHelper
{
	/** The store's purchase screen, started for a result; the stand-in has no such screen. */
	public static final String ACTION_PURCHASE = "com.mibetia.pickme.billing.PURCHASE";

	private final Set<String> paidSkus = new HashSet<String>();
	private int purchaseRequestCode;
	private String purchaseSku;
	private PurchaseCallback purchaseCallback;

	public BillingHelper(Context context, String key)
	{
	}

	public void startSetup(SetupCallback callback)
	{
		callback.onSetupFinished(new BillingResult(BillingResult.OK, "Setup successful."));
	}

	public void queryInventory(boolean querySkuDetails, List moreSkus, InventoryQueryCallback callback)
	{
		callback.onQueryInventoryFinished(new BillingResult(BillingResult.OK, "Inventory refresh successful."),
				new Inventory(paidSkus));
	}

	/** Starts the store's purchase screen; its result comes back through handleActivityResult. */
	public void launchPurchase(Activity activity, String sku, int requestCode, PurchaseCallback callback)
	{
		purchaseRequestCode = requestCode;
		purchaseSku = sku;
		purchaseCallback = callback;
		activity.startActivityForResult(new Intent(ACTION_PURCHASE).putExtra("sku", sku), requestCode);
	}

	/** Returns whether the result belonged to the purchase in progress, which it then ends. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (purchaseCallback == null || requestCode != purchaseRequestCode)
			return false;

		PurchaseCallback callback = purchaseCallback;
		purchaseCallback = null;
		if (paidSkus.contains(purchaseSku))
			callback.onPurchaseFinished(new BillingResult(BillingResult.OK, "Purchase successful."), new Purchase(purchaseSku));
		else
			callback.onPurchaseFinished(new BillingResult(BillingResult.ERROR, "Purchase not completed."), null);
		return true;
	}

	public void dispose()
	{
		purchaseCallback = null;
	}

	/** Only tests call this: from then on the store answers paid for that SKU. */
	public void setPaid(String sku)
	{
		paidSkus.add(sku);
	}
}
