/*
 * Click listener that runs ClickListener's own handling and then plays a click sound, either one
 * passed in or the shared button sound from BaseAssets.
 */
package com.selrotra.game.windows.elements;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.selrotra.BaseAssets;

public class CommonButtonListener extends ClickListener{
	
	private Sound clickSound;

	public CommonButtonListener(Sound clickSound){
		this.clickSound = clickSound;
	}
	
	public CommonButtonListener(){
		clickSound = BaseAssets.getInstance().getSndButton();
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		clickSound.play();
	}

}
