package com.selrotra.localsongs;

/**
 * Tells the music list, on the application thread, how many songs the search added.
 */
class JobCompleteRunnable implements Runnable {
	private final SearchLocalSongsAloneThread search;

	JobCompleteRunnable(SearchLocalSongsAloneThread search) {
		this.search = search;
	}

	@Override
	public void run() {
		search.musicList.searchFinished(search.addedCount);
	}
}
