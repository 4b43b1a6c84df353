package com.gallenor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.gallenor.content.packages.plans.SharedPlan;
import com.gallenor.game.AdsListener;
import com.gallenor.game.external.AbstractSongListProvider;
import com.gallenor.game.windows.elements.ConsentPopup;
import com.gallenor.screens.rockhero.ScreenDefinitions;
import com.selrotra.BaseConfig;
import com.selrotra.BaseGame;
import com.selrotra.IGdprBridge;
import com.selrotra.ParticleFactory;
import com.selrotra.enums.GameModes;
import com.selrotra.enums.Screens;
import com.selrotra.enums.enumIntegerSettings;
import com.selrotra.game.data.classicmode.SongInfo;
import com.selrotra.integration.IActivityHandler;
import com.selrotra.lang.LanguageManager;
import com.selrotra.resources.ResourcePackagePlan;
import com.selrotra.resources.Resources;
import com.selrotra.screens.ScreenHandler;

/**
 * The game: builds the configuration and the assets, registers the screens of its flavour and
 * moves between them. Every move shows the loading screen, which swaps the resource plans
 * (RockHeroScreenHandler.Load/Unload) and then hands over to the screen asked for.
 */
public class MyGame extends BaseGame {

	private static final Class<?>[] LOADING_PARAMS = {Screens.class, boolean.class, boolean.class};
	private static final Class<?>[] FLAG_PARAMS = {boolean.class};
	private static final Class<?>[] SONG_LIST_PARAMS = {MyGame.class, Sprite.class, Sprite.class, Texture.class,
			NinePatch.class, NinePatch.class, boolean.class, boolean.class, Sprite.class, BitmapFont.class,
			BitmapFont.class, Sprite.class, Sprite.class, Sprite.class, float.class};

	private AbstractScreenDefinitions definitions;
	private AbstractSongListProvider songListProvider;
	/** The screen whose resources are loaded, or being loaded. */
	private Screens loadedScreen = Screens.FIRST_LOAD;
	private Screens previousScreen = Screens.MENU;
	private int pendingRewards;

	public MyGame(String gameName, IActivityHandler activityHandler, String language, int width, int height,
			float secondsToShowBanner, Class<? extends BaseConfig> configClass, IGdprBridge gdprBridge) {
		super(gameName, activityHandler, language, width, height, secondsToShowBanner, null,
				RockHeroAssets.getInstance(), newConfig(configClass), gdprBridge);
		instance = this;
	}

	private static BaseConfig newConfig(Class<? extends BaseConfig> configClass) {
		try {
			return configClass.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Can't build the configuration " + configClass.getName(), e);
		}
	}

	public static MyGame getInstance() {
		return (MyGame) instance;
	}

	@Override
	public Config getConfig() {
		return (Config) config;
	}

	@Override
	public RockHeroAssets getAssets() {
		return (RockHeroAssets) assets;
	}

	@Override
	public void create() {
		Config.LoadConfig(getPreferences());
		LanguageManager.getInstance().changeLaguage(Config.isLangChangedByUser ? Config.usedLanguage : lang);
		assets.setGame(this);
		getAssets().setPaths();
		assets.load();
		definitions = flavourScreens();
		Resources.getInstance().setManager(assets.getManager());
		Resources.getInstance().configure(definitions.getScreenPlans());
		Resources.getInstance().loadPackage(new SharedPlan());
		running = true;
		isInitialized = true;
		actualScreen = Screens.LOADING;
		goingToScreen = Screens.FIRST_LOAD;
		enter(definitions.Instantiate(Screens.LOADING, LOADING_PARAMS, new Object[]{Screens.FIRST_LOAD, true, true}));
	}

	/**
	 * The screens of the flavour, told apart by the config's class as RockHeroAssets does.
	 */
	private AbstractScreenDefinitions flavourScreens() {
		if (config.getClass().equals(com.gallenor.game.rockhero2.CustomConfig.class))
			return new com.gallenor.screens.rockhero2.ScreenDefinitions();
		return new ScreenDefinitions();
	}

