/*
 * Twitter implementation that holds the Android Context it is built with and exposes its consumer
 * credentials and callback URL as public constants. Its openTwitter method has an empty body.
 */
package com.selrotra.android.integration.twitter;

import android.content.Context;

import com.selrotra.integration.twitter.Twitter;

public class AndroidTwitterAdapter implements Twitter {

	public static final String CONSUMER_KEY       = "valid key";
	public static final String CONSUMER_SECRET    = "valid secret";
	public static final String CALLBACK_URL       = "localsquare://ConnectTwitterActivity2";

	private final Context context;

	public AndroidTwitterAdapter(Context context) {
		this.context = context;
	}

	@Override
	public void openTwitter() {
	}
}
