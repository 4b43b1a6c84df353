/*
 * Manages the game's assets through a shared libGDX AssetManager, from the loading screen through
 * the menus and gameplay to teardown. load() synchronously prepares the loading-screen background,
 * atlas sprites and two fonts. firstLoad() then installs the music loaders, queues button sounds
 * and queues menu assets, which setResourcesMainMenu() later blocks on and binds to fields.
 * LoadGame() (or a bought-song download) leads to loadTheRestOfTheGame(), which queues gameplay
 * fonts, the background and the song. setResourcesGame() binds those assets once loading finishes.
 * The Unload methods release each phase. setPaths() and setGame() must run before load(), which
 * reads PathBgLoading and the game controller.
 */
package com.gallenor;

import com.selrotra.media.music.DefaultMusic;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.gallenor.enums.ProviderState;
import com.gallenor.game.rockhero2.CustomConfig;
import com.gallenor.game.windows.SongSelectionScreen;
import com.gallenor.game.windows.elements.ConsentPopup;
import com.gallenor.game.windows.elements.RockHeroScreenHandler;
import com.selrotra.BaseAssets;
import com.selrotra.BaseConfig;
import com.selrotra.BaseGame;
import com.selrotra.DifficultyConfiguration;
import com.selrotra.GenericBaseAssets;
import com.selrotra.ParticleFactory;
import com.selrotra.enums.GameModes;
import com.selrotra.enums.SONGS;
import com.selrotra.enums.Screens;
import com.selrotra.enums.enumDifficultySettings;
import com.selrotra.game.data.classicmode.SongInfo;
import com.selrotra.game.data.songs.SongData;
import com.selrotra.game.data.songs.SongDataLoader;
import com.selrotra.lang.LanguageManager;
import com.selrotra.media.music.ExternalMusicLoader;
import com.selrotra.media.music.ExternalMyMusicLoader;
import com.selrotra.media.music.IMusic;
import com.selrotra.media.music.MusicLoader;
import com.selrotra.media.music.MusicWrapper;
import com.selrotra.media.music.MyMusic;
import com.selrotra.rate.PopupManager;
import com.selrotra.resources.Resources;

import java.io.File;

public class RockHeroAssets extends GenericBaseAssets {
    /**
     * Free external storage is compared against this value after conversion to bytes in
     * canUseExternalStorage; 100 gives 104,857,600 bytes.
     */
    public static final long MinimalStorageRequired = 100L;
    /**
     * The background paths have no initializer and stay null until setPaths() assigns them, so
     * setPaths() must run before any load that uses them.
     */
    public static String PathBgLoading;
    public static String PathBgMenues;
    public static String PathBgShop;
    public static String PathBgGame;
    public static String PathBgGameOver;
    public static String PathMscGame = "data/sounds/musicMenu.ogg";
    public static String PathSndButtonTouched = "data/sounds/button1.ogg";
    public static String PathSndButton = "data/sounds/button2.ogg";
    public static String PathSndStars = "data/sounds/star";
    public static String PathSndCounter = "data/sounds/counter.ogg";
    public static String PathSndKCounter = "data/sounds/counter-phase-k.ogg";
    public static String PathSndClicScoreCounter = "data/sounds/scoreClic.ogg";
    public static int countBars = 19;
    private static final String TAG = "RockHeroAssets";
    private static final String TutorialSongPath = "data/songs/Tutorial_Song.ogg";

    /**
     * Built directly from its atlas file rather than through the manager, so unloadLoading()
     * disposes it itself instead of asking the manager to unload it.
     */
    private static TextureAtlas atlasLoading;
    public float menuSongPos = 0;
    /**
     * Set to false when LoadMenu() queues menu assets and set to true once setResourcesMainMenu()
     * has bound the loaded sounds.
     */
    boolean MenuResourcesSetted;
    /**
     * Holds the current song's player; loadTheRestOfTheGame only chooses a new source while this
     * is null or a DefaultMusic, and UnloadGame resets it to null.
     */
    private IMusic gameMusic;
    private BitmapFont fontButtons;
    private Label.LabelStyle styleButtons;
    private Sound sndButtonTouched;
    private BitmapFont fontTrackGenre;
    private BitmapFont fontCommonTitle;
    private Label.LabelStyle styleCommonTitle;
    private Label.LabelStyle styleCommonTxt;
    private BitmapFont fontTopBarCounters;
    private BitmapFont fontButtonPlay;
    private BitmapFont fontMusicListOptions;
    private BitmapFont fontTrackScore;
    private BitmapFont fontTrackName;
    private BitmapFont fontGameOver;
    private BitmapFont fontGameComboHits;
    private BitmapFont fontSettings;
    private BitmapFont fontGameScore;
    private BitmapFont fontGameTutorialMessages;
    private BitmapFont fontGameLifeCountdown;
    private BitmapFont fontGameCoinCounter;
    private BitmapFont fontGameProgress;
    private BitmapFont fontShopItem;
    private BitmapFont fontLevelWonHitMaxCombo;
    private BitmapFont fontLevelWonNoteHits;
    private BitmapFont fontSearchPopup;
    private BitmapFont fontMusicListTopButtons;
    private BitmapFont fontLevelWonSongTitle;
    private BitmapFont fontLevelWonTotalScore;
    private BitmapFont fontLevelWonCoins;
    private Label.LabelStyle styleReklameProgress;
    private BitmapFont fontLevelWonScoreTitle;
    private BitmapFont fontModeSelectionButton;
    /**
     * Created lazily by getExternalSongsDataLoader(), and saved again after a downloaded song is
     * prepared and in unload().
     */
    private SongDataLoader externalSongsDataLoader;
    private String loadingMessage = "Loading Assets...";

