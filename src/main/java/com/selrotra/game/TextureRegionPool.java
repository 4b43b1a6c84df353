/*
 * Pools TextureRegions that each cover the whole of one shared texture, so regions can be reused
 * instead of allocated.
 */
package com.selrotra.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;

public class TextureRegionPool extends Pool
{
    private Texture blueprint;

    @Override
    protected Object newObject() {
        return newRegion();
    }

    public TextureRegionPool(Texture blueprint, int pool)
    {
        // The pool argument is the pool's initial capacity.
        super(pool);
        this.blueprint = blueprint;
    }

    protected TextureRegion newRegion()
    {
        return new TextureRegion(blueprint);
    }

    /**
     * Clears the pool before disposing the shared texture, so any region still held afterwards
     * refers to a disposed texture.
     */
    public void dispose()
    {
        clear();
        blueprint.dispose();
    }

    public Texture getBlueprint()
    {
        return blueprint;
    }
}
