package com.gallenor.game;

/**
 * A layout correction for one label: font scales (0 keeps the font's), an offset and a bottom
 * padding.
 */
public class LabelOverride {
	public float fontScaleX, fontScaleY;
	public float offsetX, offsetY;
	public float bottomPadding;
}
