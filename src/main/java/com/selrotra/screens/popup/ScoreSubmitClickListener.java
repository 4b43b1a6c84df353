package com.selrotra.screens.popup;

import com.selrotra.BaseGame;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Submit button of a PopUpScore: submits the total score when online.
 */
class ScoreSubmitClickListener extends ClickListener {
	ScoreSubmitClickListener(PopUpScore popup) {
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		BaseGame.getInstance().getActivityHandler().submitScoreIfConnected(BaseGame.getInstance().getConfig().getTotalScore());
	}
}