    /**
     * Both fonts and textures use linear min and mag filtering, so scaled text and images are
     * interpolated. Textures default to RGBA8888, which the opaque background loads switch away
     * from and then restore.
     */
    private RockHeroAssets() {
        super();
        fontParam = new BitmapFontLoader.BitmapFontParameter();
        fontParam.magFilter = Texture.TextureFilter.Linear;
        fontParam.minFilter = Texture.TextureFilter.Linear;
        textureParam = new TextureLoader.TextureParameter();
        textureParam.magFilter = Texture.TextureFilter.Linear;
        textureParam.minFilter = Texture.TextureFilter.Linear;
        textureParam.format = Pixmap.Format.RGBA8888;
    }

    /**
     * Lazy singleton over the inherited instance field; dispose() clears that field, so the next
     * call builds a fresh object with its own loaders and parameters.
     */
    public static RockHeroAssets getInstance() {
        if (instance == null) {
            instance = new RockHeroAssets();
        }
        return (RockHeroAssets) instance;
    }

    private Sprite barBack;
    private Sprite loadingBar;
    private Sprite logo;
    private Sprite publisherLogo;
    private Sprite publisherBg;

    private Sound soundCounter;
    private Pool<Sound> soundKCounter;
    private Sound soundScoreClicCounter;

    MyGame game;
    ConsentPopup rewardPopup;

    @Override
    public void load() {
        // When the activity handler reports no resolution, 480 by 840 is used so the width and
        // height fields below are never filled from a null array.
        int[] resolution = game.getActivityHandler().getResolution();
        if (resolution == null) {
            resolution = new int[]{480, 840};
        }
        BaseAssets.realWidth = resolution[0];
        BaseAssets.realHeight = resolution[1];
        detectedFontScreenWidth = resolution[0];
        manager = getManager();
        // START PARTICLES SYSTEM
        ParticleFactory.getInstance().setGame(game);
        // The particle factory receives the same manager and atlas paths, so particle assets share
        // the loading queue with everything else here.
        ParticleFactory.getInstance().initialize(manager,
                ParticleEffectDirectory, PathAtlasGame, PathAtlasMenu,
                PathAtlasLoading);

        // The loading background is a JPEG with no alpha channel, so RGB888 is requested for it.
        // The format is reset right after so later loads that pass this parameter object keep
        // alpha.
        textureParam.format = Pixmap.Format.RGB888;
        manager.load(PathBgLoading, Texture.class, textureParam);
        textureParam.format = Pixmap.Format.RGBA8888;

        ParticleFactory.getInstance().getParticlesLoading()
                .add(ParticleFactory.getInstance().particleLoadingBar);
        ParticleFactory.getInstance().loadParticlesLoading();
        // Blocks until the background and loading particles are ready, because the loading screen
        // must draw them before any asynchronous loading starts.
        manager.finishLoading();
        atlasLoading = new TextureAtlas(
                Gdx.files.internal("data/Atlas/Loading/atlasLoading.atlas"));
        setLoadingBar(atlasLoading.createSprite("loadingBar"));
        setBarBack(atlasLoading.createSprite("bar"));
        // Sprites are scaled against reference screen sizes, 768 by 1280 for the logo and 720 by
        // 1280 for the publisher images.
        logo = scaleSprite(atlasLoading.createSprite("logo"), 768, 1280);
        publisherBg = scaleSprite(atlasLoading.createSprite("PublisherBg"), 720, 1280);
        publisherLogo = scaleSprite(atlasLoading.createSprite("logoPublisher"), 720, 1280);
        // loadFont returns the asset path it queued, which lets finishLoadingAsset wait for just
        // this font instead of the whole queue.
        String path = loadFont("data/fonts/", "buttonFont");
        manager.finishLoadingAsset(path);

        fontButtons = getFont("buttonFont");

        // The settings font is also finished synchronously here; LoadMenu queues it again and
        // setMusicSelectionFonts later rebinds the field.
        path = loadFont("settingsFont");
        manager.finishLoadingAsset(path);
        fontSettings = getFont("settingsFont");
    }

    private void loadAfterLoadingShown() {
        // The custom Music and MyMusic loaders must be registered before any song is queued, or
        // the manager would use its default loaders for those types.
        setLoaders();

        externalSongsDataLoader = getExternalSongsDataLoader();

        // Both button sounds are only queued here; setResourcesMainMenu waits for them with
        // finishLoading before reading them from the manager.
        manager.load(PathSndButtonTouched, Sound.class);
        manager.load(PathSndButton, Sound.class);

    }

