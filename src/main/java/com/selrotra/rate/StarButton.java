/*
 * One star image that swaps between an empty and a filled drawable. It starts empty, and its click
 * listener receives this button, whose index and owner bar are set by StarBar.
 */
package com.selrotra.rate;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class StarButton extends Image {
	StarBar owner;
	int index;
	private Drawable emptyDrawable;
	private Drawable filledDrawable;

	public StarButton(int index, Drawable emptyDrawable, Drawable filledDrawable) {

		super(emptyDrawable);
		this.index = index;
		this.emptyDrawable=  emptyDrawable;
		this.filledDrawable = filledDrawable;
		setWidth(emptyDrawable.getMinWidth());
		setHeight(emptyDrawable.getMinHeight());
		addListener(new StarClickListener(this));
	}

	public void setOwner(StarBar owner) {
		this.owner = owner;
	}

	public void lightUp() {
		setDrawable(filledDrawable);
	}

	public void lightOff() {
		setDrawable(emptyDrawable);
	}
}
