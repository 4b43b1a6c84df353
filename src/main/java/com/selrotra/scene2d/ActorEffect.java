/*
 * Wraps a ParticleEffect as a stage actor, so the stage's act and draw calls advance and render
 * it, while setPosition moves the effect along with the actor.
 */
package com.selrotra.scene2d;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Clase para colocar efectos de partículas por proveniente de {@link ParticleEffect}
 */
public class ActorEffect extends Actor {
	private ParticleEffect effect;

	public ActorEffect(ParticleEffect effect) {
		this.effect = effect;
	}

	@Override
	public void setPosition(float x, float y) {
		effect.setPosition(x, y);
		super.setPosition(x, y);
	}

	@Override
	public void act(float delta) {
		effect.update(delta);
		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		effect.draw(batch);
		super.draw(batch, parentAlpha);
	}

	public ParticleEffect getEffect() {
		return effect;
	}

	/**
	 * Frees the effect's resources; the actor must not be acted or drawn afterwards.
	 */
	public void dispose() {
		effect.dispose();
	}
}
