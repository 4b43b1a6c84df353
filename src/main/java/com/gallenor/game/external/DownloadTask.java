package com.gallenor.game.external;

/**
 * Body of the download thread: fetches the provider's song to download, then runs onDone.
 */
class DownloadTask implements Runnable {

	private final AbstractSongListProvider provider;
	private final Runnable onDone;

	DownloadTask(AbstractSongListProvider provider, Runnable onDone) {
		this.provider = provider;
		this.onDone = onDone;
	}

	@Override
	public void run() {
		provider.startDownload(provider.songToDownload);
		if (onDone != null)
			onDone.run();
	}
}
