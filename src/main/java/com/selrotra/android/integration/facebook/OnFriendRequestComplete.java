/*
 * Turns the result of a friend-request web dialog into one short toast on the adapter activity's
 * application context. A cancel exception shows "Request cancelled", any other exception shows
 * "Network Error", and a success bundle shows "Request sent" or "Request cancelled" depending on
 * whether it carries a request id.
 */
package com.selrotra.android.integration.facebook;

import android.os.Bundle;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog;

public class OnFriendRequestComplete implements WebDialog.OnCompleteListener {

	private AndroidFacebookAdapter adapter;

	public OnFriendRequestComplete(AndroidFacebookAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onComplete(Bundle values, FacebookException error) {
        if (error != null) {
            if (error instanceof FacebookOperationCanceledException) {
                Toast.makeText(adapter.androidActivity.getApplicationContext(), 
                        "Request cancelled", 
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(adapter.androidActivity.getApplicationContext(), 
                        "Network Error", 
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            // The bundle is read only when error is null. A missing "request" entry there gets the
            // same message as the cancel exception, so a dialog closed without sending counts as
            // cancelled.
            final String requestId = values.getString("request");
            if (requestId != null) {
                Toast.makeText(adapter.androidActivity.getApplicationContext(), 
                    "Request sent", 
                    Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(adapter.androidActivity.getApplicationContext(), 
                        "Request cancelled", 
                        Toast.LENGTH_SHORT).show();
            }
        }
	}

}
