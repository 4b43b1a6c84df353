/*
 * Walks a directory tree on its own thread and adds a SongInfo to a shared song array for each
 * listed file whose metadata can be read. run() records the array size, calls searchLocalSongs on
 * the start path, and then posts JobCompleteRunnable to the application loop through
 * Gdx.app.postRunnable. searchLocalSongs lists each directory through SongFileFilter, recurses
 * into subdirectories, and builds each song from the MusicMetadataHandler supplied by BaseGame.
 * Songs are appended while holding the array's monitor, and addedPaths keeps one file per
 * extensionless path. interrupt() sets stopRequested, which the search checks before each entry.
 */
package com.selrotra.localsongs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.selrotra.BaseConfig;
import com.selrotra.BaseGame;
import com.selrotra.enums.SONGS;
import com.selrotra.game.data.classicmode.SongInfo;
import com.selrotra.media.music.InvalidAudioFileType;
import com.selrotra.media.music.MusicMetadataHandler;
import com.selrotra.screens.MusicList;

import java.io.File;
import java.io.FileFilter;
import java.util.HashSet;

@Deprecated
public class SearchLocalSongsAloneThread extends Thread {

    /**
     * Starts as an empty array and becomes null after reset, so callers of the getter must handle
     * both.
     */
    private Array<String> newPathToSearh = null;
    private final FileFilter songFilter = new SongFileFilter(this);
    /**
     * Holds paths with the extension removed, so "/music/a.mp3" and "/music/a.ogg" both map to
     * "/music/a" and only the first one listed is processed.
     */
    private HashSet<String> addedPaths = new HashSet<String>();
    /**
     * Matched by substring anywhere in the path, so "/sys" also matches "/system/x" and
     * "/data/sysfoo", and the entry without a leading slash matches at any depth.
     */
    private String[] excludedPaths = { "/sys", "/sbin", "/system", "/cache", "/boot", "/proc", "/recovery", "/dev", "/etc", "/tmp", "/RockData", "RockCustomData" };
    /**
     * Together with allowedPathCache, this remembers the verdict for each full path so the list is
     * scanned at most once per path.
     */
    private HashSet<String> excludedPathCache = new HashSet<String>();
    private HashSet<String> allowedPathCache = new HashSet<String>();
    private String searchPath;
    protected Array<SongInfo> songs;
    final MusicList musicList;
    private final MusicMetadataHandler metadataHandler;

    public SearchLocalSongsAloneThread(String searchPath, Array<SongInfo> songs, MusicList musicList) {
        this.searchPath = searchPath;
        this.songs = songs;
        newPathToSearh = new Array<String>();
        this.musicList = musicList;
        this.metadataHandler = BaseGame.instance.getMusicMetadataHandler();
    }

    /**
     * Compares the text after the last dot, so "/a/Song.MP3" gives "MP3" and passes. With no dot,
     * lastIndexOf returns -1 and the whole path is compared.
     */
    final boolean isMp3File(String path) {
        final String ext = path.substring(path.lastIndexOf('.') + 1);
        return ext.equalsIgnoreCase("mp3");
    }

    /**
     * Checks both caches first, then tests each excluded entry as a substring. For example,
     * "/storage/tmp/x" contains "/tmp", so it is cached as excluded and returns true.
     */
    final boolean isExcludedPath(String path) {
        if (excludedPathCache.contains(path)) {
            return true;
        }
        if (allowedPathCache.contains(path)) {
            return false;
        }
        for (int i = excludedPaths.length - 1; i >= 0; i--) {
            if (path.contains(excludedPaths[i])) {
                excludedPathCache.add(path);
                return true;
            }
        }
        allowedPathCache.add(path);
        return false;
    }

    /**
     * Counts the occurrences of one character, e.g. '/' in "/a/b/c" gives 3.
     */
    final int countChar(String string, char charToFind) {
        int counter = 0;
        for (int i = 0, length = string.length(); i < length; i++) {
            if (string.charAt(i) == charToFind) {
                counter++;
            }
        }
        return counter;
    }

    /**
     * Set by run() to the change in the array's size. For example, 10 songs before the search and
     * 25 after gives 15.
     */
    int addedCount;
    private int initialSize;

