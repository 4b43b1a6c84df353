package com.selrotra.tracking;

/**
 * Analytics sink. The shown implementations either print calls to the console or ignore them, so
 * callers must not depend on any result.
 */
public interface TrackingHandler {
	/**
	 * Records entry into the named screen.
	 */
	public void trackScreen(String screenName);

	/**
	 * Send data to analytics for timing information.
	 *
	 * @param category  Category.
	 * @param intervalInMilliseconds  Length of interval in milliseconds.
	 */
	public void trackTiming(String category, long intervalInMilliseconds);

	/**
	 * Send data to analytics for timing information.
	 *
	 * @param category  Category.
	 * @param intervalInMilliseconds  Length of interval in milliseconds.
	 * @param label  Label.
	 * @param name  Name of the event.
	 */
	public void trackTiming(String category, long intervalInMilliseconds, String label, String name);

	/**
	 * Send data to analytics for an event.
	 *
	 * @param category  Category.
	 * @param action  Action.
	 * @param label  Label.
	 * @param value  Value.
	 */
    public void trackEvent(String category, String action, String label, String value);
    
    /**
     * Send data to analytics for an event.
     *
     * @param category  Category.
     * @param action  Action.
     */
    public void trackEvent(String category, String action);
}
