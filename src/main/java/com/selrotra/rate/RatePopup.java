/*
 * Builds a rating dialog with a message line, a five-star bar and two buttons whose texts come
 * from the constructor, placed as fractions of the background size. Button clicks go to listener
 * objects that receive this popup; star picks run the action given to setOnRate. switchToConfirm
 * relabels the buttons and clears all actions, after which setOnConfirm and setOnCancel may set
 * new ones. An optional sound can be attached for playSound, and removal from the parent disposes
 * the popup.
 */
package com.selrotra.rate;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.selrotra.ScalableLabel;

public class RatePopup extends PopUpGeneric implements ScalableLabel {
	private boolean confirmMode;
	Runnable notNowAction = noOpAction;
	Runnable neverAction = noOpAction;
	private Runnable rateAction = noOpAction;
	protected Image background;
	private Label messageLabel;
	protected StarBar starBar;
	ImageTextButton firstButton;
	ImageTextButton secondButton;
	private Sound actionSound;
	private float actionSoundVolume;

	public RatePopup(String message, String firstText, String secondText) {

		titleFont.setUseIntegerPositions(true);
		buttonFont.setUseIntegerPositions(true);

		background = new Image(new TextureRegionDrawable(atlas.findRegion("popupBackground")));


		messageLabel = new Label(message, new Label.LabelStyle(titleFont, Color.WHITE));
		// Centered horizontally at 90% of the free vertical space, slightly lower than the comment
		// popup's title.
		messageLabel.setPosition(background.getX() + (background.getWidth() - messageLabel.getWidth()) * .5f, background.getY() + (background.getHeight() - messageLabel.getHeight()) * .9f);
		starBar = new StarBar(5, atlas);
		// Centered on the bar's full width, which includes 10 pixels beyond the stars, then
		// shifted 10 pixels further left; vertically it sits in the middle of the free space.
		starBar.setPosition(background.getWidth()*.5f - starBar.getWidth()*.5f - 10, (background.getHeight() - starBar.getHeight()) * .5f);
		starBar.setOnRateChosen(rateAction);

		TextureRegionDrawable buttonBackground = new TextureRegionDrawable(atlas.findRegion("buttonBack"));
		ImageTextButton.ImageTextButtonStyle buttonStyle = new ImageTextButton.ImageTextButtonStyle(buttonBackground, null, null, buttonFont);

		firstButton = new ImageTextButton(firstText, buttonStyle);
		// Ends 2 pixels left of center, and the second button starts 1 pixel right of it.
		firstButton.setPosition(background.getWidth() * .5f - firstButton.getWidth() - 2, background.getHeight() * .037f);
		firstButton.setOrigin(Align.center);
		firstButton.setTransform(true);
		firstButton.addListener(new FirstButtonListener(this));

		secondButton = new ImageTextButton(secondText, buttonStyle);
		secondButton.setPosition(background.getWidth() * .5f + 1, background.getHeight() * .037f);
		secondButton.setOrigin(Align.center);
		secondButton.setTransform(true);
		secondButton.addListener(new SecondButtonListener(this));

		setWidth(background.getWidth());
		setHeight(background.getHeight());
		addActor(background);
		addActor(messageLabel);
		addActor(starBar);
		addActor(firstButton);
		addActor(secondButton);

	}

	public void setOnNotNow(Runnable notNowAction) {
		this.notNowAction = notNowAction;
	}

	public void setOnNever(Runnable neverAction) {
		this.neverAction = neverAction;
	}

	public void setOnRate(Runnable rateAction) {
		this.rateAction = rateAction;
		starBar.setOnRateChosen(rateAction);
	}

	public void switchToConfirm(String firstButtonText, String secondButtonText) {
		confirmMode = true;
		// Goes through setOnRate so the star bar's callback is cleared as well.
		setOnRate(noOpAction);
		notNowAction = noOpAction;
		neverAction = noOpAction;
		firstButton.setText(firstButtonText);
		secondButton.setText(secondButtonText);
	}

	/**
	 * The confirm action reuses the not-now field and the cancel action reuses the never field, so
	 * each button keeps its place and only its meaning changes.
	 */
	public void setOnConfirm(Runnable notNowAction) {
		if (!confirmMode)
			throw new IllegalStateException("Have to be on confirmMode to set Confirm action.");
		this.notNowAction = notNowAction;
	}

	public void setOnCancel(Runnable neverAction) {
		if (!confirmMode)
			throw new IllegalStateException("Have to be on confirmMode to set Cancel action.");
		this.neverAction = neverAction;

	}

	public int getStars() {
		return starBar.getStars();
	}

	@Override
	public boolean remove() {
		boolean removed = super.remove();
		if (removed)
			dispose();
		return removed;
	}

	public void setSound(Sound actionSound, float actionSoundVolume) {
		this.actionSound = actionSound;
		this.actionSoundVolume = actionSoundVolume;
	}

	/**
	 * Plays nothing if no sound was attached; the volume is whatever setSound gave, 0 until then.
	 */
	final void playSound() {
		if (actionSound != null)
			actionSound.play(actionSoundVolume);
	}

	@Override
	public void setFontScale(float x, float y) {
		// Scales the message and both button labels, but not the star bar.
		messageLabel.setFontScale(x, y);
		secondButton.getLabel().setFontScale(x, y);
		firstButton.getLabel().setFontScale(x, y);
	}
}
