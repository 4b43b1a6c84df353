/*
 * Callback receiving the number of tracks found when a music search ends.
 */
package com.selrotra.screens;

public interface MusicList {
    public void searchFinished(int trackCount);
}
