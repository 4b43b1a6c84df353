/*
 * Sets the Gold default skin and game name on the inherited Config.
 */
package com.gallenor.game.rockhero2;

import com.gallenor.Config;
import com.selrotra.enums.GameSkin;

public class CustomConfig extends Config {

	public CustomConfig() {
		DefaultGameSkin = GameSkin.Gold;
		setGameName("Rock Hero 2");
	}

}
