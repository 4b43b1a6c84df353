/*
 * A BaseGame whose overrides all return at once, with false, null or an empty string, so holders
 * can call it before the real game exists.
 */
package com.selrotra.game;

import com.selrotra.BaseGame;
import com.selrotra.IAssets;
import com.selrotra.enums.Screens;
import com.selrotra.game.data.classicmode.SongInfo;

/**
 * Game that does nothing, held by the activity until the real game is set.
 */
public class DummyGdxGame extends BaseGame {

	public DummyGdxGame() {
		// Hands empty strings, zeros and nulls to BaseGame; whatever the BaseGame constructor does
		// with them still runs.
		super("", null, "", 0, 0, 0, null, null, null, null);
	}

	@Override
	public void setActualScreen(Screens screen) {
	}

	@Override
	public void onLikeSong(SongInfo song) {
	}

	@Override
	public void onDontLikeSong(SongInfo song) {
	}

	@Override
	public void create() {
	}

	@Override
	public IAssets getAssets() {
		// Gives no assets, so code that goes through getAssets() must handle null while this game
		// is the one set.
		return null;
	}

	@Override
	public void showPopup(String message, String okText) {
	}

	@Override
	public boolean hasPendingRewards() {
		return false;
	}

	@Override
	public void addPendingRewards() {
	}

	@Override
	public void closeRewardPopup() {
	}

	@Override
	public String getInviteMessage() {
		return "";
	}

	@Override
	public void incrementPlayedTimes() {
	}

	@Override
	public void BackScreen() {
	}

	@Override
	public void NextScreen() {
	}

	@Override
	public void onRewardReceived(int quantity, String message) {
	}

	@Override
	public boolean onAdDisplayEnd() {
		return false;
	}

	@Override
	public void show() {
	}

	@Override
	public boolean isOnGame() {
		return false;
	}

	@Override
	public boolean canShowAds() {
		// False here, as with isOnGame and onAdDisplayEnd, so ad logic sees no running game and no
		// ad allowed.
		return false;
	}

	@Override
	public void addCoinsFromRewardedVideo() {
	}

	@Override
	public void showMainMenu() {
	}

	@Override
	public void showMessageRewardedVideoFail() {
	}
}
