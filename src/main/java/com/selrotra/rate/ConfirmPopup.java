/*
 * Shows a wrapped message above two side-by-side buttons whose labels come from the constructor.
 * It stores an accept action and a cancel action, both readable through getters. Clicks go to
 * listener objects that receive this popup. The button backgrounds can be swapped later, and
 * dispose frees the atlas and button font instead of only dropping references to them.
 */
package com.selrotra.rate;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.selrotra.ScalableLabel;

public class ConfirmPopup extends PopUpGeneric implements ScalableLabel {
	public static final String CONFIRMATION_MESSAGE = "Do you want to make public and upload your rate data in Google Play?";
	Runnable acceptAction = noOpAction;
	Runnable cancelAction = noOpAction;
	protected Image background;
	private Label messageLabel;
	ImageTextButton acceptButton;
	ImageTextButton cancelButton;

	public ConfirmPopup(String message, String acceptText, String cancelText) {

		// Linear filtering keeps the font's texture smooth when the text is drawn scaled.
		buttonFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,
				Texture.TextureFilter.Linear);

		buttonFont.setUseIntegerPositions(true);
		background = new Image(new TextureRegionDrawable(atlas.findRegion("popupConfirmBackground")));
		TextureRegionDrawable buttonBackground = new TextureRegionDrawable(atlas.findRegion("buttonBack"));
		ImageTextButton.ImageTextButtonStyle buttonStyle = new ImageTextButton.ImageTextButtonStyle(buttonBackground, null, null, buttonFont);

		messageLabel = new Label(message, new Label.LabelStyle(buttonFont, Color.WHITE));

		messageLabel.setX(background.getWidth() * 0.5f);
		messageLabel.setY(background.getHeight() * 0.7f);

		messageLabel.setAlignment(Align.center);
		messageLabel.setFillParent(false);
		messageLabel.setWrap(true);
		// Leaves a 30-pixel margin on each side and starts just above the button image's height.
		// On a 400-wide background the label is 340 wide, and since wrap is on, longer messages
		// break across lines within that width.
		messageLabel.setBounds(getX() + 30, getY() + buttonBackground.getRegion().getRegionHeight() + 2, background.getWidth() - 60, background.getHeight() * .7f);


		acceptButton = new ImageTextButton(acceptText, buttonStyle);
		acceptButton.setOrigin(Align.center);
		// Uses the same center-straddling layout as the rate popups, but sits at 5% of the
		// background height.
		acceptButton.setPosition(background.getWidth() * .5f - acceptButton.getWidth() - 2, background.getHeight() * .05f);
		acceptButton.setTransform(true);
		acceptButton.addListener(new AcceptListener(this));
		cancelButton = new ImageTextButton(cancelText, buttonStyle);
		cancelButton.setOrigin(Align.center);
		cancelButton.setPosition(background.getWidth() * .5f + 1, background.getHeight() * .05f);
		cancelButton.setTransform(true);
		cancelButton.addListener(new CancelListener(this));
		setWidth(background.getWidth());
		setHeight(background.getHeight());
		addActor(background);
		addActor(messageLabel);
		addActor(acceptButton);
		addActor(cancelButton);

	}

	public void setAcceptImage(SpriteDrawable acceptImage) {
		// Builds a fresh style with the new drawable as the up image and the current font;
		// invalidate then makes the button lay itself out again for the new image.
		acceptButton.setStyle(new ImageTextButton.ImageTextButtonStyle(acceptImage, null, null, acceptButton.getStyle().font));
		acceptButton.invalidate();
	}

	public void setCancelImage(SpriteDrawable cancelImage) {
		cancelButton.setStyle(new ImageTextButton.ImageTextButtonStyle(cancelImage, null, null, acceptButton.getStyle().font));
		cancelButton.invalidate();
	}

	public void setOnAccept(Runnable acceptAction) {
		this.acceptAction = acceptAction;
	}

	public void setOnCancel(Runnable cancelAction) {
		this.cancelAction = cancelAction;
	}

	public Runnable getAcceptAction() {
		return acceptAction;
	}

	public Runnable getCancelAction() {
		return cancelAction;
	}

	@Override
	public void dispose() {
		// Calls dispose on the objects themselves, unlike the base class, which only sets its
		// fields to null.
		atlas.dispose();
		buttonFont.dispose();
	}

	@Override
	public boolean remove() {
		return super.remove();
	}

	public void setText(String newMessage) {
		messageLabel.setText(newMessage);
	}

	@Override
	public void setFontScale(float x, float y) {
		// Label scaling is not applied for this popup.
	}
}
