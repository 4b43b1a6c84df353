package com.gallenor.game.windows.elements;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.gallenor.RockHeroAssets;
import com.selrotra.screens.ScreenHandler;

/**
 * Bar across the top of a menu screen: a background, the screen title, and the coin and score
 * counters, both drawn on the counter box sprite.
 */
public class HudTopBar extends Group {

	private final Image background;
	private final Label titleLabel;
	private final CoinBar coinBar;
	private final ScoreBar scoreBar;

	public HudTopBar(ScreenHandler screen, Image background, Sprite counterBox) {
		this.background = background;
		background.setPosition(0, 0);
		setSize(background.getWidth(), background.getHeight());
		titleLabel = new Label("", RockHeroAssets.getInstance().getStyleCommonTitle());
		coinBar = new CoinBar(counterBox);
		scoreBar = new ScoreBar(counterBox);
		addActor(background);
		addActor(titleLabel);
		addActor(coinBar);
		addActor(scoreBar);
	}

	/**
	 * The counter box also serves as the background.
	 */
	public HudTopBar(ScreenHandler screen, Sprite counterBox) {
		this(screen, new Image(counterBox), counterBox);
	}

	@Override
	protected void sizeChanged() {
		super.sizeChanged();
		background.setSize(getWidth(), getHeight());
	}

	public void setTitle(String title) {
		titleLabel.setText(title);
		titleLabel.pack();
	}

	public Label getTitleLabel() {
		return titleLabel;
	}

	public Image getBackground() {
		return background;
	}

	public CoinBar getCoinBar() {
		return coinBar;
	}

	public ScoreBar getScoreBar() {
		return scoreBar;
	}

	public void setCoinBarPosition(float x, float y) {
		coinBar.setPosition(x, y);
	}

	public void setScoreBarPosition(float x, float y) {
		scoreBar.setPosition(x, y);
	}

	/**
	 * Back key: true when the bar used it. The bar opens no panel of its own, so it leaves the key
	 * to the screen.
	 */
	public boolean handleKeyUp() {
		return false;
	}

	/**
	 * A tap on the coin counter runs the action (the shop, in the second flavour).
	 */
	public void setShopAction(final Runnable action) {
		coinBar.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				action.run();
			}
		});
	}

	/**
	 * A tap on the score counter runs the callback.
	 */
	public void setCallback(final Runnable callback) {
		scoreBar.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				callback.run();
			}
		});
	}

	/**
	 * The bar opens no popup of its own.
	 */
	public boolean isShowingPopup() {
		return false;
	}
}
