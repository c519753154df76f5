/* Stand-in for the app store's billing service: the SKUs that the user owns. */
package com.mibetia.pickme.billing;

import java.util.HashSet;
import java.util.Set;

public class Inventory
{
	private final Set<String> owned;

	Inventory(Set<String> owned)
	{
		this.owned = new HashSet<String>(owned);
	}

	public boolean hasPurchase(String sku)
	{
		return owned.contains(sku);
	}
}
