package com.gallenor.game.windows.elements;

/**
 * The coin popup of the Rock Hero 2 game, where going on is buying a life: buy accepts, cancel
 * declines.
 */
public class LifesPopup extends CoinPopup {

	private Runnable onBuy;

	public LifesPopup(int coinPrice) {
		super(coinPrice);
	}

	public void setOnBuy(Runnable onBuy) {
		this.onBuy = onBuy;
		setOnAccept(onBuy);
	}

	public Runnable getOnBuy() {
		return onBuy;
	}

	public void setOnCancel(Runnable onCancel) {
		setOnDecline(onCancel);
	}
}
