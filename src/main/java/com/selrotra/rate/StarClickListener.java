package com.selrotra.rate;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Clicking a star rates with it through the owning bar.
 */
class StarClickListener extends ClickListener {
	private final StarButton star;

	StarClickListener(StarButton star) {
		this.star = star;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		star.owner.onClicked(star.index);
	}
}
