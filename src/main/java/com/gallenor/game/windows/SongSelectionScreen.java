package com.gallenor.game.windows;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.gallenor.Config;
import com.gallenor.MyGame;
import com.gallenor.RockHeroAssets;
import com.gallenor.game.windows.builder.TrackFactoryInterface;
import com.gallenor.game.windows.builder.TrackListConfigInterface;
import com.gallenor.game.windows.elements.ConsentPopup;
import com.gallenor.game.windows.elements.HudTopBar;
import com.gallenor.game.windows.elements.IconButton;
import com.gallenor.game.windows.elements.Track;
import com.gallenor.game.windows.elements.TrackScreen;
import com.selrotra.BaseAssets;
import com.selrotra.BaseConfig;
import com.selrotra.enums.SONGS;
import com.selrotra.enums.Screens;
import com.selrotra.game.data.classicmode.SongInfo;
import com.selrotra.game.data.songs.SongDataLoader;
import com.selrotra.game.data.songs.SongLibrary;
import com.selrotra.game.windows.elements.PreviewMusic;
import com.selrotra.lang.LanguageManager;
import com.selrotra.localsongs.SearchLocalSongsAloneThread;
import com.selrotra.media.music.IMusic;
import com.selrotra.media.music.MusicLoader;
import com.selrotra.media.music.MusicWrapper;
import com.selrotra.resources.ResourcePackage;
import com.selrotra.resources.Resources;
import com.selrotra.screens.MusicList;
import com.selrotra.screens.ScreenPoppeable;
import com.selrotra.screens.popup.PopUpConfirm;
import com.selrotra.screens.popup.SearchPopUp;
import com.selrotra.screens.popup.SimplePopup;

/**
 * Base of the song lists: a scrolling list of Track rows made by the track factory, a difficulty
 * panel and the buttons the track list config adds. Selecting a row previews its song; the play
 * button hands the song to onplayAction. A locked song is unlocked for Config.CoinsForUnlockSong
 * coins after a confirm popup.
 */
public abstract class SongSelectionScreen extends ScreenPoppeable implements TrackScreen, MusicList {

	/** A song whose code contains this is locked until bought with coins. */
	public static final String LOCKED_SONG_TAG = "%";
	/** A song whose code contains this is shown as new until played. */
	public static final String NEW_SONG_TAG = "*";

	protected MyGame game;
	protected ResourcePackage resources;
	protected HudTopBar scoreTopBar;
	protected SongLibrary localSongs;
	protected Array<SongInfo> songsList = new Array<SongInfo>();
	protected SongDataLoader localSongsLoader;
	/** Music of the list itself, played while no song is previewed. */
	protected IMusic music;
	protected Track lastSelectedTrack;
	protected Array<Track> tracks = new Array<Track>();
	protected Actor btnSearch, btnAdd, topButtons;
	protected Sprite bgTransp, bgPopup, btnGreen, btnRed;
	protected BitmapFont fontBtn;
	protected boolean dontCheckPermissionsAgain;
	protected Runnable voidAction = new Runnable() {
		@Override
		public void run() {
		}
	};
	protected ConsentPopup noSpaceAvailablePopup;

	private TrackFactoryInterface trackFactory;
	private TrackListConfigInterface trackListConfig;
	private final PreviewMusic previewMusic = new PreviewMusic();
	/** Song being previewed, once the song loader has it. */
	private IMusic preview;
	private boolean previewPending;
	private ImageButton buttonPlay;
	private Table list;
	private ScrollPane scroll;
	/** Row and action waiting for the answer of the unlock popup. */
	private Track trackToBuy;
	private Runnable afterBuy;

	public SongSelectionScreen() {
	}

