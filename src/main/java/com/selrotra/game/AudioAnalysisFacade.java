/*
 * Wraps a single AudioAnalysis and forwards each call to it. The string, running-state,
 * paused-state and note-removal calls are synchronized on the facade, so they never overlap each
 * other; setPause, analysis, the star count and dispose are not synchronized.
 */
package com.selrotra.game;

import com.selrotra.game.data.classicmode.SongInfo;
import com.selrotra.game.info.NoteInfo;
import com.selrotra.game.info.StringInfo;

import java.util.List;

public class AudioAnalysisFacade {

    private AudioAnalysis analysis = new AudioAnalysis();

    public void setPause(boolean paused) {
        analysis.setPaused(paused);
    }

    public void analyzeMP3FilePerParts(SongInfo info) {
        analysis.analyze(info);
    }

    public int getTotalStarNotes() {
        return analysis.getTotalStarNotes();
    }

    public synchronized List<StringInfo> getStrings() {
        return analysis.getStrings();
    }

    public synchronized boolean isRunning() {
        return analysis.isRunning();
    }

    public synchronized boolean isPaused() {
        return analysis.isPaused();
    }

    public void dispose() {
        analysis.dispose();
        // After dispose the field is null, so any later call on this facade throws
        // NullPointerException.
        analysis = null;
    }

    public synchronized void removeNotes(int indexOfString, List<NoteInfo> aux) {
        analysis.removeNotes(indexOfString, aux);
    }
}
