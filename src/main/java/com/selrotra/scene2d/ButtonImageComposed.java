/*
 * Builds an image button from a skinned drawable, with a second image placed over it as a child.
 */
package com.selrotra.scene2d;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class ButtonImageComposed extends ImageButton
{
    public ButtonImageComposed(Drawable skinnedDrawable, Image predraw)
    {
        super(skinnedDrawable);
        // Dividing the height by 1.8 puts the image's center at about 56% of the button height.
        predraw.setPosition(this.getWidth()/2-predraw.getWidth()/2,this.getHeight()/1.8f-predraw.getHeight()/2);
        addActor(predraw);
    }
}
