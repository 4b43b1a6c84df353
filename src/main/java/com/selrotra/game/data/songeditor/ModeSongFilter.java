/*
 * SongFilter that keeps only the tracks whose mode equals the given string exactly, with case
 * counting.
 */
package com.selrotra.game.data.songeditor;

import java.util.ArrayList;
import java.util.List;

public class ModeSongFilter implements SongFilter {
    protected String modeType;
    public ModeSongFilter(String modeType){
        this.modeType=modeType;
    }
    @Override
    public ArrayList<TrackInfo> filter(List<TrackInfo> arr) {
        // Builds a new list in input order and skips null entries, leaving the input list
        // unchanged.
        ArrayList<TrackInfo> ret = new ArrayList<TrackInfo>();
        for(TrackInfo trk: arr){
            if(trk !=null && trk.getMode().equals(modeType)){
                ret.add(trk);
            }
        }
        return ret;
    }
}
