/*
 * A Drawable that wraps an Image and draws that image's drawable only while the image is flagged
 * visible. Size and padding reads and writes all go to the wrapped drawable, so a layout reserves
 * the same space whether the image is shown or hidden.
 */
package com.selrotra.scene2d;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class InvisibleDrawable  implements Drawable
{
    private Image image;
    public InvisibleDrawable(Image image)
    {
        this.image = image;
        // Starts hidden; setVisible(true) is needed before anything is drawn.
        this.image.setVisible(false);
    }

    public void setVisible(boolean visibility)
    {
        this.image.setVisible(visibility);
    }

    @Override
    public void draw(Batch batch, float x, float y, float width, float height) {
        if(image.isVisible())
        {
            // Draws into the rectangle the caller gives, not at the image's own position and size.
            image.getDrawable().draw(batch, x, y, width, height);
        }
    }

    @Override
    public float getBottomHeight() {
        return this.image.getDrawable().getBottomHeight();
    }

    @Override
    public float getLeftWidth() {
        return this.image.getDrawable().getLeftWidth();
    }

    @Override
    public float getMinHeight() {
        return this.image.getDrawable().getMinHeight();
    }

    @Override
    public float getMinWidth() {
        return this.image.getDrawable().getMinWidth();
    }

    @Override
    public float getRightWidth() {
        return image.getDrawable().getRightWidth();
    }

    @Override
    public float getTopHeight() {
        return this.image.getDrawable().getTopHeight();
    }

    @Override
    public void setBottomHeight(float height) {
        // Setters change the image's drawable object itself, so any other holder of that drawable
        // sees the new values.
        this.image.getDrawable().setBottomHeight(height);
    }

    @Override
    public void setLeftWidth(float width) {
        this.image.getDrawable().setLeftWidth(width);
    }

    @Override
    public void setMinHeight(float height) {
        this.image.getDrawable().setMinHeight(height);
    }

    @Override
    public void setMinWidth(float width) {
        this.image.getDrawable().setMinWidth(width);
    }

    @Override
    public void setRightWidth(float width) {
        this.image.getDrawable().setRightWidth(width);
    }

    @Override
    public void setTopHeight(float height) {
        this.image.getDrawable().setTopHeight(height);
    }

    /**
     * These report the Image actor's size, which can differ from the drawable's minimum size.
     */
    public float getWidth() {
        return this.image.getWidth();
    }

    public float getHeight() {
        return this.image.getHeight();
    }
}
