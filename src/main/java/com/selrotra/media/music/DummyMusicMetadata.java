/*
 * Implements the metadata handler without reading the file: every text getter returns an empty
 * string and both numeric getters return zero.
 */
package com.selrotra.media.music;

import java.io.File;

public class DummyMusicMetadata implements MusicMetadataHandler{

    @Override
    public String getArtist(File metadataFile) {
        return "";
    }

    @Override
    public String getAlbum(File metadataFile) {
        return "";
    }

    /**
     * A duration of zero makes the local song search skip each file.
     */
    @Override
    public int getDuration(File metadataFile) {
        return 0;
    }

    @Override
    public String getName(File metadataFile) {
        return "";
    }

    @Override
    public String getDetailedName(File metadataFile) {
        return "";
    }

    @Override
    public String getGenre(File metadataFile) {
        return "";
    }

    @Override
    public long getBitRate(File metadataFile) {
        return 0;
    }
}
