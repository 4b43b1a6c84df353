/*
 * Places an icon with a label to its right. The constructor turns milliseconds into seconds, each
 * act subtracts the frame time down to a floor of zero, and the text is rebuilt only when the
 * whole-second value changes.
 */
package com.gallenor.game.windows.elements;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * An icon followed by a prefix and the time left as hh:mm:ss, counting down to zero.
 */
public class CountdownLabel extends Group {

	private final Label label;
	private final String prefix;
	private float secondsLeft;
	/**
	 * -1 can never be a rounded time, so the first updateText always writes the text.
	 */
	private long shownSeconds = -1;

	/**
	 * @param timeLeft milliseconds left
	 */
	public CountdownLabel(long timeLeft, String prefix, Image icon, Label.LabelStyle style) {
		this.prefix = prefix;
		secondsLeft = timeLeft / 1000f;
		addActor(icon);
		label = new Label("", style);
		addActor(label);
		// The text is set before measuring, so the label has a real size for the positioning and
		// group size below.
		updateText();
		label.setPosition(icon.getWidth(), (icon.getHeight() - label.getHeight()) * .5f);
		setSize(icon.getWidth() + label.getWidth(), Math.max(icon.getHeight(), label.getHeight()));
	}

	@Override
	public void act(float delta) {
		secondsLeft = Math.max(0, secondsLeft - delta);
		updateText();
		super.act(delta);
	}

	private void updateText() {
		// Rounding up keeps 0.2 s showing as 00:00:01 until it truly reaches zero; 3725 s formats
		// as 01:02:05, and hours are not wrapped.
		long s = (long) Math.ceil(secondsLeft);
		if (s != shownSeconds) {
			shownSeconds = s;
			label.setText(String.format("%s %02d:%02d:%02d", prefix, s / 3600, s / 60 % 60, s % 60));
			label.pack();
		}
	}
}
