/*
 * Single no-argument action that connectGoogle receives as its callback.
 */
package com.selrotra.android.integration.google;

public interface GoogleCallBack {

	public void execute();
	
}
