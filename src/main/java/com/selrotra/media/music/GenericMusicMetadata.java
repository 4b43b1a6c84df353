/*
 * Reads tag fields and audio header values with jaudiotagger. Each getter opens the file again
 * through readAudioFile, which logs each listed library failure and rethrows it as
 * InvalidAudioFileType with a short message. The four tag getters (artist, album, title and genre)
 * turn a null result into an empty string. getDetailedName joins the artist, album and title, so
 * it reads the file three times.
 */
package com.selrotra.media.music;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.exceptions.CannotReadException;
import org.jaudiotagger.audio.exceptions.InvalidAudioFrameException;
import org.jaudiotagger.audio.exceptions.ReadOnlyFileException;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.TagException;

import com.badlogic.gdx.Gdx;

import java.io.File;
import java.io.IOException;

public class GenericMusicMetadata implements MusicMetadataHandler {

    /**
     * Maps null to an empty string so callers can compare with equals without a null check.
     */
    public static String valueOrEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Each of the five caught library exceptions becomes an InvalidAudioFileType carrying only a
     * fixed message. The original exception and its stack trace are not attached.
     */
    protected AudioFile readAudioFile(File metadataFile) throws InvalidAudioFileType {
        try {
            return AudioFileIO.read(metadataFile);
        } catch (CannotReadException cannotRead) {
            final String message = "Cant read audio file for tag extraction.";
            Gdx.app.log("GenericMusicMetadata", message);
            throw new InvalidAudioFileType(message);
        } catch (IOException e) {
            final String message = "Error reading file.";
            Gdx.app.log("GenericMusicMetadata", message);
            throw new InvalidAudioFileType(message);
        } catch (TagException noTagException) {
            final String message = "Audio file has no tag or its invalid.";
            Gdx.app.log("GenericMusicMetadata", message);
            throw new InvalidAudioFileType(message);
        } catch (ReadOnlyFileException readOnlyException) {
            final String message = "Readonly audio file.";
            Gdx.app.log("GenericMusicMetadata", message);
            throw new InvalidAudioFileType(message);
        } catch (InvalidAudioFrameException invalidFrameException) {
            final String message = "Invalid audio frame in audio file.";
            Gdx.app.log("GenericMusicMetadata", message);
            throw new InvalidAudioFileType(message);
        }
    }

    @Override
    public String getArtist(File metadataFile) throws InvalidAudioFileType {
        // getTagOrCreateDefault supplies an empty tag when the file has none, so a missing artist
        // becomes an empty string rather than an error.
        return valueOrEmpty(readAudioFile(metadataFile).getTagOrCreateDefault().getFirst(FieldKey.ARTIST));
    }

    @Override
    public String getAlbum(File metadataFile) throws InvalidAudioFileType {
        return valueOrEmpty(readAudioFile(metadataFile).getTagOrCreateDefault().getFirst(FieldKey.ALBUM));
    }

    @Override
    public int getDuration(File metadataFile) throws InvalidAudioFileType {
        AudioFile audioFile = readAudioFile(metadataFile);
        // The track length in the header is given in whole seconds.
        return audioFile == null ? 0 : audioFile.getAudioHeader().getTrackLength();
    }

    @Override
    public String getName(File metadataFile) throws InvalidAudioFileType {
        return valueOrEmpty(readAudioFile(metadataFile).getTagOrCreateDefault().getFirst(FieldKey.TITLE));
    }

    /**
     * Builds a display name from the tag fields. For example, artist "A", album "B" and title "C"
     * give "A - B - C"; with no album this becomes "A - C"; with no title the file name is used
     * with its extension, e.g. "song.mp3".
     */
    @Override
    public String getDetailedName(File metadataFile) throws InvalidAudioFileType {
        final String artist = getArtist(metadataFile);
        final String album = getAlbum(metadataFile);
        final String name = getName(metadataFile);
        String result = "";
        if(name.equals("")) {
            // No title found, using the file name.
            result = metadataFile.getName();
        } else {
            result += !album.equals("") ? album + " - " + name : name;
            result = !artist.equals("") ? artist + " - " + result : result;
        }
        return result;
    }

    @Override
    public String getGenre(File metadataFile) throws InvalidAudioFileType {
        return valueOrEmpty(readAudioFile(metadataFile).getTagOrCreateDefault().getFirst(FieldKey.GENRE));
    }

    @Override
    public long getBitRate(File metadataFile) throws InvalidAudioFileType {
        // Reads the bit rate from the audio header as a number.
        return readAudioFile(metadataFile).getAudioHeader().getBitRateAsNumber();
    }
}
