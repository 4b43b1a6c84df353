// Stand-in for the Facebook Android SDK (3.x API; not served as a plain jar): the native share
// dialog needs the Facebook app, so presenting one shows nothing.
package com.facebook.widget;

import android.app.Activity;

public class FacebookDialog {

	public static class PendingCall {
	}

	public static class ShareDialogBuilder {
		public ShareDialogBuilder(Activity activity) {
		}

		public ShareDialogBuilder setLink(String link) {
			return this;
		}

		public ShareDialogBuilder setDescription(String description) {
			return this;
		}

		public FacebookDialog build() {
			return new FacebookDialog();
		}
	}

	public PendingCall present() {
		return null;
	}
}
