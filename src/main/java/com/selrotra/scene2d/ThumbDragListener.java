package com.selrotra.scene2d;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;

/**
 * Drags the thumb of a CustomSlider: while dragging, the slider follows the pointer in act.
 */
class ThumbDragListener extends DragListener {
	private final CustomSlider slider;

	ThumbDragListener(CustomSlider slider) {
		this.slider = slider;
	}

	@Override
	public void dragStart(InputEvent event, float x, float y, int pointer) {
		slider.dragging = true;
	}

	@Override
	public void dragStop(InputEvent event, float x, float y, int pointer) {
		slider.dragging = false;
	}
}
