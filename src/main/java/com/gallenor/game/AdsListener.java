package com.gallenor.game;

/**
 * A screen that shows an ad before it goes on. afterAdsShown runs once the ad is closed, or at
 * once when no ad can be shown.
 */
public interface AdsListener {

	void afterAdsShown();
}
