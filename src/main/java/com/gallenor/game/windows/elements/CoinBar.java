package com.gallenor.game.windows.elements;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.gallenor.Config;

/**
 * Counter of the player's coins, kept equal to the stored COINS value.
 */
public class CoinBar extends ScoreBar {

	private int coins;

	public CoinBar(Sprite background) {
		super(background, String.valueOf(Config.getCoins()));
		coins = Config.getCoins();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		int current = Config.getCoins();
		if (current != coins) {
			coins = current;
			getLabel().setText(String.valueOf(coins));
		}
	}
}
