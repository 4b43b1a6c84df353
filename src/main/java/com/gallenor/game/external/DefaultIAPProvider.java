package com.gallenor.game.external;

import com.selrotra.IAPProvider;

/**
 * In-app purchases while no store is connected: every item is unavailable, has no price or name,
 * and a purchase does nothing.
 */
public class DefaultIAPProvider implements IAPProvider {

	@Override
	public void onResume() {
	}

	@Override
	public String getItemPrice(String item) {
		return "";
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
	public void purchase(String item) {
	}

	@Override
	public void purchasePack() {
	}

	@Override
	public boolean isUnavailable(String item) {
		return true;
	}
}
