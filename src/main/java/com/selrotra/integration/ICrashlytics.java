/*
 * Declares exception logging, tagged reports, and setKey overloads for string, int, float, boolean
 * and double values.
 */
package com.selrotra.integration;

public interface ICrashlytics {
	void logException(Exception ex);

	void report(String tag, String message);

	void setKey(String key, String value);

	void setKey(String key, int value);

	void setKey(String key, float value);

	void setKey(String key, boolean value);

	void setKey(String key, double value);
}
