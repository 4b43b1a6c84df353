package com.gallenor.actions;

/**
 * Switch board of optional game features, such as PICKS_AS_PLAYS_AND_LIFES: screens ask it for a
 * named action of a feature and run it. No optional feature is turned on in this game, so every
 * feature reports inactive and its actions do nothing.
 */
public class ActionDispatcher {

	private static final ActionDispatcher instance = new ActionDispatcher();
	private static final Action NO_ACTION = new Action();

	public static ActionDispatcher getInstance() {
		return instance;
	}

	public boolean isActive(String feature) {
		return false;
	}

	/**
	 * Action to run on a target, e.g. a top bar or a song list.
	 */
	public Action getAction(String feature, String action) {
		return NO_ACTION;
	}

	/**
	 * Action that announces an event, e.g. a game played or lost.
	 */
	public Action createAction(String feature, String action) {
		return NO_ACTION;
	}

	public static class Action {
		public void execute(Object target) {
		}

		public void dispatch() {
		}
	}
}
