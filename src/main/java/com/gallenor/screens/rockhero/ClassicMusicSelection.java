/*
 * Song-selection screen for classic mode: it builds the song library from a bundled or custom JSON
 * file, adds external songs when enabled, and decides per song whether it can be played, must be
 * bought or needs a connection. init() installs the track factory and list config before the base
 * setup, swaps the default top buttons for a score top bar, and starts menu music when no
 * previously played song is reselected. loadSongs() fills localSongs, which loadTracklist() then
 * appends to songsList. onplayAction() lets the selected song through or stops it based on its
 * SONGS id.
 */
package com.gallenor.screens.rockhero;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.gallenor.Config;
import com.gallenor.MyGame;
import com.gallenor.RockHeroAssets;
import com.gallenor.actions.ActionDispatcher;
import com.gallenor.game.windows.OptionsPanel;
import com.gallenor.game.windows.SongSelectionScreen;
import com.gallenor.game.windows.builder.RockHero1TrackFactory;
import com.gallenor.game.windows.builder.RockHero1TrackListConfig;
import com.gallenor.game.windows.elements.HudTopBar;
import com.selrotra.BaseConfig;
import com.selrotra.IAssets;
import com.selrotra.enums.GameModes;
import com.selrotra.enums.SONGS;
import com.selrotra.enums.Screens;
import com.selrotra.enums.enumDifficultySettings;
import com.selrotra.game.data.classicmode.SongInfo;
import com.selrotra.game.data.songs.SongDataLoader;
import com.selrotra.game.data.songs.SongLibrary;
import com.selrotra.lang.LanguageManager;
import com.selrotra.media.music.IMusic;
import com.selrotra.resources.ResourcePackage;
import com.selrotra.resources.Resources;

public class ClassicMusicSelection extends SongSelectionScreen {
    public ClassicMusicSelection() {

    }

    public ClassicMusicSelection(MyGame myGame, Sprite selectorDownIdle, Sprite selectorDownTouched, Texture selectorDownOverlay, NinePatch panelBg, NinePatch panelCapsule, boolean xin, boolean yin, Sprite backTouchedButton, BitmapFont font_myriad55, BitmapFont font_myriad45, Sprite boxIdle, Sprite boxTouched, Sprite difficultyActive, float depth) {
        super(myGame, "ClassicMusicSelection", selectorDownIdle, selectorDownTouched, selectorDownOverlay, panelBg, panelCapsule, xin, yin, backTouchedButton, font_myriad55, font_myriad45, boxIdle, boxTouched, difficultyActive, depth);
    }

    @Override
    protected void init() {
        // The factory and list config are set before super.init() runs.
        setTrackFactory(new RockHero1TrackFactory());
        setTrackListConfig(new RockHero1TrackListConfig());
        super.init();

        btnSearch.remove();
        btnAdd.remove();


        {
            topButtons.remove();
            ResourcePackage rp = Resources.getInstance().getPackage("SharedPackage");
            scoreTopBar = new HudTopBar(this, rp.get("topHud", Image.class), rp.get("scorebox", Sprite.class));
            scoreTopBar.setWidth(BaseConfig.screenWidth);
            scoreTopBar.setPosition(0, BaseConfig.screenHeight - scoreTopBar.getHeight());

            scoreTopBar.setTitle(LanguageManager.getInstance().getString("classicselection-title"));
            // Runs the dispatcher action DISABLE_TOP_BAR_REFRESH on the new bar; it is looked up
            // under the same PICKS_AS_PLAYS_AND_LIFES name that loadSongs() checks.
            ActionDispatcher.getInstance().getAction("PICKS_AS_PLAYS_AND_LIFES", "DISABLE_TOP_BAR_REFRESH").execute(scoreTopBar);

            RockHeroUI.setTopBar(scoreTopBar, resources);
            stage.addActor(scoreTopBar);
        }

        // When no previously played song is reselected, starts this screen's music at volume 0.5,
        // looping, and detaches the last played track.
        if (!selectLastMusicPlayed()) {
            game.getAssets().playMusic(music, 0.5f, true);
            game.getAssets().detachLastPlayedMusic();
        }
    }

