/*
 * Keeps three song libraries (classic, career and local), each saved through its own
 * SongDataLoader. loadSongs reads the classic file and the song editor's tracks, then merges
 * tracks of mode Classic, and Career when that loader exists, into the libraries as SongInfo
 * entries and saves them. Lookups and updates read these libraries, so loadSongs must run before
 * them.
 */
package com.selrotra.game.data;

import com.selrotra.BaseAssets;
import com.selrotra.BaseConfig;
import com.selrotra.enums.SONGS;
import com.selrotra.game.data.classicmode.SongDataLoader;
import com.selrotra.game.data.classicmode.SongInfo;
import com.selrotra.game.data.classicmode.SongLibrary;
import com.selrotra.game.data.songeditor.ModeSongFilter;
import com.selrotra.game.data.songeditor.SongEditorJsonLoader;
import com.selrotra.game.data.songeditor.TrackInfo;

import java.util.ArrayList;

public class SongsManager {

	private SongDataLoader songClassicLoader = new SongDataLoader(BaseAssets.pathSongsDataFile);
	/**
	 * Null unless BaseConfig.CareerModuleEnabled is set; loadSongs and save skip it when null.
	 */
	private SongDataLoader songStoryLoader;
	private SongDataLoader localSongsLoader;
	/**
	 * Created only in loadSongs; getTrackInfo and both merge methods need it.
	 */
	private SongEditorJsonLoader songEditorLoader;

	private SongLibrary songsInfo;
	private SongLibrary songsCareer;
	private SongLibrary localSongs;

	public SongsManager() {

		if (BaseConfig.CareerModuleEnabled) {
			songStoryLoader = new SongDataLoader(
					BaseAssets.pathSongsCareerDataFile);
		}

		localSongsLoader = new SongDataLoader(BaseAssets.pathLocalSongsDataFile,
				false);
	}

	/**
	 * The duration goes into lenght, the id is always GAMESONG, and song "intro" gives path
	 * "data/sounds/intro.mp3".
	 */
	private SongInfo createSongFromTrack(TrackInfo info) {
		SongInfo song = new SongInfo();
		song.style = info.getStyle();
		song.name = info.getName();
		song.code = info.getCode();
		song.lenght = info.getDuration();
		song.id = SONGS.GAMESONG;
		song.path = "data/sounds/" + info.getSong() + ".mp3";
		return song;
	}

	public ArrayList<SongInfo> getLocalSongs() {
		return localSongs != null ? localSongs.getSongs() : null;
	}

	public SongInfo getSongInfo(String code) {
		// Linear scan by code: the first match wins, and null means no song has that code.
		for (SongInfo songInfo : songsInfo.getSongs())
			if (songInfo.code.equals(code))
				return songInfo;
		return null;
	}

	public SongLibrary getSongsInfo() {
		return this.songsInfo;
	}

	public ArrayList<SongInfo> getSongsList() {
		return songsInfo != null ? songsInfo.getSongs() : null;
	}

	public TrackInfo getTrackInfo(SongInfo songInfo) {
		return getTrackInfo(songInfo.code);
	}

	public TrackInfo getTrackInfo(String code) {
		for (TrackInfo trackInfo : songEditorLoader.getArrTracks()
				.getArrTracks())
			if (trackInfo.getCode().equals(code))
				return trackInfo;

		return null;
	}

	/**
	 * Keeps existing entries and adds only new codes: with A and B stored and Classic tracks A and
	 * C, only C is added. A later track repeating C is skipped too, because the check sees songs
	 * added in this loop.
	 */
	public void loadClassicSongs() {

		ModeSongFilter filter = new ModeSongFilter("Classic");
		ArrayList<TrackInfo> filteredTracks = filter.filter(songEditorLoader
				.getArrTracks().getArrTracks());

		if (songsInfo != null && songsInfo.getSongs() != null
				&& !songsInfo.getSongs().isEmpty()) {
			for (TrackInfo trackInfo : filteredTracks) {

				boolean exists = false;

				for (SongInfo songInfo : songsInfo.getSongs())
					if (trackInfo.getCode().equals(songInfo.code)) {
						exists = true;
						break;
					}

				if (!exists)
					songsInfo.addSong(createSongFromTrack(trackInfo));

			}
			songClassicLoader.save();

		} else {

			// If the library is missing or empty, every Classic track is added without the code
			// check. The library is then handed to the loader so save writes it.
			if (songsInfo == null)
				songsInfo = new SongLibrary();

			for (TrackInfo trackInfo : filteredTracks)
				songsInfo.addSong(createSongFromTrack(trackInfo));

			songClassicLoader.setSongs(songsInfo);
			songClassicLoader.save();

		}
	}

	/**
	 * If the file gives no library, an empty one is registered with the loader so that later saves
	 * write it.
	 */
	public void loadLocalSongs() {
		localSongsLoader.load();
		localSongs = localSongsLoader.getSongs();
		if (localSongs == null) {
			localSongs = new SongLibrary();
			localSongsLoader.setSongs(localSongs);
		}

	}

	/**
	 * Order matters: the classic library and the editor tracks must be loaded before
	 * loadClassicSongs merges them.
	 */
	public void loadSongs() {
		songClassicLoader.load();
		songsInfo = songClassicLoader.getSongs();
		songEditorLoader = new SongEditorJsonLoader();
		songEditorLoader.load();
		loadClassicSongs();
		if (songStoryLoader != null)
			loadStorySongs();
		songsCareer = songsInfo;
	}

	/**
	 * Same merge as loadClassicSongs, but for Career tracks against the career library; it needs
	 * songStoryLoader to exist.
	 */
	public void loadStorySongs() {

		ModeSongFilter filter = new ModeSongFilter("Career");
		ArrayList<TrackInfo> filteredTracks = filter.filter(songEditorLoader
				.getArrTracks().getArrTracks());

		if (songsCareer != null && songsCareer.getSongs() != null
				&& !songsCareer.getSongs().isEmpty()) {
			for (TrackInfo trackInfo : filteredTracks) {

				boolean exists = false;

				for (SongInfo songInfo : songsCareer.getSongs())
					if (trackInfo.getCode().equals(songInfo.code)) {
						exists = true;
						break;
					}

				if (!exists)
					songsCareer.addSong(createSongFromTrack(trackInfo));
			}

			songStoryLoader.save();

		} else {

			songsCareer = new SongLibrary();
			for (TrackInfo trackInfo : filteredTracks)
				songsCareer.addSong(createSongFromTrack(trackInfo));

			songStoryLoader.setSongs(songsInfo);
			songStoryLoader.save();
		}

	}

	public void save() {
		songClassicLoader.save();
		if (songStoryLoader != null)
			songStoryLoader.save();
		localSongsLoader.save();

	}

	/**
	 * Delegates to the library's updateSong; the career library must be loaded first.
	 */
	public void updateCareerSong(SongInfo songInfo) {
		songsCareer.updateSong(songInfo);

	}

	public void updateClassicSong(SongInfo songInfo) {
		songsInfo.updateSong(songInfo);
	}

}
