package com.gallenor.screens.rockhero2;

import com.gallenor.game.windows.elements.ConsentPopup;
import com.gallenor.screens.AbstractUI;
import com.selrotra.enums.GameModes;
import com.selrotra.lang.LanguageManager;

/**
 * The HUD stage of the Rock Hero 2 game (AbstractUI): its coin offer is a ConsentPopup, back also
 * declines the game's lifes popup, the pause button in the tutorial asks whether to leave it, and
 * the game slides the pause window in and out.
 */
public class UI extends AbstractUI<ConsentPopup> {

	/**
	 * The same objects as pressingButton and tutorialExitPopup, under the names this game reads.
	 */
	public final boolean[] pressingButtons = pressingButton;
	public final ConsentPopup exitPopup = tutorialExitPopup;
	private Runnable coinOfferDecline;

	public UI(Game game) {
		// The pause window is laid out above its place: the game slides it down while paused and
		// back up on resume.
		super(game, game.coinOfferPopupWindow, 0.68f);
	}

	/**
	 * The pause button: the game pauses; in the tutorial it then asks whether to leave it.
	 */
	@Override
	public void pressPauseButton() {
		if (game.getGameMode() != GameModes.TUTORIAL) {
			super.pressPauseButton();
		} else if (!game.isOnPause()) {
			showTutorialExitPopup();
		}
	}

	@Override
	public ConsentPopup getCoinOfferPopup() {
		if (coinOfferPopup == null) {
			LanguageManager lang = LanguageManager.getInstance();
			coinOfferPopup = new ConsentPopup(lang.getString("coinoffer-msg"), lang.getString("yes"), lang.getString("no")) {
				@Override
				public void setOnDecline(Runnable action) {
					coinOfferDecline = action;
					super.setOnDecline(action);
				}
			};
		}
		return coinOfferPopup;
	}

	@Override
	protected Runnable getCoinOfferDecline() {
		return coinOfferDecline;
	}

	@Override
	protected void show(ConsentPopup popup) {
		popup.show();
	}
}
