/*
 * Reads MP3 tag data through mp3agic and keeps the last parsed file in mp3File, so consecutive
 * getters on the same path parse it only once. Each getter calls loadMp3File and then reads the
 * field. ID3v2 values are preferred and ID3v1 is the fallback, while null tag values or a failed
 * parse give an empty string or zero.
 */
package com.selrotra.android.music;

import com.badlogic.gdx.Gdx;
import com.selrotra.media.music.MusicMetadataHandler;
import com.mpatric.mp3agic.InvalidDataException;
import com.mpatric.mp3agic.Mp3File;
import com.mpatric.mp3agic.UnsupportedTagException;

import java.io.File;
import java.io.IOException;

public class AndroidMp3MagicMusicMetadata implements MusicMetadataHandler {
	private Mp3File mp3File;

	private Mp3File loadMp3File(File file) {
		try {
			// The file is parsed again only when nothing is cached or when the cached file's name
			// differs from this absolute path.
			if(mp3File == null || !mp3File.getFilename().equals(file.getAbsolutePath())) {
				// Clearing the field first means a constructor that throws leaves it null. The
				// getters then return empty values rather than tags from the previously loaded
				// file.
				mp3File = null;
				mp3File = new Mp3File(file.getAbsolutePath(), false);
			}
			return mp3File;
		} catch (IOException e) {
			Gdx.app.log("AndroidMp3MagicMusicMetadata", "Invalid mp3file searching for tags, IOException. (" + file.getPath() + ")");
		} catch (UnsupportedTagException e) {
			Gdx.app.log("AndroidMp3MagicMusicMetadata", "Invalid mp3file searching for tags, unsupported tag. (" + file.getPath() + ")");
		} catch (InvalidDataException e) {
			Gdx.app.log("AndroidMp3MagicMusicMetadata", "Invalid mp3file searching for tags, invalid tag data. (" + file.getPath() + ")");
		}
		return mp3File;
	}

	@Override
	public String getArtist(File musicFile) {
		loadMp3File(musicFile);
		// The return value of loadMp3File is ignored here, and a null field marks a failed parse.
		if(mp3File == null) return "";
		return mp3File.hasId3v2Tag() ? nullToEmpty(mp3File.getId3v2Tag().getArtist()) :
				mp3File.hasId3v1Tag() ? nullToEmpty(mp3File.getId3v1Tag().getArtist()) : ""; 
	}

	@Override
	public String getAlbum(File musicFile) {
		loadMp3File(musicFile);
		if(mp3File == null) return "";
		return mp3File.hasId3v2Tag() ? nullToEmpty(mp3File.getId3v2Tag().getAlbum()) :
				mp3File.hasId3v1Tag() ? nullToEmpty(mp3File.getId3v1Tag().getAlbum()) : "";
	}

	@Override
	public int getDuration(File musicFile) {
		loadMp3File(musicFile);
		if(mp3File == null) return 0;
		return (int) mp3File.getLengthInSeconds();
	}

	@Override
	public String getName(File musicFile) {
		loadMp3File(musicFile);
		if(mp3File == null) return "";
		return mp3File.hasId3v2Tag() ? nullToEmpty(mp3File.getId3v2Tag().getTitle()) :
				mp3File.hasId3v1Tag() ? nullToEmpty(mp3File.getId3v1Tag().getTitle()) : "";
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
			// Artist "A", album "B" and title "C" give "A - B - C", and with no album the result
			// is "A - C". An empty title uses the file name instead, and artist and album are then
			// ignored.
			detailedName += !album.equals("") ? album + " - " + name : name;
			detailedName = !artist.equals("") ? artist + " - " + detailedName : detailedName;
		}

		return detailedName;
	}

	@Override
	public String getGenre(File musicFile) {
		loadMp3File(musicFile);
		if(mp3File == null) return "";
		return mp3File.hasId3v2Tag() ? nullToEmpty(mp3File.getId3v2Tag().getGenreDescription()) :
				mp3File.hasId3v1Tag() ? nullToEmpty(mp3File.getId3v1Tag().getGenreDescription()) : "";
	}

	@Override
	public long getBitRate(File musicFile) {
		loadMp3File(musicFile);
		if(mp3File == null) return 0;
		return mp3File.getBitrate();
	}

	private static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}
}
