package com.selrotra.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws the current fill region of a ProgressBarOfDeath at this actor's position.
 */
class ProgressBarFillActor extends Actor {
	private final ProgressBarOfDeath bar;

	ProgressBarFillActor(ProgressBarOfDeath bar) {
		this.bar = bar;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		batch.draw(bar.region, getX(), getY());
	}
}
