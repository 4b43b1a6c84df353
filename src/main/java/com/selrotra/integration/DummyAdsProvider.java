/*
 * Implements IAdsProvider with empty methods, so nothing is loaded or shown. isAdAvailable always
 * answers false, and setEnabled is ignored.
 */
package com.selrotra.integration;

public class DummyAdsProvider implements IAdsProvider {

	@Override
	public void init () {
	}

	@Override
	public void onResume () {

	}

	@Override
	public void onShow () {

	}

	@Override
	public void onHide () {

	}

	@Override
	public void onVideoStarted () {

	}

	@Override
	public void showVideoReward () {

	}

	@Override
	public void showIntersitial () {

	}

	@Override
	public boolean isAdAvailable () {
		return false;
	}

	@Override
	public void setEnabled(boolean enabled) {

	}

}
