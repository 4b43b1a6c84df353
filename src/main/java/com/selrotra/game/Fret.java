/*
 * A pooled sprite actor that moves down the screen: each frame its width, height and x come from a
 * ScaleFunction of its current y, and once y drops below maxPosition it removes itself and returns
 * to its pool. start must be called before the first act, because act reads the engine's playing
 * time.
 */
package com.selrotra.game;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.Pool;

public class Fret extends SpriteActor {

    private float gravity;
    private float maxPosition;
    private float minPosition;
    private float timeOfTravel;
    private float startTime;
    private GameEngine gameEngine;
    /**
     * The dummy function is the default, so act works before a real function is set.
     */
    private ScaleFunction scaleFunction = ScaleFunction.DummyScaleFunction;
    private Pool<Fret> pool;

    public Fret(Pool<Fret> pool) {
        this.pool = pool;
    }

    @Override
    public void setSprite(Sprite sprite) {
        super.setSprite(sprite);
        setOrigin(sprite.getWidth() * 0.5f, sprite.getHeight() * 0.5f);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        setWidth(scaleFunction.getWidth(getY()));
        setHeight(scaleFunction.getHeight(getY()));
        setX(scaleFunction.getX(getY()));
        // Overwrites any value given through setTimeOfTravel on every frame.
        timeOfTravel = gameEngine.getTimePlaying() - startTime;
        // The step per frame is gravity times the time elapsed since start times delta, so the
        // speed grows linearly. For example, gravity 100, 2 s elapsed and a delta of 0.016 move it
        // down 3.2 units.
        setY(-gravity * timeOfTravel * delta + getY());
        // maxPosition is the lower limit, because the fret moves toward smaller y.
        if (getY() < maxPosition) {
            free();
        }
    }

    public void free() {
        remove();
        pool.free(this);
    }

    @Override
    public void reset() {
        super.reset();
        // Returns the fret to its starting y, minPosition, before it is reused.
        setY(minPosition);
        startTime = 0;
    }

    public void setMaxPosition(float maxPosition) {
        this.maxPosition = maxPosition;
    }

    public void setMinPosition(float minPosition) {
        this.minPosition = minPosition;
        setVisible(true);
    }

    public void setTimeOfTravel(float timeOfTravel) {
        this.timeOfTravel = timeOfTravel;
    }

    public float getStartingPosition() {
        return minPosition;
    }

    public float getEndingPosition() {
        return maxPosition;
    }

    public void setScaleFunction(ScaleFunction scaleFunction) {
        this.scaleFunction = scaleFunction;
    }

    public void setGravity(float gravity) {
        this.gravity = gravity;
    }

    public void start(GameEngine gameEngine) {
        this.gameEngine = gameEngine;
        this.startTime = gameEngine.getTimePlaying();
    }
}
