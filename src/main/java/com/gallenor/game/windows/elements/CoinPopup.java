/*
 * Builds a centred modal group from the GamePackage resources: the protected constructor lays out
 * the background, a wrapped message and yes/no button images, and the price constructor adds a
 * coin icon and price label on top of that layout. A click on either button runs whichever
 * Runnable is stored for accept or decline at that moment. show grows the popup in with a scale
 * action, and hide takes it off its parent.
 */
package com.gallenor.game.windows.elements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.selrotra.BaseConfig;
import com.selrotra.lang.LanguageManager;
import com.selrotra.resources.ResourcePackage;
import com.selrotra.resources.Resources;

/**
 * In the game, once the mania has run out: go on for a price in coins, or not. It sits in the
 * middle of the screen and runs the accept or decline action the game gives it.
 */
public class CoinPopup extends Group {

	/**
	 * Read when a button is clicked, not when it is built, so a setter called after construction
	 * still takes effect.
	 */
	private Runnable onAccept;
	private Runnable onDecline;

	public CoinPopup(int coinPrice) {
		// Delegating first sizes the group from the background, and the placements below depend on
		// that width and height.
		this(LanguageManager.getInstance().getString("coinpopup-msg", coinPrice));
		ResourcePackage resources = Resources.getInstance().getPackage("GamePackage");
		Image coin = new Image(resources.get("coinIcon", Sprite.class));
		// The coin's right edge sits on the horizontal centre and the price starts 6 px to its
		// right, so a 400-wide popup puts the coin's right edge at 200 and the price at 206.
		coin.setPosition(getWidth() * 0.5f - coin.getWidth(), getHeight() * 0.42f);
		addActor(coin);
		Label price = new Label(String.valueOf(coinPrice), resources.get("styleCoinCounter", Label.LabelStyle.class));
		price.setPosition(getWidth() * 0.5f + 6, coin.getY());
		addActor(price);
	}

	/**
	 * A popup with the given message over an accept and a decline button.
	 */
	protected CoinPopup(String message) {
		ResourcePackage resources = Resources.getInstance().getPackage("GamePackage");
		Image background = new Image(resources.get("popupBg", Sprite.class));
		addActor(background);
		// Every later position is a fraction of this size, so it must be set before the text and
		// buttons are placed.
		setSize(background.getWidth(), background.getHeight());
		Label text = new Label(message, new Label.LabelStyle(resources.get("fontTutorial", BitmapFont.class), Color.WHITE));
		text.setWrap(true);
		text.setAlignment(Align.center);
		// The message fills the band from 60% to 95% of the height, with 20 px left free on each
		// side.
		text.setBounds(20, getHeight() * 0.6f, getWidth() - 40, getHeight() * 0.35f);
		addActor(text);
		addButton(resources, "btnYes", 0.27f, true);
		addButton(resources, "btnNo", 0.73f, false);
		// A centred origin makes the scale animation in show grow from the middle, not from the
		// bottom-left corner.
		setOrigin(getWidth() * 0.5f, getHeight() * 0.5f);
		setPosition((BaseConfig.screenWidth - getWidth()) * 0.5f, (BaseConfig.screenHeight - getHeight()) * 0.5f);
	}

	/**
	 * centerX is a fraction of the popup width where the button's centre lands, and accept picks
	 * which callback field the click runs.
	 */
	private void addButton(ResourcePackage resources, String name, float centerX, final boolean accept) {
		Image button = new Image(resources.get(name, Sprite.class));
		button.setName(name);
		button.setPosition(getWidth() * centerX - button.getWidth() * 0.5f, getHeight() * 0.08f);
		button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				(accept ? onAccept : onDecline).run();
			}
		});
		addActor(button);
	}

	public void setOnAccept(Runnable onAccept) {
		this.onAccept = onAccept;
	}

	public void setOnDecline(Runnable onDecline) {
		this.onDecline = onDecline;
	}

	public Runnable getOnDecline() {
		return onDecline;
	}

	public void show() {
		setVisible(true);
		// Starting at scale 0 lets the 0.3 s swingOut action grow the popup past full size and
		// settle back to 1.
		setScale(0);
		addAction(Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut));
	}

	public void hide() {
		// After remove the popup has no parent, so it must be added to a stage again before it can
		// be seen.
		setVisible(false);
		remove();
	}
}
