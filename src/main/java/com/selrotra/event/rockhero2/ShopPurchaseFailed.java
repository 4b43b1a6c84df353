/*
 * Public itemKey and handled fields stay mutable; the empty constructor leaves itemKey null and
 * handled false.
 */
package com.selrotra.event.rockhero2;

import com.selrotra.events.types.Event;

public class ShopPurchaseFailed implements Event {

	public String itemKey;
	public boolean handled;

	public ShopPurchaseFailed() {
	}

	public ShopPurchaseFailed(String itemKey) {
		this.itemKey = itemKey;
	}
}
