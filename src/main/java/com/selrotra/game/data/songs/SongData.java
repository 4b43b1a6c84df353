/*
 * Holds one SongTrack per difficulty. getDifficulty indexes the list by the enumDifficultySettings
 * ordinal, so the list must be in enum order.
 */
package com.selrotra.game.data.songs;

import com.badlogic.gdx.utils.Array;
import com.selrotra.enums.enumDifficultySettings;

public class SongData {

    private Array<SongTrack> arrDifficulties;

    public SongData() {
        arrDifficulties= new Array<SongTrack>();
    }

    public SongTrack getDifficulty(enumDifficultySettings difficulty){
        return arrDifficulties.get(difficulty.ordinal());
    }

}
