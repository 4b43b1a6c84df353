/*
 * Table showing the player's total score that toggles a score popup when clicked. showPopup adds a
 * full-stage overlay and the popup to the stage and animates the popup in; hideWithEffect shrinks
 * it away and then calls hidePopup, which removes both. The showing flag decides which of the two
 * a click runs.
 */
package com.selrotra.game.windows.elements;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.selrotra.BaseGame;
import com.selrotra.screens.ScreenHandler;
import com.selrotra.screens.popup.PopUpScore;

public class ScoreBox extends Table {

	private Label scoreLabel;
	private ScreenHandler screenHandler;
	private PopUpScore popup;
	private boolean showing;
	private Image overlay;

	public ScoreBox(ScreenHandler screenHandler, LabelStyle stylePathLabel, Sprite sprOverlay) {
		
		this.screenHandler = screenHandler;
		
		scoreLabel = new Label("          ", stylePathLabel);
		scoreLabel.setAlignment(Align.right);
		scoreLabel.setText(BaseGame.instance.config.getTotalScore()+"");
		this.setTouchable(Touchable.enabled);
		this.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!showing) {
					showPopup();
				}else {
					hideWithEffect();
				}
			}
		});

		overlay = new Image(sprOverlay);
		
		add(scoreLabel).right();

	}

	/**
	 * Resets the flag even when no popup exists, and drops the popup so the next show builds a new
	 * one.
	 */
	public void hidePopup() {
		showing = false;
		if (popup != null) {
			overlay.remove();
			popup.remove();
			popup = null;
		}
	}
	
	public void hideWithEffect(){
		popup.addAction(
				sequence(
						scaleTo(0, 0, .1F), 
						run(new Runnable() {
							@Override
							public void run() {
								hidePopup();
							}
				})));
	}

	public void showPopup() {
		if (showing) return;
		showing = true;
		popup = new PopUpScore(screenHandler, this);
		overlay.setSize(screenHandler.stage.getWidth(), screenHandler.stage.getHeight());
		// The overlay goes on the stage before the popup so that the popup draws above it.
		screenHandler.stage.addActor(overlay);

		screenHandler.stage.addActor(popup);
		
		// Starts at 20% scale, then over 0.2 s grows to full size while moving to half this box's
		// width and height in stage coordinates.
		popup.addAction(
			sequence(
					scaleTo(.2F, .2F),
					parallel(
							scaleTo(1, 1, .2F) ,
							moveTo(this.getWidth() / 2, this.getHeight() / 2, .2F))
			));
	}

	public boolean isShowingPopup() {
		return showing;
	}
}
