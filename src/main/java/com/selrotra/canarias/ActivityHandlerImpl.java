/*
 * Bridges activity lifecycle events and game-side requests to the ads, analytics and billing
 * helpers held in its public fields. The constructor stores itself in a static slot, so other code
 * can reach the most recently built handler through GetInstance. activateSDKs must run before the
 * ad and analytics calls do anything useful. Until then ads is null, so every ad method and the
 * resume, pause and destroy hooks quietly do nothing, while logLevelEnded would dereference a null
 * analytics. Lifecycle forwarding to ads is done by hand here, whereas AdsFacade registers its
 * controller as an activity module.
 */
package com.selrotra.canarias;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.selrotra.canarias.ads.AdCallbackLoad;
import com.selrotra.canarias.ads.AdCallbackShow;
import com.selrotra.canarias.ads.AdsController;
import com.selrotra.canarias.ads.AdsFacadeEvents;
import com.selrotra.canarias.analytics.AnalyticsUtilities;
import com.selrotra.canarias.iap.IAPManager;
import com.selrotra.canarias.remoteconfig.RemoteConfig;

import java.util.HashMap;
import java.util.List;

public class ActivityHandlerImpl extends  ActivityHandler {

    private static final String  TAG = "ActivityHandler";

    public AnalyticsUtilities analytics;
    public RemoteConfig remoteConfig;
    public AdsController ads;
    public IAPManager iapManager;
    boolean isTesting;

    /**
     * Set on each constructor call, so it holds the last handler built; it is null until the first
     * one exists.
     */
    private static ActivityHandlerImpl Instance;
    public ActivityHandlerImpl(Activity activity) {
        super(activity);
        Instance =  this;
    }

    public static ActivityHandlerImpl GetInstance() {
        return Instance;
    }

    @Override
    public void OnActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void OnActivityResume() {
        if (ads != null){
            ads.onResume();
        }
    }

    @Override
    public void OnActivityPause() {
        if (ads != null){
            ads.onPause();
        }
    }

    @Override
    public void OnActivityDestroy() {
        if (ads != null){
            ads.onDestroy();
        }
    }

    @Override
    public void initRemoteConfig(HashMap<String, Object> defaults) {

    }

    @Override
    public void initBilling(List<String> ids, String appKey) {

    }

    @Override
    public String getSkuItemPrice(String skuId) {
        return iapManager.getPrice(skuId);
    }

    @Override
    public void startPurchase(String skuId) {
        Log.d("BillingManager", "Starting purchase with code: " + skuId);
        iapManager.startPurchase(skuId);
    }

    @Override
    public String getRemoteValue(String key){
        if(remoteConfig != null){
            return "";
        }
        return null;
    }

    /**
     * Builds a new AdsController on the inherited mainActivity with the caller's event sink and
     * starts it. It then creates analytics and turns on Facebook automatic app-event logging and
     * advertiser ID collection. Calling it again replaces ads and analytics with new objects.
     */
    public void activateSDKs(boolean isTesting, AdsFacadeEvents adsFacadeEvents) {
        Log.w(TAG, "isTesting: " + isTesting);
        this.isTesting = isTesting;
        this.ads = new AdsController(mainActivity, isTesting, adsFacadeEvents);
        ads.InitAds();
        analytics = new AnalyticsUtilities(mainActivity);
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);
    }

    @Override
    public void logLevelEnded(int level) {
        // analytics is only assigned in activateSDKs, so that call must come first.
        analytics.LogLevelEnded(level);
    }

    @Override
    public boolean isPopupRateActive() {
        return true;
    }

    @Override
    public void showLeaderboards() {

    }

    @Override
    public void unlockAchievement(String s) {

    }

    @Override
    public void sendScoreToLeaderboard(String s, long score) {

    }

    @Override
    public void showAchievements() {

    }

    @Override
    public void shareFacebookLink(String url) {
        // The dialog opens only when the SDK reports that link shares can be shown; otherwise the
        // call returns without any feedback.
        ShareDialog shareDialog = new ShareDialog(mainActivity);
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent content =  new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url))
                    .build();
            shareDialog.show(content);
        }
    }

    @Override
    public void loadInsterstitial(String adType, AdCallbackLoad adCallbackLoad) {
        if(ads != null){
            ads.LoadInterstitial(adType, adCallbackLoad);
        }
    }

    @Override
    public void showInsterstitial(String adType, AdCallbackShow adCallbackShow) {
        if(ads != null){
            ads.ShowInterstitial(adType, adCallbackShow);
        }
    }

    @Override
    public void hideBanner(boolean destroy) {
        if(ads != null){
            ads.HideBanner(destroy);
        }
    }

    @Override
    public void createBanner(String size, boolean top){
        if (ads != null){
            ads.CreateBanner(size, top);
        }
    }

    @Override
    public void showBanner(String size, boolean top) {
        if(ads != null){
            ads.ShowBanner(size, top);
        }
    }

    @Override
    public void loadRewardedVideoAd(String adType, AdCallbackLoad adCallbackLoad) {
        if(ads != null){
            ads.LoadRewardedVideo(adType, adCallbackLoad);
        }
    }

    @Override
    public void showRewardedVideoAd(String adType, AdCallbackShow adCallbackShow) {
        if(ads != null){
            ads.ShowRewardedVideo(adType, adCallbackShow);
        }
    }
}
