package com.selrotra.engine;

/**
 * Screen size, and design coordinates of a 1920x1080 layout scaled to it. BaseGame sets the size.
 */
public class Scr {

	public static int realWidth = 1920;
	public static int realHeigth = 1080;

	public static float getX(float designX) {
		return designX * realWidth / 1920f;
	}

	public static float getY(float designY) {
		return designY * realHeigth / 1080f;
	}
}
