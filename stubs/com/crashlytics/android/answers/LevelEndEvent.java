// Stand-in for Crashlytics Answers' com.crashlytics.android.answers.LevelEndEvent (not served).
package com.crashlytics.android.answers;

/**
 * Each put drops its value, unlike Answers, which records it.
 */
public class LevelEndEvent extends AnswersEvent<LevelEndEvent> {
	public LevelEndEvent putLevelName(String levelName) {
		return this;
	}

	public LevelEndEvent putScore(Number score) {
		return this;
	}

	public LevelEndEvent putSuccess(boolean success) {
		return this;
	}
}
