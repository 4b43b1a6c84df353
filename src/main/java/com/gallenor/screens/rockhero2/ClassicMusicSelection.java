/*
 * Runs the classic-mode song list. It gathers the bundled classic songs and, when enabled,
 * external downloaded or purchasable ones, each tagged with a lock or ownership id. On play, that
 * id decides whether to start the song, offer a purchase, warn about storage or report a
 * connection problem. init installs the track factory and list config, runs the base setup, and
 * then swaps the search, add and top buttons for a HUD top bar with a shop entry. loadSongs fills
 * localSongs, and loadTracklist appends those songs to songsList after the base list is loaded.
 */
package com.gallenor.screens.rockhero2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.Array;
import com.gallenor.Config;
import com.gallenor.MyGame;
import com.gallenor.RockHeroAssets;
import com.gallenor.game.windows.OptionsPanel;
import com.gallenor.game.windows.SongSelectionScreen;
import com.gallenor.game.windows.builder.RockHero2TrackFactory;
import com.gallenor.game.windows.builder.RockHero2TrackListConfig;
import com.gallenor.game.windows.elements.HudTopBar;
import com.gallenor.game.windows.elements.RockHeroScreenHandler;
import com.selrotra.BaseConfig;
import com.selrotra.IAssets;
import com.selrotra.enums.GameModes;
import com.selrotra.enums.SONGS;
import com.selrotra.enums.Screens;
import com.selrotra.enums.enumDifficultySettings;
import com.selrotra.enums.enumIntegerSettings;
import com.selrotra.game.data.classicmode.SongInfo;
import com.selrotra.game.data.songs.SongDataLoader;
import com.selrotra.game.data.songs.SongLibrary;
import com.selrotra.lang.LanguageManager;
import com.selrotra.media.music.IMusic;

public class ClassicMusicSelection extends SongSelectionScreen {


    public ClassicMusicSelection(MyGame game2, Sprite bg, Sprite bgTransp,
                                 Texture act, NinePatch ninePatches, NinePatch darkNinePatches,
                                 boolean slidingMenuLeft, boolean allowStarEffect,
                                 Sprite searchBg, BitmapFont font, BitmapFont fontBackspace,
                                 Sprite divHor, Sprite divVert, Sprite backLayer, float optionsButtonWidth) {
        super(game2, "ClassicMusicSelection", bg, bgTransp, act, ninePatches,
                darkNinePatches, slidingMenuLeft, allowStarEffect, searchBg, font,
                fontBackspace, divHor, divVert, backLayer, optionsButtonWidth);

    }

    @Override
    protected void init() {
        // Set before super.init so they are already in place when the base initialisation runs.
        this.setTrackFactory(new RockHero2TrackFactory());
        this.setTrackListConfig(new RockHero2TrackListConfig());
        super.init();


        // These base controls are removed, and the top bar added below takes their place.
        btnSearch.remove();
        btnAdd.remove();
        topButtons.remove();
        scoreTopBar = new HudTopBar(this, bgTransp);
        scoreTopBar.setTitle(LanguageManager.getInstance().getString("classicselection-title"));
        // Pins the bar to the top edge: y = screenHeight - barHeight.
        scoreTopBar.setPosition(0, (BaseConfig.screenHeight) - scoreTopBar.getHeight());
        scoreTopBar.setShopAction(new Runnable() {
            @Override
            public void run() {
                // The shop opens only with an internet connection; otherwise a popup with an OK
                // button is shown.
                if (game.getActivityHandler().isConnectedToInternet()) {
                    game.setActualScreen(Screens.SHOP);
                } else {
                    game.showPopup(LanguageManager.getInstance().getString("shop-internet-required"), LanguageManager.getInstance().getString("ok"));
                }
            }
        });


        stage.addActor(scoreTopBar);
        // When the PLAYEDTIMES setting equals 1, the first track is selected immediately.
        if (Config.getIntegerSetting(enumIntegerSettings.PLAYEDTIMES) == 1)
            select(tracks.get(0));

    }

    @Override
    public void loadTracklist() {
        super.loadTracklist();
        songsList.addAll(localSongs.getSongs());


    }

