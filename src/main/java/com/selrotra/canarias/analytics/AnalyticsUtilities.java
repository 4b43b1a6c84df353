/*
 * Turns game events into analytics events with named parameters and writes a debug line to logcat
 * for each one. The constructor gets the analytics instance for the activity, switches collection
 * on, sets Instance and starts an asynchronous fetch of the messaging registration token, whose
 * result is only logged. Each Log method checks IsEnabled, builds a fresh Bundle, calls logEvent
 * and then logs; when disabled it does nothing.
 */
package com.selrotra.canarias.analytics;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

public class AnalyticsUtilities {
    /**
     * Tag shared by every logcat line written here and by the token callback.
     */
    public static final String TAG = "InnerjoyAnalytics";
    private Activity activity;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Set to this inside the constructor; IsEnabled only tests it for null.
     */
    public AnalyticsUtilities Instance;

    public AnalyticsUtilities(Activity activity) {
        this.activity = activity;
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        this.mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        Instance = this;

        // The token arrives later on a callback, after the constructor has returned; a failed
        // fetch is logged as a warning with its exception rather than thrown.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();

                        Log.d(TAG, token);
                    }
                });
    }

    public boolean IsEnabled() {
        // True for any object whose constructor has finished, as long as Instance is not
        // reassigned afterwards.
        return Instance != null;
    }

    public void LogLevelStart(long level) {
        if (IsEnabled()) {
            Bundle params = new Bundle();
            params.putLong(FirebaseAnalytics.Param.LEVEL, level);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LEVEL_START, params);
            Log.d(TAG, "LogLevelStart: " + level);
        }
    }

    /**
     * Sends two events carrying the same level, first level_end and then level_up, each with its
     * own Bundle; a caller that also calls LogLevelUp for that level records level_up twice.
     */
    public void LogLevelEnded(long level) {
        if (IsEnabled()) {
            Bundle params = new Bundle();
            params.putLong(FirebaseAnalytics.Param.LEVEL, level);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LEVEL_END, params);
            Bundle paramsLevelUp = new Bundle();
            paramsLevelUp.putLong(FirebaseAnalytics.Param.LEVEL, level);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LEVEL_UP, paramsLevelUp);
            Log.d(TAG, "LogLevelEnded: " + level);
        }
    }

    public void LogLevelUp(long level) {
        if (IsEnabled()) {
            Bundle paramsLevelUp = new Bundle();
            paramsLevelUp.putLong(FirebaseAnalytics.Param.LEVEL, level);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LEVEL_UP, paramsLevelUp);
            Log.d(TAG, "LogLevelUp: " + level);
        }
    }

    public void LogLevelRestart(long level) {
        if (IsEnabled()) {
            Bundle params = new Bundle();
            params.putLong(FirebaseAnalytics.Param.LEVEL, level);
            // Custom event name rather than a library constant; changing this string changes the
            // event name as reported.
            mFirebaseAnalytics.logEvent("level_restart", params);
            Log.d(TAG, "LogLevelRestart: " + level);
        }
    }

    public void LogLevelLose(long level) {
        if (IsEnabled()) {
            Bundle params = new Bundle();
            params.putLong(FirebaseAnalytics.Param.LEVEL, level);
            // Custom event name, like level_restart above.
            mFirebaseAnalytics.logEvent("level_lose", params);
            Log.d(TAG, "LogLevelLose: " + level);
        }
    }

    /**
     * Records a content selection with id, name and content type; only item_id goes to logcat.
     */
    public void LogContent(String item_id, String item_name, String content_type) {
        if (IsEnabled()) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_ID, item_id);
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, item_name);
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, content_type);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
            Log.d(TAG, "LogContent: " + item_id);
        }
    }

    /**
     * For example, LogEarnCurrency("gems", 50) sends one earn-currency event with the
     * currency-name parameter "gems" and the value parameter 50.0.
     */
    public void LogEarnCurrency(String currency_name, double value) {
        if (IsEnabled()) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, currency_name);
            params.putDouble(FirebaseAnalytics.Param.VALUE, value);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.EARN_VIRTUAL_CURRENCY, params);
            Log.d(TAG, "LogEarnCurrency: " + currency_name);
        }
    }

    /**
     * Same parameters as LogEarnCurrency, sent under the spend-currency event.
     */
    public void LogSpendCurrency(String currency_name, double value) {
        if (IsEnabled()) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, currency_name);
            params.putDouble(FirebaseAnalytics.Param.VALUE, value);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SPEND_VIRTUAL_CURRENCY, params);
            Log.d(TAG, "LogSpendCurrency: " + currency_name);
        }
    }

    /**
     * Level, character and score travel together in one event; logcat shows only the score.
     */
    public void LogPostScore(long level, String character, long score) {
        if (IsEnabled()) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.CHARACTER, character);
            params.putLong(FirebaseAnalytics.Param.LEVEL, level);
            params.putLong(FirebaseAnalytics.Param.SCORE, score);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.POST_SCORE, params);
            Log.d(TAG, "LogPostScore: " + score);
        }
    }

    /**
     * The argument is sent as the achievement id parameter.
     */
    public void LogUnlockAchievement(String spel) {
        if (IsEnabled()) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ACHIEVEMENT_ID, spel);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.UNLOCK_ACHIEVEMENT, params);
            Log.d(TAG, "LogUnlockAchievement: " + spel);
        }
    }

    public void LogTutorialBegin() {
        if (IsEnabled()) {
            // The tutorial events carry an empty Bundle, so only the event name is recorded.
            Bundle params = new Bundle();
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.TUTORIAL_BEGIN, params);
            Log.d(TAG, "LogTutorialBegin");
        }
    }

    public void LogTutorialEnd() {
        if (IsEnabled()) {
            Bundle params = new Bundle();
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.TUTORIAL_COMPLETE, params);
            Log.d(TAG, "LogTutorialEnd");
        }
    }

    public void LogCustomEvent(String eventName, String paramName, String paramValue) {
        if (IsEnabled()) {
            Bundle params = new Bundle();
            // The parameter key is whatever the caller passes, so it is limited to one string
            // parameter per event.
            params.putString(paramName, paramValue);
            mFirebaseAnalytics.logEvent(eventName, params);
            Log.d(TAG, "LogCustomEvent: " + eventName + " param: " + paramName + ":" + paramValue);
        }
    }

    public void LogCustomEvent(String eventName) {
        if (IsEnabled()) {
            Bundle params = new Bundle();
            // Sends the named event with an empty Bundle.
            mFirebaseAnalytics.logEvent(eventName, params);
            Log.d(TAG, "LogCustomEvent: " + eventName);
        }
    }
}
