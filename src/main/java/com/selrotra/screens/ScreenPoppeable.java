/*
 * Screen handler that adds a modal popup: showing one puts a stage-sized backdrop image and then a
 * popup actor on the stage and sets isPopUp, which blocks a second popup until hidePopup removes
 * both. Key releases first close any registered popup, otherwise close a visible reward popup,
 * then on Escape or Back either hide this popup or go back a screen.
 */
package com.selrotra.screens;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.selrotra.BaseAssets;
import com.selrotra.BaseGame;
import com.selrotra.screens.popup.PopUpConfirm;
import com.selrotra.screens.popup.Poppeable;
import com.selrotra.screens.popup.SimplePopup;

public abstract class ScreenPoppeable extends ScreenHandler implements Poppeable {

	protected Sound sndButton;
	protected Image transp;
	protected boolean isPopUp;
	protected SimplePopup popup;

	public ScreenPoppeable() {

	}

	public ScreenPoppeable(String screenName, Sprite sprTransp, boolean active, Sound sndButton) {
		this(screenName, sprTransp, false, active, sndButton);
	}

	public ScreenPoppeable(String screenName, Sprite sprTransp, boolean transparent, boolean active, Sound sndButton) {
		super(screenName);
		this.transp = new Image(sprTransp);
		// Sized to the stage so the backdrop covers the whole view; it relies on the stage set by
		// the super constructor.
		this.transp.setSize(stage.getWidth(), stage.getHeight());
		this.sndButton = sndButton;
	}

	@Override
	public void onScreenExit() {
		if (this.isPopUp) {
			hidePopup();
		} else {
			BaseGame.instance.BackScreen();
		}
	}

	@Override
	public boolean keyUp(int keycode) {
		// Returns true when a registered popup was closed or this popup was hidden; otherwise
		// false, even after going back a screen, so other processors still see the key.
		boolean processed = true;

		// Any key, not only Back or Escape, closes the newest registered popup.
		if (isPopupOpen()) {
			closePopup();
		} else {
			if (BaseGame.getInstance().isRewardPopupVisible()) {
				BaseGame.getInstance().closeRewardPopup();
			}
			if ((keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK)) {
				if (this.isPopUp) {
					hidePopup();
					return processed;
				}
				BaseGame.instance.BackScreen();
			}
			processed = false;
		}

		return processed;
	}

	@Override
	public void hidePopup() {
		this.isPopUp = false;
		if (this.popup != null) {
			this.popup.remove();
			if (popup.hasConfirm()) {
			}
		}
		this.transp.remove();
	}

	@Override
	public void showPopUp(String text, int requestCode) {

		if (!isPopUp) {

			stage.addActor(transp);
			isPopUp = true;
			popup = new PopUpConfirm(this, text, requestCode, BaseAssets.getInstance().getFontCommon(), BaseAssets.getInstance().getFontCommon(), BaseAssets.getInstance().getSprPopUpConfirmBg(), BaseAssets.getInstance().getSprBtnTxtRed(), BaseAssets
				.getInstance().getSprBtnTxtGreen(), sndButton);
			stage.addActor(popup);
			// Scale animates to 1 over 0.1 seconds from whatever scale the popup was built with.
			popup.addAction(Actions.scaleTo(1, 1, 0.1f));

		}
	}

	public void showPopUpInfo(String text) {

		if (!isPopUp) {
			stage.addActor(transp);
			isPopUp = true;
			popup = new SimplePopup(this, text, false, 1, true, BaseAssets.getInstance().getFontCommon(), BaseAssets.getInstance().getFontCommon(), BaseAssets.getInstance()
				.getSprPopUpConfirmBg(), BaseAssets.getInstance().getSprBtnTxtRed(), BaseAssets.getInstance().getSprBtnTxtGreen(), BaseAssets.getInstance().getSndButton());
			stage.addActor(popup);
			popup.addAction(Actions.scaleTo(1, 1, 0.1f));
		}
	}
}
