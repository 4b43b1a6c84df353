/*
 * An image that spins about its center. Each frame it turns by rotationSpeed times delta times
 * direction, so speed 5 over 0.5 s with direction -1 turns it by -2.5 degrees. changeDirection
 * flips the sign of direction.
 */
package com.selrotra.game;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class LightStar extends Image {

    private float rotationSpeed = 5;
    private int direction;

    public LightStar(int direction, Sprite sprite) {
        super(sprite);
        this.direction = direction;
        setOrigin(sprite.getWidth() / 2, sprite.getHeight() / 2);
    }

    @Override
    public void act(float delta) {
        rotateBy(rotationSpeed * delta * direction);
        super.act(delta);
    }

    public void changeDirection() {
        direction *= -1;
    }

    public void setRotationSpeed(int rotationSpeed) {
        this.rotationSpeed = rotationSpeed;
    }
}
