package com.selrotra;

import com.gallenor.game.external.DefaultIAPProvider;
import com.selrotra.engine.Scr;
import com.selrotra.enums.GameModes;
import com.selrotra.enums.Screens;
import com.selrotra.enums.enumGraphicQuality;
import com.selrotra.file.DesktopFileDiscover;
import com.selrotra.file.IFileDiscover;
import com.selrotra.game.AbstractGdxGame;
import com.selrotra.game.data.classicmode.SongInfo;
import com.selrotra.integration.DummyActivityHandler;
import com.selrotra.integration.DummyAdsProvider;
import com.selrotra.integration.IActivityHandler;
import com.selrotra.integration.IAdsProvider;
import com.selrotra.integration.achievements.AchievementsHandler;
import com.selrotra.integration.social.DummyFacebookAdapter;
import com.selrotra.integration.social.FacebookIntegration;
import com.selrotra.media.music.DummyMusicMetadata;
import com.selrotra.media.music.MusicMetadataHandler;
import com.selrotra.screens.ScreenHandler;
import com.selrotra.tracking.DummyTrackingHandler;
import com.selrotra.tracking.TrackingHandler;

import java.util.HashMap;

/**
 * Main class for the game.
 */
public abstract class BaseGame extends AbstractGdxGame implements TrackingHandler {

    protected boolean isInitialized;
    /**
     * Current {@link BaseGame} instance
     */
    public volatile static BaseGame instance;
    /**
     * Game configuration
     */
    public BaseConfig config;

    /**
     * Assets handler
     */
    public IAssets assets;

    /**
     * Gdpr handler
     */
    public IGdprBridge GdprBridge;


    /**
     * Bag where we can set and read data from.
     */
    protected HashMap<Screens, HashMap<String, Object>> screenSettingsBag = new HashMap<Screens, HashMap<String, Object>>();

    /**
     * Returns the current bag of settings for a given screen, where
     * we can read and write values to it.
     *
     * @param currentScreen Screen to get its bag of settings
     * @return The bag of settings
     */
    public HashMap<String, Object> getScreenBag(Screens currentScreen) {
        // Creates an empty bag on first request, so callers never get null. The same screen gets
        // the same map until dispose clears all bags.
        if (!screenSettingsBag.containsKey(currentScreen)) {
            screenSettingsBag.put(currentScreen, new HashMap<String, Object>());
        }
        return screenSettingsBag.get(currentScreen);
    }

    /**
     * Returns the name of the file used to store settings
     */
    protected String preferencesFileName;

    /**
     * Creates a new {@link BaseGame}
     *
     * @param gameName                name of the file used to store settings
     * @param activityHandler         activity handler
     * @param language                default language of the game
     * @param screenWidth             width of the screen where the game is running
     * @param screenHeight            height of the screen where the game is running
     * @param secondsToShowBanner     seconds to show the banner
     * @param achievementsHandler     achievements handler
     * @param assets                  assets handler
     * @param baseConfig              game configuration
     * @param gdprBridge              GDPR bridge
     */
    public BaseGame(String gameName, IActivityHandler activityHandler, String language,
                    int screenWidth, int screenHeight, float secondsToShowBanner, AchievementsHandler achievementsHandler, IAssets assets, BaseConfig baseConfig, IGdprBridge gdprBridge) {

        // Screen size is copied into both BaseConfig and Scr so they agree from the start.
        // Tracking, music metadata, file discovery and Facebook start as placeholder
        // implementations that platform code replaces through the setters.
        this.config = baseConfig;
        this.GdprBridge = gdprBridge;
        BaseConfig.screenWidth = screenWidth;
        BaseConfig.screenHeight = screenHeight;
        Scr.realHeigth = BaseConfig.screenHeight;
        Scr.realWidth = BaseConfig.screenWidth;
        this.assets = assets;

        this.preferencesFileName = gameName;
        this.activityHandler = activityHandler;
        this.achievementsHandler = achievementsHandler;

        // These defaults let track calls run without null checks, unless setTrackingHandler is
        // later given null.
        this.trackingHandler = new DummyTrackingHandler();
        this.musicMetadataHandler = new DummyMusicMetadata();

        // activityHandler may be null here. getActivityHandler substitutes a placeholder on
        // demand, but canShowAds reads the field directly.
        setSecondsToShowBanner(secondsToShowBanner);

        this.lang = language;

        fileDiscover = new DesktopFileDiscover();

        this.facebookAdapter = new DummyFacebookAdapter();
    }

