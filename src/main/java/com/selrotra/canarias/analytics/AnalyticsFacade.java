/*
 * Gives the rest of the app static entry points for analytics events, each forwarding unchanged to
 * one shared AnalyticsUtilities instance. Init must run first with the host activity, because
 * every other method dereferences the static field and would throw NullPointerException while it
 * is still null. Calling Init again builds a new instance and replaces the old one, so later
 * events go through the newest.
 */
package com.selrotra.canarias.analytics;

import android.app.Activity;

public class AnalyticsFacade {
    /**
     * Package-private shared instance, assigned only by Init and null until then.
     */
    static AnalyticsUtilities analyticsUtilities;

    public static void Init(Activity activity) {
        analyticsUtilities = new AnalyticsUtilities(activity);
    }

    /**
     * Reports what the wrapped instance answers; it does not itself guard against Init never
     * having run.
     */
    public static boolean IsEnabled() {
        return analyticsUtilities.IsEnabled();
    }

    public static void LogLevelStart(long level) {
        analyticsUtilities.LogLevelStart(level);
    }

    public static void LogLevelEnded(long level) {
        analyticsUtilities.LogLevelEnded(level);
    }

    public static void LogLevelUp(long level) {
        analyticsUtilities.LogLevelUp(level);
    }

    public static void LogLevelRestart(long level) {
        analyticsUtilities.LogLevelRestart(level);
    }

    public static void LogLevelLose(long level) {
        analyticsUtilities.LogLevelLose(level);
    }

    public static void LogContent(String item_id, String item_name, String content_type) {
        analyticsUtilities.LogContent(item_id, item_name, content_type);
    }

    public static void LogEarnCurrency(String currency_name, double value) {
        analyticsUtilities.LogEarnCurrency(currency_name, value);
    }

    public static void LogSpendCurrency(String currency_name, double value) {
        analyticsUtilities.LogSpendCurrency(currency_name, value);
    }

    public static void LogPostScore(long level, String character, long score) {
        analyticsUtilities.LogPostScore(level, character, score);
    }

    /**
     * The argument is passed through as the achievement identifier.
     */
    public static void LogUnlockAchievement(String spel) {
        analyticsUtilities.LogUnlockAchievement(spel);
    }

    public static void LogTutorialBegin() {
        analyticsUtilities.LogTutorialBegin();
    }

    public static void LogTutorialEnd() {
        analyticsUtilities.LogTutorialEnd();
    }

    /**
     * The caller supplies one string parameter with its own key; the single-argument overload
     * below sends the event with no parameters.
     */
    public static void LogCustomEvent(String eventName, String paramName, String paramValue) {
        analyticsUtilities.LogCustomEvent(eventName, paramName, paramValue);
    }

    public static void LogCustomEvent(String eventName) {
        analyticsUtilities.LogCustomEvent(eventName);
    }
}
