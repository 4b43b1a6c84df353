package com.gallenor.game.windows.elements;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.selrotra.BaseAssets;
import com.selrotra.game.windows.elements.ScaleButtonAction;

/**
 * Button showing one image. A click plays the button sound and a short press animation, then
 * runs the action.
 */
public class IconButton extends ImageButton {

	public IconButton(Drawable icon, final Runnable action) {
		super(icon);
		setTransform(true);
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ScaleButtonAction.scaleAndPlaySound(BaseAssets.getInstance().getSndButton(), IconButton.this, action);
			}
		});
	}
}
