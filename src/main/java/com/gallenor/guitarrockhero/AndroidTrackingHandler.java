/*
 * Forwards the game's screen, timing and event tracking to Crashlytics Answers and GameAnalytics,
 * but only when GdprBridge reports that the user accepted data collection; otherwise each call
 * does nothing. Event names are normalised by clean. The four-argument trackEvent sends song play,
 * win and loss events to level start and end reports, and turns every other event into a custom
 * event. Each accepted call also writes a debug log line.
 */
package com.gallenor.guitarrockhero;

import android.util.Log;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.LevelEndEvent;
import com.crashlytics.android.answers.LevelStartEvent;
import com.gameanalytics.sdk.GameAnalytics;
import com.selrotra.tracking.TrackingHandler;

public class AndroidTrackingHandler implements TrackingHandler {

	private String TAG = "TRACKING";

	/**
	 * Turns underscore-separated names into capitalised words, e.g. "song_played_local" becomes
	 * "Song Played Local". Only first letters change, and names without '_' return unchanged. An
	 * empty segment, as from "a__b" or a leading '_', makes all[0] throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private String clean(String event) {
		if (event.contains("_")) {
			com.badlogic.gdx.utils.StringBuilder builder = new com.badlogic.gdx.utils.StringBuilder();
			String[] splitted = event.split("_");
			for (int i = 0; i < splitted.length; i++) {
				char[] all = splitted[i].toCharArray();
				all[0] = Character.toUpperCase(all[0]);
				String first = new String(all);
				builder.append(first);
				if (i + 1 < splitted.length) {
					builder.append(" ");
				}

			}
			return builder.toString();
		} else {
			return event;
		}
	}

	@Override
	public void trackScreen(String screen) {
		if (GdprBridge.GetInstance().UserAcceptedCollectionOfData()) {
			Log.d(TAG, "Screen change: " + screen);
			Answers.getInstance().logCustom(new CustomEvent("Screen Change").putCustomAttribute("screenName", screen));
			GameAnalytics.addDesignEventWithEventId("Screen:" + screen);
		}

	}

	@Override
	public void trackTiming(String category, long timeMillis) {
		if (GdprBridge.GetInstance().UserAcceptedCollectionOfData()) {
			Log.d(TAG, "Timing: Category:" + category + " Length:" + timeMillis + " ms");
			// The duration becomes the GameAnalytics event value, and the event id is the category
			// alone.
			GameAnalytics.addDesignEventWithEventId("Timing:" + category, timeMillis);
		}
	}

	@Override
	public void trackTiming(String category, long timeMillis, String label, String name) {
		if (GdprBridge.GetInstance().UserAcceptedCollectionOfData()) {
			Log.d(TAG,
					"Timing: Category:" + category + " Length:" + timeMillis + " ms Label:" + label + " Name:" + name);
			GameAnalytics.addDesignEventWithEventId("Timing:" + category + ":" + label + ":" + name, timeMillis);
		}
	}

	/**
	 * Tested on cleaned names, so a raw "song_won" matches once clean has run.
	 */
	private boolean isSongEvent(String event) {
		return event.contains("Song Played") || event.contains("Song Won") || event.contains("Song Lost");
	}

	private void logSongEvent(String event, String params) {
		if (GdprBridge.GetInstance().UserAcceptedCollectionOfData()) {
			Log.d(TAG, "event: " + event + " params: " + params);
			// Local versus Classic depends only on whether the name contains "Local".
			if (event.contains("Played")) {
				Answers.getInstance().logLevelStart(new LevelStartEvent()
						.putCustomAttribute("type", event.contains("Local") ? "Local" : "Classic").putLevelName(params));
				GameAnalytics.addDesignEventWithEventId("Game:" + (event.contains("Local") ? "Local" : "Classic") + ":" + params);
			} else if (event.contains("Won") || event.contains("Lost")) {
				// params must be "name,score,success". Fewer than three parts, or a non-numeric
				// score, throws. A comma inside the song name shifts the fields.
				String[] splitted = params.split(",");
				String songName = splitted[0];
				int score = Integer.parseInt(splitted[1]);
				boolean success = Boolean.parseBoolean(splitted[2]);

				Answers.getInstance().logLevelEnd(new LevelEndEvent()
						.putCustomAttribute("type", event.contains("Local") ? "Local" : "Classic").putLevelName(songName)
						.putScore(score).putSuccess(success));

				// Any name without "Won" is recorded as "Lose".
				String result = event.contains("Won") ? "Won" : "Lose";

				GameAnalytics.addDesignEventWithEventId(
						"Game:" + (event.contains("Local") ? "Local" : "Classic") + ":" + songName + ":" + result, score);

			}
		}
	}

	@Override
	public void trackEvent(String category, String event, String label, String value) {
		if (GdprBridge.GetInstance().UserAcceptedCollectionOfData()) {
			Log.d(TAG,
					"EventOcurred Category:" + category + " Event:" + event + " Label:" + label + " Value:" + value);

			// The log line keeps the raw event, while the trackers get the cleaned name.
			String cleanName = clean(event);

			if (isSongEvent(cleanName)) {
				// For song events the value carries the song parameters, and label is dropped.
				logSongEvent(cleanName, value);
			} else {
				Answers.getInstance().logCustom(new CustomEvent(cleanName).putCustomAttribute(label, value));
				GameAnalytics.addDesignEventWithEventId(
						"TrackEvent:" + category + ":" + cleanName + ":" + label + ":" + value);

			}
		}
	}

	@Override
	public void trackEvent(String category, String event) {
		if (GdprBridge.GetInstance().UserAcceptedCollectionOfData()) {
			Log.d(TAG, "EventOcurred Category:" + category + " Event:" + event);
			// GameAnalytics gets the raw event name here, while Answers gets the cleaned one.
			GameAnalytics.addDesignEventWithEventId("TrackEvent:" + category + ":" + event);
			String cleanName = clean(event);
			Answers.getInstance().logCustom(new CustomEvent(cleanName));
		}
	}
}