	/**
	 * Leaves the current screen for the loading screen, which loads what the new screen needs and
	 * then calls goToScreen. The loading bar shows when the screen left says so (its Unload).
	 */
	@Override
	public void setActualScreen(Screens screen) {
		Screens from = loadedScreen;
		boolean showImages = refToScreenActual.Unload(assets, from, screen);
		refToScreenActual.dispose();
		ScreenHandler loading = definitions.Instantiate(Screens.LOADING, LOADING_PARAMS, new Object[]{screen, showImages, false});
		loading.Load(assets, from, screen);
		if (from != screen)
			previousScreen = from;
		loadedScreen = screen;
		actualScreen = Screens.LOADING;
		goingToScreen = screen;
		enter(loading);
	}

	/** Called by the loading screen once the resources of the screen are loaded. */
	@Override
	public void goToScreen(Screens screen) {
		super.goToScreen(screen);
		ResourcePackagePlan plan = definitions.getScreenPlans().get(screen);
		if (plan != null)
			plan.set();
		// The game fonts and music, or the menu fonts once the menu side was loaded again.
		if (screen == Screens.GAME || screen == Screens.TUTORIAL)
			getAssets().setResourcesGame();
		else if (!getAssets().MenuResourcesSetted)
			getAssets().setResourcesMainMenu();
		refToScreenActual.dispose();
		actualScreen = screen;
		goingToScreen = null;
		enter(definitions.Instantiate(screen, paramsOf(screen), valuesOf(screen)));
	}

	private Class<?>[] paramsOf(Screens screen) {
		if (screen == Screens.MODE_SELECTION || screen == Screens.SHOP)
			return new Class<?>[0];
		if (screen == Screens.CLASSIC_MUSIC_SELECTION || screen == Screens.LOCAL_MUSIC_SELECTION)
			return SONG_LIST_PARAMS;
		return FLAG_PARAMS;
	}

	private Object[] valuesOf(Screens screen) {
		if (screen == Screens.MODE_SELECTION || screen == Screens.SHOP)
			return new Object[0];
		if (screen == Screens.CLASSIC_MUSIC_SELECTION || screen == Screens.LOCAL_MUSIC_SELECTION)
			return new Object[]{this, null, null, null, null, null, false, false, null, null, null, null, null, null, 0f};
		return new Object[]{true};
	}

	private void enter(ScreenHandler screen) {
		refToScreenActual = screen;
		screen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		Gdx.input.setInputProcessor(screen);
		screen.reset();
		trackScreen(screen.getScreenName());
	}

	/** Forward from the menu: mode selection, the song list, the game; replay after a game. */
	@Override
	public void NextScreen() {
		switch (actualScreen) {
		case MENU:
		case TUTORIAL:
			setActualScreen(Screens.MODE_SELECTION);
			break;
		case MODE_SELECTION:
			setActualScreen(Screens.CLASSIC_MUSIC_SELECTION);
			break;
		case CLASSIC_MUSIC_SELECTION:
		case LOCAL_MUSIC_SELECTION:
			setActualScreen(Screens.GAME);
			break;
		case GAMEOVER:
		case LEVELCOMPLETED:
			setActualScreen(getActualMode() == GameModes.TUTORIAL ? Screens.TUTORIAL : Screens.GAME);
			break;
		default:
			break;
		}
	}

	/** Back: song lists to mode selection, a song's end to its list, the shop to where it was opened, the rest to the menu; the menu exits. */
	@Override
	public void BackScreen() {
		switch (actualScreen) {
		case MENU:
			getActivityHandler().onExit();
			break;
		case CLASSIC_MUSIC_SELECTION:
		case LOCAL_MUSIC_SELECTION:
			setActualScreen(Screens.MODE_SELECTION);
			break;
		case GAMEOVER:
		case LEVELCOMPLETED:
			setActualScreen(getActualMode() == GameModes.FROMPHONE ? Screens.LOCAL_MUSIC_SELECTION
					: getActualMode() == GameModes.TUTORIAL ? Screens.MENU : Screens.CLASSIC_MUSIC_SELECTION);
			break;
		case SHOP:
			setActualScreen(previousScreen);
			break;
		case LOADING:
			break;
		default:
			setActualScreen(Screens.MENU);
			break;
		}
	}

