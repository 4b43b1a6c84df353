/*
 * Loads and saves the song list on top of JsonDataLoader, using the path d_2.h. normalLoad parses
 * a JSON string into TracksData, and save writes it back as pretty-printed JSON passed through
 * encodeString.
 */
package com.selrotra.game.data.songeditor;

import com.badlogic.gdx.Gdx;
import com.selrotra.data.JsonDataLoader;
import com.selrotra.d_2;

public class SongEditorJsonLoader extends JsonDataLoader {

    private TracksData arrTracks;
    public SongEditorJsonLoader( ){
        super(d_2.h);
    }

    public TracksData getArrTracks(){
        return arrTracks;
    }

    @Override
    public void normalLoad(String cad) {
        arrTracks= json.fromJson(TracksData.class, cad);
    }

    @Override
    public void save() {
        Gdx.app.log("DEBUG","Saving songs data...");
        if(arrTracks==null){
            Gdx.app.log("DEBUG", "Nothing to save.");
        }else {
            json.toJson(arrTracks);
            Gdx.app.debug(getClass().getName(), json.prettyPrint(arrTracks));
            // Passing false replaces the file's contents; nothing is written while arrTracks is
            // null, for example before any load.
            file.writeString(encodeString(json.prettyPrint(arrTracks)),false);
        }
    }

}
