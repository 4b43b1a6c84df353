package com.gallenor.game.windows.elements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.gallenor.Config;
import com.gallenor.RockHeroAssets;
import com.selrotra.BaseConfig;
import com.selrotra.BaseGame;
import com.selrotra.lang.LanguageManager;
import com.selrotra.resources.Resources;
import com.selrotra.screens.ScreenHandler;

/**
 * The score box of the screen that owns it: the player's total score over a dimmed screen. A tap
 * closes it.
 */
public class ScoreBox2 extends Group {

	private final Label score;
	private Runnable onClosed;

	public ScoreBox2(ScreenHandler owner, Image dimBackground) {
		setSize(BaseConfig.screenWidth, BaseConfig.screenHeight);
		dimBackground.setSize(BaseConfig.screenWidth, BaseConfig.screenHeight);
		addActor(dimBackground);
		Image panel = new Image(Resources.getInstance().getPackage("SharedPackage").get("bg-popup", NinePatch.class));
		panel.setBounds(BaseConfig.screenWidth * .15f, BaseConfig.screenHeight * .35f, BaseConfig.screenWidth * .7f, BaseConfig.screenHeight * .3f);
		addActor(panel);
		Label.LabelStyle style = new Label.LabelStyle(RockHeroAssets.getInstance().getFontButtons(), Color.WHITE);
		Label title = new Label(LanguageManager.getInstance().getString("Score"), style);
		title.setAlignment(Align.center);
		title.setBounds(panel.getX(), panel.getY() + panel.getHeight() * .6f, panel.getWidth(), panel.getHeight() * .3f);
		addActor(title);
		score = new Label("", style);
		score.setAlignment(Align.center);
		score.setBounds(panel.getX(), panel.getY() + panel.getHeight() * .2f, panel.getWidth(), panel.getHeight() * .3f);
		addActor(score);
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				close();
			}
		});
	}

	public void open() {
		score.setText(Config.formatNumber(BaseGame.instance.config.getTotalScore()));
		setVisible(true);
		setTouchable(Touchable.enabled);
		getColor().a = 0f;
		addAction(Actions.fadeIn(.2f));
	}

	public void close() {
		setVisible(false);
		setTouchable(Touchable.disabled);
		if (onClosed != null)
			onClosed.run();
	}

	public boolean isOpen() {
		return isVisible();
	}

	public void show() {
		open();
	}

	public void hide() {
		close();
	}

	public boolean isShown() {
		return isOpen();
	}

	public void setOnClosed(Runnable onClosed) {
		this.onClosed = onClosed;
	}
}
