/*
 * Draws a bar whose fill width follows a fraction. The Group holds an invisible actor whose Y
 * scale stores the fraction, a background Image, and a fill actor that is placed at the given
 * offset and receives this bar. changeValue clamps the fraction and then either sets that scale or
 * animates it. Every frame, act turns the scale into the pixel width of a region cut from the fill
 * sprite. reinitTextures rebuilds that region and replays the stored value.
 */
package com.selrotra.scene2d;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ProgressBarOfDeath extends Group {

    public static float TIME_ANIM = .2f;

    private final Sprite fillSprite;
    private final Actor fillActor;
    private boolean smoothMode;
    private float value;
    /**
     * Width of the fill region at fraction 1, taken from fillWidth.
     */
    private final float barWidth;
    TextureRegion region;

    public ProgressBarOfDeath(Sprite bg, Sprite fill) {
        this(bg, fill, bg.getWidth(), bg.getHeight(), fill.getWidth(), fill.getHeight(), 0, 0);
    }

    public ProgressBarOfDeath(Sprite bg, Sprite fill, float barWidth, float barHeight) {
        // barWidth and barHeight go to the slots of the same name, and the fill starts at offset 0,0.
        this(bg, fill, barWidth, barHeight, fill.getWidth(), fill.getHeight(), 0, 0);
    }

    public ProgressBarOfDeath(Sprite bg, Sprite fill, float barWidth, float barHeight, float fillWidth, float fillHeight,
                              float offsetX, float offsetY) {
        this.barWidth = fillWidth;
        fillActor = new Actor();
        this.addActor(fillActor);
        fillSprite = fill;
        Image img = new Image(bg);
        this.addActor(img);
        setHeight(img.getHeight());
        setWidth(fillWidth);

        region = new TextureRegion(fillSprite);
        Actor actor = new ProgressBarFillActor(this);
        actor.setPosition(offsetX, offsetY);


        // Width 0 lasts only until the first act, which sizes the region from fillActor's scale;
        // that scale starts at 1, so the bar shows full until changeValue lowers it.
        region.setRegionWidth(0);
        this.addActor(actor);

    }

    public float getValue() {
        return value;
    }



    /**
     * Clamps first, so 1.3 becomes 1 and -0.2 becomes 0, and getValue then returns the clamped
     * fraction.
     */
    public void changeValue(float percentage, float duration) {
        if (percentage > 1) {
            percentage = 1;
        } else if (percentage < 0) {
            percentage = 0;
        }
        value = percentage;
            if (smoothMode) {
                fillActor.addAction(Actions.scaleTo(0, percentage, duration, Interpolation.linear));
            } else {
                // Without smooth mode the duration is ignored and the new width appears on the
                // next act.
                fillActor.setScaleY(percentage);
            }


    }

    public void setSmoothMode(boolean state) {
        smoothMode = state;
    }

    @Override
    public void act(float delta) {
        if (fillActor.getScaleY() > 1) {
            fillActor.setScaleY(1);
        }
        // Truncated to whole pixels: barWidth 200 at scale 0.35 gives 70.
        int regionWidth = (int) (barWidth * fillActor.getScaleY());
        region.setRegionWidth(regionWidth);
        // The region is sized before super.act advances the scale action, so an animated change
        // shows one frame late.
        super.act(delta);
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
    }

    public void reinitTextures() {
        region = new TextureRegion(fillSprite);
        // The stored value is saved here because changeValue(0, 0) overwrites it; the fill then
        // regrows from 0 over TIME_ANIM.
        float v = value;
        changeValue(0, 0);
        changeValue(v, TIME_ANIM);
    }


    /**
     * Returns the current fill width in pixels as a float, such as 70 in the example above.
     */
    public float getBarLeftPosition(){
       return region.getRegionWidth();
    }
}
