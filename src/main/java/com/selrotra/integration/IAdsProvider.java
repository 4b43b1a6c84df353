/*
 * Declares the lifecycle, display and availability calls for an ad backend; DummyAdsProvider
 * implements them as no-ops.
 */
package com.selrotra.integration;

public interface IAdsProvider {
	void init();

	void onResume();

	void onShow();

	void onHide();

	void onVideoStarted();

	void showVideoReward();

	void showIntersitial();

	boolean isAdAvailable();

	void setEnabled(boolean value);
}
