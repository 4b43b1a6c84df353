package com.selrotra;

import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;

/**
 * VerticalGroup that keeps its transform on, so the scale and origin its users set are drawn
 * (libGDX's VerticalGroup turns transform off).
 */
public class VerticalGroupNG extends VerticalGroup {

	public VerticalGroupNG() {
		setTransform(true);
	}
}
