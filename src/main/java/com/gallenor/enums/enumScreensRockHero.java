package com.gallenor.enums;

import com.selrotra.enums.Screens;

/**
 * Names of the game's screens as reported to the platform layer.
 */
public enum enumScreensRockHero {
	MainMenu(Screens.MENU), ModeSelection(Screens.MODE_SELECTION), Settings(Screens.SETTINGS),
	ClassicMusicSelection(Screens.CLASSIC_MUSIC_SELECTION), LocalMusicSelection(Screens.LOCAL_MUSIC_SELECTION),
	Game(Screens.GAME), Tutorial(Screens.TUTORIAL), GameOver(Screens.GAMEOVER), LevelWon(Screens.LEVELCOMPLETED),
	Shop(Screens.SHOP);

	private final Screens screen;

	enumScreensRockHero(Screens screen) {
		this.screen = screen;
	}

	/**
	 * The name for a screen; a screen without its own name keeps the Screens name.
	 */
	public static String getFromScreen(Screens screen) {
		for (enumScreensRockHero s : values())
			if (s.screen == screen)
				return s.name();
		return screen.name();
	}
}
