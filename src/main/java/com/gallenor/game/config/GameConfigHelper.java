package com.gallenor.game.config;

import com.badlogic.gdx.utils.ObjectMap;
import com.gallenor.game.GameSettings;
import com.selrotra.BaseConfig;

/**
 * The layout settings of the flavour the configuration belongs to, one per configuration class.
 */
public class GameConfigHelper {

	private static final ObjectMap<Class<?>, GameSettings> settings = new ObjectMap<Class<?>, GameSettings>();

	public static GameSettings getSettings(BaseConfig config) {
		GameSettings result = settings.get(config.getClass());
		if (result == null) {
			result = new GameSettings();
			settings.put(config.getClass(), result);
		}
		return result;
	}
}
