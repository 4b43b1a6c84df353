/*
 * Holds the list of SongInfo entries and serializes it through whichever SongJsonFormat is
 * registered on the Json in use. Without a registered format, read and write cannot run.
 */
package com.selrotra.game.data.songs;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.selrotra.game.data.classicmode.SongInfo;

/*
* Esta design para ser utilizada con un SongJsonFormat
* */

public class SongLibrary implements Json.Serializable {

    private Array<SongInfo> songs;

    public SongLibrary(){
        songs= new Array<SongInfo>();
    }

    /**
     * The list is created here if it is missing, so callers always get a non-null array.
     */
    public Array<SongInfo> getSongs(){
        if(songs==null){
            songs= new Array<SongInfo>();
        }
        return songs;
    }

    public void addSong(SongInfo song){
        songs.add(song);
    }

    /**
     * Matching uses exact, case-sensitive equals on each song's style. The result is a new array,
     * while the SongInfo objects are shared with the library.
     */
    public Array<SongInfo> getSongsByStyle(String style){
        Array<SongInfo> songsWithAlternativeStyle=new Array<SongInfo>();
        Array<SongInfo> allSongs=songs; // todas las canciones, se filtran por el estilo seleccionado
        for(SongInfo song : allSongs){
            if(song.style.equals(style)){
                songsWithAlternativeStyle.add(song);
            }
        }
        return songsWithAlternativeStyle;
    }

    public void updateSong(SongInfo newSong){
        // The lookup compares by identity, so only the very instance already stored is updated.
        // Any other object, even one with equal fields, is ignored.
        int index = songs.indexOf(newSong, true);
        if (index >= 0) {
            SongInfo oldsong = songs.get(index);
            // Hits, stars and score are copied for the easy, medium and hard modes. The stored
            // object keeps every other field.
            oldsong.hitsModeEasy = newSong.hitsModeEasy;
            oldsong.hitsModeMedium = newSong.hitsModeMedium;
            oldsong.hitsModeHard = newSong.hitsModeHard;
            oldsong.starsModeEasy = newSong.starsModeEasy;
            oldsong.starsModeMedium = newSong.starsModeMedium;
            oldsong.starsModeHard = newSong.starsModeHard;
            oldsong.scoreModeEasy = newSong.scoreModeEasy;
            oldsong.scoreModeMedium = newSong.scoreModeMedium;
            oldsong.scoreModeHard = newSong.scoreModeHard;
        }

    }

    /* Writes every song as an object inside the array named by the registered SongJsonFormat. */
    @Override
    public void write(Json json) {
        SongJsonFormat serializer = (SongJsonFormat) json.getSerializer(SongJsonFormat.class);
        // Each song becomes an anonymous object inside a named array. For example, with
        // LocalSongFormat the output is {"songs":[{...},{...}]}.
        json.writeArrayStart(serializer.getRootField());
        for(int i=0;i<songs.size;i++){
            SongInfo info = songs.get(i);
            json.writeObjectStart();
            serializer.write(json,info,SongInfo.class);
            json.writeObjectEnd();
        }
        json.writeArrayEnd();
    }

    /* Reads every song from the array named by the registered SongJsonFormat. */
    @Override
    public void read(Json json, JsonValue jsonData) {
        SongJsonFormat serializer = (SongJsonFormat) json.getSerializer(SongJsonFormat.class);
        JsonValue songsArray=jsonData.get(serializer.getRootField());
        // A file without the root array leaves the library as it was, with no error.
        if(songsArray!=null) {
            for (JsonValue value = songsArray.child(); value != null; value = value.next()) {
                SongInfo song = (SongInfo) serializer.read(json, value, SongInfo.class);
                // Songs are appended, so reading into a library that already has entries keeps the
                // old ones in front.
                songs.add(song);
            }
        }
    }


}
