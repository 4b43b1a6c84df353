/*
 * Builds a full-screen score popup whose centered inner panel is drawn with the shared score
 * sprite. The panel holds a localized title and then the view, submit and cancel buttons, each on
 * its own row. Each button gets a listener built with this popup. The cancel listener also
 * receives the score box, which is kept in a public field.
 */
package com.selrotra.screens.popup;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Value;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.selrotra.BaseAssets;
import com.selrotra.enums.BUTTONSTYLES;
import com.selrotra.enums.TEXTSTYLES;
import com.selrotra.game.windows.elements.ScoreBox;
import com.selrotra.lang.LanguageManager;
import com.selrotra.resources.Resources;
import com.selrotra.screens.ScreenHandler;

public class PopUpScore extends Table {
	public ScoreBox scoreBox;
	private TextButton submitButton;
	private TextButton viewButton;
	private TextButton cancelButton;
	private ScreenHandler screenHandler;

	/**
	 * Children are added in row order: title, view, submit, then cancel. Reordering these add
	 * calls reorders the panel.
	 */
	public PopUpScore(ScreenHandler screenHandler, ScoreBox scoreBox)
	{
		this.scoreBox = scoreBox;
		this.screenHandler = screenHandler;
		setTransform(true);
		setFillParent(true);
		// The popup is sized to the score sprite, and the origin is set at its center so that
		// transforms, enabled above, scale and rotate around the middle. Because fill parent is
		// also set, layout resizes it to its parent once it is placed in one.
		setSize(BaseAssets.getInstance().getSprPopUpScore().getWidth(),
				BaseAssets.getInstance().getSprPopUpScore().getHeight());
		setOrigin(getWidth()/2, getHeight()/2);
		// The button skin is looked up in the resource package "SharedPackage" under "skinBtns".
		// The view button uses the skin's default style, while submit and cancel use the styles
		// named by BUTTONSTYLES.green and BUTTONSTYLES.red.
		Skin skin = Resources.getInstance().getPackage("SharedPackage")
				.get("skinBtns", Skin.class);
		setSkin(skin);

		viewButton = new TextButton(LanguageManager.getInstance().getString("btnView"), skin);
		viewButton.addListener(new ScoreViewClickListener(this));

		submitButton = new TextButton(LanguageManager.getInstance().getString("btnSubmit"), skin, BUTTONSTYLES.green.name());
		submitButton.addListener(new ScoreSubmitClickListener(this));

		cancelButton = new TextButton(LanguageManager.getInstance().getString("btnCancel"), skin, BUTTONSTYLES.red.name());
		cancelButton.addListener(new ScoreCancelClickListener(this,scoreBox));

		Table table = new Table();
		table.setBackground(new SpriteDrawable(BaseAssets.getInstance().getSprPopUpScore()));
		table.add(LanguageManager.getInstance().getString("scoreTitle"), TEXTSTYLES.title.name()).expand().row();
		// Paddings are fractions of the inner panel's height. For a 500 px panel, view gets 35 px
		// above it and submit 2.5 px, and cancel gets 40 px spacing and 30 px below.
		table.add(viewButton).padTop(Value.percentHeight(0.07f,table)).expand().row();
		table.add(submitButton).padTop(Value.percentHeight(0.005f,table)).expand().row();
		table.add(cancelButton).space(Value.percentHeight(0.08f,table)).padBottom(Value.percentHeight(0.06f,table)).expand().row();

		add(table).center();

	}
}
