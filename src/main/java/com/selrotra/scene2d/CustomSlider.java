/*
 * A horizontal slider made of a track bar and a draggable thumb, mapping a 0-to-1 position to a
 * value in a configurable range. setPercentValue, setExactValue and dragTo each move the thumb,
 * update the track bar, store the new value and fire a pooled ChangeEvent. While the dragging flag
 * is set, act follows the pointer on every frame through dragTo. setValueRange must be called
 * first, since the range starts at zero.
 */
package com.selrotra.scene2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pools;

public class CustomSlider extends Group
{
    private float value, rangeMin, rangeMax, rangeStep;
    /**
     * Not set in this class; while true, act moves the thumb to the pointer on every frame.
     */
    boolean dragging = false;
    private Vector3 touchPoint = new Vector3();
    private boolean inverted = false;
    private Image handle;
    private Group thumb;
    private ProgressBarOfDeath progressBar;

    public CustomSlider(Sprite sliderSprite, Sprite darkBackgroundSprite, Sprite lightBackgroundSprite,
                        float minValue, float maxValue)
    {

        //setup the thumb handle
        this.handle = new Image(new SpriteDrawable(sliderSprite));

        this.thumb = new Group();// the group holding the handle

        // The thumb group is twice the sprite's size in each axis, and because the handle ignores
        // touches, hits anywhere in that larger area reach the thumb's listener.
        this.thumb.setWidth(sliderSprite.getWidth() * 2);
        this.thumb.setHeight(sliderSprite.getHeight() * 2);

        this.thumb.addActor(handle);// the handle is inside the thumb group
        this.handle.setTouchable(Touchable.disabled); // disable touches on the handle
        this.handle.setOrigin(Align.center);
        this.handle.setPosition(this.handle.getWidth() * .5f, this.handle.getHeight() * .5f);

        //setup the progress bar that shows the track, with an additional sprite for the clean track
        this.progressBar = new ProgressBarOfDeath(lightBackgroundSprite, darkBackgroundSprite, maxValue, minValue);
        progressBar.setX(0);
        progressBar.setWidth(lightBackgroundSprite.getWidth());
        progressBar.changeValue(0, 0);

        this.setOrigin(Align.center);
        this.setWidth(lightBackgroundSprite.getWidth());
        this.setHeight(thumb.getHeight());

        this.thumb.addListener(new ThumbDragListener(this));

        this.addListener(new SliderInputListener(this));

        // With a 20-pixel handle the thumb sits at y -10 and the handle at local y 10, so the
        // handle's bottom lines up with the slider's y 0.
        this.thumb.setY(0 - handle.getHeight() * .5f);

        this.thumb.setX(this.thumb.getWidth() * 0.5f);

        this.addActor(progressBar);

        this.addActor(this.thumb);
    }

    public void setValueRange(float min, float max, float step, boolean inverted)
    {
        this.rangeMin = min;
        this.rangeMax = max;
        this.rangeStep = step;
        this.inverted = inverted;
    }

    public void setPercentValue(float percent)
    {
        // With a 200-wide track and a 20-wide handle, percent 0.5 gives thumbX 90, inside the
        // clamp range 2 to 180, and the thumb group is placed at 80; percent 0 gives -10, which is
        // raised to 2.
        this.progressBar.changeValue(percent, 0);
        float thumbX = progressBar.getWidth() * percent - this.handle.getWidth() * .5f;
        float min = this.progressBar.getX() + this.handle.getWidth() * .1f;
        float max =  this.progressBar.getX() + this.progressBar.getWidth() - this.handle.getWidth();
        if (thumbX < min)
            thumbX = min;
        else if (thumbX > max)
            thumbX = this.progressBar.getWidth() - this.handle.getWidth();
        this.thumb.setPosition(thumbX - this.handle.getWidth() * .5f, this.thumb.getY());
        fireChangeEvent(percent);
    }

    private float percentToValue(float percent)
    {
        float valueTest;

        // Inverted mode mirrors the value within the range: min 0, max 10 and percent 0.3 give 3
        // normally and 7 inverted.
        if (inverted)
            valueTest = rangeMax + rangeMin - ((rangeMax - rangeMin) * percent + rangeMin);
        else
            valueTest = (rangeMax - rangeMin) * percent + rangeMin;

        // Values within 0.001 of either end snap to that end.
        if (valueTest > rangeMax - .001f)
            valueTest = rangeMax;
        else if (valueTest < rangeMin + .001f)
            valueTest = rangeMin;

        return valueTest;
    }

    private float valueToPercent(float value)
    {
        // Inverse of percentToValue; min must differ from max or the division is by zero.
        return (inverted ? 1f - (value - rangeMin) / (rangeMax - rangeMin) : (value - rangeMin) / (rangeMax - rangeMin));
    }

    private void fireChangeEvent(float percent)
    {
        // The value is stored before firing so listeners calling getValue see the new one; the
        // event goes back to the pool right after, so listeners must not keep it.
        this.value = percentToValue(percent);
        ChangeListener.ChangeEvent changeEvent = Pools.obtain(ChangeListener.ChangeEvent.class);
        fire(changeEvent);
        Pools.free(changeEvent);
    }

    final void dragTo(float x)
    {
        if (x < this.progressBar.getX())
            x = this.progressBar.getX();
        else if (x > this.progressBar.getX() + this.progressBar.getWidth() - this.handle.getWidth())
            x = this.progressBar.getWidth() - this.handle.getWidth();
        this.thumb.setPosition(x - this.handle.getWidth() * .5f, this.thumb.getY());

        // x is relative to the slider; with width 200 and a 20-wide handle, x 90 gives percent
        // 0.5.
        float percent = x / (this.getWidth() - this.handle.getWidth());
        this.progressBar.changeValue(percent, .4F);
        fireChangeEvent(percent);
    }

    @Override
    public void act(float delta)
    {
        if (dragging)
        {
            Stage stage = progressBar.getStage();
            // Unprojecting turns the screen pointer into stage coordinates, and subtracting the
            // slider's x offsets that by its left edge before dragTo clamps it.
            touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0);
            stage.getCamera().unproject(touchPoint);
            touchPoint.x -= getX();
            dragTo(touchPoint.x);
        }
        super.act(delta);
    }

    public float getValue()
    {
        return this.value;
    }

    public void setExactValue(Float currentSensibility)
    {
        // The value is recomputed by setPercentValue from the percent, so values near either end
        // snap to it.
        this.value = currentSensibility;
        this.setPercentValue(valueToPercent(value));
    }
}