	/** Goes to a screen from any thread, after the current frame. */
	public void setScreen(final Screens screen) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				setActualScreen(screen);
			}
		});
	}

	@Override
	public void showMainMenu() {
		setScreen(Screens.MENU);
	}

	@Override
	public void onBackKeyPressed() {
		refToScreenActual.onScreenExit();
	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		refToScreenActual.act(Gdx.graphics.getDeltaTime());
		refToScreenActual.render();
	}

	@Override
	public void resize(int width, int height) {
		refToScreenActual.resize(width, height);
	}

	@Override
	public void pause() {
		running = false;
		if (refToScreenActual != null) // the Android activity pauses and resumes the game before create()
			refToScreenActual.pause();
	}

	@Override
	public void resume() {
		running = true;
		if (refToScreenActual != null) // the Android activity pauses and resumes the game before create()
			refToScreenActual.resume();
	}

	@Override
	public void dispose() {
		refToScreenActual.dispose();
		Resources.getInstance().dispose();
		ParticleFactory.destroy();
		assets.unload();
		assets.dispose();
		super.dispose();
	}

	@Override
	public boolean isOnGame() {
		return actualScreen == Screens.GAME || actualScreen == Screens.TUTORIAL;
	}

	/** The interstitial shown on leaving a screen has closed: the screen goes on. */
	@Override
	public boolean onAdDisplayEnd() {
		final ScreenHandler screen = refToScreenActual;
		if (screen instanceof AdsListener) {
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					((AdsListener) screen).afterAdsShown();
				}
			});
		}
		return screen instanceof AdsListener;
	}

	@Override
	public void show() {
	}

	@Override
	public void showPopup(String message, String okText) {
		final ConsentPopup popup = new ConsentPopup(message, okText);
		popup.setPosition((BaseConfig.screenWidth - popup.getWidth()) * .5f, (BaseConfig.screenHeight - popup.getHeight()) * .5f);
		popup.setOnHide(new Runnable() {
			@Override
			public void run() {
				popup.remove();
			}
		});
		refToScreenActual.getStage().addActor(popup);
		popup.show();
	}

	@Override
	public void onRewardReceived(int quantity, String message) {
		pendingRewards += quantity;
	}

	/** A rewarded video was watched (called from the ad's thread). */
	@Override
	public void addCoinsFromRewardedVideo() {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				onRewardReceived(Config.COIN_OFFER_VALUE, null);
			}
		});
	}

	@Override
	public boolean hasPendingRewards() {
		return pendingRewards > 0;
	}

	/** Adds the pending coins and tells the player with the reward popup. */
	@Override
	public void addPendingRewards() {
		Config.setCurrentCoins(Config.getCoins() + pendingRewards);
		pendingRewards = 0;
		getAssets().resumeAndPrepareToShowPopup();
		ConsentPopup popup = getAssets().getRewardPopup();
		refToScreenActual.getStage().addActor(popup);
		popup.show();
		popup.addAction(Actions.fadeIn(.2f));
	}

	@Override
	public void closeRewardPopup() {
		new RewardPopupCloseAction(getAssets()).run();
	}

	@Override
	public void incrementPlayedTimes() {
		Config.setIntegerSetting(enumIntegerSettings.PLAYEDTIMES, Config.getIntegerSetting(enumIntegerSettings.PLAYEDTIMES) + 1);
	}

	@Override
	public String getInviteMessage() {
		return getActivityHandler().getShareMessage();
	}

	public String getShareGameLink() {
		return getActivityHandler().getShareGameLink();
	}

	@Override
	public void onLikeSong(SongInfo song) {
		trackEvent("song", "like", "name", song.name);
	}

	@Override
	public void onDontLikeSong(SongInfo song) {
		trackEvent("song", "dont_like", "name", song.name);
	}

	public void useOldBackKey(boolean useOldBackKey) {
		BaseConfig.USE_OLD_BACK_KEY = useOldBackKey;
	}

	public void showRequiresPermissionsForLocalSongs(Runnable onGranted, Runnable onDenied) {
		requestStoragePermission(onGranted, onDenied);
	}

	public void showRequiresPermissionsForInternetSongs(Runnable onGranted, Runnable onDenied) {
		requestStoragePermission(onGranted, onDenied);
	}

	/** Both song sources keep their files on the storage, so both ask for it, with an explanation first. */
	private void requestStoragePermission(Runnable onGranted, Runnable onDenied) {
		getActivityHandler().requestPermissions(LanguageManager.getInstance().getString("canAccessStorageInfo"),
				onGranted, onDenied, true);
	}

	public AbstractSongListProvider getSongListProvider() {
		return songListProvider;
	}

	public void setSongListProvider(AbstractSongListProvider songListProvider) {
		this.songListProvider = songListProvider;
	}
}