    @Override
    public void loadTracklist() {
        // The base list comes first, then every song in localSongs, so the songs from loadSongs()
        // and loadInternetSongs() follow whatever the base adds.
        super.loadTracklist();
        songsList.addAll(localSongs.getSongs());
    }

    @Override
    public void loadSongs() {
        SongDataLoader songsDataLoader;
        String path;

        // With the override on, the file is customSongDataPath plus "songs.json"; otherwise the
        // bundled classic data file is read through the two-argument loader.
        if (Config.overrideSongDataLoading) {
            path = new StringBuilder(Config.customSongDataPath)
                    .append("songs.json").toString();
            songsDataLoader = new SongDataLoader(path);
        } else {
            path = RockHeroAssets.pathClassicSongsDataFile;
            songsDataLoader = new SongDataLoader(path, 0);
        }

        Array<SongInfo> songs = songsDataLoader.getSongs().getSongs();

        localSongs = new SongLibrary();
        int size = songs.size;
        for (int i = 0; i < size; ++i) {

            SongInfo song = songs.get(i);
            // The tag checks are exclusive and run in this order. A code with the new tag keeps
            // its id and only sets newSong, which is true until a boolean setting named after the
            // song's code is set. It is forced false while PICKS_AS_PLAYS_AND_LIFES is active.
            if (song.code.contains(NEW_SONG_TAG)) {
                song.newSong = !BaseConfig.getBooleanSetting(song.code);
                if (ActionDispatcher.getInstance().isActive("PICKS_AS_PLAYS_AND_LIFES"))
                    song.newSong = false;
            } else if (song.code.contains(LOCKED_SONG_TAG)) {
                song.id = SONGS.LOCKEDSONG;

            } else {
                song.id = SONGS.GAMESONG;
            }


            // The stored path is only a base name: for example "rock1" becomes
            // "data/songs/rock1.ogg", or the custom path plus "rock1.ogg" under the override.
            song.path = (Config.overrideSongDataLoading ? Config.customSongDataPath : "data/songs/")
                    + song.path + ".ogg";


            // Hit rates and max scores per difficulty come from Config, keyed by song code; the
            // star count for each difficulty is derived from that difficulty's hit rate.
            song.hitsModeEasy = Config.getClassicSongHitrate(enumDifficultySettings.EASY, song.code);
            song.hitsModeMedium = Config.getClassicSongHitrate(enumDifficultySettings.MEDIUM, song.code);
            song.hitsModeHard = Config.getClassicSongHitrate(enumDifficultySettings.HARD, song.code);
            song.scoreModeEasy = Config.getClassicSongMaxScore(enumDifficultySettings.EASY, song.code);
            song.scoreModeMedium = Config.getClassicSongMaxScore(enumDifficultySettings.MEDIUM, song.code);
            song.scoreModeHard = Config.getClassicSongMaxScore(enumDifficultySettings.HARD, song.code);
            song.starsModeEasy = Config.getStarsCant(song.hitsModeEasy);
            song.starsModeMedium = Config.getStarsCant(song.hitsModeMedium);
            song.starsModeHard = Config.getStarsCant(song.hitsModeHard);

            localSongs.addSong(song);
        }
        // Runs after every song is classified, gets the whole loaded array, and runs before the
        // external songs are added.
        ActionDispatcher.getInstance().getAction("PICKS_AS_PLAYS_AND_LIFES", "UPDATE_UNLOCKED_SONGS").execute(songs);

        loadInternetSongs();
    }

