/*
 * Answers metadata queries with Android's MediaMetadataRetriever. The retriever is static, so all
 * instances share one data source, while each instance's lastSetFile records which File it last
 * loaded. Every getter first calls prepareDataSource and returns an empty string or 0 when that
 * fails. getDetailedName combines three getters into one display name.
 */
package com.selrotra.android.music;

import android.media.MediaMetadataRetriever;

import com.badlogic.gdx.Gdx;
import com.selrotra.media.music.MusicMetadataHandler;

import java.io.File;

public class AndroidMusicMetadata implements MusicMetadataHandler
{
    private static final String TAG = "AndroidMusicMetadata";
    private File lastSetFile = null;
    private static MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();

	/**
	 * Maps null to "", so the string getters never return null.
	 */
	public static String valueOrEmpty(String value) {
		if(value == null) {
			value = "";
		}
		return value;
	}

	private boolean prepareDataSource(File file) {
		// This compares File references, not paths. A new File for the same path reloads the
		// source, and the same File object skips the reload even if the file has changed.
		if(lastSetFile != file) {
			if(!file.exists()) {
				lastSetFile = null;
			} else {
				try {
					metadataRetriever.setDataSource(file.getPath());
					lastSetFile = file;
				} catch(IllegalArgumentException e) {
					Gdx.app.log(TAG, "Failed to set " + file.getPath() + " as data source.");
					lastSetFile = null;
				} catch(RuntimeException e) {
					Gdx.app.log(TAG, "Failed to set " + file.getPath() + " as data source.");
					lastSetFile = null;
				}
			}
		}
		// This is true only when the most recent attempt for this file succeeded.
		return lastSetFile != null;
	}

	@Override
	public String getArtist(File musicFile) {
		if(!prepareDataSource(musicFile)) return "";
		return valueOrEmpty(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST));
	}

	@Override
	public String getAlbum(File musicFile) {
		if(!prepareDataSource(musicFile)) return "";
		return valueOrEmpty(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM));
	}

	@Override
	public int getDuration(File musicFile) {
		if(!prepareDataSource(musicFile)) return 0;
		String durationStr = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
		// The duration string is in milliseconds, so "215900" gives 215 seconds.
		return durationStr == null ? 0 : Integer.valueOf(durationStr)/1000;
	}

	@Override
	public String getName(File musicFile) {
		if(!prepareDataSource(musicFile)) return "";
		return valueOrEmpty(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE));
	}

	@Override
	public String getDetailedName(File musicFile) {
		String artist = getArtist(musicFile);
        String album = getAlbum(musicFile);
        String name = getName(musicFile);

        String detailedName = "";
        if(name.equals("")) {
        	detailedName = musicFile.getName();
        } else {
        	detailedName += !album.equals("") ? album + " - " + name : name;
        	// The format is artist, album and title joined by " - ", such as "A - B - C", with
        	// empty artist or album left out. An empty title falls back to the file name.
        	detailedName = !artist.equals("") ? artist + " - " + detailedName : detailedName;
        }

        return detailedName;
	}

	@Override
	public String getGenre(File musicFile) {
		if(!prepareDataSource(musicFile)) return "";
		return valueOrEmpty(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_GENRE));
	}

	@Override
	public long getBitRate(File musicFile) {
		// Reads the source prepared for this file.
		// Missing or non-numeric values give 0.
		if(!prepareDataSource(musicFile)) return 0;
		String bitRateStr = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
		int bitrate = 0;
		if(bitRateStr != null) {
			try {
				bitrate = Integer.parseInt(bitRateStr);
			} catch(NumberFormatException e) {
				Gdx.app.log(TAG, "Invalid bit rate for:" + musicFile.getName());
			}
		}
		return bitrate;	
	}
}
