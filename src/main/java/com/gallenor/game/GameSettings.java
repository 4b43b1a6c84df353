package com.gallenor.game;

import com.badlogic.gdx.utils.ObjectMap;

/**
 * The layout corrections of a flavour, by the key of the label they correct.
 */
public class GameSettings {

	private final ObjectMap<String, LabelOverride> overrides = new ObjectMap<String, LabelOverride>();

	public boolean hasOverride(String key) {
		return overrides.containsKey(key);
	}

	public LabelOverride getOverride(String key) {
		return overrides.get(key);
	}
}