    /**
     * Hands the popup manager this object's AssetManager and lets it load and set up its own
     * resources; firstLoad only calls this when the popup is not already loaded.
     */
    private void loadPopupRate() {
        Gdx.app.debug("debug", "Loading popupgeneric");
        PopupManager rate_popup = PopupManager.getInstance();
        rate_popup.setAssetManager(getManager());
        rate_popup.load(this);
        rate_popup.set();
    }

    private void unloadPopupRate() {
        Gdx.app.debug("debug", "Unloading popupgeneric");
        PopupManager.getInstance().dispose();
    }

    /**
     * Only acts while the loading atlas exists. It disposes the textures behind the two bar
     * sprites when present, then the atlas itself.
     */
    public void unloadLoading() {
        if (atlasLoading != null) {
            if (getLoadingBar() != null && getLoadingBar().getTexture() != null)
                getLoadingBar().getTexture().dispose();
            if (getBarBack() != null && getBarBack().getTexture() != null)
                getBarBack().getTexture().dispose();
            atlasLoading.dispose();
        }

    }

    /**
     * Loads assets after the loading screen is shown.
     */
    @Override
    public void firstLoad() {

        // The steps run in order: the rate popup loads first, then the loaders and sounds are
        // registered, and only then are menu assets queued.
        if (!PopupManager.getInstance().isLoaded())
            loadPopupRate();
        loadAfterLoadingShown();
        LoadMenu();
    }

    /**
     * The popup draws on the resource package of the current screen: gameplay and tutorial, level
     * completed, or game over. Any other screen gets the constructor without a package.
     */
    private void initRewardPopup() {
        if (game.actualScreen == Screens.GAME || game.actualScreen == Screens.TUTORIAL)
            rewardPopup = new ConsentPopup(LanguageManager.getInstance().getString("exitpopup"), LanguageManager.getInstance().getString("ok"), Resources.getInstance().getPackage("GamePackage"));
        else if (game.actualScreen == Screens.LEVELCOMPLETED)
            rewardPopup = new ConsentPopup(LanguageManager.getInstance().getString("exitpopup"), LanguageManager.getInstance().getString("ok"), Resources.getInstance().getPackage("LevelwonPackage"));
        else if (game.actualScreen == Screens.GAMEOVER)
            rewardPopup = new ConsentPopup(LanguageManager.getInstance().getString("exitpopup"), LanguageManager.getInstance().getString("ok"), Resources.getInstance().getPackage("GameOverPackage"));
        else {
            rewardPopup = new ConsentPopup(LanguageManager.getInstance().getString("exitpopup"), LanguageManager.getInstance().getString("ok"));
        }
        rewardPopup.setOkAction(new RewardPopupOkAction(this));
        rewardPopup.setCloseAction(new RewardPopupCloseAction(this));
        // Centers the popup on screen; for example, a 480-wide screen and a 300-wide popup give x
        // = (480 - 300) * 0.5 = 90. It starts fully transparent and hidden.
        rewardPopup.setPosition((BaseConfig.screenWidth - rewardPopup.getWidth()) * 0.5f, (BaseConfig.screenHeight - rewardPopup.getHeight()) * 0.5f);
        rewardPopup.getColor().a = 0f;
        rewardPopup.setVisible(false);
    }

    /**
     * Queues the menu atlas and opaque menu backgrounds with the same RGB888-then-RGBA8888 switch
     * used for the loading background. The shop background is queued only when the config class is
     * exactly CustomConfig; subclasses do not match equals.
     */
    public void loadMenuAtlas() {
        Gdx.app.log(TAG, "loadMenuAtlas() called.");
        manager.load(GenericBaseAssets.PathAtlasMenu, TextureAtlas.class);
        textureParam.format = Pixmap.Format.RGB888;
        if (BaseGame.getInstance().getConfig().getClass().equals(CustomConfig.class))
            manager.load(PathBgShop, Texture.class, textureParam);
        manager.load(PathBgMenues, Texture.class, textureParam);
        textureParam.format = Pixmap.Format.RGBA8888;
    }

    /**
     * Only queues fonts and textures; nothing is usable until setResourcesMainMenu runs
     * finishLoading and fetches them.
     */
    @Override
    public void LoadMenu() {
        Gdx.app.log(TAG, "LoadMenu() called.");
        loadMenuAtlas();
        MenuResourcesSetted = false;
        loadFont("topbarCountersFont");
        loadFont("buttonPlayFont");
        loadFont("trackNameFont");
        loadFont("modeSelectionButtonFont");
        loadFont("musicListTopButtonsFont");
        loadFont("settingsFont");
        loadFont("titleFont");
        loadFont("trackGenreFont");
        if (BaseGame.getInstance().getConfig().getClass().equals(CustomConfig.class))
            loadFont("shopItemFont");
    }

