/*
 * Implements ICrashlytics by writing exceptions and tagged reports to the local log, while every
 * setKey overload discards its value.
 */
package com.selrotra.integration;

import com.badlogic.gdx.Gdx;

public class DummyCrashlytics implements ICrashlytics {

	/**
	 * A null exception is ignored; otherwise only its message is logged, without the stack trace.
	 */
	@Override
	public void logException(Exception ex) {
		if(ex != null) {
			Gdx.app.log("Non Fatal Issue", ex.getMessage());
		}
	}

	@Override
	public void report(String tag, String message) {
		Gdx.app.log(tag, message);
	}

	@Override
	public void setKey(String key, String value) {
	}

	@Override
	public void setKey(String key, int value) {
	}

	@Override
	public void setKey(String key, float value) {
	}

	@Override
	public void setKey(String key, boolean value) {
	}

	@Override
	public void setKey(String key, double value) {
	}
}
