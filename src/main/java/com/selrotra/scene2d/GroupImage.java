/*
 * An actor that lays out up to six images in a two-column grid sized from the first image, drawing
 * them itself rather than as scene children. Both addActor overloads append to spriteArray,
 * position the new image by its index and grow the actor's size to fit. Moves, rotation and
 * horizontal scale are forwarded to every image so they keep their offsets; grid positions assume
 * the actor is still at the origin when images are added.
 */
package com.selrotra.scene2d;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Array;

public class GroupImage extends Actor
{
    /**
     * Public, so images added straight to the array skip the grid placement and size update done
     * by addActor.
     */
    public Array<Image> spriteArray = new Array<Image>();

    public GroupImage()
    {
        this.setPosition(0, 0);
    }

    @Override
    public void setRotation(float degrees)
    {
        super.setRotation(degrees);

        // Each image turns about its own origin, not about this actor's.
        for (Image i : spriteArray)
        {
            i.setRotation(degrees);
        }

    }

    @Override
    public void setScaleX(float scaleX)
    {
        super.setScaleX(scaleX);

        for (Image i : spriteArray)
        {
            i.setScaleX(scaleX);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        // Actor's own draw outputs nothing, so only the images appear, with parentAlpha passed
        // straight through.
        super.draw(batch, parentAlpha);

        for (Image i : spriteArray)
        {
            i.draw(batch, parentAlpha);
        }
    }

    @Override
    public void setPosition(float x, float y)
    {
        // Images move by the change, not to the new point: going from (10, 5) to (30, 5) shifts
        // each image 20 to the right.
        float dx = x - this.getX(), dy = y - this.getY();
        super.setPosition(x, y);

        for (Image i : spriteArray)
            i.setPosition(i.getX()+dx, i.getY()+dy);
    }

    @Override
    public void setY(float y)
    {
        // Each image's delta reads getY before super.setY runs, so every image sees the old y;
        // swapping the order would move nothing.
        for (Image i : spriteArray)
            i.setY(i.getY() + y - this.getY());

        super.setY(y);
    }

    @Override
    public void setX(float x)
    {
        float dx = x - this.getX();
        super.setX(x);

        for (Image i : spriteArray)
            i.setX(i.getX() + dx);
    }

    public void addActor(Sprite newDrawable)
    {
        Image value = new Image(new SpriteDrawable(newDrawable));
        spriteArray.add(value);
        float x = 0, y = 0;
        // Cells are w by h, taken from the first image: the second goes to (w, 0), the third to
        // (0, h), the fourth to (w, h); with a 32 by 32 first image the fourth lands at (32, 32)
        // and the actor becomes 64 by 64. A seventh or later image keeps its position and leaves
        // the size unchanged.
        switch (spriteArray.size)
        {
        case 1:
        {
            value.setPosition(0, 0);
            setSize(spriteArray.get(0).getWidth(), spriteArray.get(0).getHeight());
            break;
        }
        case 2:
        {
            value.setPosition(spriteArray.get(0).getWidth(), 0);
            setSize(spriteArray.get(0).getWidth() * 2, spriteArray.get(0).getHeight());
            break;
        }
        case 3:
        {
            value.setPosition(0, spriteArray.get(0).getHeight());
            setSize(spriteArray.get(0).getWidth() * 2, spriteArray.get(0).getHeight() * 2);
            break;
        }
        case 4:
        {
            value.setPosition(spriteArray.get(0).getWidth(), spriteArray.get(0).getHeight());
            setSize(spriteArray.get(0).getWidth() * 2, spriteArray.get(0).getHeight() * 2);
            break;
        }
        case 5:
        {
            // The third row starts at the first image's height plus the fourth image's height,
            // while the size uses three times the first image's height.
            y = spriteArray.get(0).getHeight();
            y += spriteArray.get(3).getHeight();
            value.setPosition(x, y);
            setSize(spriteArray.get(0).getWidth() * 2, spriteArray.get(0).getHeight() * 3);
            break;
        }
        case 6:
        {
            x = spriteArray.get(0).getWidth();
            y = spriteArray.get(0).getHeight();
            y += spriteArray.get(3).getHeight();
            value.setPosition(x, y);
            setSize(spriteArray.get(0).getWidth() * 2, spriteArray.get(0).getHeight() * 3);
            break;
        }
        }
    }

    /**
     * Same layout as the Sprite overload, for an Image built elsewhere.
     */
    public void addActor(Image value)
    {
        spriteArray.add(value);
        float x = 0, y = 0;
        switch (spriteArray.size)
        {
        case 1:
        {
            value.setPosition(0, 0);
            setSize(spriteArray.get(0).getWidth(), spriteArray.get(0).getHeight());
            break;
        }
        case 2:
        {
            value.setPosition(spriteArray.get(0).getWidth(), 0);
            setSize(spriteArray.get(0).getWidth() * 2, spriteArray.get(0).getHeight());
            break;
        }
        case 3:
        {
            value.setPosition(0, spriteArray.get(0).getHeight());
            setSize(spriteArray.get(0).getWidth() * 2, spriteArray.get(0).getHeight() * 2);
            break;
        }
        case 4:
        {
            value.setPosition(spriteArray.get(0).getWidth(), spriteArray.get(0).getHeight());
            setSize(spriteArray.get(0).getWidth() * 2, spriteArray.get(0).getHeight() * 2);
            break;
        }
        case 5:
        {
            y = spriteArray.get(0).getHeight();
            y += spriteArray.get(3).getHeight();
            value.setPosition(x, y);
            setSize(spriteArray.get(0).getWidth() * 2, spriteArray.get(0).getHeight() * 3);
            break;
        }
        case 6:
        {
            x = spriteArray.get(0).getWidth();
            y = spriteArray.get(0).getHeight();
            y += spriteArray.get(3).getHeight();
            value.setPosition(x, y);
            setSize(spriteArray.get(0).getWidth() * 2, spriteArray.get(0).getHeight() * 3);
            break;
        }
        }
    }
}