	/**
	 * The arguments after the screen name are those the screen prototypes are built with. The list
	 * takes its art from the MusicSelectionPackage and the shared package instead, so it reads
	 * none of them.
	 */
	public SongSelectionScreen(MyGame game, String screenName, Sprite background, Sprite transparency,
			Texture popupBg, NinePatch listBg, NinePatch rowBg, boolean visibleButtonBack, boolean backInMenu,
			Sprite backButton, BitmapFont buttonFont, BitmapFont trackFont, Sprite panel, Sprite acceptButton,
			Sprite cancelButton, float backButtonX) {
		super(screenName, Resources.getInstance().getPackage("SharedPackage").get("bg-transparency", Sprite.class),
				true, RockHeroAssets.getInstance().getSndButton());
		this.game = game;
		init();
	}

	public abstract void loadSongs();

	/** Runs when play is pressed, with BaseConfig.actualSong set to the selected song. */
	public abstract void onplayAction(SongSelectionScreen screen);

	/** Starts loading the song's preview; returns the path loaded, or null when it failed. */
	protected abstract String loadNewSong(SongInfo song);

	/** Moves a just started preview to where it should be heard from. */
	protected abstract void forwardMusic(IMusic music);

	protected abstract OptionsPanel createOptions();

	protected void init() {
		resources = Resources.getInstance().getPackage("MusicSelectionPackage");
		ResourcePackage shared = Resources.getInstance().getPackage("SharedPackage");
		RockHeroAssets assets = RockHeroAssets.getInstance();
		bgTransp = shared.get("bg-transparency", Sprite.class);
		bgPopup = resources.get("bg-popup", Sprite.class);
		btnGreen = shared.get("btnAccept", Sprite.class);
		btnRed = shared.get("btnCancel", Sprite.class);
		fontBtn = assets.getFontMusicListTopButtons();
		music = new MusicWrapper(resources.get("music", Music.class));

		stage.addActor(BaseAssets.createScaledImage(assets.getManager().get(RockHeroAssets.PathBgMenues, Texture.class)));

		btnSearch = new IconButton(new SpriteDrawable(resources.get("btn-search", Sprite.class)), new Runnable() {
			@Override
			public void run() {
				searchForSongs();
			}
		});
		btnAdd = new IconButton(new SpriteDrawable(resources.get("btn-add", Sprite.class)), new Runnable() {
			@Override
			public void run() {
				game.getActivityHandler().showFileDialog();
			}
		});
		Group top = new Group();
		top.setSize(BaseConfig.screenWidth, btnSearch.getHeight());
		btnAdd.setX(BaseConfig.screenWidth - btnAdd.getWidth());
		top.addActor(btnSearch);
		top.addActor(btnAdd);
		top.setY(BaseConfig.screenHeight - top.getHeight());
		topButtons = top;
		stage.addActor(top);

		// The config calls setButtonPlay and setBackButton.
		trackListConfig.initButtons(this);
		OptionsPanel options = createOptions();
		options.setPosition((BaseConfig.screenWidth - options.getWidth()) * 0.5f, buttonPlay.getTop());
		stage.addActor(options);

		list = new Table();
		list.top();
		scroll = new ScrollPane(list);
		scroll.setScrollingDisabled(true, false);
		float bottom = options.getTop() + buttonPlay.getHeight() * (trackListConfig.getListBottomCut() - 1f);
		scroll.setBounds(0, bottom, BaseConfig.screenWidth, BaseConfig.screenHeight * 0.85f - bottom);
		stage.addActor(scroll);

		loadTracklist();
		buildTrackList();

		noSpaceAvailablePopup = new ConsentPopup(LanguageManager.getInstance().getString("noSpaceAvailable"),
				LanguageManager.getInstance().getString("ok"));
		noSpaceAvailablePopup.setPosition((BaseConfig.screenWidth - noSpaceAvailablePopup.getWidth()) * 0.5f,
				(BaseConfig.screenHeight - noSpaceAvailablePopup.getHeight()) * 0.5f);
		noSpaceAvailablePopup.setVisible(false);
		stage.addActor(noSpaceAvailablePopup);
	}

