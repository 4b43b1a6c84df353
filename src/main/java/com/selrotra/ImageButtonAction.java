/*
 * Builds a tappable group from an up image and an optional pressed image stacked at the same spot,
 * sized to the up image with its origin centred. Touch and sound handling come from listeners that
 * are given this group.
 */
package com.selrotra;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class ImageButtonAction extends Group {
	
	Sound sound;
	float volume;
	Image upImage;
	Image downImage;
	
	public ImageButtonAction(Drawable upDrawable, Drawable downDrawable){
		this.upImage = new Image(upDrawable);
		this.downImage = new Image(downDrawable);
		
		this.setWidth(upImage.getWidth());
		this.setHeight(upImage.getHeight());
		
		this.setOrigin(this.getWidth()/2, this.getHeight()/2);

		// The pressed image is added after the up image, so it lies on top, and starts hidden.
		downImage.setVisible(false);
		this.addActor(upImage);
		this.addActor(downImage);
						
		this.addListener(new ButtonTouchListener(this));
	}
	
	/**
	 * This form adds no pressed image and no touch listener, so downImage stays null.
	 */
	public ImageButtonAction(Drawable upDrawable){
		this.upImage = new Image(upDrawable);		
		this.setWidth(upImage.getWidth());
		this.setHeight(upImage.getHeight());
		this.setOrigin(this.getWidth()/2, this.getHeight()/2);
		this.addActor(upImage);
	}
	
	public void addSound(Sound sound, float volume){
		this.sound = sound;
		this.volume = volume;
		// Each call adds another SoundClickListener without removing earlier ones.
		addListener(new SoundClickListener(this));
	}
	

}
