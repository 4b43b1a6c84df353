/*
 * Implements all five TrackingHandler methods with empty bodies, so it can be passed wherever a
 * handler is required and every call returns at once.
 */
package com.selrotra.tracking;

/**
 * Discards every tracking call.
 */
public class DummyTrackingHandler implements TrackingHandler {

	@Override
	public void trackScreen(String screenName) {
	}

	@Override
	public void trackTiming(String category, long intervalInMilliseconds) {
	}

	@Override
	public void trackTiming(String category, long intervalInMilliseconds,String label, String name) {
	}

	@Override
	public void trackEvent(String category, String action, String label, String value) {
	}	
	
	@Override
	public void trackEvent(String category, String action) {
	}

	

}