	/**
	 * Fills songsList from loadSongs; subclasses may add songs after calling this.
	 */
	public void loadTracklist() {
		songsList = new Array<SongInfo>();
		loadSongs();
	}

	/**
	 * Makes one row per song of songsList.
	 */
	private void buildTrackList() {
		list.clearChildren();
		tracks.clear();
		for (SongInfo song : songsList) {
			Track track = trackFactory.makeTrack(song, this, RockHeroAssets.getInstance().getFontTrackName());
			tracks.add(track);
			list.add(track).padBottom(8).row();
		}
		list.pack();
	}

	public void setTrackFactory(TrackFactoryInterface trackFactory) {
		this.trackFactory = trackFactory;
	}

	public void setTrackListConfig(TrackListConfigInterface trackListConfig) {
		this.trackListConfig = trackListConfig;
	}

	public void setButtonPlay(ImageButton button) {
		buttonPlay = button;
		stage.addActor(button);
	}

	public void setBackButton(ImageButton button) {
		if (button != null)
			stage.addActor(button);
	}

	public Track getLastSelected() {
		return lastSelectedTrack;
	}

	public IMusic getMusic() {
		return music;
	}

	public PreviewMusic getPreviewMusic() {
		return previewMusic;
	}

	public SearchPopUp getPopUp() {
		return (SearchPopUp) popup;
	}

	/**
	 * Selects the row of the last song played, if the list holds it; false otherwise.
	 */
	public boolean selectLastMusicPlayed() {
		for (Track track : tracks) {
			if (track.getSongInfo().equals(BaseConfig.actualSong)) {
				select(track);
				scroll.layout();
				scroll.scrollTo(0, track.getY(), track.getWidth(), track.getHeight());
				return true;
			}
		}
		return false;
	}

	/**
	 * Marks the row, shows the play button and starts the song's preview in place of any other
	 * music. Where the config unlocks on tap, a locked song asks to be bought first.
	 */
	@Override
	public void select(final Track track) {
		if (trackListConfig.unlockSongWithClick() && track.isLocked()) {
			showPopupConfirmBuySong(track, new Runnable() {
				@Override
				public void run() {
					select(track);
				}
			});
			return;
		}
		if (track == lastSelectedTrack)
			return;
		if (lastSelectedTrack != null)
			lastSelectedTrack.setSelected(false);
		lastSelectedTrack = track;
		track.setSelected(true);
		buttonPlay.getColor().a = 1f;
		game.getAssets().stopMusic(music);
		stopPreviewMusic();
		unloadMusic();
		previewPending = loadNewSong(track.getSongInfo()) != null;
	}

	public void updateTracks() {
		for (Track track : tracks)
			track.update();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (previewPending && MusicLoader.getInstance().isSongLoaded()) {
			previewPending = false;
			preview = MusicLoader.getInstance().getActualSongAsync();
			game.getAssets().playMusic(preview, 1f, true);
			forwardMusic(preview);
		}
	}

	public void loadSongWithManagerFromInternal(String path) {
		MusicLoader.getInstance().loadSong(game.getAssets().getManager(), path);
	}

	/**
	 * Loads a song file of the device; throws GdxRuntimeException when the file is gone.
	 */
	public void loadSongWithManagerFromExternal(String path) {
		if (!Gdx.files.absolute(path).exists())
			throw new GdxRuntimeException("Song file not found: " + path);
		MusicLoader.getInstance().loadUserSong(game.getAssets().getManager(), path, true);
	}

	public void cancelLoadingSong() {
		previewPending = false;
		MusicLoader.getInstance().cancelLoading();
	}

	public void stopPreviewMusic() {
		previewMusic.stop();
		if (preview != null) {
			game.getAssets().stopMusic(preview);
			preview = null;
		}
	}

	public void unloadMusic() {
		MusicLoader.getInstance().unloadSong();
	}

