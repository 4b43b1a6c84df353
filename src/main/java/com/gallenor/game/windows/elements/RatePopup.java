package com.gallenor.game.windows.elements;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.selrotra.BaseConfig;
import com.selrotra.lang.LanguageManager;
import com.selrotra.rate.CommentRatePopup;
import com.selrotra.resources.ResourcePackage;

/**
 * Asks the player to rate the game, over a dimmed screen: stars with "not now" (later) and "never"
 * (no). Four or five stars rate the game; fewer open the comment popup, whose "never" sends the
 * comment (no) and "not now" asks later. Every button closes the popup; a tap beside it dismisses
 * it.
 */
public class RatePopup {

	private static final int GOOD_RATING = 4;
	private static final Runnable NOTHING = new Runnable() {
		@Override
		public void run() {
		}
	};

	private final Image dim;
	private final Stage stage;
	private Group popup;
	private CommentRatePopup commentPopup;
	private String gameName = "";
	private Runnable onRate = NOTHING, onLater = NOTHING, onNo = NOTHING, onClose = NOTHING, onDismiss = NOTHING;

	public RatePopup(Image dimBackground, ResourcePackage resources, Stage stage) {
		this.stage = stage;
		dim = new Image(dimBackground.getDrawable());
		dim.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				remove();
				onDismiss.run();
			}
		});
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void show() {
		LanguageManager lang = LanguageManager.getInstance();
		final com.selrotra.rate.RatePopup rate = new com.selrotra.rate.RatePopup(lang.getString("rate-message", gameName),
				lang.getString("rate-later"), lang.getString("rate-never"));
		rate.setOnNotNow(closing(onLater));
		rate.setOnNever(closing(onNo));
		rate.setOnRate(new Runnable() {
			@Override
			public void run() {
				if (rate.getStars() >= GOOD_RATING) {
					closing(onRate).run();
				} else {
					rate.remove();
					commentPopup = new CommentRatePopup();
					commentPopup.setOnNotNow(closing(onLater));
					commentPopup.setOnNever(closing(onNo));
					open(commentPopup);
				}
			}
		});
		dim.setBounds(0, 0, stage.getWidth(), stage.getHeight());
		stage.addActor(dim);
		open(rate);
	}

	private void open(Group newPopup) {
		popup = newPopup;
		popup.setPosition((BaseConfig.screenWidth - popup.getWidth()) * .5f, (BaseConfig.screenHeight - popup.getHeight()) * .5f);
		stage.addActor(popup);
	}

	/** The comment written in the comment popup ("" when there was none). */
	public String getComment() {
		return commentPopup == null ? "" : commentPopup.getComment();
	}

	private Runnable closing(final Runnable action) {
		return new Runnable() {
			@Override
			public void run() {
				action.run();
				remove();
				onClose.run();
			}
		};
	}

	private void remove() {
		dim.remove();
		if (popup != null)
			popup.remove();
	}

	public void setOnRateListener(Runnable action) {
		onRate = action;
	}

	public void setOnLaterListener(Runnable action) {
		onLater = action;
	}

	public void setOnNoListener(Runnable action) {
		onNo = action;
	}

	public void setOnCloseListener(Runnable action) {
		onClose = action;
	}

	public void setOnDismissListener(Runnable action) {
		onDismiss = action;
	}
}
