/*
 * Wraps one integer event code; the constants name two codes.
 */
package com.selrotra;

public class GameEvent {
	public static final int SCREEN_CHANGED = 0;
	public static final int GAME_CLOSED = 1;
	public int event = -1;

	public GameEvent (int event) {
		this.event = event;
	}
}
