package com.selrotra.screens.popup;

import com.selrotra.game.windows.elements.ScoreBox;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Cancel button of a PopUpScore: closes it through its score box.
 */
class ScoreCancelClickListener extends ClickListener {
	private final ScoreBox scoreBox;

	ScoreCancelClickListener(PopUpScore popup, ScoreBox scoreBox) {
		this.scoreBox = scoreBox;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		scoreBox.hideWithEffect();
	}
}