	/**
	 * Goes on to the game with BaseConfig.actualSong; a new song stops being new once played.
	 */
	public void goToPlay() {
		if (BaseConfig.actualSong.newSong)
			BaseConfig.setBooleanSetting(BaseConfig.actualSong.code, true);
		game.setActualScreen(Screens.GAME);
	}

	/**
	 * Runs action at once for a song already unlocked. Otherwise asks whether to spend
	 * Config.CoinsForUnlockSong coins on it; on yes, with enough coins, the coins are taken, the
	 * unlock is stored under the song's code and action runs.
	 */
	public void showPopupConfirmBuySong(Track track, Runnable action) {
		if (!track.isLocked()) {
			action.run();
		} else if (!isPopUp) {
			trackToBuy = track;
			afterBuy = action;
			openPopup(new PopUpConfirm(this, LanguageManager.getInstance().getString("unlockSong", Config.CoinsForUnlockSong),
					Align.center, fontBtn, fontBtn, bgPopup, btnGreen, btnRed, sndButton));
		}
	}

	private void openPopup(SimplePopup newPopup) {
		stage.addActor(transp);
		isPopUp = true;
		popup = newPopup;
		stage.addActor(popup);
	}

	@Override
	public void hidePopup() {
		boolean confirmed = popup != null && popup.hasConfirm();
		super.hidePopup();
		Track track = trackToBuy;
		trackToBuy = null;
		if (track != null && confirmed)
			buySong(track, afterBuy);
	}

	private void buySong(Track track, Runnable action) {
		int coins = Config.getCoins();
		if (coins < Config.CoinsForUnlockSong) {
			openPopup(new SimplePopup(this, LanguageManager.getInstance().getString("notEnoughCoins"), true,
					Align.center, true, fontBtn, fontBtn, bgPopup, btnGreen, btnRed, sndButton));
			return;
		}
		Config.setCurrentCoins(coins - Config.CoinsForUnlockSong);
		SongInfo song = track.getSongInfo();
		BaseConfig.setBooleanSetting(song.code, true);
		song.id = SONGS.GAMESONG;
		track.update();
		action.run();
	}

	public void removeSong(SongInfo song) {
		songsList.removeValue(song, true);
		if (lastSelectedTrack != null && lastSelectedTrack.getSongInfo() == song)
			lastSelectedTrack = null;
		if (localSongsLoader != null)
			localSongsLoader.save();
		buildTrackList();
	}

	/**
	 * Drops a song whose file can no longer be played.
	 */
	public void removeInvalidSong(SongInfo song) {
		Gdx.app.log(getScreenName(), "Removing unplayable song " + song.path);
		removeSong(song);
	}

	/**
	 * Searches the device storage for songs, adding them to songsList, under a searching popup.
	 */
	public void searchForSongs() {
		showPopUp(LanguageManager.getInstance().getString("searchingSongs"), Align.center);
		new SearchLocalSongsAloneThread(game.getFileDiscover().getMusicDirectory().getPath(), songsList, this).start();
	}

	@Override
	public void searchFinished(int trackCount) {
		hidePopup();
		if (localSongsLoader != null)
			localSongsLoader.save();
		buildTrackList();
	}

	@Override
	public void onScreenEnter() {
	}

	@Override
	public void onScreenExit() {
		if (!isPopUp)
			stopPreviewMusic();
		super.onScreenExit();
	}

	@Override
	public void reset() {
		onScreenEnter();
	}

	@Override
	protected void reinitTextures() {
	}

	@Override
	public void showSwapIn(Screens screen) {
		nextScreen = screen;
	}

	@Override
	public void showSwapOut() {
	}

	@Override
	public void showButtons() {
	}

	@Override
	public void create() {
	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void dispose() {
		stage.clear();
		previewMusic.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return stage.touchDown(x, y, pointer, button);
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return stage.touchUp(x, y, pointer, button);
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return stage.touchDragged(x, y, pointer);
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return stage.mouseMoved(x, y);
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return stage.scrolled(amountX, amountY);
	}
}
