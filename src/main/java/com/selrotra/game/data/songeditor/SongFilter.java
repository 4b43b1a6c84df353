/*
 * Contract for picking a subset of tracks from a list, returned as an ArrayList.
 */
package com.selrotra.game.data.songeditor;

import java.util.ArrayList;
import java.util.List;

public interface SongFilter {
    ArrayList<TrackInfo> filter(List<TrackInfo> arr);
}
