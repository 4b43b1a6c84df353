/*
 * Scene2d actor that advances and draws a Spine skeleton at its own position each time it is
 * drawn. Inside draw it suspends the stage batch while the animation state is advanced by the
 * frame delta and the skeleton's world transform is updated. It then resumes the batch for the
 * skeleton renderer.
 */
package com.selrotra.spine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonRenderer;

public class SpineAnimationActor extends Actor {

	private Skeleton skeleton;
	private AnimationState animationState;
	private SkeletonRenderer renderer;

	public SpineAnimationActor(AnimationState animationState, Skeleton skeleton){
		this.skeleton = skeleton;
		this.animationState = animationState;
		this.renderer = new SkeletonRenderer();
	}

	@Override
	public void draw(Batch batch, float parentAlpha){
		super.draw(batch, parentAlpha);

		// The animation state is updated inside draw, so the animation advances only while the
		// actor is drawn.
		batch.end();
		animationState.update(Gdx.graphics.getDeltaTime());
		skeleton.setX(getX());
		skeleton.setY(getY());
		skeleton.updateWorldTransform();
		animationState.apply(skeleton);
		batch.begin();
		renderer.draw(batch, skeleton);

		// Ending and restarting the batch flushes the skeleton's output before the following
		// actors draw.
		batch.end();
		batch.begin();
	}

	public Skeleton getSkeleton() {
		return skeleton;
	}
}
