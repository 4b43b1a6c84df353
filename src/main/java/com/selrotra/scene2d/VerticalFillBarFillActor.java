package com.selrotra.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws the current fill region of a VerticalFillBar at this actor's position.
 */
class VerticalFillBarFillActor extends Actor {
	private final VerticalFillBar bar;

	VerticalFillBarFillActor(VerticalFillBar bar) {
		this.bar = bar;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		batch.draw(bar.region, getX(), getY());
	}
}
