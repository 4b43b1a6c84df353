/*
 * Describes one song and stores the best hits, score and stars reached on each of its four
 * difficulties. setHits, setScore and setStars only ever raise a stored value, while the getters
 * read the value for one difficulty. Equality and hashing use code, but sorting uses name.
 * canReproduceSong combines the id with a file check: local songs are looked up by absolute path
 * and downloaded songs in external storage.
 */
package com.selrotra.game.data.classicmode;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.selrotra.BaseConfig;
import com.selrotra.enums.SONGS;
import com.selrotra.enums.enumDifficultySettings;

public class SongInfo implements Comparable<SongInfo>
{
    /**
     * Marked transient so that serializers skip it; idOrdinal holds the same song as a plain
     * number.
     */
    public transient SONGS id = SONGS.INVALID;
    public int idOrdinal = SONGS.INVALID.ordinal(); //ordinal from SONGS enum
    public String name = "";
    public String code = "";
    public String path = "";
    public String downloadUrl = "";
    public String genre = "";
    public float lenght = 0;
    //Stars per difficulty
    public int starsModeEasy = 0; // easy
    public int starsModeMedium = 0; // medium
    public int starsModeHard = 0; // hard
    public int starsModeLegend = 0; // legend

    public String style = "";
    public int scoreModeEasy = 0; // easy
    public int scoreModeMedium = 0; // medium
    public int scoreModeHard = 0; // hard
    public int scoreModeLegend = 0; // legend

    public int hitsModeEasy = 0; // easy
    public int hitsModeMedium = 0; // medium
    public int hitsModeHard = 0; // hard
    public int hitsModeLegend = 0; // legend

    public boolean newSong;

    public SongInfo() {
    }

    public SongInfo(SONGS songSrc, String title, String path, float lenght){
        this.id = songSrc;
        this.idOrdinal = this.id.ordinal();
        this.name = title;
        this.path = path;
        // This constructor uses the title as the code, so equality follows the title.
        this.code = title;
        this.lenght = lenght;
    }


    /**
     * The stars argument goes only to the easy slot, and the code comes from mCode, not from the
     * title.
     */
    public SongInfo(SONGS songSrc, String title, String path, float lenght, int stars, String style, int difficulty, String mCode)
    {
        this.id = songSrc;
        this.idOrdinal = this.id.ordinal();
        this.name = title;
        this.path = path;
        this.lenght = lenght;
        this.starsModeEasy = stars;
        this.style = style;
        this.code = mCode;
    }


    public int getTotalScore()
    {
        // Adds only the easy, medium and hard scores; a legend score by itself leaves the total,
        // and so isCompleted, at zero.
        return scoreModeEasy+scoreModeHard+scoreModeMedium;
    }

    /**
     * Keeps the higher of the stored and new counts: a stored 80 stays when 75 arrives and becomes
     * 90 when 90 arrives. Passing a null mode makes the switch throw.
     */
    public void setHits(enumDifficultySettings mode, int hits){
        switch(mode){
            case EASY:
                hitsModeEasy = hitsModeEasy>=hits? hitsModeEasy : hits;
                break;
            case MEDIUM:
                hitsModeMedium = hitsModeMedium>=hits? hitsModeMedium : hits;
                break;
            case HARD:
                hitsModeHard = hitsModeHard>=hits? hitsModeHard : hits;
                break;
            case LEGEND:
                hitsModeLegend = hitsModeLegend>=hits? hitsModeLegend : hits;
                break;
        }
    }

    public void setScore(enumDifficultySettings mode, int score){
        switch(mode){
            case EASY:
                scoreModeEasy = scoreModeEasy>=score? scoreModeEasy : score;
                break;
            case MEDIUM:
                scoreModeMedium = scoreModeMedium>=score? scoreModeMedium : score;
                break;
            case HARD:
                scoreModeHard = scoreModeHard>=score? scoreModeHard : score;
                break;
            case LEGEND:
                scoreModeLegend = scoreModeLegend>=score? scoreModeLegend : score;
                break;
        }
    }

