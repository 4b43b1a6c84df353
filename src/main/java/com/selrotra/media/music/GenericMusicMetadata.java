package com.selrotra.media.music;

import a.a.a.a.c;
import a.a.a.b_2;
import a.a.c.c_2;
import a.a.c.k;

import com.badlogic.gdx.Gdx;

import java.io.File;
import java.io.IOException;

/**
 * Every getter reads the file again, so getDetailedName reads it three times.
 */
public class GenericMusicMetadata implements MusicMetadataHandler {

    /**
     * Maps null to "" so callers can call string methods on results.
     */
    public static String valueOrEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Every read failure is logged and rethrown as InvalidAudioFileType with a fixed message; the
     * cause's own message is dropped.
     */
    protected a.a.a.a_2 readAudioFile(File metadataFile) throws InvalidAudioFileType {
        try {
            return b_2.a(metadataFile);
        } catch (a.a.a.a.a_2 cannotRead) {
            final String message = "Cant read audio file for tag extraction.";
            Gdx.app.log("GenericMusicMetadata", message);
            throw new InvalidAudioFileType(message);
        } catch (IOException e) {
            final String message = "Error reading file.";
            Gdx.app.log("GenericMusicMetadata", message);
            throw new InvalidAudioFileType(message);
        } catch (k noTagException) {
            final String message = "Audio file has no tag or its invalid.";
            Gdx.app.log("GenericMusicMetadata", message);
            throw new InvalidAudioFileType(message);
        } catch (c readOnlyException) {
            final String message = "Readonly audio file.";
            Gdx.app.log("GenericMusicMetadata", message);
            throw new InvalidAudioFileType(message);
        } catch (a.a.a.a.b invalidFrameException) {
            final String message = "Invalid audio frame in audio file.";
            Gdx.app.log("GenericMusicMetadata", message);
            throw new InvalidAudioFileType(message);
        }
    }

    @Override
    public String getArtist(File metadataFile) throws InvalidAudioFileType {
        return valueOrEmpty(readAudioFile(metadataFile).e().a(c_2.ARTIST));
    }

    @Override
    public String getAlbum(File metadataFile) throws InvalidAudioFileType {
        return valueOrEmpty(readAudioFile(metadataFile).e().a(c_2.ALBUM));
    }

    @Override
    public int getDuration(File metadataFile) throws InvalidAudioFileType {
        a.a.a.a_2 audioFile = readAudioFile(metadataFile);
        // A null result yields duration 0, which scanners treat as unplayable.
        return audioFile == null ? 0 : audioFile.b().b();
    }

    @Override
    public String getName(File metadataFile) throws InvalidAudioFileType {
        return valueOrEmpty(readAudioFile(metadataFile).e().a(c_2.TITLE));
    }

    @Override
    public String getDetailedName(File metadataFile) throws InvalidAudioFileType {
        final String artist = getArtist(metadataFile);
        final String album = getAlbum(metadataFile);
        final String name = getName(metadataFile);
        String result = "";
        // Example: artist "X", album "Y", title "Z" gives "X - Y - Z"; no album gives "X - Z"; no
        // title gives the file name with extension, ignoring artist and album.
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
        return valueOrEmpty(readAudioFile(metadataFile).e().a(c_2.GENRE));
    }

    @Override
    public long getBitRate(File metadataFile) throws InvalidAudioFileType {
        // No null fallback here, unlike getDuration.
        return readAudioFile(metadataFile).b().a();
    }
}
