/*
 * Draws a bar whose fill follows a fraction along its height. The Group has an optional background
 * Image, an invisible actor whose Y scale holds the animated fraction, and a fill actor at (x, y)
 * that receives this bar. changeValue clamps the fraction, cancels any running animation and
 * scales the holder toward it. act then moves the Y origin of a region cut from the fill sprite to
 * match. Both constructors call init, which creates the holder and the region that act needs.
 */
package com.selrotra.scene2d;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class VerticalFillBar extends Group {

    public static float TIME_ANIM = 0.4f;

    private Sprite sprite;
    private Actor fillActor;
    private float barHeight;
    /**
     * Extra span in pixels from the rest argument, added to barHeight before scaling.
     */
    private float offset;
    private boolean empty;
    TextureRegion region;
    private float value = 0;
    /**
     * Original region Y of the fill sprite, so act always shifts from the same origin.
     */
    private float initialRegionY;
    private float maxScale = 1;


    public VerticalFillBar(float distance, Sprite bg, Sprite fill, float x, float y, float rest) {
        Image img = new Image(bg);
        addActor(img);
        setWidth(img.getWidth());
        setHeight(img.getHeight());
        init(fill, x, y, rest);

    }

    public VerticalFillBar(float distance, float width, float height, Sprite fill, float x, float y,
                           float rest) {
        setWidth(width);
        setHeight(height);
        init(fill, x, y, rest);

    }

    private void init(Sprite fill, float x, float y, float rest) {
        barHeight = fill.getHeight();
        fillActor = new Actor();
        addActor(fillActor);
        sprite = fill;
        offset = rest;
        region = new TextureRegion(fill);
        initialRegionY = region.getRegionY();
        Actor actor = new VerticalFillBarFillActor(this);
        actor.setPosition(x, y);
        addActor(actor);
        // Starts at 0 rather than the default scale of 1, so the first act uses scale 0.
        fillActor.setScaleY(0f);
    }

    public void setMaxScale(float factor) {
        maxScale = factor;
    }

    public void changeValue(float percentage, float duration) {

        if (percentage > 1) {
            percentage = 1;
        } else if (percentage < 0) {
            percentage = 0;
        }
        value = percentage;
        // The scale action is added to fillActor, so its pending actions are cleared there.
        fillActor.clearActions();
        fillActor.addAction(Actions.scaleTo(0f, percentage, duration));
    }

    /**
     * Returns a pixel count derived from the region's height, not the fraction stored by
     * changeValue.
     */
    public float getValue() {
        return barHeight - region.getRegionHeight();
    }

    @Override
    public void act(float delta) {
        float percentageScale = 1f;
        float scaleY = fillActor.getScaleY();
        // At scale 1 or more this sets the Group's own Y scale to 1 and value to 1, and the full
        // span is used.
        if (scaleY >= 1f) {
            setScaleY(1f);
            value = 1f;
        } else {
            percentageScale = scaleY;
        }
        // Example: barHeight 100, offset 10 and scale 0.5 give regionHeight 55, so the region Y
        // becomes 45 above its original, truncated to an int.
        float regionHeight = percentageScale * (barHeight + offset);
        region.setRegionY((int) (barHeight - regionHeight + initialRegionY));
        super.act(delta);
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
    }

    /**
     * Only the region is replaced; the next act positions it again from the current scale.
     */
    public void reinitTextures() {
        region = new TextureRegion(sprite);
    }

    public boolean isEmpty() {
        return empty;
    }

}
