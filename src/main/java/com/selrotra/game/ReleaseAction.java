package com.selrotra.game;

/**
 * TestBot: lifts the finger from a string.
 */
class ReleaseAction implements Runnable {

	private final TestBot bot;
	private final int stringIndex;

	ReleaseAction(TestBot bot, int stringIndex) {
		this.bot = bot;
		this.stringIndex = stringIndex;
	}

	@Override
	public void run() {
		bot.release(stringIndex);
	}
}
