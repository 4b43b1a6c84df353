// Stand-in for Unity Ads 1.x' com.unity3d.ads.android.IUnityAdsListener (not on Maven Central).
package com.unity3d.ads.android;

public interface IUnityAdsListener {
	void onHide();

	void onShow();

	void onVideoStarted();

	void onVideoCompleted(String rewardItemKey, boolean skipped);

	void onFetchCompleted();

	void onFetchFailed();
}
