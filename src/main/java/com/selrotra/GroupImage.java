/*
 * Lays out up to six images as a two-column, three-row grid and draws them as one actor. Each
 * added image goes into the next cell, measured from the first image, and the actor's size grows
 * to cover the filled rows. Position, rotation and horizontal scale set on the actor are copied
 * onto every image, moving each by the actor's change so each keeps its offset. The images are
 * kept in a plain array, not as scene children, so draw passes the batch to each one directly.
 */
package com.selrotra;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

public class GroupImage extends Actor{
	/**
	 * Images here are not stage children; they are only drawn and moved through this actor's
	 * overrides.
	 */
	public Array<Image> spriteArray=new Array<Image>();
	public GroupImage(){
		setPosition(0, 0);
	}
	@Override
	public void setRotation(float degrees) {
		super.setRotation(degrees);
		for (Image s:spriteArray){
			s.setRotation(degrees);
		}
	}
	@Override
	public void setScaleX(float scaleX) {
		super.setScaleX(scaleX);
		for (Image s:spriteArray){
			s.setScaleX(scaleX);
		}
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Drawn in list order, so later images appear on top of earlier ones.
		for (Image s:spriteArray){
			s.draw(batch, parentAlpha);
		}
	}
	@Override
	public void setPosition(float x, float y) {
		// The change must be read before super.setPosition updates getX and getY; moving from
		// (10,0) to (25,5) gives dx 15, dy 5, taking an image at (40,0) to (55,5).
		float dx = x - this.getX(), dy = y - this.getY();
		super.setPosition(x, y);
		for (Image s:spriteArray){
			s.setPosition(s.getX()+dx, s.getY()+dy);
		}
	}
	
	@Override
	public void setY(float y) {
		// Images move first here because the change is read from getY, which must still hold the
		// old value.
		for (Image s:spriteArray){
			s.setY(s.getY() + y- this.getY());
		}
		super.setY(y);
	}
	@Override
	public void setX(float x) {
		// The change is saved before super.setX, as in setPosition.
		float dx = x - this.getX();
		super.setX(x);
		for (Image s:spriteArray){
			s.setX(s.getX() + dx);
		}
	}

	public void addActor(Sprite actor) {
		// Wraps the sprite in a new Image, so later group moves change that wrapper, not the
		// sprite.
		Image img=new Image(actor);
		spriteArray.add(img);
		// Cells come from the first image's size; with it 64x32, image two goes to (64,0) and
		// width becomes 128; three to (0,32), height 64; five to (0, 32 plus image four's height),
		// height 96. A seventh or later image is added to the array and drawn but not placed, and
		// size is unchanged.
		switch(spriteArray.size){
			case 1:
				img.setPosition(0, 0);
				this.setSize(spriteArray.get(0).getWidth(), spriteArray.get(0).getHeight());
				break;
			case 2:
				img.setPosition(spriteArray.get(0).getWidth(), 0);
				this.setSize(spriteArray.get(0).getWidth()*2, spriteArray.get(0).getHeight());
				break;
			case 3:
				img.setPosition(0, spriteArray.get(0).getHeight());
				this.setSize(spriteArray.get(0).getWidth()*2, spriteArray.get(0).getHeight()*2);
				break;
			case 4:
				img.setPosition(spriteArray.get(0).getWidth(), spriteArray.get(0).getHeight());
				this.setSize(spriteArray.get(0).getWidth()*2, spriteArray.get(0).getHeight()*2);
				break;
			case 5:
				img.setPosition(0, spriteArray.get(0).getHeight() + spriteArray.get(3).getHeight());
				this.setSize(spriteArray.get(0).getWidth()*2, spriteArray.get(0).getHeight()*3);
				break;
			case 6:
				img.setPosition(spriteArray.get(0).getWidth(), spriteArray.get(0).getHeight() + spriteArray.get(3).getHeight());
				this.setSize(spriteArray.get(0).getWidth()*2, spriteArray.get(0).getHeight()*3);
				break;
		}
	}
	public void addActor(Image actor) {
		// The caller's own image is stored, so later group moves reposition that same object.
		Image img=actor;
		spriteArray.add(img);
		switch(spriteArray.size){
			case 1:
				img.setPosition(0, 0);
				this.setSize(spriteArray.get(0).getWidth(), spriteArray.get(0).getHeight());
				break;
			case 2:
				img.setPosition(spriteArray.get(0).getWidth(), 0);
				this.setSize(spriteArray.get(0).getWidth()*2, spriteArray.get(0).getHeight());
				break;
			case 3:
				img.setPosition(0, spriteArray.get(0).getHeight());
				this.setSize(spriteArray.get(0).getWidth()*2, spriteArray.get(0).getHeight()*2);
				break;
			case 4:
				img.setPosition(spriteArray.get(0).getWidth(), spriteArray.get(0).getHeight());
				this.setSize(spriteArray.get(0).getWidth()*2, spriteArray.get(0).getHeight()*2);
				break;
			case 5:
				img.setPosition(0, spriteArray.get(0).getHeight() + spriteArray.get(3).getHeight());
				this.setSize(spriteArray.get(0).getWidth()*2, spriteArray.get(0).getHeight()*3);
				break;
			case 6:
				img.setPosition(spriteArray.get(0).getWidth(), spriteArray.get(0).getHeight() + spriteArray.get(3).getHeight());
				this.setSize(spriteArray.get(0).getWidth()*2, spriteArray.get(0).getHeight()*3);
				break;
		}
	}
}
