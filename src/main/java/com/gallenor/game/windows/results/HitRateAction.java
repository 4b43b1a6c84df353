package com.gallenor.game.windows.results;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.selrotra.BaseConfig;

/**
 * The hit rate of the song counts up to its percentage.
 */
public class HitRateAction extends CountAction {

	public HitRateAction(ResultsListener listener, Label label) {
		super(listener, BaseConfig.hitRate, 0f, label, "%");
	}
}
