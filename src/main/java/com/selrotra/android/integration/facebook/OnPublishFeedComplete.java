/*
 * Receives the end of a feed-publishing web dialog and keeps the adapter it was built with. When
 * no error is reported it reads the "post_id" entry from the result bundle, and it tells a
 * cancellation apart from other errors by the exception's type.
 */
package com.selrotra.android.integration.facebook;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog;

public class OnPublishFeedComplete implements WebDialog.OnCompleteListener {

	private AndroidFacebookAdapter adapter;

	public OnPublishFeedComplete(AndroidFacebookAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onComplete(final Bundle values, FacebookException error) {
        if (error == null) {
            // The values bundle is touched only on the no-error path.
            final String postId = values.getString("post_id");
            if (postId != null) {
            } 
        } else if (error instanceof FacebookOperationCanceledException) {
        } 	
	}

}
