// Stand-in for Crashlytics Answers' com.crashlytics.android.answers.LevelStartEvent (not served).
package com.crashlytics.android.answers;

public class LevelStartEvent extends AnswersEvent<LevelStartEvent> {
	public LevelStartEvent putLevelName(String levelName) {
		return this;
	}
}
