package com.galvenor.gameNotifications;

/**
 * One scheduled game notification: due time in seconds after the notification service starts,
 * priority (the highest due one is sent) and the repeats it has left.
 */
public class GameNotification {
	private final String _gameNotificationTitle;
	private final String _gameNotificationMessage;
	private final int _gameNotificationTime;
	private final int _gameNotificationPriority;
	private int _gameNotificationRepeats;
	private final String _gameNotificationIconName;
	private final int _gameNotificationId;

	public GameNotification(String title, String message, int time, int priority, int repeats, String iconName, int id) {
		_gameNotificationTitle = title;
		_gameNotificationMessage = message;
		_gameNotificationTime = time;
		_gameNotificationPriority = priority;
		_gameNotificationRepeats = repeats;
		_gameNotificationIconName = iconName;
		_gameNotificationId = id;
	}

	/**
	 * Counts one send: one repeat fewer is left. Below 0 the notification is used up.
	 */
	public void Update() {
		_gameNotificationRepeats--;
	}

	public String get_gameNotificationTitle() {
		return _gameNotificationTitle;
	}

	public String get_gameNotificationMessage() {
		return _gameNotificationMessage;
	}

	public int get_gameNotificationTime() {
		return _gameNotificationTime;
	}

	public int get_gameNotificationPriority() {
		return _gameNotificationPriority;
	}

	public int get_gameNotificationRepeats() {
		return _gameNotificationRepeats;
	}

	public String get_gameNotificationIconName() {
		return _gameNotificationIconName;
	}

	public int get_gameNotificationId() {
		return _gameNotificationId;
	}
}
