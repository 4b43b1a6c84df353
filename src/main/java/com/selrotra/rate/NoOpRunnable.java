package com.selrotra.rate;

/**
 * Action that does nothing; the default of every popup action.
 */
class NoOpRunnable implements Runnable {
	@Override
	public void run() {
	}
}
