/*
 * Sets the Classic default skin and game name on the inherited Config.
 */
package com.gallenor.game.rockhero;

import com.gallenor.Config;
import com.selrotra.enums.GameSkin;

public class CustomConfig extends Config {

	public CustomConfig() {
		DefaultGameSkin = GameSkin.Classic;
		setGameName("Rock Hero");
	}
}
