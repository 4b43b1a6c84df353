/*
 * Provides a ParticleEffect substitute whose drawing, updating, loading and saving overrides do
 * nothing, so code that expects an effect can run without particle files or textures. Its only
 * state is a lazily filled emitter list and one fixed bounding box.
 */
package com.selrotra;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.Array;

import java.io.Writer;

/**
 * An empty particle effect that does nothing.
 *
 */
public class DummyParticleEffect extends ParticleEffect {

	/**
	 * Filled with four default emitters on the first getEmitters call and reused after that.
	 */
	private Array<ParticleEmitter> emitters = new Array<ParticleEmitter>();
	private BoundingBox boundingBox = new BoundingBox();
	
	public DummyParticleEffect() {
		super();
	}

	/**
	 * The given effect is ignored; nothing is copied from it.
	 */
	public DummyParticleEffect(ParticleEffect effect) {
		super();
	}
	
	public void start () {};
	public void reset () {};
	public void update (float deltaTime) {};
	public void draw (Batch spriteBatch) {};
	public void draw (Batch spriteBatch, float deltaTime) {};
	public void allowCompletion () {};
	/**
	 * Always false, so the effect never reports itself as finished.
	 */
	public boolean isComplete () { return false; };
	public void setDuration (int duration) {};
	public void setPosition (float x, float y) {};
	public void setFlip (boolean flipX, boolean flipY) {};
	public void flipY () {};

	public Array<ParticleEmitter> getEmitters () {
		
		if ( emitters.size == 0) {

			emitters.add(new ParticleEmitter());
			emitters.add(new ParticleEmitter());
			emitters.add(new ParticleEmitter());
			emitters.add(new ParticleEmitter());
		}
		
		return emitters;
	}

	/**
	 * Returns a new default emitter on each call whatever the name, so changes made to it are not
	 * kept between calls.
	 */
	public ParticleEmitter findEmitter(String name) {
		return new ParticleEmitter();
	};
	public void save (Writer output) { };
	public void load (FileHandle effectFile, FileHandle imagesDir) {};
	public void load (FileHandle effectFile, TextureAtlas atlas) {};
	public void load (FileHandle effectFile, TextureAtlas atlas, String atlasPrefix) {};
	public void loadEmitters (FileHandle effectFile) {};
	public void loadEmitterImages (TextureAtlas atlas) {};
	public void loadEmitterImages (TextureAtlas atlas, String atlasPrefix) {};
	public void loadEmitterImages (FileHandle imagesDir) {};
	/**
	 * Hands back a DummyTexture instead of reading the file.
	 */
	protected Texture loadTexture (FileHandle file) {
		return new DummyTexture();
	};
	public void dispose () {};
	/**
	 * Always the same empty box, created together with the object.
	 */
	public BoundingBox getBoundingBox () {
		return boundingBox;
	};
	public void scaleEffect (float scaleFactor) {};
	public void setEmittersCleanUpBlendFunction (boolean cleanBlendFunction) {};	

	

}
