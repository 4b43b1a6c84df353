// Stand-in for the Facebook Android SDK (3.x API; not served as a plain jar): the Like button view.
package com.facebook.widget;

import android.content.Context;
import android.view.View;

public class LikeView extends View {
	public LikeView(Context context) {
		super(context);
	}
}