    @Override
    public void UnloadMenu() {
        Gdx.app.log(TAG, "UnloadMenu() called.");
        stopMusic();
        detachLastPlayedMusic();

        if (manager.isLoaded(PathMscGame))
            manager.unload(PathMscGame);
        if (manager.isLoaded(PathBgMenues))
            manager.unload(PathBgMenues);
        fontSettings = disposeFont(fontSettings);
        fontModeSelectionButton = disposeFont(fontModeSelectionButton);
        fontTrackGenre = disposeFont(fontTrackGenre);
        fontTrackScore = disposeFont(fontTrackScore);
        fontTrackName = disposeFont(fontTrackName);
        fontSearchPopup = disposeFont(fontSearchPopup);
        fontTopBarCounters = disposeFont(fontTopBarCounters);
        fontMusicListOptions = disposeFont(fontMusicListOptions);
        fontMusicListTopButtons = disposeFont(fontMusicListTopButtons);
        clearLabelStyles();
        if (manager.isLoaded(GenericBaseAssets.PathAtlasMenu))
            manager.unload(GenericBaseAssets.PathAtlasMenu);
    }

    /**
     * Queues gameplay fonts and the game background, then resolves the note track for the mode.
     * For classic mode the track comes from downloaded, custom or built-in song data at the chosen
     * difficulty. The tutorial always uses the internal tutorial song at HARD. Afterwards it picks
     * how the song audio will be loaded.
     */
    public void loadTheRestOfTheGame() {
        loadFont("gameSongProgressFont");
        loadFont("gameOverFont");
        loadFont("gameComboHitsFont");
        loadFont("gameScoreFont");
        loadFont("gameCoinLifeCountdownFont");
        loadFont("topbarCountersFont");
        loadFont("gameTutorialFont");
        loadFont("titleFont");
        loadFont("settingsFont");
        textureParam.format = Pixmap.Format.RGB888;
        manager.load(PathBgGame, Texture.class, textureParam);
        textureParam.format = Pixmap.Format.RGBA8888;
        if (BaseGame.getInstance().getActualMode() == GameModes.CLASSIC) {
            // If a downloaded song's data cannot be read, the method returns to the menu before
            // touching Config.actualTrack or queuing any music.
            if (BaseConfig.actualSong.id == SONGS.DOWNLOADEDSONG) {
                SongData songData = SongDataLoader.getExternalSongData(BaseConfig.actualSong.path);
                if (songData == null) {
                    Gdx.app.log("RockHeroAssets", "Failed to load internet song. Returning to music selection.");
                    goBackOnLoad.run();
                    return;
                }
                Config.actualTrack = songData.getDifficulty(BaseGame.instance
                        .getDifficultySetting().getDifficulty());
                externalSongsDataLoader.save();
            } else {
                Config.actualTrack = (Config.overrideSongDataLoading ?
                        SongDataLoader.getCustomSongData(BaseConfig.actualSong.path) :
                        SongDataLoader.getSongData(BaseConfig.actualSong.path))
                        .getDifficulty(BaseGame.instance
                                .getDifficultySetting().getDifficulty());
            }
        } else if (BaseGame.getInstance().getActualMode() == GameModes.TUTORIAL) {
            Config.actualTrack = SongDataLoader.getInternalSongData(TutorialSongPath).getDifficulty(enumDifficultySettings.HARD);
            BaseGame.instance.setDifficulty(new DifficultyConfiguration(enumDifficultySettings.HARD, 3f));
            // The tutorial song's note count is the sum of notes on strings 0, 1 and 2; for
            // example, 40, 35 and 25 notes give 100.
            BaseConfig.actualSong = new SongInfo(SONGS.TUTORIAL, "TutorialSong", TutorialSongPath, Config.actualTrack.getArrStrings().get(0).getArrNotes().size + Config.actualTrack.getArrStrings().get(1).getArrNotes().size + (Config.actualTrack.getArrStrings().get(2).getArrNotes().size));
        }
        // A real player already in gameMusic is kept; only a missing one or a DefaultMusic
        // placeholder leads to choosing a new source.
        if (gameMusic == null || gameMusic instanceof DefaultMusic) {

            if (BaseGame.getInstance().getActualMode() == GameModes.CLASSIC) {
                // With song data loading overridden, the audio is read from external storage and
                // wrapped at once instead of being queued. A missing file shows a toast, sets a
                // placeholder and returns to the menu.
                if (Config.overrideSongDataLoading) {
                    FileHandle sdcardFile = Gdx.files.external(BaseConfig.actualSong.path);
                    if (!sdcardFile.exists()) {
                        Gdx.app.error("LoadGame", "Downloaded song file not exist! :" + sdcardFile.path());
                        BaseGame.instance.activityHandler.showToast(sdcardFile.name() + " dont exist!.");
                        gameMusic = new DefaultMusic();
                        goBackOnLoad.run();
                    } else {
                        MyMusic mMusic = new MyMusic(sdcardFile);
                        gameMusic = new MusicWrapper(mMusic);
                    }
                } else {
                    // A bought song should have been downloaded and reassigned before reaching
                    // this point, so this branch only logs and returns to the menu.
                    if (BaseConfig.actualSong.id == SONGS.BOUGHTSONG) {
                        Gdx.app.error("LoadGame", "Downloaded dont finish to set the proper configuration!");
                        goBackOnLoad.run();
                    } else if (BaseConfig.actualSong.id == SONGS.DOWNLOADEDSONG) {
                        FileHandle sdcardFile = Gdx.files.external(BaseConfig.actualSong.path);
                        if (!sdcardFile.exists()) {
                            Gdx.app.error("LoadGame", "Downloaded song file not exist! :" + sdcardFile.path());
                            BaseGame.instance.activityHandler.showToast(sdcardFile.name() + " dont exist!.");
                            gameMusic = new DefaultMusic();
                        } else {
                            MyMusic mMusic = new MyMusic(sdcardFile);
                            gameMusic = new MusicWrapper(mMusic);
                        }
                    } else {
                        // A built-in song that is already loaded under a different music class is
                        // unloaded and queued again, so the asset matches the class
                        // getMusicInstanceType now chooses.
                        if (manager.isLoaded(BaseConfig.actualSong.path)) {
                            if (manager.get(BaseConfig.actualSong.path).getClass() != getMusicInstanceType()) {
                                manager.unload(BaseConfig.actualSong.path);
                                manager.load(BaseConfig.actualSong.path, getMusicInstanceType());
                            }
                        } else
                            manager.load(BaseConfig.actualSong.path,
                                    getMusicInstanceType());
                    }
                }
            } else if (BaseGame.getInstance().getActualMode() == GameModes.TUTORIAL) {
                manager.load(TutorialSongPath, getMusicInstanceType());
            } else {
                // Modes other than classic and tutorial load the song as MyMusic through the
                // external loader's parameter.
                manager.load(BaseConfig.actualSong.path, MyMusic.class, new ExternalMyMusicLoader.ExternalMyMusicParameter(false, true));
            }
        }
    }

