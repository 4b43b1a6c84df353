/*
 * Callback interface given to AdsController at construction. It reports banner size and alignment,
 * ad loading, opening, closing and rewards, and whether the SDK initialised.
 */
package com.selrotra.canarias.ads;

public interface AdsFacadeEvents {
    void onBannerCreated(String id, int width, int height, int verticalAlignIndex, int horizontalAlignIndex);
    void onAdVideoStarted(String id);
    void onAdClosed(String id);
    void onRewardedEarned(String id);
    void onRewardedDeclined(String id);
    void onAdFailedToLoad(String id, String error);
    void onAdLoaded(String id);
    void onAdOpened(String id);
    void onSdkInit();
    void onSdkFailedToInit(String error);
}
