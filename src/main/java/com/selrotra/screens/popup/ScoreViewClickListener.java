/*
 * When clicked, it opens the score view through the game's activity handler.
 */
package com.selrotra.screens.popup;

import com.selrotra.BaseGame;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * View button of a PopUpScore: shows the leaderboard.
 */
class ScoreViewClickListener extends ClickListener {
	ScoreViewClickListener(PopUpScore popup) {
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// The total is read from the config at click time, so it is the latest one.
		BaseGame.getInstance().getActivityHandler().showScoreLoop(BaseGame.getInstance().getConfig().getTotalScore());
	}
}