    /**
     * Returns true only with write permission and more free space than MinimalStorageRequired in
     * bytes. For example, 50 MB free gives false and 200 MB gives true. The log shows free
     * megabytes and the free share as a percentage of total space.
     */
    public boolean canUseExternalStorage() {
        boolean canUse = false;
        if (BaseGame.getInstance().getActivityHandler()
                .hasWritePermission()) {
            long externalSpace = new File(
                    Gdx.files.getExternalStoragePath()).getUsableSpace();
            long totalSpace = new File(
                    Gdx.files.getExternalStoragePath()).getTotalSpace();
            Gdx.app.log(TAG,
                    "Free SD space:"
                            + (externalSpace / (1024 * 1024))
                            + " - %"
                            + ((float) externalSpace / (float) totalSpace)
                            * 100);
            // MinimalStorageRequired is in megabytes
            if (externalSpace > MinimalStorageRequired * 1024 * 1024) {
                canUse = true;
            }
        }
        return canUse;
    }

    /**
     * Returns MyMusic only when write permission is granted, the OS name does not contain "Mac OS
     * X", external storage passes canUseExternalStorage, and the mode is neither CLASSIC nor
     * TUTORIAL. Classic and tutorial therefore always get Music.
     */
    private Class<? extends Music> getMusicInstanceType() {
        boolean isAndroid = !System.getProperty("os.name").contains(
                "Mac OS X");
        boolean accessToExternal = canUseExternalStorage();
        if (!accessToExternal)
            Gdx.app.log(TAG,
                    "No space available on sdcard or write permission unavailable.");
        return (game.getActivityHandler().hasWritePermission() && isAndroid && accessToExternal
                && game.getActualMode() != GameModes.CLASSIC && game.getActualMode() != GameModes.TUTORIAL)
                ? MyMusic.class
                : Music.class;
    }

    @Override
    public void LoadGame() {
        Gdx.app.log(TAG, "LoadGame() called.");
        if (BaseConfig.actualSong== null)
            loadGame.run();
        else if (BaseConfig.actualSong.id == SONGS.BOUGHTSONG)
            game.getSongListProvider().downloadTrack(BaseConfig.actualSong, loadGame);
        else
            loadGame.run();
    }

    private final Runnable loadGame = new Runnable() {

        @Override
        public void run() {
            loadTheRestOfTheGame();
        }
    };
    /**
     * Sends the game back to the menu screen through the singleton's controller; the loading
     * branches above use it when a song cannot be prepared.
     */
    public Runnable goBackOnLoad = new Runnable() {

        @Override
        public void run() {
            getInstance().game.setScreen(Screens.MENU);
        }
    };

    @Override
    public void UnloadGame() {
        Gdx.app.log(TAG, "UnloadGame() called.");
        if (BaseConfig.actualSong != null && manager.isLoaded(BaseConfig.actualSong.path))
            manager.unload(BaseConfig.actualSong.path);
        disposeMusic(gameMusic);
        gameMusic = null;
        fontGameProgress = disposeFont(fontGameProgress);
        fontGameOver = disposeFont(fontGameOver);
        fontGameComboHits = disposeFont(fontGameComboHits);
        fontGameScore = disposeFont(fontGameScore);
        fontGameLifeCountdown = disposeFont(fontGameLifeCountdown);
        fontGameCoinCounter = disposeFont(fontGameCoinCounter);
        fontGameTutorialMessages = disposeFont(fontGameTutorialMessages);
        clearLabelStyles();
    }

    @Override
    public void setLoaders() {
        // Both loaders resolve paths with this object's resolver; MyMusic's loader is built with
        // an extra true flag.
        manager.setLoader(Music.class, new ExternalMusicLoader(this.resolver));
        manager.setLoader(MyMusic.class, new ExternalMyMusicLoader(this.resolver, true));
    }

