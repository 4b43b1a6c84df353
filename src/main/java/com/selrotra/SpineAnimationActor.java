/*
 * Scene2d actor that passes a Spine skeleton and its animation state to Animator for drawing at
 * the actor's position.
 */
package com.selrotra;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;

public class SpineAnimationActor extends Actor{

	private AnimationState animationState;
	private Skeleton skeleton;
	
	public SpineAnimationActor(AnimationState animationState,Skeleton skeleton) {
		this.skeleton = skeleton;
		this.animationState=animationState;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// The batch is ended around Animator's call and begun again, so it is still drawing when
		// draw returns.
		batch.end();
		Animator.getInstance().draw(batch, animationState, skeleton, getX(), getY());
		batch.begin();
	}

	public Skeleton getSkeleton() {
		return skeleton;
	}

}
