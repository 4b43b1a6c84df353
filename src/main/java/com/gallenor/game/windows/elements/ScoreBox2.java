/*
 * Builds a full-screen group from a dim image, a nine-patch panel, two centred labels and two
 * buttons under the panel. A listener on the whole group closes it on a tap. open fills in the
 * latest total score, raises the group and fades it in. close hides it at once, stops its touches
 * and runs the onClosed callback if one is set. show, hide and isShown only forward to open, close
 * and isOpen.
 */
package com.gallenor.game.windows.elements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.gallenor.Config;
import com.gallenor.RockHeroAssets;
import com.selrotra.BaseConfig;
import com.selrotra.BaseGame;
import com.selrotra.enums.BUTTONSTYLES;
import com.selrotra.lang.LanguageManager;
import com.selrotra.resources.Resources;
import com.selrotra.screens.ScreenHandler;

/**
 * The score box of the screen that owns it: the player's total score over a dimmed screen, with
 * buttons to the game service's achievements and leaderboards under it. A tap closes it.
 */
public class ScoreBox2 extends Group {

	/**
	 * Empty until open writes the formatted total into it.
	 */
	private final Label score;
	/**
	 * Optional; while null, close only hides the box.
	 */
	private Runnable onClosed;

	public ScoreBox2(ScreenHandler owner, Image dimBackground) {
		setSize(BaseConfig.screenWidth, BaseConfig.screenHeight);
		dimBackground.setSize(BaseConfig.screenWidth, BaseConfig.screenHeight);
		addActor(dimBackground);
		Image panel = new Image(Resources.getInstance().getPackage("SharedPackage").get("bg-popup", NinePatch.class));
		// Centred box 70% wide and 30% high, e.g. on a 480 by 800 screen it sits at x 72, y 280,
		// 336 by 240.
		panel.setBounds(BaseConfig.screenWidth * .15f, BaseConfig.screenHeight * .35f, BaseConfig.screenWidth * .7f, BaseConfig.screenHeight * .3f);
		addActor(panel);
		Label.LabelStyle style = new Label.LabelStyle(RockHeroAssets.getInstance().getFontButtons(), Color.WHITE);
		Label title = new Label(LanguageManager.getInstance().getString("Score"), style);
		title.setAlignment(Align.center);
		// The title takes the band from 60% to 90% of the panel height, and the score the band
		// from 20% to 50%, so the two never overlap.
		title.setBounds(panel.getX(), panel.getY() + panel.getHeight() * .6f, panel.getWidth(), panel.getHeight() * .3f);
		addActor(title);
		score = new Label("", style);
		score.setAlignment(Align.center);
		score.setBounds(panel.getX(), panel.getY() + panel.getHeight() * .2f, panel.getWidth(), panel.getHeight() * .3f);
		addActor(score);
		Skin buttons = Resources.getInstance().getPackage("SharedPackage").get("skinBtns", Skin.class);
		// The flag picks which activity handler call the button makes: true opens achievements,
		// false opens leaderboards.
		addButton(new TextButton(LanguageManager.getInstance().getString("achievements"), buttons, BUTTONSTYLES.acceptButton.name()), panel, .25f, true);
		addButton(new TextButton(LanguageManager.getInstance().getString("leaderboards"), buttons, BUTTONSTYLES.acceptButton.name()), panel, .75f, false);
		// The listener is on the group itself, so a tap on the dimmed area outside the panel
		// closes the box too.
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				close();
			}
		});
	}

	/** Centred under the panel at the given fraction of its width. */
	private void addButton(TextButton button, Image panel, float centre, final boolean achievements) {
		// With panel x 72, width 336, centre .25 and a 120 wide button, x is 72 + 84 - 60 = 96.
		// The button's bottom sits 1.2 of its heights below the panel's bottom, which leaves a gap
		// of 0.2 heights.
		button.setPosition(panel.getX() + panel.getWidth() * centre - button.getWidth() * .5f, panel.getY() - button.getHeight() * 1.2f);
		button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (achievements)
					BaseGame.instance.getActivityHandler().onAchievementsPressed();
				else
					BaseGame.instance.getActivityHandler().onLeaderBoardsPressed();
			}
		});
		addActor(button);
	}

	public void open() {
		// Read on every open, so the box shows the total as it stands now, not as it was when the
		// box was built.
		score.setText(Config.formatNumber(BaseGame.instance.config.getTotalScore()));
		// Over the rest of its parent, such as the results window added after it.
		toFront();
		setVisible(true);
		setTouchable(Touchable.enabled);
		// Alpha is set to zero first so the fade always starts from transparent, even after an
		// earlier fade ended at full alpha.
		getColor().a = 0f;
		addAction(Actions.fadeIn(.2f));
	}

	public void close() {
		// There is no fade-out; the box disappears at once and no longer takes touches.
		setVisible(false);
		setTouchable(Touchable.disabled);
		// Runs on every close, including a close through hide and a close from a tap.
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
