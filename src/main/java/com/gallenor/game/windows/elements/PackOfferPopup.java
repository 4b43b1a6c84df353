package com.gallenor.game.windows.elements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.gallenor.RockHeroAssets;
import com.selrotra.enums.BUTTONSTYLES;
import com.selrotra.resources.ResourcePackage;
import com.selrotra.resources.Resources;

/**
 * The offer of the pack of all songs after a won song: the message, the pack, the time the offer
 * has left and three buttons, buy, go to the shop and no. Showing it reveals it; closing it
 * declines it.
 */
public class PackOfferPopup extends Group {

	private static final float WIDTH = 420f, HEIGHT = 300f;

	private Runnable onPurchase, onDecline, onGoToShop, onReveal;

	/**
	 * @param resources holds the pack picture (itemPack) and the clock of the countdown
	 *                  (offerPopupTimeCounter)
	 * @param timeLeft  milliseconds the offer has left; no countdown when there are none
	 */
	public PackOfferPopup(String message, String buyText, String shopText, String noText, ResourcePackage resources, long timeLeft) {
		ResourcePackage shared = Resources.getInstance().getPackage("SharedPackage");
		Skin buttons = shared.get("skinBtns", Skin.class);
		setSize(WIDTH, HEIGHT);
		Image background = new Image(shared.get("bg-popup", NinePatch.class));
		background.setSize(WIDTH, HEIGHT);
		addActor(background);
		Label.LabelStyle style = new Label.LabelStyle(RockHeroAssets.getInstance().getFontButtons(), Color.WHITE);
		Label text = new Label(message, style);
		text.setWrap(true);
		text.setAlignment(Align.center);
		text.setBounds(WIDTH * .05f, HEIGHT * .7f, WIDTH * .9f, HEIGHT * .25f);
		addActor(text);
		Image pack = new Image(resources.get("itemPack", Sprite.class));
		pack.setPosition((WIDTH - pack.getWidth()) * .5f, HEIGHT * .38f);
		addActor(pack);
		if (timeLeft > 0) {
			CountdownLabel countdown = new CountdownLabel(timeLeft, "", new Image(resources.get("offerPopupTimeCounter", Sprite.class)), style);
			countdown.setPosition((WIDTH - countdown.getWidth()) * .5f, HEIGHT * .26f);
			addActor(countdown);
		}
		addButton(new TextButton(buyText, buttons, BUTTONSTYLES.acceptButton.name()), .18f, 0);
		addButton(new TextButton(shopText, buttons, BUTTONSTYLES.acceptButton.name()), .5f, 1);
		addButton(new TextButton(noText, buttons, BUTTONSTYLES.cancelButton.name()), .82f, 2);
	}

	private void addButton(TextButton button, float centerX, final int action) {
		button.setPosition(WIDTH * centerX - button.getWidth() * .5f, HEIGHT * .05f);
		button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				run(action == 0 ? onPurchase : action == 1 ? onGoToShop : onDecline);
			}
		});
		addActor(button);
	}

	private static void run(Runnable action) {
		if (action != null)
			action.run();
	}

	public void show() {
		setVisible(true);
		run(onReveal);
	}

	public void close() {
		run(onDecline);
	}

	public void setOnPurchase(Runnable onPurchase) {
		this.onPurchase = onPurchase;
	}

	public void setOnDecline(Runnable onDecline) {
		this.onDecline = onDecline;
	}

	public void setOnGoToShop(Runnable onGoToShop) {
		this.onGoToShop = onGoToShop;
	}

	public void setOnReveal(Runnable onReveal) {
		this.onReveal = onReveal;
	}
}
