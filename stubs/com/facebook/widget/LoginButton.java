// Stand-in for the Facebook Android SDK (3.x API; not served as a plain jar): the login button view.
package com.facebook.widget;

import android.content.Context;
import android.view.View;

public class LoginButton extends View {
	public LoginButton(Context context) {
		super(context);
	}
}
