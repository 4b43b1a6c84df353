/*
 * Builds scene2d scale and rotation actions for buttons; each call returns a freshly obtained
 * action, and scaling is about the actor's origin.
 */
package com.selrotra.engine;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class ButtonActions {

	public static Action getAction1(){
		
		return Actions.sequence(
				  Actions.scaleTo(2f, 2f, 0.2f),
			      Actions.scaleTo(0f, 0f, 0.15f)
			      );
	}
	
	public static Action getAction2(){
		
		return Actions.sequence(
				 Actions.scaleTo(2f,2f,0.2f),
				Actions.parallel(
						Actions.scaleTo(0f, 0f,0.5f),
						Actions.rotateBy(700, 0.5f)
						)
				);
	}
	
	public static Action getAction3(){
		
		return Actions.sequence(
				  Actions.scaleTo(0.5f, 0.5f, 0.1f),
				  Actions.scaleTo(2f, 2f, 0.2f),
				  Actions.scaleTo(0f, 0f, 0.15f)
				  );
	}
	
	public static Action getAction4(){
		
		// No duration is given, so the scale is applied at once.
		return Actions.scaleTo(1.1f, 1.1f);	
	}
	
	
	public static Action getBubbleEffect(){
		
		// One cycle lasts 0.25 × 5 + 0.15 = 1.4 s and repeats until removed, never scaling below
		// normal size.
		return  Actions.forever(
				Actions.sequence(
				Actions.scaleTo(1.0f, 1.0f, 0.25f),
				Actions.scaleTo(1.02f, 1.0f, 0.25f),
				Actions.scaleTo(1.07f, 1.05f, 0.25f),
				Actions.scaleTo(1.08f, 1.03f, 0.15f),
				Actions.scaleTo(1.05f, 1.02f, 0.25f),
				Actions.scaleTo(1.02f, 1.0f, 0.25f)
				)
				); 
	}
}
