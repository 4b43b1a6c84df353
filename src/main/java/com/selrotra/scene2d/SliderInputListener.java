package com.selrotra.scene2d;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * A touch on a CustomSlider moves its thumb to the touched point.
 */
class SliderInputListener extends InputListener {
	private final CustomSlider slider;

	SliderInputListener(CustomSlider slider) {
		this.slider = slider;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		slider.dragTo(x);
		return true;
	}
}