    @Override
    public void setResourcesGame() {
        Gdx.app.debug(TAG, "setResourcesGame() called.");
        if (BaseGame.getInstance().getActualMode() == GameModes.FROMPHONE)
            gameMusic = new MusicWrapper(manager.get(
                    BaseConfig.actualSong.path, MyMusic.class));
        else if (BaseGame.getInstance().getActualMode() == GameModes.TUTORIAL) {
            // The tutorial song may have been loaded as Music or MyMusic, so the stored object is
            // checked and cast before wrapping. The song length is then set to 42.
            Object o = manager.get(TutorialSongPath);
            gameMusic = new MusicWrapper((o instanceof Music) ? (Music) o : (MyMusic) o);
            BaseConfig.actualSong.lenght = 42;
        } else if (BaseGame.getInstance().getActualMode() == GameModes.CLASSIC
                && BaseConfig.actualSong.id != SONGS.DOWNLOADEDSONG
                && !Config.overrideSongDataLoading) {
            Object o = manager.get(BaseConfig.actualSong.path);
            gameMusic = new MusicWrapper((o instanceof Music) ? (Music) o : (MyMusic) o);
        }
        fontGameProgress = getFont("gameSongProgressFont");
        fontGameOver = getFont("gameOverFont");
        fontGameComboHits = getFont("gameComboHitsFont");
        fontGameScore = getFont("gameScoreFont");
        fontGameLifeCountdown = getFont("gameCoinLifeCountdownFont");
        // The coin counter shares the top bar counters font instead of loading a separate one.
        fontGameCoinCounter = getFont("topbarCountersFont");
        fontGameTutorialMessages = getFont("gameTutorialFont");
        fontCommonTitle = getFont("titleFont");
        styleCommonTxt = new Label.LabelStyle();
        styleCommonTxt.font = getFontCommon();

        // The progress label style reuses the song progress font fetched a few lines above, so it
        // must come after that assignment.
        styleReklameProgress = new Label.LabelStyle();
        getStyleReklameProgress().font = fontGameProgress;

    }

    @Override
    public void setResourcesMainMenu() {
        Gdx.app.debug(TAG, "setResourcesMainMenu() called.");
        // Blocks until every queued asset is ready, including the button sounds and menu fonts,
        // because the lines below read them directly from the manager.
        manager.finishLoading();
        setSndButtonTouched(manager.get(PathSndButtonTouched, Sound.class));
        setSndButton(manager.get(PathSndButton, Sound.class));
        PopupManager.getInstance().setButtonTouchedSound(getSndButton());
        PopupManager.getInstance().setButtonTouchedVolume(BaseConfig.soundsVolume);
        MenuResourcesSetted = true;
        fontTopBarCounters = getFont("topbarCountersFont");
        fontButtonPlay = getFont("buttonPlayFont");
        // fontSearchPopup uses the settings font, fetched from the manager here.
        fontSearchPopup = getFont("settingsFont");
        fontCommonTitle = getFont("titleFont");
        setMusicSelectionFonts();
        setModeSelectionFonts();
        if (BaseGame.getInstance().getConfig().getClass().equals(CustomConfig.class))
            fontShopItem = getFont("shopItemFont");
        // fontMusicListOptions points at the same font object as fontTrackGenre, so it depends on
        // setMusicSelectionFonts having run on the line above.
        fontMusicListOptions = fontTrackGenre;
        setStyleCommonTitle(new Label.LabelStyle());
        getStyleCommonTitle().font = fontCommonTitle;
        styleCommonTxt = new Label.LabelStyle();
        styleCommonTxt.font = getFontCommon();

        setStyleButtons(new Label.LabelStyle());
        getStyleButtons().font = fontButtons;
    }

    /**
     * The track score font is the same object as the track genre font, not a separate load.
     */
    public void setMusicSelectionFonts() {
        fontTrackName = getFont("trackNameFont");
        fontMusicListTopButtons = getFont("musicListTopButtonsFont");
        fontSettings = getFont("settingsFont");
        fontTrackGenre = getFont("trackGenreFont");
        fontTrackScore = fontTrackGenre;
    }

    public void setModeSelectionFonts() {
        fontModeSelectionButton = getFont("modeSelectionButtonFont");
    }

