/*
 * Waiting popup whose message gains zero to three trailing dots every 0.2 seconds of frame time.
 * The animation stops once OK mode is set, either by changeToOkButton or by any call that shows
 * the submit button. The accept button starts hidden because showSubmit is passed as false.
 */
package com.selrotra.screens.popup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class SearchPopUp extends SimplePopup {

	private int dotCount;
	private float elapsedTime;
	private boolean okMode;

	public SearchPopUp(Poppeable owner, String message,int alignment,
			BitmapFont font, BitmapFont buttonFont, Sprite background,
			Sprite acceptSprite,
			final Sprite cancelSprite,
			Sound clickSound) {
		super(owner, message,false, alignment,font, buttonFont,background, acceptSprite,
				cancelSprite, clickSound);
				
	}

	/**
	 * Rebuilds the panel with cancel above accept, then hides cancel and shows accept. The popup
	 * ends up with a single OK-style button and the dot animation stops.
	 */
	public void changeToOkButton() {
		invertButtons();
		showBtnCancel(false);
		showBtnSubmit(true);
		okMode = true;
	}

	public void animateSearch()
	{
		// The count cycles 1, 2, 3, 0, so the label shows message, then message., message..,
		// message..., and then message again.
		dotCount++;
		if (dotCount > 3)
			dotCount = 0;

		String dots = new String();
		for (int i = 0; i < dotCount; i++)
		{
			dots+=".";
		}

		messageLabel.setText(message+dots);
	}

	@Override
	public void act(float delta){
		super.act(delta);
		if (!okMode) {
			// Time is taken from Gdx.graphics rather than the delta argument, so the 0.2 s step
			// follows real frame time even if act is called with a scaled delta.
			elapsedTime += Gdx.graphics.getDeltaTime();

			if (elapsedTime > .2f) {
				elapsedTime = 0;
				animateSearch();
			}
		}
	}

	/**
	 * Showing submit also sets okMode, which freezes the label at whatever dot count it had.
	 */
	@Override
	public void showBtnSubmit(boolean show){
		super.showBtnSubmit(show);
		if(show){
			okMode = true;
		}
	}
}