    @Override
    public int hashCode() {
        final int prime = 31;

        int result = 1;
        // Built from code alone, as equals compares code alone.
        result = prime * result + ((this.code == null) ? 0 : code.hashCode());

        return result;
    }

    /**
     * Two songs are equal when their codes match, whatever their names or ids.
     */
    @Override
    public boolean equals(Object object) {
        boolean result = false;

        if (object == this) {
            result = true;
        } else if (object instanceof SongInfo) {
            SongInfo song = (SongInfo) object;
            result = code.equals(song.code);
        }

        return result;
    }


    public void setStars(enumDifficultySettings mode, float hitRate){
        // The hit rate is turned into a star count by BaseConfig before it is compared.
        int starCant = BaseConfig.getStarsCant(hitRate);
        switch(mode){
            case EASY:
                starsModeEasy = starsModeEasy>=starCant? starsModeEasy : starCant;
                break;
            case MEDIUM:
                starsModeMedium = starsModeMedium>=starCant? starsModeMedium : starCant;
                break;
            case HARD:
                starsModeHard = starsModeHard>=starCant? starsModeHard : starCant;
                break;
            case LEGEND:
                starsModeLegend = starsModeLegend>=starCant? starsModeLegend : starCant;
                break;
        }
    }

    /**
     * Any mode other than easy, medium or hard falls through to the legend value.
     */
    public int getStarForDifficulty(enumDifficultySettings mode){
        int result = 0;
        switch(mode){
            case EASY:
                result = starsModeEasy;
                break;
            case MEDIUM:
                result = starsModeMedium;
                break;
            case HARD:
                result = starsModeHard;
                break;
            default:
                result = starsModeLegend;
                break;
        }
        return result;
    }

    /**
     * Returns -1 only for a mode outside the four cases.
     */
    public int getHits(enumDifficultySettings mode){
        int result = -1;
        switch(mode){
            case EASY:
                result = hitsModeEasy;
                break;
            case MEDIUM:
                result = hitsModeMedium;
                break;
            case HARD:
                result = hitsModeHard;
                break;
            case LEGEND:
                result = hitsModeLegend;
                break;
        }
        return result;
    }

    public int getScore(enumDifficultySettings mode){
        int result = -1;
        switch(mode){
            case EASY:
                result = scoreModeEasy;
                break;
            case MEDIUM:
                result = scoreModeMedium;
                break;
            case HARD:
                result = scoreModeHard;
                break;
            case LEGEND:
                result = scoreModeLegend;
                break;
        }
        return result;
    }


    @Override public String toString() {
        return name+" - "+id.toString();
    }

    /**
     * Case-insensitive ordering by name, so two songs with different codes can sort as equal while
     * staying unequal.
     */
    @Override public int compareTo(SongInfo another) {
        return this.name.compareToIgnoreCase(another.name);
    }

    /**
     * Null, bought and locked songs are rejected before the file check is run.
     */
    public static boolean canReproduceSong(SongInfo tmp) {
        return tmp!=null &&
                tmp.id!= SONGS.BOUGHTSONG &&
                tmp.id!= SONGS.LOCKEDSONG &&
                songFileExists(tmp);
    }

    public static boolean songFileExists(SongInfo ci)
    {
       return ci.songFileExists();
    }

    public boolean isCompleted()
    {
        return getTotalScore()!=0;
    }

    /**
     * Only local and downloaded songs are checked on disk; every other id counts as present as
     * long as path is not null.
     */
    public boolean songFileExists()
    {
        if(this.path==null) return false;

        if(this.id == SONGS.LOCALSONG)
        {
            //il file puo essere trovato?
            FileHandle file = Gdx.files.absolute(path);
            return file.exists();
        }
        else if(this.id == SONGS.DOWNLOADEDSONG)
        {
            // Downloaded songs are resolved against external storage, not against an absolute
            // path.
            FileHandle file = Gdx.files.external(path);
            return file.exists();
        }
        else
        {
            //Other songs are always treated as found
            return true;
        }
    }
}