    @Override
    public void LoadSong() {
        Gdx.app.debug(TAG, "LoadSong() called.");
        SongInfo actualSong = BaseConfig.actualSong;
        if (actualSong.path == null)
            actualSong.path = Config.filePath;

        if (actualSong.id == SONGS.LOCALSONG) {
            MusicLoader.getInstance().loadUserSong(manager, actualSong.path, true);
            BaseGame.instance.trackEvent("gameplay", "local_song_played", "name", BaseConfig.actualSong.name);
        } else {
            actualSong.path = actualSong.path.replace(".mp3", ".ogg");
            MusicLoader.getInstance().loadSong(manager, actualSong.path);
            BaseGame.instance.trackEvent("gameplay", "song_played", "name", BaseConfig.actualSong.name);
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        unloadLoading();
        unloadPopupRate();
        instance = null;
    }

    /**
     * Vibrates only when the vibrate setting is on; otherwise the call does nothing.
     */
    public static void vibrate(long milliseconds) {
        if (BaseConfig.vibrate)
            BaseGame.instance.activityHandler.vibrate(milliseconds);
    }

    @Override
    public void unload() {
        unloadLoading();
        MusicLoader.getInstance().dispose();
        if (BaseGame.getInstance().getConfig().getClass().equals(CustomConfig.class))
            disposeFont(getFont("shopItemFont"));
        if (manager.isLoaded(PathBgMenues, Texture.class))
            manager.unload(PathBgMenues);
        if (manager.isLoaded(PathBgShop, Texture.class))
            manager.unload(PathBgShop);
        if (manager.isLoaded(PathBgGame, Texture.class))
            manager.unload(PathBgGame);
        if (getSndButtonTouched() != null)
            getSndButtonTouched().dispose();

        if (manager != null) {
            if (manager.isLoaded(PathSndButtonTouched)) {
                manager.unload(PathSndButtonTouched);
            }

            if (manager.isLoaded(PathSndButton)) {
                manager.unload(PathSndButton);
            }
        }
        if (externalSongsDataLoader != null)
            externalSongsDataLoader.save();
    }

    @Override
    public AssetManager getManager() {
        return manager;
    }

    @Override
    public BitmapFont getFontCommon() {
        return fontCommon;
    }

    @Override
    public BitmapFont getFontButtons() {
        return fontButtons;
    }

    public BitmapFont getFontCommonTitle() {
        return fontCommonTitle;
    }

    public BitmapFont getFontButtonPlay() {
        return fontButtonPlay;
    }

    public BitmapFont getFontMusicListOptions() {
        return fontMusicListOptions;
    }

    public Sound getSndButtonTouched() {
        return sndButtonTouched;
    }

    public void setSndButtonTouched(Sound sndButtonTouched) {
        this.sndButtonTouched = sndButtonTouched;
    }

    public Label.LabelStyle getStyleButtons() {
        return styleButtons;
    }

    public void setStyleButtons(Label.LabelStyle styleButtons) {
        this.styleButtons = styleButtons;
    }

    public BitmapFont getFontTrackName() {
        return fontTrackName;
    }

    public BitmapFont getFontTrackScore() {
        return fontTrackScore;
    }

    public Label.LabelStyle getStyleCommonTitle() {
        return styleCommonTitle;
    }

    public BitmapFont getFontGameOver() {
        return fontGameOver;
    }

    public BitmapFont getFontGameComboHits() {
        return fontGameComboHits;
    }

    public void setStyleCommonTitle(Label.LabelStyle styleCommonTitle) {
        this.styleCommonTitle = styleCommonTitle;
    }

    public BitmapFont getFontTopBarCounters() {
        return fontTopBarCounters;
    }

    public BitmapFont getFontTrackGenre() {
        return fontTrackGenre;
    }

    public BitmapFont getFontSettings() {
        return fontSettings;
    }

    public BitmapFont getFontShopItem() {
        return fontShopItem;
    }

    public void setFontTrackGenre(BitmapFont fontTrackGenre) {
        this.fontTrackGenre = fontTrackGenre;
    }

    public BitmapFont getFontGameScore() {
        return fontGameScore;
    }

    public BitmapFont getFontGameTutorialMessages() {
        return fontGameTutorialMessages;
    }

    public BitmapFont getFontGameLifeCountdown() {
        return fontGameLifeCountdown;
    }

    public BitmapFont getFontGameCoinCounter() {
        return fontGameCoinCounter;
    }

    public BitmapFont getFontLevelWonHitMaxCombo() {
        return fontLevelWonHitMaxCombo;
    }

    public BitmapFont getFontLevelWonNoteHits() {
        return fontLevelWonNoteHits;
    }

    public BitmapFont getFontSearchPopup() {
        return fontSearchPopup;
    }

    public BitmapFont getFontMusicListTopButtons() {
        return fontMusicListTopButtons;
    }

    public BitmapFont getFontLevelWonSongTitle() {
        return fontLevelWonSongTitle;
    }

    public BitmapFont getFontLevelWonTotalScore() {
        return fontLevelWonTotalScore;
    }

    public BitmapFont getFontLevelWonCoins() {
        return fontLevelWonCoins;
    }

    public Label.LabelStyle getStyleReklameProgress() {
        return styleReklameProgress;
    }

    public Sprite getBarBack() {
        return barBack;
    }

    public void setBarBack(Sprite barBack) {
        this.barBack = barBack;
    }

    public Sprite getLoadingBar() {
        return loadingBar;
    }

    public void setLoadingBar(Sprite loadingBar) {
        this.loadingBar = loadingBar;
    }

    @Override
    public void setGame(BaseGame game) {
        if (game instanceof MyGame)
            this.game = (MyGame) game;
        else
            throw new IllegalStateException("RockHero needs a MyGame controller instance.");
    }

    /**
     * Loading of a bought song is split into two halves. The download fills up to 0.5; for
     * example, a provider progress of 0.6 gives 0.3, and anything that would pass 0.5 is capped at
     * 0.5. A downloaded song adds half of the manager's progress to 0.5, so a manager at 0.4 gives
     * 0.7. Other songs report the manager's progress directly.
     */
    public float getProgress() {
        float maxProgress = 0.5f;
        float progress = 0;
        if (BaseConfig.actualSong != null && BaseConfig.actualSong.id == SONGS.BOUGHTSONG) {
            progress = game.getSongListProvider().getProgress() * 0.5f;
            progress = (progress > maxProgress) ? maxProgress : progress;
        } else if (BaseConfig.actualSong != null && BaseConfig.actualSong.id == SONGS.DOWNLOADEDSONG) {
            progress = maxProgress + manager.getProgress() * 0.5f;
        } else
            progress = manager.getProgress();
        return progress;
    }

    public boolean hasToUpdateAssetManager() {
        // The manager should be updated unless a bought song is still downloading, that is, until
        // the provider reaches the FINISHING state.
        return BaseConfig.actualSong == null || BaseConfig.actualSong.id != SONGS.BOUGHTSONG || game.getSongListProvider().getState() == ProviderState.FINISHING;
    }

    public String getLoadingMessage() {
        // The text comes from the language manager's "loadingAssets" entry each time it is read.
        return LanguageManager.getInstance().getString("loadingAssets");

    }

    public BitmapFont getFontModeSelectionButton() {
        return fontModeSelectionButton;
    }

    public void setLoadingMessage(String loadingMessage) {
        this.loadingMessage = loadingMessage;
    }

    public SongDataLoader getExternalSongsDataLoader() {
        // Created on first use with the external songs data file, so both loadAfterLoadingShown
        // and this getter share one instance.
        if (externalSongsDataLoader == null)
            externalSongsDataLoader = new SongDataLoader(GenericBaseAssets.pathLocalExternalSongsDataFile, 2, true);
        return externalSongsDataLoader;
    }

    public Sprite getLoadingLogo() {
        return logo;
    }

    public Sprite getLoadingPublisherLogo() {
        return publisherLogo;
    }

    public Sprite getLoadingPublisherBg() {
        return publisherBg;
    }

    public IMusic getGameMusic() {
        return gameMusic;
    }

    public void resumeAndPrepareToShowPopup() {
        // Dropping the old popup forces a rebuild for the current screen. On menu-family screens
        // the shared resource package is set first so the new popup can use it.
        rewardPopup = null;
        if (RockHeroScreenHandler.isScreen(game.actualScreen, Screens.MENU,
                Screens.SETTINGS, Screens.MODE_SELECTION,
                Screens.CLASSIC_MUSIC_SELECTION,
                Screens.LOCAL_MUSIC_SELECTION))
            Resources.getInstance().getPackage("SharedPackage").set();
        initRewardPopup();
    }

    public ConsentPopup getRewardPopup() {
        // Built on first request for whatever screen is active then; resumeAndPrepareToShowPopup
        // forces a rebuild when the screen has changed.
        if (rewardPopup == null)
            initRewardPopup();
        return rewardPopup;
    }

    public int[] getFontResolution() {
        // Returns the activity handler's array as is after printing its width and height.
        int resolution[] = BaseGame.instance.activityHandler.getResolution();
        System.out.println("GetResolution Width:" + String.valueOf(resolution[0]) + " Height:" + String.valueOf(resolution[1]));
        return resolution;
    }

    /**
     * Assigns the static background paths and the local songs data file; load() and the menu and
     * game loaders read these, so this must run first.
     */
    public void setPaths() {
        RockHeroAssets.PathBgLoading = "data/bg/loading.jpg";
        RockHeroAssets.PathBgMenues = "data/bg/background.jpg";
        RockHeroAssets.PathBgShop = "data/bg/bgShop.jpg";
        RockHeroAssets.PathBgGame = "data/bg/bgGame.jpg";
        RockHeroAssets.PathBgGameOver = "data/bg/background.jpg";
        GenericBaseAssets.pathLocalSongsDataFile = "data/localsongs.json";

    }

    public void setFontSettings(BitmapFont fontSettings) {
        this.fontSettings = fontSettings;
    }

    public static void unlockAllSongs() {
        // Reads the classic songs list and stores true under the code of each song whose code
        // contains the locked-song tag.
        Array<SongInfo> songs = new SongDataLoader(pathClassicSongsDataFile, 0).getSongs().getSongs();
        for (int i = 0; i < songs.size; i++)
            if (songs.get(i).code.contains(SongSelectionScreen.LOCKED_SONG_TAG)) {
                BaseConfig.setBooleanSetting(songs.get(i).code, true);
            }
    }

    public static boolean allSongsAreUnlocked() {
        // Returns true only when no song code in the classic list contains the locked-song tag; an
        // empty list also gives true.
        Array<SongInfo> songs = new SongDataLoader(GenericBaseAssets.pathClassicSongsDataFile, 0).getSongs().getSongs();
        for (int i = 0; i < songs.size; i++)
            if (songs.get(i).code.contains(SongSelectionScreen.LOCKED_SONG_TAG))
                return false;
        return true;
    }
}
