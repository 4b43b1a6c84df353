package com.gallenor.game.external;

import com.badlogic.gdx.Gdx;

/**
 * Marks the provider's download as cancelled when the download thread dies of an exception.
 */
class DownloadExceptionHandler implements Thread.UncaughtExceptionHandler {

	private final AbstractSongListProvider provider;

	DownloadExceptionHandler(AbstractSongListProvider provider) {
		this.provider = provider;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable error) {
		provider.cancelDownload = true;
		Gdx.app.error("DownloadSongThread", "Download failed", error);
	}
}
