/*
 * Turns one entry of the classic track list into a SongInfo. SongLibrary.read calls it once for
 * each element of the "arrTracks" array.
 */
package com.selrotra.game.data.songs;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.selrotra.game.data.classicmode.SongInfo;

public class ClassicSongFormat extends SongJsonFormat{


    @Override
    public Object read(Json json, JsonValue jsonData, Class type) {
        SongInfo song = new SongInfo();
        song.code=jsonData.getString("code");
        song.name=jsonData.getString("name");
        song.path=jsonData.getString("song");
        song.style=jsonData.getString("style");
        // The duration is read as text and parsed as a float, so a non-numeric value or a missing
        // key makes the whole load fail.
        song.lenght = Float.valueOf(jsonData.getString("duration"));
        // Classic entries are read with no genre key, so the genre mirrors the style.
        song.genre=song.style;
        return song;
    }

    @Override
    public void write(Json json, Object object, Class knownType) {

    }

    @Override
    public String getRootField() {
        return "arrTracks";
    }
}
