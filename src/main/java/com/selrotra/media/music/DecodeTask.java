package com.selrotra.media.music;

/**
 * MyMusic's playback loop: decodes the file, passes the samples through SoundTouch and writes them
 * to the audio device until the song ends or stop() clears the playing flag.
 */
class DecodeTask implements Runnable {
	private static final int SAMPLES = 1024;
	private final MyMusic music;

	DecodeTask(MyMusic music) {
		this.music = music;
	}

	@Override
	public void run() {
		int channels = music.decoder.getChannels();
		short[] in = new short[SAMPLES * channels], out = new short[SAMPLES * channels];
		try {
			while (music.playing) {
				if (music.paused) {
					Thread.sleep(10);
					continue;
				}
				int read = music.decoder.readSamples(in, 0, in.length);
				if (read <= 0) break;
				music.soundTouch.putSamples(in, 0, read / channels);
				int received;
				while ((received = music.soundTouch.receiveSamples(out, 0, SAMPLES)) > 0) {
					music.audioDevice.writeSamples(out, 0, received * channels);
					music.position += received * music.tempo / music.decoder.getRate();
				}
			}
		} catch (InterruptedException e) {
			// dispose() interrupts a paused song.
		}
		music.playing = false;
	}
}
