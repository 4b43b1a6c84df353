/*
 * Base popup: a full-screen table whose centered content panel shows a wrapped message above
 * accept and cancel buttons styled from the given sprites. Either button's listener receives this
 * popup and the click sound. The accept and cancel paths run confirmAndHide or rejectAndHide,
 * which record the outcome and ask the owner to hide the popup. The panel can be rebuilt with the
 * buttons swapped, or with only the accept button, by clearing it and adding the cells again.
 */
package com.selrotra.screens.popup;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Value;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.selrotra.lang.LanguageManager;

public class SimplePopup extends Table implements Disposable{
	/**
	 * Both flags start false and are set together only by confirmAndHide and rejectAndHide, so
	 * hasConfirm can tell a confirmed close apart from a popup still showing.
	 */
	protected boolean confirmed = false;
	protected boolean finished = false;
	protected Label messageLabel;
	protected Sprite background;
	protected String message;
	private Skin skin;
	protected Poppeable owner;
	protected TextButton acceptButton;
	protected TextButton cancelButton;
	private final Table contentTable;

	/**
	 * Creates a private skin holding the "OK" and "CANCEL" styles. The label and buttons must
	 * exist before layoutButtons runs, because it adds them to the content table.
	 */
	public SimplePopup(Poppeable owner, String message, boolean showSubmit, int alignment, boolean isSingleButton, BitmapFont font, BitmapFont buttonFont, Sprite background, Sprite acceptSprite, final Sprite cancelSprite, Sound clickSound) {
		this.background = background;
		this.message = message;
		this.owner = owner;
		this.setTransform(true);
		this.setFillParent(true);


		skin = new Skin();
		TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle
				(new SpriteDrawable(acceptSprite),
						new SpriteDrawable(acceptSprite),
						new SpriteDrawable(acceptSprite),
						buttonFont);
		// Each state shares one sprite drawable and a fixed 10 px vertical text offset, so
		// pressing does not shift the label.
		buttonStyle.pressedOffsetY = 10.0f;
		buttonStyle.unpressedOffsetY = 10.0f;
		buttonStyle.checkedOffsetY = 10.0f;
		skin.add("OK", buttonStyle);

		TextButton.TextButtonStyle cancelButtonStyle = new TextButton.TextButtonStyle
				(new SpriteDrawable(cancelSprite),
						new SpriteDrawable(cancelSprite),
						new SpriteDrawable(cancelSprite),
						buttonFont);
		cancelButtonStyle.pressedOffsetY = 10.0f;
		cancelButtonStyle.unpressedOffsetY = 10.0f;
		skin.add("CANCEL", cancelButtonStyle);
		cancelButtonStyle.checkedOffsetY = 10.0f;
		this.acceptButton = new TextButton(LanguageManager.getInstance().getString("btnAccept"), skin,"OK");
		this.acceptButton.addListener(new PopupAcceptClickListener(this,clickSound));


		this.cancelButton = new TextButton(LanguageManager.getInstance().getString("btnCancel"), skin,"CANCEL");
		this.cancelButton.addListener(new PopupCancelClickListener(this,clickSound));

		Label.LabelStyle labelStyle = new Label.LabelStyle(font, Color.BLACK);
		messageLabel = new Label(this.message,labelStyle);
		messageLabel.setWrap(true);
		messageLabel.setAlignment(alignment);

		contentTable = new Table();
		// Starts with accept above cancel. A hidden accept button keeps its cell, so the layout
		// does not shift when it is shown later.
		layoutButtons(false);
		add(contentTable).center().expand();

		if(!showSubmit) {
			acceptButton.setVisible(false);
		}

		// The single-button layout clears the panel and adds only the message and accept, so
		// cancel is dropped from the layout.
		if(isSingleButton){
			layoutSingleButton();
		}

	}

	public SimplePopup(Poppeable owner, String message, boolean showSubmit, BitmapFont font, BitmapFont buttonFont, Sprite background, Sprite acceptSprite, final Sprite cancelSprite, Sound clickSound) {
	   this(owner, message, showSubmit, Align.center, font,buttonFont,background, acceptSprite, cancelSprite, clickSound);
	}

	public SimplePopup(Poppeable owner, String message, boolean showSubmit, int alignment, BitmapFont font, BitmapFont buttonFont, Sprite background, Sprite acceptSprite, final Sprite cancelSprite, Sound clickSound) {
		this(owner, message, showSubmit, alignment, false, font, buttonFont, background, acceptSprite, cancelSprite, clickSound);
	}

	/**
	 * Clears the panel and adds everything again, so it can be called repeatedly. For a 400x300
	 * background the message cell is 320 wide and 60 high, with accept and cancel below it. When
	 * inverse is true their order and padding swap.
	 */
	private void layoutButtons(boolean inverse){

		contentTable.clear();

		contentTable.setBackground(new SpriteDrawable(background));
		contentTable.setSize(background.getWidth(), background.getHeight());
		contentTable.add(messageLabel).top().width(background.getWidth()*0.8f).height(background.getHeight()*0.2f).padTop(Value.percentHeight(0.15f)).row();


		if(!inverse) {
			contentTable.add(acceptButton).bottom().padTop(40).row();
			contentTable.add(cancelButton).top().padBottom(20);
		}else{
			contentTable.add(cancelButton).bottom().padTop(40).row();
			contentTable.add(acceptButton).top().padBottom(20);
		}
	}

	/**
	 * For a 400x300 background the message cell is 340 wide and 120 high. The row after it has 25
	 * px spacing before the lone accept button.
	 */
	private void layoutSingleButton(){
		contentTable.clear();

		contentTable.setBackground(new SpriteDrawable(background));
		contentTable.setSize(background.getWidth(), background.getHeight());
		contentTable.add(messageLabel).top().width(background.getWidth()*0.85f).height(background.getHeight()*0.4f).padTop(Value.percentHeight(0.15f)).row();

		contentTable.row().space(25);

		contentTable.add(acceptButton).bottom().padBottom(Value.percentHeight(0.15f)).row();
	}

	public void invertButtons()
	{
		layoutButtons(true);
	}

	public void showBtnSubmit(boolean show)
	{
		acceptButton.setVisible(show);
	}
	
	public void showBtnCancel(boolean show)
	{
		cancelButton.setVisible(show);
	}

	public void hidePopup()
	{
			owner.hidePopup();
	}

	final void rejectAndHide(){
		confirmed = false;
		finished = true;
		hidePopup();
	}

	/**
	 * Package-private and final, so only classes in this package, such as the click listeners, can
	 * end the popup. Subclasses cannot change how the outcome is recorded.
	 */
	final void confirmAndHide(){
		confirmed = true;
		finished = true;
		hidePopup();
	}

	/**
	 * Returns false before any button closes the popup, and also after a reject.
	 */
	public boolean hasConfirm()
	{
		return confirmed && finished;
	}

	/**
	 * Resetting the text also resets alignment to center, even if the constructor used another
	 * alignment.
	 */
	public void setMessage(String message){
		setMessage(message, Align.center);
	}

	public void setMessage(String message, int alignment){
		this.message = message;
		messageLabel.setText(message);
		messageLabel.setAlignment(alignment);
	}

	/**
	 * Disposes only the skin created in the constructor.
	 */
	@Override
	public void dispose() {
		skin.dispose();
	}
}
