/*
 * Builds a rating dialog with a title, a five-star bar, a multi-line comment box and two buttons.
 * Everything is placed as a fraction of the background image's size. Button clicks go to listener
 * objects that receive this popup, while star picks run whatever action setOnRate last installed.
 * switchToConfirm turns the same two buttons into a Yes/No pair and clears every action;
 * setOnConfirm and setOnCancel only work after that call, and removing the popup from its parent
 * disposes it.
 */
package com.selrotra.rate;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

public class CommentRatePopup extends PopUpGeneric {
	/**
	 * Set only by switchToConfirm and never cleared again; it gates setOnConfirm and setOnCancel.
	 */
	private boolean confirmMode;
	Runnable notNowAction = noOpAction;
	Runnable neverAction = noOpAction;
	private Runnable rateAction = noOpAction;
	private Runnable extraAction = noOpAction;
	private Runnable reserveAction = noOpAction;
	private Image background;
	private Label titleLabel;
	protected StarBar starBar;
	ImageTextButton notNowButton;
	ImageTextButton neverButton;
	private TextArea commentArea;


	public CommentRatePopup() {
		background = new Image(new TextureRegionDrawable(atlas.findRegion("popupCommentBackground")));
		titleLabel = new Label("Rate us!", new Label.LabelStyle(titleFont, Color.WHITE));
		// Centers the title horizontally and puts it 93% of the way up the free vertical space;
		// with a 300-high background and a 20-high label, y is 280 * .93 = 260.4.
		titleLabel.setPosition(background.getX() + (background.getWidth() - titleLabel.getWidth()) * .5f, background.getY() + (background.getHeight() - titleLabel.getHeight()) * .93f);
		starBar = new StarBar(5, atlas);
		starBar.setPosition((background.getWidth() - starBar.getWidth()) * .5f, (background.getHeight() - starBar.getHeight()) * .67f);

		// At this point rateAction is still the no-op default, so picking a star does nothing
		// until setOnRate is called.
		starBar.setOnRateChosen(rateAction);
		TextureRegionDrawable buttonBackground = new TextureRegionDrawable(atlas.findRegion("buttonBack"));
		ImageTextButton.ImageTextButtonStyle buttonStyle = new ImageTextButton.ImageTextButtonStyle(buttonBackground, null, null, buttonFont);
		notNowButton = new ImageTextButton("Not Now", buttonStyle);
		// The two buttons straddle the center with a 3-pixel gap: on a 400-wide background with
		// 120-wide buttons, this one spans 78 to 198 and the Never button starts at 201.
		notNowButton.setPosition(background.getWidth() * .5f - notNowButton.getWidth() - 2, background.getHeight() * .027f);
		notNowButton.setOrigin(Align.center);
		notNowButton.setTransform(true);
		notNowButton.addListener(new NotNowListener(this));
		neverButton = new ImageTextButton("Never", buttonStyle);
		neverButton.setPosition(background.getWidth() * .5f + 1, background.getHeight() * .027f);
		neverButton.setOrigin(Align.center);
		neverButton.setTransform(true);
		neverButton.addListener(new NeverListener(this));

		TextureRegionDrawable caretDrawable = new TextureRegionDrawable(atlas.findRegion("caret"));

		Image commentField = new Image(atlas.findRegion("commentArea"));
		commentField.setPosition((background.getWidth() - commentField.getWidth()) * .5f, background.getHeight() * 0.2f);
		// Stretches only the drawn image; getHeight still returns the unscaled height, so the text
		// area below is sized from the original height.
		commentField.setScaleY(1.1f);


		TextField.TextFieldStyle commentStyle = new TextField.TextFieldStyle(commentFont, Color.WHITE, caretDrawable, null, null);
		commentArea = new TextArea("", commentStyle);
		commentArea.setWidth(commentField.getWidth() * 0.9f);
		commentArea.setHeight(commentField.getHeight() * 0.9f);
		commentArea.setMessageText("Comment");
		commentArea.setCursorPosition("Comment".length());
		commentArea.setMaxLength(128);
		commentArea.setPosition((background.getWidth() - commentArea.getWidth()) * .5f, background.getHeight() * 0.22f);

		commentArea.setTextFieldListener(new CommentFieldListener(this));


		setWidth(background.getWidth());
		setHeight(background.getHeight());
		addActor(background);
		addActor(titleLabel);
		addActor(starBar);
		addActor(commentField);
		// Children are drawn in the order they are added, so the background goes first and the
		// buttons last, on top.
		addActor(commentArea);
		addActor(notNowButton);
		addActor(neverButton);


	}

	public void switchToConfirm() {
		confirmMode = true;
		// Goes through setOnRate so that the star bar's own callback is replaced too, not just
		// this field.
		setOnRate(noOpAction);
		notNowAction = noOpAction;
		neverAction = noOpAction;
		notNowButton.setText("Yes");
		neverButton.setText("No");
	}

	public String getComment() {
		return commentArea.getText();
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

	/**
	 * Writes the same field the Not Now button uses, so in confirm mode that button carries the
	 * confirm action and the Never button carries the cancel action.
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
		// Disposes only when the popup really had a parent; calling remove on a detached popup
		// keeps its references.
		if (removed)
			dispose();
		return removed;
	}

	public TextArea getTextArea() {
		return commentArea;
	}

	/**
	 * Scales only the title; the buttons and the comment box keep their font size.
	 */
	public void setFontScale(float x, float y) {
		titleLabel.setFontScale(x, y);
	}
}
