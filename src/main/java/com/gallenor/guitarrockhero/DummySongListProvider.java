/*
 * A song-list provider that never goes online: it reports no connection, refuses every server
 * check, does nothing on update and returns a new empty user-data table on each call.
 */
package com.gallenor.guitarrockhero;

import com.gallenor.game.external.AbstractSongListProvider;

import java.util.Hashtable;

public class DummySongListProvider extends AbstractSongListProvider {

    public DummySongListProvider(String saveSongsDir, int actualVersion, String webserviceURL) {
        super(saveSongsDir, actualVersion, webserviceURL);
    }

    @Override
    public boolean isConnectedToInternet() {
        return false;
    }

    @Override
    public boolean isAllowedToCheckServer(Hashtable<String, String> userData) {
        return false;
    }

    @Override
    public void updateSongList() {
    }

    @Override
    public Hashtable<String, String> getUserData() {
        return new Hashtable<>();
    }
}
