// Stand-in for Crashlytics Answers' com.crashlytics.android.answers.Answers (not served): events
// are dropped, as there is no Answers service to send them to.
package com.crashlytics.android.answers;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit {
	private static final Answers instance = new Answers();

	public static Answers getInstance() {
		return instance;
	}

	public void logCustom(CustomEvent event) {
	}

	public void logLevelStart(LevelStartEvent event) {
	}

	public void logLevelEnd(LevelEndEvent event) {
	}
}