    /**
     * Searches depth first: a subdirectory is searched completely before the later entries of its
     * parent. When a stop is requested, each level breaks out of its own loop, and the callers
     * stop at their next entry.
     */
    public void searchLocalSongs(String searchPath) {
        FileHandle searchDirectory = Gdx.files.absolute(searchPath);
        FileHandle[] foundPaths = searchDirectory.list(songFilter);
        if (foundPaths != null) {
            // Local to each call, so the number in the log restarts inside every directory.
            int consecutive = 1;

            for (int i = 0; i < foundPaths.length; i++) {
                if(isInterrupted() || stopRequested) {
                    break;
                }
                FileHandle file = foundPaths[i];
                if (file.isDirectory() && !isInterrupted()) {
                    searchLocalSongs(file.path());
                } else {
                    String removeExt = file.pathWithoutExtension();
                    if (isAlreadyAdded(removeExt)) {
                        Gdx.app.log("SearchLocalSongsAloneThread", "Skipping song already on list:" + file.name());
                        continue;
                    }
                    // Recorded before the metadata is read, so a file that later fails or has zero
                    // length still blocks other files with the same stem.
                    addedPaths.add(removeExt);

                    if(!isInterrupted()) {
                        final SongInfo song = new SongInfo();
                        final File metadataFile = file.file();
                        try {
                            song.name = metadataHandler.getName(metadataFile);
                            // Cuts the tag title to at most BaseConfig.MAX_LENGHT_NAME characters.
                            // Shorter titles are kept whole.
                            song.name = song.name.substring(0, song.name.length() < BaseConfig.MAX_LENGHT_NAME ? song.name.length() : BaseConfig.MAX_LENGHT_NAME);
                            song.code = song.name;
                            song.genre = metadataHandler.getGenre(metadataFile);
                            song.lenght = metadataHandler.getDuration(metadataFile);
                            // Files reporting a length of zero are dropped. With a handler that
                            // always returns 0, such as DummyMusicMetadata, every file is dropped.
                            if (song.lenght == 0) {
                                continue;
                            }
                            // An empty or one-character title falls back to the file name without
                            // its extension, e.g. "track01" for "track01.mp3", truncated by the
                            // same limit.
                            if (song.name.length() <= 1) {
                                song.name = file.nameWithoutExtension().substring(0, file.nameWithoutExtension().length() < BaseConfig.MAX_LENGHT_NAME ? file.nameWithoutExtension().length() : BaseConfig.MAX_LENGHT_NAME);
                                song.code = song.name;
                            }
                        }catch (InvalidAudioFileType exception) {
                            Gdx.app.log("SearchLocalSongsAloneThread", exception.getMessage());
                            continue;
                        }
                        song.path = file.path();
                        song.id = SONGS.LOCALSONG;
                        // Array.contains with identity false compares using equals, so a song
                        // equal to one already present is not added again.
                        if(isInterrupted() || songs.contains(song, false)){
                            continue;
                        }
                        // Locks on the array itself, so other code that synchronizes on the same
                        // array cannot run while the song is appended.
                        synchronized (songs) {
                            songs.add(song);
                        }
                        // The logged path is cut at its last '/', so only the containing directory
                        // is shown.
                        Gdx.app.log("SearchLocalSongsAloneThread id:" + this.getId(), "Song" + consecutive + "Added: " + song.id + "-" + song.name + "-" + song.path.substring(0, song.path.lastIndexOf("/")));
                        consecutive++;
                    }
                }
            }
        }
    }

    private boolean isAlreadyAdded(String trimmedPath) {
		return addedPaths.contains(trimmedPath);
    }

    long startTime;
    /**
     * Set by interrupt() and checked next to isInterrupted(), because the flag stays set even if
     * the thread's interrupted status is cleared.
     */
    private boolean stopRequested;

    /**
     * Counts how many songs this search added by comparing the array size before and after, then
     * signals completion.
     */
    @Override
    public void run() {
        startTime = System.currentTimeMillis();
        initialSize = songs.size;
        searchLocalSongs(searchPath);
        addedCount = Math.abs(initialSize - songs.size);
        jobComplete();
    }

    /**
     * Replaces the start path used by the next run() and sets the array returned by
     * getNewPathToSearh to null.
     */
    public void reset(String path) {
        this.searchPath = path;
        newPathToSearh = null;
    }

    public Array<String> getNewPathToSearh() {
        return newPathToSearh;
    }

    @Override
    public void interrupt() {
        stopRequested = true;
        Gdx.app.log("SearchLocalSongsAloneThread id:" + this.getId(), " thread interrupted");
        super.interrupt();
    }

    /**
     * Hands completion to Gdx.app.postRunnable, so JobCompleteRunnable runs on the application's
     * main loop rather than on this thread.
     */
    public void jobComplete() {
        Gdx.app.postRunnable(new JobCompleteRunnable(this));
    }
}
