/*
 * Wrapper whose single field is the track list, which starts empty; the getter hands out that same
 * list, so edits to it change this object.
 */
package com.selrotra.game.data.songeditor;

import java.util.ArrayList;

public class TracksData {
    private ArrayList<TrackInfo> arrTracks= new ArrayList<TrackInfo>();

    public ArrayList<TrackInfo> getArrTracks() {
        return arrTracks;
    }

    public void setArrTracks(ArrayList<TrackInfo> arrTracks) {
        this.arrTracks = arrTracks;
    }
}