    @Override
    public void loadSongs() {
        SongDataLoader data = new SongDataLoader(RockHeroAssets.pathClassicSongsDataFile, 0);
        Array<SongInfo> songs = data.getSongs().getSongs();
        localSongs = new SongLibrary();
        for (int i = 0, n = songs.size; i < n; i++) {
            SongInfo song = songs.get(i);

            // A song whose code holds LOCKED_SONG_TAG stays locked unless the boolean setting
            // keyed by that code is true. Every other song is a normal game song.
            if (song.code.contains(LOCKED_SONG_TAG) && !Config.getBooleanSetting(song.code)) {
                song.id = SONGS.LOCKEDSONG;

            } else {
                song.id = SONGS.GAMESONG;
            }
            // Example: path "intro" with no override becomes "data/songs/intro.ogg". With the
            // override on, the custom data path is the prefix.
            song.path = (Config.overrideSongDataLoading ? Config.customSongDataPath : "data/songs/") + song.path + ".ogg";
            // Saved hit rate and best score are read per difficulty, and the star counts below are
            // derived from those hit rates.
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
        // External songs are added after the bundled ones, so they follow them in the list.
        loadExternalSongs();


    }

    private void loadExternalSongs() {
        // Runs only when the song list provider enables external songs.
        if (MyGame.getInstance().getSongListProvider().areExternalSongsEnabled()) {

            // add downloaded songs and bought songs whose files are already downloaded
            RockHeroAssets assets = RockHeroAssets.getInstance();
            SongDataLoader data = assets.getExternalSongsDataLoader();
            Array<SongInfo> songs = data.getSongs().getSongs();
            // An empty list is only logged; the loop then adds nothing.
            if (songs.size == 0)
                Gdx.app.log("ClassicMusicSelection", "External songs size was 0, could not download songs.");
            for (int i = 0, n = songs.size; i < n; i++) {
                SongInfo song = songs.get(i);
                // With no path or no file on external storage, a DOWNLOADEDSONG whose song file is
                // gone becomes BOUGHTSONG, and other ids stay as they are. If the file exists the
                // song is marked DOWNLOADEDSONG. Every song is added either way.
                if (song.path == null || !Gdx.files.external(song.path).exists()) {
                    if (song.id == SONGS.DOWNLOADEDSONG && !song.songFileExists()) {
                        song.id = SONGS.BOUGHTSONG;
                    }
                } else
                    song.id = SONGS.DOWNLOADEDSONG;
                localSongs.addSong(song);
            }
        }
    }

    @Override
    public void onplayAction(SongSelectionScreen screen) {

        // Classic mode is set before any branch, including the purchase and error paths.
        game.setActualMode(GameModes.CLASSIC);
        if (BaseConfig.actualSong.id == SONGS.LOCKEDSONG) {
            // For a locked song, the purchase confirmation receives goToPlay as its runnable.
            showPopupConfirmBuySong(lastSelectedTrack, new Runnable() {

                @Override
                public void run() {
                    goToPlay();
                }

            });
        } else if (BaseConfig.actualSong.id == SONGS.BOUGHTSONG && game.getActivityHandler().isConnectedToInternet() || BaseConfig.actualSong.id == SONGS.DOWNLOADEDSONG || (BaseConfig.actualSong.id != SONGS.LOCKEDSONG && BaseConfig.actualSong.id != SONGS.BOUGHTSONG)) {
            // Nothing happens while the no-space popup is showing.
            if (noSpaceAvailablePopup == null || !noSpaceAvailablePopup.isVisible()) {
                // A bought song, with write permission but with external storage unusable, shows
                // the no-space popup and resumes the preview music instead of playing.
                if (BaseConfig.actualSong.id == SONGS.BOUGHTSONG && game.getActivityHandler().hasWritePermission() && !RockHeroAssets.getInstance().canUseExternalStorage()) {
                    noSpaceAvailablePopup.show();
                    music.play();
                } else
                    goToPlay();
            }
        } else {
            // show no internet connection toast
            game.getActivityHandler().showToast(LanguageManager.getInstance().getString("connectionError"));
        }
    }

    @Override
    protected String loadNewSong(SongInfo song) {

        String path;
        if (song.id == SONGS.DOWNLOADEDSONG) {
            // Downloaded songs live under the external storage root, with backslashes turned into
            // forward slashes. Example: root "C:\data\" becomes "C:/data/", followed by song.path.
            path = Gdx.files.getExternalStoragePath().replace('\\', '/') + song.path;
            loadSongWithManagerFromExternal(path);//external song
        } else {
            // All other songs use the path built in loadSongs.
            path = song.path;//ogg song
            loadSongWithManagerFromInternal(path);
        }
        return path;
    }

    @Override
    protected void forwardMusic(IMusic musicToForward) {
        // The preview starts from position 10.
        musicToForward.setPosition(10);
    }

    @Override
    protected OptionsPanel createOptions() {
        return new OptionsPanel(this);
    }

    @Override
    public boolean keyUp(int keycode) {
        // The top bar gets the key first, and only an unhandled key reaches the base screen.
        if (scoreTopBar.handleKeyUp()) {
            return true;
        } else {
            return super.keyUp(keycode);
        }
    }

    @Override
    public void Load(IAssets assets, Screens from, Screens to) {
        RockHeroScreenHandler.commonLoad(assets, from, to);
    }

    @Override
    public boolean Unload(IAssets assets, Screens from, Screens to) {
        RockHeroScreenHandler.commonUnload(assets, from, to);
        // Returns true only when moving to the GAME screen.
        return (to == Screens.GAME);
    }


}
