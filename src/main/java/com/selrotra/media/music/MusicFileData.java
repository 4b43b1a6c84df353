/*
 * Instances are created only through MusicFileDataBuilder, and their fields cannot change after
 * construction. The builder accepts fields in any order and refuses to build without a path. The
 * duration is kept as a string.
 */
package com.selrotra.media.music;

/**
* Value object containing complete information about an music file.
*/
public class MusicFileData {

	private final String name;

	private final String path;

	private final String duration;

	private final String genre;

	private MusicFileData(MusicFileDataBuilder builder) {
		this.name = builder.name;
		this.path = builder.path;
		this.duration = builder.duration;
		this.genre = builder.genre;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public String getDuration() {
		return duration;
	}

	public String getGenre() {
		return genre;
	}

	public static class MusicFileDataBuilder {
		private String name;
		private String path;
		private String duration;
		private String genre;

		public MusicFileDataBuilder() {
		}

		/**
		 * Fails with IllegalStateException when path was never set or was set to null. Name,
		 * duration and genre may still be null in the result.
		 */
		public MusicFileData build() {
			if (path != null) {
				return new MusicFileData(this);
			} else {
				throw new IllegalStateException("Cant construct a music file without path.");
			}
		}

		/**
		 * Each setter returns the builder so calls can be chained, e.g. new
		 * MusicFileDataBuilder().path(p).name(n).build().
		 */
		public MusicFileDataBuilder name(String name) {
			this.name = name;
			return this;
		}

		public MusicFileDataBuilder path(String path) {
			this.path = path;
			return this;
		}

		public MusicFileDataBuilder duration(String duration) {
			this.duration = duration;
			return this;
		}

		public MusicFileDataBuilder genre(String genre) {
			this.genre = genre;
			return this;
		}
	}
}
