package com.gallenor.game;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Tutorial overlay with one finger per string. A touch down shows that string's finger pressed, a
 * touch up lifts it again, and a slide moves the slide sprite from one string to the other.
 */
public class TutorialFingers extends Group {

	private static final float SLIDE_TIME = 0.15f;

	private Image[] pressed;
	private Image[] unpressed;
	private Image slide;
	private Vector2[] slidePositions;

	/**
	 * For the null variant, which shows nothing.
	 */
	protected TutorialFingers() {
	}

	public TutorialFingers(Sprite[] pressedSprites, Sprite[] unpressedSprites, Sprite slideSprite) {
		pressed = new Image[pressedSprites.length];
		unpressed = new Image[unpressedSprites.length];
		for (int i = 0; i < pressed.length; i++) {
			pressed[i] = new Image(pressedSprites[i]);
			unpressed[i] = new Image(unpressedSprites[i]);
		}
		slide = new Image(slideSprite);
		setTouchable(Touchable.disabled);
	}

	public void setUnpressedPositions(Vector2[] positions) {
		for (int i = 0; i < unpressed.length; i++) {
			unpressed[i].setPosition(positions[i].x, positions[i].y);
		}
	}

	public void setPressedPositions(Vector2[] positions) {
		for (int i = 0; i < pressed.length; i++) {
			pressed[i].setPosition(positions[i].x, positions[i].y);
		}
	}

	public void setSlidePositions(Vector2[] positions) {
		slidePositions = positions;
	}

	/**
	 * Adds the fingers, all lifted, once the positions are set.
	 */
	public void initFingers() {
		clearChildren();
		for (int i = 0; i < pressed.length; i++) {
			addActor(unpressed[i]);
			addActor(pressed[i]);
		}
		addActor(slide);
		reset();
	}

	public void reset() {
		for (int i = 0; i < pressed.length; i++) {
			onTouchUp(i);
		}
		slide.clearActions();
		slide.setVisible(false);
	}

	public void onTouchDown(int finger, boolean connectedNote, int direction) {
		unpressed[finger].setVisible(false);
		pressed[finger].setVisible(true);
	}

	public void onTouchUp(int finger) {
		pressed[finger].setVisible(false);
		unpressed[finger].setVisible(true);
	}

	/**
	 * The finger leaves the first string and lands pressed on the second, while the slide sprite
	 * moves between their slide positions.
	 */
	public void onSlide(int from, int to) {
		onTouchUp(from);
		onTouchDown(to, true, 0);
		slide.clearActions();
		slide.setPosition(slidePositions[from].x, slidePositions[from].y);
		slide.setVisible(true);
		slide.addAction(sequence(moveTo(slidePositions[to].x, slidePositions[to].y, SLIDE_TIME), visible(false)));
	}
}
