/*
 * A SpriteActor is a poolable Actor drawn through its own Sprite. Every position, size, scale and
 * origin setter is forwarded to the sprite as well. Width, height and scale are read back from the
 * sprite, so the sprite's values are the ones reported. reset restores full opacity, visibility
 * and scale 0, and clears actions.
 */
package com.selrotra.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;

public class SpriteActor extends Actor implements Pool.Poolable {
	protected Sprite sprite;

	public SpriteActor(){
		super();
		sprite = new Sprite();
	}

	/**
	 * The actor's color, including any alpha animated by actions, tints the sprite before drawing.
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		sprite.setColor(getColor());
		sprite.draw(batch, parentAlpha);
	
	}
	
	@Override
	public void setX(float x)
	{
		super.setX(x);
		sprite.setX(x);
	}
	
	@Override
	public void setY(float y)
	{
		super.setY(y);
		sprite.setY(y);
	}
	
	/**
	 * Size comes from the sprite, so it reflects setSprite and setSize.
	 */
	@Override
	public float getHeight()
	{
		return sprite.getHeight();
	}
	
	@Override
	public float getWidth()
	{
		return sprite.getWidth();
	}
	
	@Override
	public void setHeight(float h)
	{
		super.setHeight(h);
		sprite.setSize(sprite.getWidth(), h);
	}
	@Override
	public void setWidth(float w)
	{
		super.setWidth(w);
		sprite.setSize(w, sprite.getHeight());
	}
	
	@Override
	public void setScale(float x,float y)
	{
		super.setScale(x,y);
		sprite.setScale(x,y);
	}
	
	@Override
	public void setScale(float s)
	{
		super.setScale(s);
		sprite.setScale(s);
	}
	
	@Override
	public void setOrigin(float x,float y)
	{
		super.setOrigin(x,y);
		sprite.setOrigin(x,y);
	}
	
	@Override
	public void setPosition(float x,float y)
	{
		super.setPosition(x, y);
		sprite.setPosition(x,y);
	}
	
	@Override
	public void setSize(float x,float y)
	{
		super.setSize(x,y);
		sprite.setSize(x,y);
	}
	
	@Override
	public float getScaleX()
	{
		return sprite.getScaleX();
	}
	
	@Override
	public float getScaleY()
	{
		return sprite.getScaleY();
	}
	
	/**
	 * The size is copied from the texture, and the origin is then set to the bottom-left corner.
	 */
	public void setSprite(Sprite texture){
		sprite.set(texture);
		setSize(texture.getWidth(), texture.getHeight());
		sprite.setOrigin(0, 0);
	}
	
	@Override
	public void reset() {
		getColor().a = 1;
		// Scale 0 keeps a reused actor invisible in size until something sets its scale again.
		setScale(0);
		setVisible(true);
		this.clearActions();
	}
}
