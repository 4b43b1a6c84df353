// Stand-in for Crashlytics Answers' com.crashlytics.android.answers.CustomEvent (not served).
package com.crashlytics.android.answers;

public class CustomEvent extends AnswersEvent<CustomEvent> {
	public CustomEvent(String eventName) {
	}
}