    /**
     * Current difficulty setting.
     */
    private DifficultyConfiguration difficultySetting;


    /**
     * Only makes sure a bag exists for the screen. Nothing here changes actualScreen.
     */
    public void goToScreen(Screens screen) {
        if (!screenSettingsBag.containsKey(screen)) {
            screenSettingsBag.put(screen, new HashMap<String, Object>());
        }
    }

    public void resetStory() {
    }


    public void setDifficulty(DifficultyConfiguration difficultySetting) {
        this.difficultySetting = difficultySetting;
    }

    public DifficultyConfiguration getDifficultySetting() {
        return difficultySetting;
    }


    /**
     * Game's default language
     */
    protected String lang;

    /**
     * Returns default language of the game
     *
     * @return language of the game
     */
    public String getLanguage() {
        return lang;
    }



    /**
     * Handler for badge achievements
     */
    public AchievementsHandler achievementsHandler;


    private TrackingHandler trackingHandler;
    /**
     * Handler for metadata about songs
     */
    private MusicMetadataHandler musicMetadataHandler;

    /**
     * Current game mode
     */
    private GameModes actualMode;


    /**
     * Returns the current active game mode.
     *
     * @return The current active game mode.
     */
    public GameModes getActualMode() {
        return actualMode;
    }

    /**
     * Sets the current active game mode
     *
     * @param actualMode new active game mode
     */
    public void setActualMode(GameModes actualMode) {
        this.actualMode = actualMode;
    }

    /**
     * Number of seconds to show and hide banners
     */
    protected float secondsToShowBanner;


    /**
     * Returns time to hide or show banners.
     *
     * @return seconds to show and hide banners.
     */
    public float getSecondsToShowBanner() {
        return secondsToShowBanner;
    }

    /**
     * Sets the time to hide or show banners.
     *
     * @param secondsToShowBanner seconds to hide or show banners.
     */
    public void setSecondsToShowBanner(float secondsToShowBanner) {
        this.secondsToShowBanner = secondsToShowBanner;
    }

    /**
     * Returns a file discover to search for files
     */
    public IFileDiscover fileDiscover;

    /**
     * Add a custom file discover
     *
     * @param fileDiscover discover to be set
     */
    public void setFileDiscover(IFileDiscover fileDiscover) {
        this.fileDiscover = fileDiscover;
    }


    /**
     * Returns file discover to search for files
     *
     * @return current file discover
     */
    public IFileDiscover getFileDiscover() {
        return fileDiscover;
    }

    public Screens actualScreen;

    public abstract void setActualScreen(Screens screen);

    /**
     * Sets the new graphic quality settings.
     */
    public void setGraphicsSettings(enumGraphicQuality graphicsConf) {
        BaseConfig.graphicsConf = graphicsConf;
        // The event is sent after the new value is stored, with the enum name as its value.
        trackEvent("settings", "graphics_changed", "value", graphicsConf.name());
    }

    public void setTrackingHandler(TrackingHandler trackingHandler) {
        this.trackingHandler = trackingHandler;
    }

    public TrackingHandler getTrackingHandler() {
        return trackingHandler;
    }

    @Override
    public void trackScreen(String screenName) {
        // The track methods all forward directly, so trackingHandler must be non-null.
        trackingHandler.trackScreen(screenName);
    }

    @Override
    public void trackTiming(String category, long intervalInMilliseconds) {
        trackingHandler.trackTiming(category, intervalInMilliseconds);
    }

    @Override
    public void trackTiming(String category, long intervalInMilliseconds, String label, String name) {
        trackingHandler.trackTiming(category, intervalInMilliseconds, label, name);
    }

    @Override
    public void trackEvent(String category, String action, String label, String value) {
        trackingHandler.trackEvent(category, action, label, value);
    }

    @Override
    public void trackEvent(String category, String action) {
        trackingHandler.trackEvent(category, action);
    }

    public void setAchievementsHandler(AchievementsHandler achievementsHandler) {
        this.achievementsHandler = achievementsHandler;
    }

    public AchievementsHandler getAchievementsHandler() {
        return achievementsHandler;
    }

    public void setMusicMetadataHandler(MusicMetadataHandler musicMetadataHandler) {
        this.musicMetadataHandler = musicMetadataHandler;
    }

    public MusicMetadataHandler getMusicMetadataHandler() {
        return musicMetadataHandler;
    }

    public String getPreferences() {
        return this.preferencesFileName;
    }


    /*
     * Called when the player likes a song.
     */
    public abstract  void onLikeSong(SongInfo song);

