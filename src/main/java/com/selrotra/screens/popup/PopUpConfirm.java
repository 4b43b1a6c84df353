/*
 * Confirmation popup: a SimplePopup built with the two-button layout and the accept button
 * visible, since it always passes true for showSubmit and passes every other setting through
 * unchanged.
 */
package com.selrotra.screens.popup;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class PopUpConfirm extends SimplePopup {
	
	public PopUpConfirm(Poppeable owner, String message,int alignment,
			BitmapFont font,
			BitmapFont buttonFont,
			Sprite background, Sprite acceptSprite,
							final Sprite cancelSprite,
							Sound clickSound) {
		super(owner, message,true,alignment,font, buttonFont,background, acceptSprite,
				cancelSprite, clickSound);
				
	}

}
