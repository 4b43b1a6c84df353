/*
 * Contract for reading descriptive tags and stream properties from an audio File; every method
 * declares InvalidAudioFileType for a file the implementation cannot read.
 */
package com.selrotra.media.music;

import java.io.File;

public interface MusicMetadataHandler {
    String getArtist(File file) throws InvalidAudioFileType;
    String getAlbum(File file) throws InvalidAudioFileType;
    String getName(File file) throws InvalidAudioFileType;
    String getDetailedName(File file) throws InvalidAudioFileType;
    String getGenre(File file) throws InvalidAudioFileType;
    long getBitRate(File file) throws InvalidAudioFileType;
    int getDuration(File file) throws InvalidAudioFileType;
}
