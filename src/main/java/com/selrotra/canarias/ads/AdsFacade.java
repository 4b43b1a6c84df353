/*
 * Static entry points that hold one AdsController and forward each ad request to it. Init must run
 * first: it builds the controller, registers it with the activity so it receives lifecycle
 * callbacks, and then starts the ads SDK. Any other method called before Init dereferences a null
 * controller. The activity passed to Init must implement IInnerjoyActivity, or the cast throws
 * ClassCastException.
 */
package com.selrotra.canarias.ads;

import android.app.Activity;

import com.selrotra.canarias.activities.IInnerjoyActivity;

public class AdsFacade {
    /**
     * Shared by every static method and replaced on each Init call.
     */
    static AdsController ads;
    public static void Init(Activity activity, boolean testing, AdsFacadeEvents adEventsCallback){
        ads = new AdsController(activity, testing, adEventsCallback);
        // Adds the ads controller to the list of lifecycle events
        ((IInnerjoyActivity)activity).AddModule(ads);
        ads.InitAds();
    }
    
    public static void CreateBanner(String adId, boolean top){
        ads.CreateBanner(adId, top);
    }
    public static void ShowBanner(String adId, boolean top){
        ads.ShowBanner(adId, top);
    }
    /**
     * Only top reaches the controller, as the single argument of HideBanner; adId is not read.
     */
    public static void HideBanner(String adId, boolean top){
        ads.HideBanner(top);
    }
    public static void LoadInterstitial(String adId, AdCallbackLoad callbackLoad){
        ads.LoadInterstitial(adId, callbackLoad);
    }
    public static void ShowInterstitial(String adId, AdCallbackShow callbackShow){
        ads.ShowInterstitial(adId, callbackShow);
    }
    public static void LoadRewarded(String adId, AdCallbackLoad callbackLoad){
        ads.LoadRewardedVideo(adId, callbackLoad);
    }
    public static void ShowRewarded(String adId, AdCallbackShow callbackShow){
        ads.ShowRewardedVideo(adId, callbackShow);
    }
    /**
     * The loaded state comes back through the callback, not as a return value.
     */
    public static void IsInterstitialLoaded(String adId, AdCallbackIsLoaded callbackIsLoaded){
        ads.IsInterstitialLoaded(adId, callbackIsLoaded);
    }
    public static void IsRewardedLoaded(String adId, AdCallbackIsLoaded callbackIsLoaded){
        ads.IsRewardedLoaded(adId, callbackIsLoaded);
    }
    public static void LoadRewardedInter(String adId, AdCallbackLoad adCallbackLoad){
        ads.LoadRewardedInter(adId, adCallbackLoad);
    }
    public static void ShowRewardedInter(String adId, AdCallbackShow adCallbackShow){
        ads.ShowRewardedInter(adId, adCallbackShow);
    }
    public static void IsRewardedInterLoaded(String adId, AdCallbackIsLoaded callbackIsLoaded){
        ads.IsRewardedInterLoaded(adId, callbackIsLoaded);
    }
    public static void LoadAppOpenAd(String adId, AdCallbackLoad adCallbackLoad){
        ads.LoadAppOpenAd(adId, adCallbackLoad);
    }
    public static void ShowAppOpenAd(String adId, AdCallbackShow adCallbackShow){
        ads.ShowAppOpenAd(adId, adCallbackShow);
    }
    public static void IsOpenAdLoaded(String adId, AdCallbackIsLoaded callbackIsLoaded){
        ads.IsOpenAdLoaded(adId, callbackIsLoaded);
    }
    public static void LaunchMediationTestSuite(){
        ads.LaunchMediationTestSuite();
    }
    public static void LaunchInterstitialFacebookTest(boolean test) {
        ads.LaunchInterstitialFacebookTest(test);
    }
}
