package com.gallenor.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.gallenor.Config;
import com.gallenor.MyGame;
import com.gallenor.game.external.DummySongListProvider;
import com.gallenor.game.rockhero.CustomConfig;
import com.selrotra.IGdprBridge;
import com.selrotra.integration.DummyActivityHandler;
import com.selrotra.integration.achievements.AchievementSet;
import com.selrotra.integration.achievements.AchievementsHandler;
import com.selrotra.tracking.DesktopTrackingHandler;

import java.util.Locale;

/**
 * Desktop start: the game as the Android activity builds it, in a 480x800 window. There is no ad,
 * so the steps that wait for one go on at once.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		MyGame game = createGame();
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle(Config.getGameName());
		config.setWindowedMode(480, 800);
		new Lwjgl3Application(game, config);
	}

	public static MyGame createGame() {
		MyGame game = new MyGame("guitarrockhero", new DesktopActivityHandler(), Locale.getDefault().getLanguage(),
				480, 800, 0.8f, CustomConfig.class, new DesktopGdprBridge());
		game.setTrackingHandler(new DesktopTrackingHandler());
		// No achievement service here: every achievement is unknown and only logged.
		game.setAchievementsHandler(new AchievementsHandler(AchievementSet::new));
		game.setSongListProvider(new DummySongListProvider("RockData", 0, ""));
		game.setMusicMetadataHandler(new com.selrotra.media.music.GenericMusicMetadata());
		return game;
	}

	static class DesktopActivityHandler extends DummyActivityHandler {

		@Override
		public void afterFirstLoading() {
			MyGame.getInstance().showMainMenu();
		}

		@Override
		public void onGameOver() {
			MyGame.getInstance().onAdDisplayEnd();
		}

		@Override
		public void onLevelWin() {
			MyGame.getInstance().onAdDisplayEnd();
		}

		@Override
		public void requestPermissions(String permission, Runnable onAccepted, Runnable onRejected, boolean needRequestForAccept) {
			onAccepted.run();
		}

		@Override
		public void onExit() {
			Gdx.app.exit();
		}
	}

	/** No personal data is collected here, and there is no consent to review. */
	static class DesktopGdprBridge implements IGdprBridge {

		@Override
		public boolean InitSdks() {
			return false;
		}

		@Override
		public boolean ShouldIShowButtonInSettings() {
			return false;
		}

		@Override
		public void OpenReviewConsentPopup() {
		}

		@Override
		public boolean UserAcceptedCollectionOfData() {
			return false;
		}

		@Override
		public void ClearAllUserData() {
		}
	}
}
