/*
 * Forwards exceptions, log lines and typed key-value pairs to Crashlytics, but only while
 * GdprBridge reports that the user accepted data collection; otherwise each call does nothing.
 * Consent is checked again on every call, so a change in consent applies from the next call on. A
 * GdprBridge must have been constructed first, since every method dereferences
 * GdprBridge.GetInstance().
 */
package com.gallenor.guitarrockhero;

import com.crashlytics.android.Crashlytics;
import com.selrotra.integration.ICrashlytics;

public class CrashlyticsImpl implements ICrashlytics {
    @Override
    public void logException(Exception exception){
        if (GdprBridge.GetInstance().UserAcceptedCollectionOfData()) {
            Crashlytics.logException(exception);
        }
    }

    @Override
    public void report(String tag, String text){
        if (GdprBridge.GetInstance().UserAcceptedCollectionOfData()) {
            // The message is logged with priority 0 alongside the tag and text.
            Crashlytics.log(0, tag, text);
        }
    }

    /**
     * Each setKey overload passes its value to the Crashlytics setter for that type, behind the
     * same consent check.
     */
    @Override
    public void setKey(String key, String value) {
        if (GdprBridge.GetInstance().UserAcceptedCollectionOfData()) {
            Crashlytics.setString(key, value);
        }
    }

    @Override
    public void setKey(String key, int value) {
        if (GdprBridge.GetInstance().UserAcceptedCollectionOfData()) {
            Crashlytics.setInt(key, value);
        }
    }

    @Override
    public void setKey(String key, float value) {
        if (GdprBridge.GetInstance().UserAcceptedCollectionOfData()) {
            Crashlytics.setFloat(key, value);
        }
    }

    @Override
    public void setKey(String key, boolean value) {
        if (GdprBridge.GetInstance().UserAcceptedCollectionOfData()) {
            Crashlytics.setBool(key, value);
        }
    }

    @Override
    public void setKey(String key, double value) {
        if (GdprBridge.GetInstance().UserAcceptedCollectionOfData()) {
            Crashlytics.setDouble(key, value);
        }
    }
}
