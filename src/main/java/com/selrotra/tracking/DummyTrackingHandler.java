package com.selrotra.tracking;

/**
 * Discards every tracking call. The parameter names differ from the interface, but the argument
 * order follows TrackingHandler.
 */
public class DummyTrackingHandler implements TrackingHandler {

	@Override
	public void trackScreen(String userGaId) {
	}

	@Override
	public void trackTiming(String userGaId, long startTime) {
	}

	@Override
	public void trackTiming(String userGaId, long startTime,String appName, String category) {
	}

	@Override
	public void trackEvent(String userGaId, String category, String action, String value) {
	}	
	
	@Override
	public void trackEvent(String userGaId, String category) {
	}

	

}