    public abstract void onDontLikeSong(SongInfo song);

    /**
     * Creates scenario, resources, etc
     */
    @Override
    public abstract void create();

    /**
     * Handler for 3rd party assets like sounds, effects images, etc
     *
     * @return Assets used by the game
     */
    public abstract IAssets getAssets();

    public abstract void showPopup(String message, String okText);

    public abstract boolean hasPendingRewards();

    public abstract void addPendingRewards();

    public abstract void closeRewardPopup();

    public abstract String getInviteMessage();

    public abstract void incrementPlayedTimes();

    public abstract void BackScreen();

    public abstract void NextScreen();

    /**
     * After this, getScreenBag hands out fresh empty bags, and earlier values are gone.
     */
    @Override
    public void dispose() {
        // Clear current screen bag
        screenSettingsBag.clear();
    }

    /**
     * Use a instance of IAdsProvider to show video ads or any
     * other type of advertising into the game.
     */
    protected IAdsProvider adsProvider = new DummyAdsProvider();

    /**
     * Return a adProvider instance
     *
     * @return a adProvider instance
     */
    public IAdsProvider getAdProvider() {
        return adsProvider;
    }

    /**
     * Set a adProvider instance.
     *
     * @param adsProvider The adProvider instance.
     */
    public void setAdProvider(IAdsProvider adsProvider) {
        this.adsProvider = adsProvider;
    }

    private FacebookIntegration facebookAdapter;

    /**
     * Return a facebookAdapter instance
     *
     * @return a facebookAdapter instance
     */
    public FacebookIntegration getFacebookAdapter() {
        return this.facebookAdapter;
    }

    /**
     * Set a facebookAdapter instance.
     *
     * @param facebookAdapter The facebookAdapter instance.
     */
    public void setFacebookAdapter(FacebookIntegration facebookAdapter) {
        this.facebookAdapter = facebookAdapter;
    }

    /**
     * Verify if we can show ads; first, we check if we
     * are connected to internet, then check if an ad is
     * available.
     *
     * @return true if we can show ads, otherwise false
     */
    @Override
    public boolean canShowAds() {
        // Short-circuit order means ad availability is not queried while offline. Throws if
        // activityHandler is null.
        return activityHandler.isConnectedToInternet() && adsProvider.isAdAvailable();
    }

    @Override
    public void showMessageRewardedVideoFail() {
    }

    @Override
    public void addCoinsFromRewardedVideo() {
    }

    public abstract void onRewardReceived(int quantity, String message);

    public IActivityHandler getActivityHandler() {
        // The placeholder is stored, so later calls and the public field see the same object.
        if (activityHandler == null)
            activityHandler = new DummyActivityHandler();

        return activityHandler;
    }

    /**
     * Our interface to communicate with the activity.
     */
    public IActivityHandler activityHandler;

    /**
     * Returns the instance of the current game instance.
     */
    public static BaseGame getInstance() {
        // Returns whatever was last assigned to instance. The constructor shown does not assign
        // it, so this can be null.
        return instance;
    }

    public BaseConfig getConfig() {
        return config;
    }


    protected boolean running;

    public Screens goingToScreen;

    /**
     * Returns the current active screen.
     */
    public Screens getActualScreen() {
        return actualScreen;
    }

    public ScreenHandler refToScreenActual;


    public ScreenHandler getActualScreenHandler() {
        return refToScreenActual;
    }

    public boolean isRunning() {
        return this.running;
    }

    /**
     * Starts with DefaultIAPProvider until setIAPProvider replaces it.
     */
    private IAPProvider iapProvider = new DefaultIAPProvider();


    public IAPProvider getIAPProvider() {
        return iapProvider;
    }

    public void setIAPProvider(IAPProvider iapProvider) {
        this.iapProvider = iapProvider;
    }

    private boolean startingExternalActivity;

    /**
     * Marks whether an external activity is being started
     * through the activityHandler.
     *
     * @param startingExternalActivity
     */
    public void setStartingExternalActivity(boolean startingExternalActivity) {
        // Only stores the flag. Callers set and clear it around the external activity themselves.
        this.startingExternalActivity = startingExternalActivity;
    }

    /**
     * @see BaseGame#setStartingExternalActivity(boolean)
     */
    public boolean isStartingExternalActivity() {
        return startingExternalActivity;
    }

    public void setIsInitialized(boolean isInitialized) {
        this.isInitialized = isInitialized;
    }

    private boolean rewardPopupVisible;

    public boolean isRewardPopupVisible() {
        return false;
    }
}
