/*
 * Implements IGdprBridge on top of the BxAds consent state and starts the analytics SDKs only
 * after consent. The constructor stores the new object in a static field that GetInstance returns,
 * so the most recently constructed bridge is the one other classes such as CrashlyticsImpl
 * consult; before any construction GetInstance returns null. InitSdks starts Fabric with
 * Crashlytics and Answers, then GameAnalytics, and returns true only when consent is given;
 * without consent it starts nothing and returns false.
 */
package com.gallenor.guitarrockhero;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.galvenor.BxAds;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.gameanalytics.sdk.GameAnalytics;
import com.selrotra.IGdprBridge;

import io.fabric.sdk.android.Fabric;

public class GdprBridge implements IGdprBridge {
    private static GdprBridge Instance;

    public static GdprBridge GetInstance() {
        return Instance;
    }

    public Activity activity;

    public GdprBridge(Activity activity) {
        this.activity = activity;
        Instance = this;
    }

    @Override
    public boolean UserAcceptedCollectionOfData() {
        return BxAds.isConsentAccepted();
    }


    @Override
    public boolean ShouldIShowButtonInSettings() {
        return BxAds.shouldConsent();
    }

    @Override
    public void ClearAllUserData() {

    }

    @Override
    public void OpenReviewConsentPopup() {
        BxAds.revokeConsent();
    }

    @Override
    public boolean InitSdks() {
        if (UserAcceptedCollectionOfData()) {
            Fabric.with(activity, new Crashlytics(), new Answers());

            // If the package lookup fails, version stays empty and the build is configured as
            // "android " with nothing after it; otherwise it becomes, for example, "android 1.2".
            String version="";
            try {
                PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                version = pInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            Log.d("Version", version);
            GameAnalytics.configureBuild("android " + version);
            GameAnalytics.configureAvailableResourceCurrencies("coins");
            GameAnalytics.initializeWithGameKey(activity, "YOUR_GAMEANALYTICS_GAME_KEY", "YOUR_GAMEANALYTICS_SECRET_KEY");
            return true;
        }
        return false;
    }
}
