/*
 * Button with a sprite image layered on top as a child actor, centred on the button's size at
 * construction.
 */
package com.selrotra.engine;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class ImageLangButton extends ImageButton {
	Image image;
	
	public ImageLangButton(Drawable up, Sprite sprite) {
		this(up, sprite, 1, 1);
	}
	
	public ImageLangButton(Drawable up, Sprite sprite, float scaleX, float scaleY) {
		super(up);
		image = new Image(sprite);
		// Touch is disabled so taps on the image reach the button.
		image.setTouchable(Touchable.disabled);
		addActor(image);
		// Example: a 200-wide button and a 100-wide image give x = 50, or 100 with scaleX 2.
		image.setPosition((this.getWidth()/2-image.getWidth()/2) * scaleX,(this.getHeight()/2-image.getHeight()/2) * scaleY);
	}
}
