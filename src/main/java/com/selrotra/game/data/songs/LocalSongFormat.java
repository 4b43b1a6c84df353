/*
 * Maps one locally stored song entry to and from a SongInfo. It is used through SongLibrary, which
 * reads and writes the "songs" array one object at a time. The keys read and written must match
 * for a save and load to give the same values back. Ids are stored as SONGS ordinals, so
 * reordering that enum changes which song a saved id means.
 */
package com.selrotra.game.data.songs;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.selrotra.enums.SONGS;
import com.selrotra.game.data.classicmode.SongInfo;

public class LocalSongFormat extends SongJsonFormat {


        @Override
        public Object read(Json json, JsonValue jsonData, Class type) {

            SongInfo song = new SongInfo();
            // The stored id is an index into SONGS.values(). A value outside the enum's range
            // throws and aborts the read.
            song.id=SONGS.values()[jsonData.getInt("id")];
            song.idOrdinal=song.id.ordinal();
            // Genre is the only optional key. Any other missing key makes getString fail.
            if(jsonData.has("genre")){
                song.genre=jsonData.getString("genre");
                
            }else{
                song.genre=""; 
            }
            song.style =jsonData.getString("style");
            song.name = jsonData.getString("name");
            song.code=jsonData.getString("code");
            song.path=jsonData.getString("path");
            // The key is spelled "lenght" here and in write, and both must change together or
            // saved lengths can no longer be read.
            song.lenght = Float.parseFloat(jsonData.getString("lenght"));
            song.id=SONGS.values()[song.idOrdinal];
        
            // Numbers are fetched with getString and then parsed, which accepts both quoted
            // strings and bare JSON numbers as written by write. For example, 3 and "3" both give
            // 3.
            song.starsModeEasy=Integer.parseInt(jsonData.getString("starsModeEasy"));
            song.starsModeMedium=Integer.parseInt(jsonData.getString("starsModeMedium"));
            song.starsModeHard=Integer.parseInt(jsonData.getString("starsModeHard"));
            song.starsModeLegend=Integer.parseInt(jsonData.getString("starsModeLegend"));
            song.scoreModeEasy=Integer.parseInt(jsonData.getString("scoreModeEasy"));
            song.scoreModeMedium=Integer.parseInt(jsonData.getString("scoreModeMedium"));
            song.scoreModeHard=Integer.parseInt(jsonData.getString("scoreModeHard"));
            song.scoreModeLegend=Integer.parseInt(jsonData.getString("scoreModeLegend"));
            song.hitsModeEasy=Integer.parseInt(jsonData.getString("hitsModeEasy"));
            song.hitsModeMedium=Integer.parseInt(jsonData.getString("hitsModeMedium"));
            song.hitsModeHard=Integer.parseInt(jsonData.getString("hitsModeHard"));
            song.hitsModeLegend=Integer.parseInt(jsonData.getString("hitsModeLegend"));
        
            return song;
        }

        @Override
        public void write(Json json, Object object, Class knownType) {
            SongInfo song = (SongInfo)object;
            // idOrdinal is refreshed from id before saving, so the file always records the current
            // enum value, not a stale ordinal.
            song.idOrdinal=song.id.ordinal();
            json.writeValue("id",song.idOrdinal,int.class);
            json.writeValue("name",song.name);
            json.writeValue("code",song.code);
            json.writeValue("path",song.path);
            json.writeValue("lenght",song.lenght,float.class);
            // Genre is always written, even when empty, so a reload takes the genre branch rather
            // than the empty-string default.
            json.writeValue("genre",song.genre,String.class);
            json.writeValue("starsModeEasy",song.starsModeEasy,int.class);
            json.writeValue("starsModeMedium",song.starsModeMedium,int.class);
            json.writeValue("starsModeHard",song.starsModeHard,int.class);
            json.writeValue("starsModeLegend",song.starsModeLegend,int.class);
            json.writeValue("style",song.style,String.class);
            json.writeValue("scoreModeEasy",song.scoreModeEasy,int.class);
            json.writeValue("scoreModeMedium",song.scoreModeMedium,int.class);
            json.writeValue("scoreModeHard",song.scoreModeHard,int.class);
            json.writeValue("scoreModeLegend",song.scoreModeLegend,int.class);
            json.writeValue("hitsModeEasy",song.hitsModeEasy,int.class);
            json.writeValue("hitsModeMedium",song.hitsModeMedium,int.class);
            json.writeValue("hitsModeHard",song.hitsModeHard,int.class);
            json.writeValue("hitsModeLegend",song.hitsModeLegend,int.class);
        }


    @Override
   public String getRootField() {
        // The loader uses this as the name of the array holding all song objects.
        return "songs";
    }

}
