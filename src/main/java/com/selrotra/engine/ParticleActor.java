/*
 * Wraps a particle effect, usually taken from a ParticleFactory, in a scene-graph group so the
 * stage updates and draws it. free hands the effect back to the factory and clears it; the next
 * act or draw then finds no effect and removes the actor from its parent.
 */
package com.selrotra.engine;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.selrotra.ParticleFactory;

public class ParticleActor extends Group {

	private ParticleFactory particleFactory;
	private ParticleEffect effect;
	private String particleName;
	private boolean update = true;
	
	public ParticleActor(ParticleFactory particleFactory, ParticleEffect effect, String particleName) {
		super();
		this.particleFactory = particleFactory;
		this.effect = effect;
		this.particleName = particleName;
	}
	
	public ParticleActor(){
		
	}

	@Override
	public void act(float delta) {
		// When update is false, the group's actions and the effect both pause.
		if(update){
			super.act(delta);
			if(effect == null){
				this.remove();
			}else{
			effect.update(delta);
			}
		}
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if(effect == null){
			this.remove();
		}else{
		effect.draw(batch);
		}
		
	}
	
	public void setUpdate(boolean update){
		this.update = update;
	}
	
	public ParticleEffect getEffect(){
		return effect;
	}
	
	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		// Only the direct parent's offset is added: with the parent at (100, 50) and this actor at
		// (10, 10), the effect is placed at (110, 60).
		if(this.getParent() != null){
			effect.setPosition(this.getParent().getX() + this.getX(), this.getParent().getY() + this.getY());
		}else{
			effect.setPosition(this.getX(), this.getY());
		}
	}
	
	public void free(){
		if(particleFactory != null){
			particleFactory.freeParticle(effect, particleName);
			effect = null;
			particleFactory = null;
			update = true;
		}
	}
	
	@Override
	public void setColor(Color color) {
		super.setColor(color);
		effect.getEmitters().get(0).getTint().setColors(new float[]{color.r, color.g, color.b,color.a});
	}
	
	public void reset(){
		effect.reset();
	}
	
	
	
}
