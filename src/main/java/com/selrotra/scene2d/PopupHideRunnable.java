package com.selrotra.scene2d;

/**
 * Ends the slide-out of an AbstractPopup: takes the popup off the stage, then runs the callback,
 * if any.
 */
class PopupHideRunnable implements Runnable {
	private final AbstractPopup popup;
	private final Runnable after;

	PopupHideRunnable(AbstractPopup owner, AbstractPopup popup, Runnable after) {
		this.popup = popup;
		this.after = after;
	}

	@Override
	public void run() {
		popup.remove();
		if (after != null) {
			after.run();
		}
	}
}