    private void loadInternetSongs() {

        // Returns without adding anything when external songs are disabled; an empty external list
        // is only logged, and the loop then adds nothing.
        if (!MyGame.getInstance().getSongListProvider().areExternalSongsEnabled()) return;


        Array<SongInfo> songs = RockHeroAssets.getInstance().getExternalSongsDataLoader().getSongs().getSongs();
        if (songs.size == 0)
            Gdx.app.log("ClassicMusicSelection", "External songs size was 0, could not download songs.");
        int size = songs.size;
        for (int i = 0; i < size; ++i) {
            SongInfo song = songs.get(i);
            // A song whose file exists in external storage becomes DOWNLOADEDSONG; one still
            // marked DOWNLOADEDSONG whose file is missing falls back to BOUGHTSONG; any other id
            // is kept.
            if (song.path != null && Gdx.files.external(song.path).exists())
                song.id = SONGS.DOWNLOADEDSONG;
            else if (song.id == SONGS.DOWNLOADEDSONG && !song.songFileExists())
                song.id = SONGS.BOUGHTSONG;

            localSongs.addSong(song);
        }

    }


    @Override
    public void onplayAction(SongSelectionScreen screen) {
        game.setActualMode(GameModes.CLASSIC);

        // Locked songs open the buy confirmation, which gets goToPlay as its follow-up. With the
        // condition below, the only case that reaches the connection-error toast is a bought song
        // while offline.
        if (BaseConfig.actualSong.id == SONGS.LOCKEDSONG) {
            showPopupConfirmBuySong(lastSelectedTrack, new Runnable() {

                @Override
                public void run() {
                    goToPlay();
                }
            });
        } else if ((BaseConfig.actualSong.id == SONGS.BOUGHTSONG && game.getActivityHandler().isConnectedToInternet()) ||
                BaseConfig.actualSong.id == SONGS.DOWNLOADEDSONG || (BaseConfig.actualSong.id != SONGS.LOCKEDSONG && BaseConfig.actualSong.id != SONGS.BOUGHTSONG)) {
            //cuando no tengo espacio en la memoria externa
            if (noSpaceAvailablePopup != null && noSpaceAvailablePopup.isVisible()) {
            } else {
                // Only bought songs reach this check: with write permission but no usable external
                // storage, the no-space popup is shown and the screen music resumes instead of
                // starting play.
                if (BaseConfig.actualSong.id == SONGS.BOUGHTSONG &&
                        game.getActivityHandler().hasWritePermission() && !RockHeroAssets.getInstance().canUseExternalStorage()) {
                    noSpaceAvailablePopup.show();
                    music.play();

                } else {
                    goToPlay();
                }
            }
        } else game.getActivityHandler().showToast(LanguageManager.getInstance().getString("connectionError"));
    }

    @Override
    protected String loadNewSong(SongInfo actualSong) {
        String filePath;

        // Downloaded songs load from an absolute external path with backslashes turned into
        // forward slashes, e.g. a root "C:\data\" plus "song.ogg" gives "C:/data/song.ogg"; all
        // other songs load from their internal path, and the path used is returned.
        if (actualSong.id == SONGS.DOWNLOADEDSONG) {
            filePath = Gdx.files.getExternalStoragePath().replace('\\', '/') + actualSong.path;
            loadSongWithManagerFromExternal(filePath);
        } else {
            filePath = actualSong.path;
            loadSongWithManagerFromInternal(filePath);
        }
        return filePath;
    }

    @Override
    protected void forwardMusic(IMusic music) {
        // Moves the given music to position 10.
        music.setPosition(10);
    }

    @Override
    protected OptionsPanel createOptions() {
        return new OptionsPanel(this);
    }

    @Override
    public boolean keyUp(int keycode) {
        // Back handling goes in priority order: the open popup, then the reward popup, then the
        // top bar; the first one that handles the key consumes it, and only otherwise does the
        // base screen see it.
        if (isPopupOpen()) {
            closePopup();
            return true;
        } else if (game.isRewardPopupVisible()) {
            game.closeRewardPopup();
            return true;
        } else if (scoreTopBar.handleKeyUp()) {
            return true;
        }

        return super.keyUp(keycode);
    }

    /**
     * Nothing is loaded when this screen is entered.
     */
    @Override
    public void Load(IAssets assets, Screens previous, Screens next) {

    }

    /**
     * Returns true only when the next screen is GAME.
     */
    @Override
    public boolean Unload(IAssets assets, Screens previous, Screens next) {
        return (next == Screens.GAME);
    }
}
