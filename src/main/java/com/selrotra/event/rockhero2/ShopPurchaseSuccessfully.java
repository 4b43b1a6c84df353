/*
 * Carries a public itemKey from its constructor and a handled flag, initially false.
 */
package com.selrotra.event.rockhero2;

import com.selrotra.events.types.Event;

public class ShopPurchaseSuccessfully implements Event
{
	public String itemKey;
	public boolean handled;
	
	public ShopPurchaseSuccessfully(String itemKey) {
		this.itemKey = itemKey;
	}
}
