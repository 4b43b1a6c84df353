// Stand-in for Crashlytics Answers' com.crashlytics.android.answers.AnswersEvent (not served): the
// events go nowhere, so their attributes are not kept.
package com.crashlytics.android.answers;

public abstract class AnswersEvent<T extends AnswersEvent<T>> {
	@SuppressWarnings("unchecked")
	public T putCustomAttribute(String key, String value) {
		return (T) this;
	}
}
