/* Stand-in for the app store's billing service: one completed purchase. */
package com.mibetia.pickme.billing;

public class Purchase
{
	private final String sku;

	Purchase(String sku)
	{
		this.sku = sku;
	}

	public String getSku()
	{
		return sku;
	}
}
