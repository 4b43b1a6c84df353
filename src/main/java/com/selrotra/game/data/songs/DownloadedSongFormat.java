/*
 * Extends the local song format with a download location, on both read and write. Every
 * LocalSongFormat key is still required, and "downloadUrl" is optional on read.
 */
package com.selrotra.game.data.songs;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.selrotra.game.data.classicmode.SongInfo;

public class DownloadedSongFormat extends LocalSongFormat {

        @Override
        public Object read(Json json, JsonValue jsonData, Class type) {
            // Delegating first means the local fields (id, stars, scores, hits and the rest) must
            // all be present, exactly as for a local song.
            SongInfo song =(SongInfo) super.read(json, jsonData, type);
                song.path=jsonData.getString("path");
            // An entry without "downloadUrl" falls back to its path, so downloadUrl is never left
            // unset after a read.
            if(!jsonData.has("downloadUrl")){
                song.downloadUrl=song.path;
            }
            else song.downloadUrl=jsonData.getString("downloadUrl");

            return song;
        }

        @Override
        public void write(Json json, Object object, Class knownType) {
            /*
            * We must do the inverse of the read
            * */
            super.write(json,object,knownType);

            SongInfo  song =(SongInfo) object;
            // These keys go into the same object SongLibrary.write opened, after the fields
            // written by LocalSongFormat.
            json.writeValue("downloadUrl",song.downloadUrl);
            json.writeValue("path",song.path);

        }


}
