/*
 * Scene2d actor that plays a texture animation: act adds each frame's delta to a running time and
 * picks the matching key frame, and draw paints that frame at the actor's position.
 */
package com.selrotra.screens;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class LoadingBar extends Actor {
    Animation<TextureRegion> animation;
    TextureRegion currentFrame;
    float elapsedTime;

    public LoadingBar(Animation<TextureRegion> animation) {
        this.animation = animation;
        // Taking frame zero here gives draw a region even if the stage draws before the first act.
        currentFrame = animation.getKeyFrame(0);
    }

    @Override
    public void act(float delta) {
        elapsedTime += delta;
        currentFrame = animation.getKeyFrame(elapsedTime);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(currentFrame, getX(), getY());
    }

}
