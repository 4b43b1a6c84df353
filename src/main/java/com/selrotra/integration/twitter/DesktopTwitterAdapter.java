/*
 * Twitter implementation whose only action is a debug log line, which libGDX prints only at debug
 * log level.
 */
package com.selrotra.integration.twitter;

import com.badlogic.gdx.Gdx;

public class DesktopTwitterAdapter implements Twitter {
	/**
	 * The tag is the fully qualified class name.
	 */
	public static final String TAG = DesktopTwitterAdapter.class
			.getName();

	@Override
	public void openTwitter() {
		Gdx.app.debug(TAG, "Not yet implemented");
	}

}
