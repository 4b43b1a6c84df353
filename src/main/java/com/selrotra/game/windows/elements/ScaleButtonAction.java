/*
 * Static helpers that give actors press feedback: a quick shrink and regrow with a sound,
 * optionally followed by a callback, or an endless pulsing scale.
 */
package com.selrotra.game.windows.elements;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.utils.Align;
import com.selrotra.BaseAssets;
import com.selrotra.BaseConfig;
import com.selrotra.BaseGame;

public class ScaleButtonAction {

	private static long lastScaleTime = 0;

	public static void scaleAndPlaySound(Sound snd, Actor target, Runnable runAfter) {
		scaleAndPlaySound(1, .9f, snd, target, runAfter);
	}

	public static void scaleAndPlaySound(float scaleTo,float firstScaleTo,Sound snd, Actor target, Runnable runAfter) {
		// Ignored while the target already runs an action or the game is not running. The 100 ms
		// window is shared by all targets, so taps at 1000 and 1050 ms trigger only once.
		if (target.getActions().size > 0 || !BaseGame.getInstance().isRunning()) return;
		long current = System.currentTimeMillis();
		if (current - lastScaleTime < 100) return;
		lastScaleTime = current;
		// Buttons draw without transform by default, so the scaling would not show until transform
		// is enabled.
		if(target instanceof Button){
			((Button)target).setTransform(true);
		}
		BaseAssets.playSound(snd, BaseConfig.soundsVolume);
		target.setOrigin(Align.center);
		if(runAfter == null || !BaseGame.getInstance().isRunning()){
			target.addAction(sequence(
					scaleTo(firstScaleTo, firstScaleTo, .1f),
					scaleTo(scaleTo, scaleTo, .1f), sequence()));
		}else {
			target.addAction(sequence(
					scaleTo(firstScaleTo, firstScaleTo, .1f),
					scaleTo(scaleTo, scaleTo, .1f), run(runAfter)));
		}
	}

	public static void beatLikeHeart(float size1, float size2, Actor target) {
		if(!BaseGame.getInstance().isRunning()) return;
		if(target instanceof Button){
			((Button)target).setTransform(true);
		}
		target.setOrigin(Align.center);
		// A forever action never ends, so scaleAndPlaySound ignores this target from then on.
		target.addAction(
				forever(
						sequence(
								scaleTo(size1, size1, .5F),
								scaleTo(size2, size2, .5F)
						)
				));
	}


}
