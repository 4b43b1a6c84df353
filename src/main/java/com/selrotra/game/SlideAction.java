package com.selrotra.game;

/**
 * TestBot: moves the finger from one string to another.
 */
class SlideAction implements Runnable {

	private final TestBot bot;
	private final int from;
	private final int to;

	SlideAction(TestBot bot, int from, int to) {
		this.bot = bot;
		this.from = from;
		this.to = to;
	}

	@Override
	public void run() {
		bot.moveFinger(from, to);
	}
}
