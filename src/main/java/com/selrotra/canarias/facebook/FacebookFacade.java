/*
 * Stores the activity for later sharing and switches on automatic app-event logging and
 * advertiser-ID collection in the SDK. ShareFacebookLink builds a link share on the stored
 * activity, so Init must come first.
 */
package com.selrotra.canarias.facebook;

import android.app.Activity;
import android.net.Uri;

import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

public class FacebookFacade {

    private static Activity activity;
    private static FacebookCallback events;

    public static void Init(Activity activity, FacebookCallback events) {

        FacebookFacade.activity = activity;
        FacebookFacade.events = events;

        FacebookSdk.setAutoLogAppEventsEnabled(true);
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);
    }

    public static void ShareFacebookLink(String uri) {
        ShareDialog shareDialog = new ShareDialog(activity);
        // When the dialog cannot show link content, the method returns quietly without telling the
        // caller.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(uri))
                    .build();
            shareDialog.show(linkContent);
        }
    }
}
