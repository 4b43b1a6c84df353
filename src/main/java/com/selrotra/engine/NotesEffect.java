/*
 * Puts a named particle effect from the shared factory into the scene graph, advancing it in act
 * and drawing it in draw; releasing it is left to whoever calls dispose.
 */
package com.selrotra.engine;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Disposable;
import com.selrotra.BaseAssets;

public class NotesEffect extends Actor implements Disposable {
	
	
	private ParticleEffect effect;

	public NotesEffect(String particleName) {
		effect = BaseAssets.getInstance().particleFactory.createParticle(particleName);
	
	}
	
	@Override
	public void act(float delta) {
		effect.update(delta);
		super.act(delta);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The effect is drawn at its own position; the actor's position and parentAlpha are not
		// applied to it.
		effect.draw(batch);
		super.draw(batch, parentAlpha);
	}

	public ParticleEffect getEffect(){
		return effect;
		
	}

	
	@Override
	public void dispose() {
		effect.dispose();
	}
	
	
}
