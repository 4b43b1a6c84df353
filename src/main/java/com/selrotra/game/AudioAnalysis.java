package com.selrotra.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.io.Decoder;
import com.badlogic.gdx.audio.io.Mpg123Decoder;
import com.badlogic.gdx.audio.io.VorbisDecoder;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.IntArray;
import com.selrotra.enums.NOTES;
import com.selrotra.game.data.classicmode.SongInfo;
import com.selrotra.game.info.NoteInfo;
import com.selrotra.game.info.StringInfo;
import com.selrotra.media.music.ThresholdFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the notes of a song from the phone. A thread decodes the file part by part and finds its
 * onsets: frames whose spectral flux rises over the ThresholdFunction of its neighbours. Each onset
 * becomes a note on the string whose band (low, middle, high) rose most, so the notes follow the beat.
 */
public class AudioAnalysis implements Runnable {

	private static final int SIZE = 1024, PART = 128, WINDOW = 10, STRINGS = 3;
	private static final float MULTIPLIER = 1.5f, STAR_SECONDS = 8f;
	/** Flux rises below this are the noise of near silence (samples of a few steps), not onsets. */
	private static final float MIN_FLUX = 1e5f;
	/** First FFT bin of the middle and of the high band. */
	private static final int MIDDLE = 8, HIGH = 64;
	private static final float[] COS = new float[SIZE / 2], SIN = new float[SIZE / 2];

	static {
		for (int i = 0; i < SIZE / 2; i++) {
			COS[i] = (float) Math.cos(-2 * Math.PI * i / SIZE);
			SIN[i] = (float) Math.sin(-2 * Math.PI * i / SIZE);
		}
	}

	private final List<StringInfo> strings = new ArrayList<StringInfo>();
	private Decoder decoder;
	private Thread thread;
	private volatile boolean paused, running, disposed;
	private int totalStars;

	public AudioAnalysis() {
		for (int i = 0; i < STRINGS; i++) {
			strings.add(new StringInfo());
		}
	}

	/**
	 * Opens the song and starts the analysis thread. One star falls in every STAR_SECONDS of song,
	 * so their number is known at once.
	 */
	public void analyze(SongInfo info) {
		FileHandle file = Gdx.files.absolute(info.path);
		decoder = file.extension().equalsIgnoreCase("ogg") ? new VorbisDecoder(file) : new Mpg123Decoder(file);
		totalStars = (int) (decoder.getLength() / STAR_SECONDS);
		running = true;
		thread = new Thread(this, "AudioAnalysis");
		thread.setDaemon(true);
		thread.start();
	}

	@Override
	public void run() {
		int channels = decoder.getChannels();
		float frameSeconds = SIZE / (float) decoder.getRate();
		short[] pcm = new short[SIZE * channels];
		float[] re = new float[SIZE], im = new float[SIZE], last = new float[SIZE / 2], level = new float[STRINGS];
		List<Float> flux = new ArrayList<Float>();
		IntArray bands = new IntArray();
		FloatArray pruned = new FloatArray();
		ThresholdFunction threshold = new ThresholdFunction(WINDOW, MULTIPLIER);
		int peaked = 0, id = 1, stars = 0;
		boolean end = false;
		try {
			while (!end && !disposed) {
				while (paused && !disposed) {
					Thread.sleep(50);
				}
				int read = decoder.readSamples(pcm, 0, pcm.length);
				end = read <= 0;
				if (!end) {
					for (int i = 0; i < SIZE; i++) {
						float sum = 0;
						for (int c = 0; c < channels && i * channels + c < read; c++) {
							sum += pcm[i * channels + c];
						}
						re[i] = sum / channels;
						im[i] = 0;
					}
					fft(re, im);
					float[] band = new float[STRINGS];
					for (int k = 1; k < SIZE / 2; k++) {
						float magnitude = (float) Math.sqrt(re[k] * re[k] + im[k] * im[k]);
						band[k < MIDDLE ? 0 : k < HIGH ? 1 : 2] += Math.max(0, magnitude - last[k]);
						last[k] = magnitude;
					}
					// The band that rose most against its own recent level, so loud bass does not
					// take every note.
					int strongest = 0;
					for (int b = 0; b < STRINGS; b++) {
						float rise = band[b] / (level[b] + 1);
						if (rise > band[strongest] / (level[strongest] + 1)) strongest = b;
					}
					for (int b = 0; b < STRINGS; b++) {
						level[b] += (band[b] - level[b]) * 0.05f;
					}
					flux.add(band[0] + band[1] + band[2]);
					bands.add(strongest);
				}
				if (!end && flux.size() - pruned.size < PART) continue;
				List<Float> limits = threshold.calculate(flux, pruned.size, end);
				for (Float limit : limits) {
					pruned.add(Math.max(0, flux.get(pruned.size) - limit));
				}
				// A frame is an onset when it rises over the frame before and stays over the one
				// after, so it is decided once the next frame is known.
				for (; peaked < pruned.size - (end ? 0 : 1); peaked++) {
					float value = pruned.get(peaked);
					if (value <= MIN_FLUX || (peaked > 0 && value < pruned.get(peaked - 1))
							|| (peaked + 1 < pruned.size && value <= pruned.get(peaked + 1))) continue;
					int string = bands.get(peaked);
					NoteInfo note = new NoteInfo(peaked * frameSeconds, NOTES.values()[string]);
					note.setStringType(note.getType());
					note.setStringIndex(string);
					note.setId(id++);
					if (stars < totalStars && note.getTime() >= (stars + 1) * STAR_SECONDS) {
						note.setStar(true);
						note.setType(NOTES.STAR);
						stars++;
					}
					strings.get(string).getArrNotes().add(note);
				}
			}
		} catch (InterruptedException e) {
			// dispose() ends the analysis.
		}
		running = false;
	}

	/** In-place radix-2 FFT of SIZE values. */
	private static void fft(float[] re, float[] im) {
		for (int i = 1, j = 0; i < SIZE; i++) {
			int bit = SIZE >> 1;
			for (; (j & bit) != 0; bit >>= 1) {
				j ^= bit;
			}
			j ^= bit;
			if (i < j) {
				float t = re[i];
				re[i] = re[j];
				re[j] = t;
				t = im[i];
				im[i] = im[j];
				im[j] = t;
			}
		}
		for (int len = 2; len <= SIZE; len <<= 1) {
			for (int i = 0; i < SIZE; i += len) {
				for (int k = 0; k < len / 2; k++) {
					float wr = COS[k * (SIZE / len)], wi = SIN[k * (SIZE / len)];
					int p = i + k, q = p + len / 2;
					float xr = re[q] * wr - im[q] * wi, xi = re[q] * wi + im[q] * wr;
					re[q] = re[p] - xr;
					im[q] = im[p] - xi;
					re[p] += xr;
					im[p] += xi;
				}
			}
		}
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public boolean isPaused() {
		return paused;
	}

	public boolean isRunning() {
		return running;
	}

	public int getTotalStarNotes() {
		return totalStars;
	}

	public List<StringInfo> getStrings() {
		return strings;
	}

	/**
	 * Takes the notes the game has already put on its own strings out of the analysis' list.
	 */
	public void removeNotes(int stringIndex, List<NoteInfo> notes) {
		strings.get(stringIndex).getArrNotes().removeAll(notes);
	}

	public void dispose() {
		disposed = true;
		if (thread != null) {
			thread.interrupt();
			try {
				thread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		if (decoder != null) {
			decoder.dispose();
		}
		for (StringInfo string : strings) {
			string.getArrNotes().clear();
		}
	}
}
