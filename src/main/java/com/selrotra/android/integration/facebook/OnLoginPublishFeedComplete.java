package com.selrotra.android.integration.facebook;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.widget.WebDialog;

/**
 * Shows the feed dialog held back by publishFeed once the login it started has completed.
 */
public class OnLoginPublishFeedComplete implements WebDialog.OnCompleteListener {

	private final AndroidFacebookAdapter adapter;
	private final String name;
	private final String description;
	private final String link;

	public OnLoginPublishFeedComplete(AndroidFacebookAdapter adapter, String name, String description, String link) {
		this.adapter = adapter;
		this.name = name;
		this.description = description;
		this.link = link;
	}

	@Override
	public void onComplete(Bundle values, FacebookException error) {
		adapter.publishFeedImp(name, description, link);
	}
}
