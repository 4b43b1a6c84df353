/*
 * Adds Android-specific profile picture retrieval, as a Drawable, a Bitmap or a downloaded file,
 * plus login-button removal and post-show setup to the shared Facebook contract.
 */
package com.selrotra.android.integration.facebook;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.selrotra.integration.social.FacebookIntegration;

public interface FacebookAndroidIntegration extends FacebookIntegration{

	Drawable getFacebookProfilePicture(String userID, int width, int height);

	void downloadFacebookPicture(String userID, String name, int width, int height);

	Bitmap getBitmapFacebookProfilePicture(String userID, int width, int height);
	
	public void removeLoginButton();

	void initializeAfterShow();

}
