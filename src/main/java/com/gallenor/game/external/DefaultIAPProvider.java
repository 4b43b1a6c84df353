package com.gallenor.game.external;

import com.badlogic.gdx.Gdx;
import com.selrotra.BaseConfig;
import com.selrotra.IAPProvider;
import com.selrotra.event.rockhero2.ShopPurchaseFailed;
import com.selrotra.event.rockhero2.ShopPurchaseSuccessfully;
import com.selrotra.events.EventService;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the store while none is connected: every item is on sale at "0.00" and no purchase
 * is ever paid, so each one ends in ShopPurchaseFailed. Only a test marks an item paid
 * (markPaid); its next purchase then ends in ShopPurchaseSuccessfully. The answer comes on the
 * next frame, as a store's callback would.
 */
public class DefaultIAPProvider implements IAPProvider {

	private final Set<String> paid = new HashSet<String>();

	@Override
	public void onResume() {
	}

	@Override
	public String getItemPrice(String item) {
		return "0.00";
	}

	@Override
	public String getItemCurrentyType(String item) {
		return "";
	}

	@Override
	public String getItemName(String item) {
		return "";
	}

	@Override
	public void purchase(final String item) {
		final boolean isPaid = paid.remove(item);
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				EventService.instance().publish(isPaid ? new ShopPurchaseSuccessfully(item) : new ShopPurchaseFailed(item));
			}
		});
	}

	@Override
	public void purchasePack() {
		purchase(BaseConfig.PACK_ITEM_KEY);
	}

	@Override
	public boolean isUnavailable(String item) {
		return false;
	}

	/**
	 * For tests only: the next purchase of the item is paid.
	 */
	public void markPaid(String item) {
		paid.add(item);
	}
}
