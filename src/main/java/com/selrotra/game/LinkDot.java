/*
 * A poolable actor that copies its position, size, scale, origin and color into its own Sprite;
 * width, height and color are read back from that sprite.
 */
package com.selrotra.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;
import com.selrotra.BaseConfig;
import com.selrotra.enums.NOTES;

public class LinkDot extends Actor implements Pool.Poolable {
    public NOTES noteType;
    private Sprite sprite = new Sprite();

    public LinkDot() {
        setScale(0.1f);
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        // Scale shrinks linearly toward the top of the screen: 0.6 × (H − y) / H, giving 0.6 at y
        // 0, 0.3 at mid-height and 0 at y H. setX and setY move the dot without rescaling.
        setScale((0.6f / BaseConfig.screenHeight) * (BaseConfig.screenHeight - y));
        sprite.setPosition(x, y);
    }

    @Override
    public void setX(float x) {
        super.setX(x);
        sprite.setX(x);
    }

    @Override
    public void setY(float y) {
        super.setY(y);
        sprite.setY(y);
    }

    @Override
    public float getHeight() {
        return sprite.getHeight();
    }

    @Override
    public float getWidth() {
        return sprite.getWidth();
    }

    @Override
    public void setHeight(float height) {
        super.setHeight(height);
        sprite.setSize(sprite.getWidth(), height);
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        sprite.setSize(width, sprite.getHeight());
    }

    @Override
    public void setScale(float scaleX, float scaleY) {
        super.setScale(scaleX, scaleY);
        sprite.setScale(scaleX, scaleY);
    }

    @Override
    public void setScale(float scale) {
        super.setScale(scale);
        sprite.setScale(scale);
    }

    @Override
    public void setOrigin(float originX, float originY) {
        super.setOrigin(originX, originY);
        sprite.setOrigin(originX, originY);
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        sprite.setSize(width, height);
    }

    @Override
    public Color getColor() {
        // Returns the sprite's color object, so changing the returned color changes what the
        // sprite draws, not the actor's own color.
        return sprite.getColor();
    }

    @Override
    public void setColor(Color color) {
        super.setColor(color);
        sprite.setColor(color);
    }

    public void detach() {
        this.remove();
    }

    public void setSprite(Sprite sprite) {
        // Copies the given sprite's settings into the dot's own sprite instead of keeping a
        // reference to it.
        this.sprite.set(sprite);
    }

    @Override
    public void reset() {
        // Restores the starting scale and visibility before the dot is reused.
        setScale(0.1f);
        setVisible(true);
    }
}
