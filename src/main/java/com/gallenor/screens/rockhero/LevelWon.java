/*
 * Results screen shown when a song ends. The constructor loads the "LevelwonPackage" resources and
 * builds one scaled container. It holds the title, score, coin, combo, hit-rate and hit-count
 * labels, and the menu, score and replay buttons. It then saves the song stats and starts an
 * ordered list of ResultAction steps. act() runs one step at a time until the last entry is
 * reached, and a tap on the container or a back exit forces the rest through stopAnimation, which
 * banks the earned coins and saves stats again. The steps feed score back through setScore or
 * increaseExtraScore, which refresh the label, play a counter sound and convert score into coins.
 * Button presses store buttonPressed and call showAds, which either calls afterAdsShown directly
 * or hands off to the activity handler.
 */
package com.gallenor.screens.rockhero;

import com.selrotra.media.music.DefaultMusic;
import com.selrotra.media.music.SoundPlayer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.gallenor.Config;
import com.gallenor.MyGame;
import com.gallenor.RockHeroAssets;
import com.gallenor.game.AdsListener;
import com.gallenor.game.LabelOverride;
import com.gallenor.game.Popup;
import com.gallenor.game.config.GameConfigHelper;
import com.gallenor.game.windows.results.ResultAction;
import com.gallenor.game.windows.results.MaxComboAction;
import com.gallenor.game.windows.results.FinalAction;
import com.gallenor.game.windows.results.ShowWindowAction;
import com.gallenor.game.windows.results.OtherHitsAction;
import com.gallenor.game.windows.results.HitRateAction;
import com.gallenor.game.windows.results.PerfectHitsAction;
import com.gallenor.game.windows.results.PopupCheckAction;
import com.gallenor.game.windows.results.ResultsListener;
import com.gallenor.game.windows.results.ScoreCountAction;
import com.gallenor.game.windows.results.ShowButtonAction;
import com.gallenor.game.windows.elements.RockHeroScreenHandler;
import com.gallenor.game.windows.elements.RatePopup;
import com.gallenor.game.windows.elements.ScoreBox2;
import com.selrotra.BaseAssets;
import com.selrotra.BaseConfig;
import com.selrotra.BaseGame;
import com.selrotra.GenericBaseAssets;
import com.selrotra.scene2d.GroupImage;
import com.selrotra.engine.Scr;
import com.selrotra.enums.GameModes;
import com.selrotra.enums.SONGS;
import com.selrotra.enums.enumBooleanSettings;
import com.selrotra.enums.enumDifficultySettings;
import com.selrotra.enums.enumIntegerSettings;
import com.selrotra.game.data.classicmode.SongInfo;
import com.selrotra.game.data.songs.SongDataLoader;
import com.selrotra.game.windows.elements.ScaleButtonAction;
import com.selrotra.lang.LanguageManager;
import com.selrotra.media.music.IMusic;
import com.selrotra.media.music.MusicWrapper;
import com.selrotra.resources.ResourcePackage;
import com.selrotra.resources.Resources;
import com.selrotra.scene2d.AnimatedLabel;

import java.util.Vector;

/**
 * Screen that appears after finishing a song in a menu that has song's list.
 *
 *
 */
public class LevelWon extends RockHeroScreenHandler implements AdsListener, ResultsListener {

	/**
	 * Score step for the counter sound in setScore; 500 points gives 500 / 222 = 2 steps, so the
	 * sound plays when the step count rises past 1.
	 */
	private static final float scoreEventMax = 222;
	/**
	 * Points per reward coin in countScoreReward; the integer cast truncates, so 25000 points give
	 * 2 coins.
	 */
	private static final int coinRewardRate = 10000;
	private static final String TAG = "LevelWon";
	/**
	 * Added to the CHECK_RATE_POPUP setting when the player chooses "later" in the rate popup.
	 */
	private static final int RATEPOPUP_LATER_CHECK_COUNT = 5;
	// games until the rate popup is checked again
	private static final int RATEPOPUP_NEXT_CHECK = 2;

	/**
	 * Highest score step reached so far; setScore plays the sound only when this rises, so it
	 * plays at most once per call, even after a jump of several steps.
	 */
	private int scoreEventIncrease = 0;

	// buttons
	private Sprite comboLine;
	/**
	 * Holds the menu, replay and score buttons; it is made untouchable while a button action or
	 * the rate popup is running.
	 */
	protected final Group buttonsGroup = new Group();
	/**
	 * Parent of every results element except the background; it is scaled and placed at the end of
	 * the constructor, and its click listener cancels the running animation.
	 */
	private final Group fullpopupContainer = new Group();

	public boolean isPopUp;
	public Popup popup;
	/**
	 * Score currently displayed, kept as a float so fractional increments add up; the constructor
	 * declares a local int with the same name, so the share message reaches this field through
	 * LevelWon.this.
	 */
	float currentScore;
	/**
	 * Coins earned from the displayed score, recomputed by countScoreReward; stopAnimation adds it
	 * to the stored coin total.
	 */
	private int extraCoins;
	/**
	 * Amount counted on top of startingScore; setScore always receives startingScore + extraScore
	 * from the two extra-score setters.
	 */
	private float extraScore;
	/**
	 * Makes showRatePopup set up and show the rate popup at most once per screen.
	 */
	boolean popupShown;

	// animation
	private final Vector<ResultAction> states = new Vector<ResultAction>();
	/**
	 * Index into states, the step list built by initStates, of the step being updated;
	 * stopAnimation moves it to the last index.
	 */
	private int actualState = 0;
	/**
	 * Together with animationFinished, gates act, stopAnimation and the container click, so a
	 * cancel only works between start and finish.
	 */
	boolean animationStarted;		// animation started
	boolean animationFinished = false;

	// Fields
	private final ResourcePackage resources;
	private Sound updateScoreSound;

	IMusic music;
	final BaseGame game;
	private GameModes currentPlayMode;
	private Image transparencyImg;

	final ScoreBox2 scoreBox;

	private final GroupImage imgTitle;
	final ImageButton btnMenu, btnScore, btnReplay;
	ImageButton btnShare;
	/**
	 * Score read from BaseConfig when the screen is built; it is the base that extra score is
	 * added to.
	 */
	private final int startingScore;
	private final Label lblScore;
	private final Group coinsGroup;
	private final Label lblCoinsRewarded;
	/**
	 * Coin count last shown; updateExtraCoins compares against it to decide whether to play the
	 * pop animation.
	 */
	private int coinsRewarded;
	AnimatedLabel lblTrackName;
	private Label lblTitleScore;
	private final Label lblTitleMaxCombo;
	private final Label lblTitleHitrate;
	private final Label lblMaxCombo, lblHitRate, lblPerfect, lblGood, lblBad, lblMiss;
	/**
	 * Button that started the ad flow; afterAdsShown compares it by reference with btnMenu and
	 * btnReplay.
	 */
	Button buttonPressed;
	private final Music enterScreenSFX;

	/**
	 * Loaded only outside CLASSIC mode; saveSongStats saves it in FROMPHONE mode.
	 */
	private SongDataLoader localSongs;
	/**
	 * Entry in the local song list whose code matches the current song; FROMPHONE stats are copied
	 * into it.
	 */
	private SongInfo songBeforeWon;

	RatePopup ratePopup;



	/****************************************************************
	 * Constructor.
	 *
	 * @param newScreen
	 ****************************************************************/
	public LevelWon(boolean isTransition) {
		super(TAG, isTransition);
		resources = Resources.getInstance().getPackage("LevelwonPackage");
		updateScoreSound = resources.get("soundClickScoreCounter", Sound.class);
		// Must follow the resources assignment, because getMusic reads the "music" entry from that
		// package.
		music = getMusic();

		// This screen becomes the input processor; its input overrides below pass every event on
		// to the stage.
		Gdx.input.setInputProcessor(this);

		game = BaseGame.instance;
		game.activityHandler.showBanner(false);

		currentPlayMode = BaseGame.instance.getActualMode();


		/** 1. background */
		Image fondo = BaseAssets
				.createScaledImage(resources.get("bg", Texture.class));
		// Background is stretched to the full screen and added first, so everything else draws on
		// top of it.
		fondo.setSize(BaseConfig.screenWidth, BaseConfig.screenHeight);
		stage.addActor(fondo);

		// Added after the background so the whole results window draws above it.
		stage.addActor(fullpopupContainer);

		// window
		transparencyImg = new Image(resources.get("scorebox", Sprite.class));
		// The same transparency image is also handed to the RatePopup at the end of the
		// constructor.
		scoreBox = new ScoreBox2(this, transparencyImg);
		scoreBox.setVisible(false);
		fullpopupContainer.addActor(scoreBox);

		imgTitle = new GroupImage();
		imgTitle.addActor(resources.get("gameCompletedWindow", Sprite.class));
		// Centers the title horizontally and puts its top edge at the top of the screen.
		imgTitle.setX(BaseConfig.screenWidth * 0.5f - imgTitle.getWidth()
				* 0.5f);
		imgTitle.setY(BaseConfig.screenHeight - imgTitle.getHeight());
		fullpopupContainer.addActor(imgTitle);

		// Pulsing the window should cancel the animation.
		fullpopupContainer.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Clicks before the animation starts or after it finishes are ignored.
				if (animationFinished == false && animationStarted == true)
					stopAnimation();
			}
		});

		// / 3.Buttons
		btnMenu = new ImageButton(new SpriteDrawable(resources.get("btnMenu",
				Sprite.class)));
		btnMenu.setTransform(true);
		btnMenu.setVisible(false);
		btnMenu.setOrigin(Align.center);
		btnMenu.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The Runnable runs after the scale and sound; disabling the button group there
				// stops a second press before the screen changes.
				ScaleButtonAction.scaleAndPlaySound(1f, 0.8f, RockHeroAssets
						.getInstance().getSndButtonTouched(), btnMenu,
						new Runnable() {

							@Override
							public void run() {
								buttonPressed = btnMenu;
								buttonsGroup.setTouchable(Touchable.disabled);
								showAds();
							}
						});
				// Calls the base ClickListener so its own click handling still runs.
				super.clicked(event, x, y);

			}
		});

		// Local copy of the score that hides the field of the same name inside the constructor; it
		// becomes startingScore.
		final int currentScore = BaseConfig.getCurrentScore();

		btnScore = new ImageButton(new SpriteDrawable(resources.get(
				"btnAchievements", Sprite.class)));
		btnScore.setTransform(true);
		btnScore.setVisible(false);
		btnScore.setOrigin(Align.center);
		btnScore.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ScaleButtonAction.scaleAndPlaySound(1f, 0.8f, RockHeroAssets
						.getInstance().getSndButtonTouched(), btnScore,
						new Runnable() {

							@Override
							public void run() {
								scoreBox.show();

							}
						});
				super.clicked(event, x, y);

			}
		});

		btnReplay = new ImageButton(new SpriteDrawable(resources.get(
				"btnReplay", Sprite.class)));
		btnReplay.setTransform(true);
		btnReplay.setVisible(false);

		btnReplay.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ScaleButtonAction.scaleAndPlaySound(1f, 0.8f, RockHeroAssets
						.getInstance().getSndButtonTouched(), btnReplay,
						new Runnable() {
							@Override
							public void run() {
								// Music is stopped and the retry event tracked before the ad flow,
								// so the retry path never plays this screen's music over the next
								// one.
								game.getAssets().stopMusic(music);
								game.trackEvent("gameplay", "song_retried",
										"name", BaseConfig.actualSong.name);
								buttonPressed = btnReplay;
								buttonsGroup.setTouchable(Touchable.disabled);
								showAds();
							}
						});
				super.clicked(event, x, y);
			}
		});

		/* Btn Share */
		if (BaseConfig.facebookEnabled) {
			btnShare = new ImageButton(new SpriteDrawable(resources.get(
					"fbBtnShare", Sprite.class)));
			btnShare.setOrigin(btnMenu.getWidth() / 2, btnMenu.getHeight() / 2);
			// Share button sits in the top-right corner with a 5-pixel margin.
			btnShare.setX(BaseConfig.screenWidth - btnShare.getWidth() - 5);
			btnShare.setY(BaseConfig.screenHeight - btnShare.getHeight() - 5);
			btnShare.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					ScaleButtonAction.scaleAndPlaySound(RockHeroAssets
							.getInstance().getSndButton(), btnShare,
							new Runnable() {

								@Override
								public void run() {
									// Publishes a feed post with the score and song name when
									// online; otherwise it shows the localized connection error as
									// a toast.
									if (game.activityHandler
											.isConnectedToInternet()) {
										game.getFacebookAdapter()
												.publishFeed(
														Config.getGameName(),
														"I've done "
																+ LevelWon.this.currentScore
																+ "points playing "
																+ BaseConfig.actualSong.name
																+ " on "
																+ Config.getGameName()
																+ ". I dare you to beat me!. ",
														((MyGame) game)
																.getShareGameLink());
									} else {
										game.activityHandler
												.showToast(
														LanguageManager
																.getInstance()
																.getString(
																		"connectionError"));
									}
								}
							});
				}
			});
			fullpopupContainer.addActor(btnShare);
			btnShare.setVisible(false);
		}

		// Apply positions

		// Set the group size and positioning.
		final float buttonsDistance = btnMenu.getWidth() * 0.05f;
		final float buttonsTotalWidth = btnReplay.getWidth()
				+ btnMenu.getWidth() + btnReplay.getWidth()
				+ buttonsDistance * 2;

		buttonsGroup.setSize(buttonsTotalWidth, btnReplay.getHeight());
		// Group is placed almost centered (0.49 of its width left of middle) and 2% of the stage
		// height above the bottom.
		buttonsGroup.setPosition(stage.getWidth() * 0.5f
				- (buttonsGroup.getWidth() * 0.49f), stage.getHeight() * 0.02f);
		// Position the buttons.
		btnMenu.setPosition(0, buttonsGroup.getHeight() / 2f
				- btnMenu.getHeight() / 2f);
		// Buttons run left to right as menu, replay, score, each vertically centered in the group
		// and separated by buttonsDistance.
		btnReplay.setPosition(btnMenu.getWidth() + buttonsDistance
				+ btnMenu.getX(), buttonsGroup.getHeight() / 2f
				- btnReplay.getHeight() / 2f);
		btnScore.setPosition(buttonsDistance + btnReplay.getWidth()
				+ btnReplay.getX(), buttonsGroup.getHeight() / 2f
				- btnMenu.getHeight() / 2f);

		// Container takes the stage size before scaling, so the later center origin and position
		// use the full stage dimensions.
		fullpopupContainer.setSize(stage.getWidth(), stage.getHeight());

		// Arrange scene stage.
		buttonsGroup.addActor(btnMenu);
		buttonsGroup.addActor(btnReplay);
		buttonsGroup.addActor(btnScore);
		buttonsGroup.setVisible(false);
		fullpopupContainer.addActor(buttonsGroup);

		// score label.
		startingScore = currentScore;
		// Starts as blank padding plus a zero; setScore replaces the text as the count runs.
		lblScore = new Label("    0", resources.get("styleScore",
				Label.LabelStyle.class));
		lblScore.setOrigin(lblScore.getWidth(), lblScore.getHeight() / 2);
		lblScore.setX(BaseConfig.screenWidth * 0.55f);
		lblScore.setY(BaseConfig.screenHeight * 0.61f);
		lblScore.setAlignment(Align.left);
		lblScore.setHeight(70);
		lblScore.setWidth(155);
		// setBounds replaces the X set above with half the screen width and keeps the 155 by 70
		// size.
		lblScore.setBounds(BaseConfig.screenWidth * 0.5f, lblScore.getY(),
				lblScore.getWidth(), lblScore.getHeight());
		fullpopupContainer.addActor(lblScore);

		// coins
		coinsRewarded = 0;
		coinsGroup = new Group();
		// Coin counter is anchored at the screen's horizontal middle, 55.5% of the way up the
		// title image.
		coinsGroup.setPosition(BaseConfig.screenWidth * 0.5f, imgTitle.getY()
				+ imgTitle.getHeight() * 0.555f);
		lblCoinsRewarded = new Label("" + coinsRewarded,
				resources.get("styleCoins", Label.LabelStyle.class));
		lblCoinsRewarded.setSize(coinsGroup.getWidth(), coinsGroup.getHeight());
		lblCoinsRewarded.setAlignment(Align.left);
		lblCoinsRewarded.setOrigin(Align.center);
		lblCoinsRewarded.setY(coinsGroup.getHeight() * 0.54f);
		coinsGroup.addActor(lblCoinsRewarded);
		fullpopupContainer.addActor(coinsGroup);

		// labels
		final Label.LabelStyle labelStyleLevelWon = resources.get(
				"styleMaxComboHitRate", Label.LabelStyle.class);
		final Label.LabelStyle labelStyleScoreTitle = resources.get(
				"styleScoreTitle", Label.LabelStyle.class);

		// track name.
		lblTrackName = new AnimatedLabel(BaseConfig.actualSong.name,
				resources.get("styleSongTitle", Label.LabelStyle.class),
				BaseConfig.screenWidth * 0.81f,
				AnimatedLabel.AnimatedLabelMode.Scrolleable);

		// Names narrower than 74% of the screen width stay still and centered; wider ones scroll
		// inside an 81% wide area.
		if (lblTrackName.getLabel().getWidth() < BaseConfig.screenWidth * 0.74f) {
			lblTrackName.disableMovement();
			lblTrackName.centerLabel();
		} else {
			lblTrackName.start();
		}

		lblTrackName.setOrigin(Align.center);
		lblTrackName.setPosition(BaseConfig.screenWidth * 0.5f
				- (lblTrackName.getWidth() * 0.5f), imgTitle.getY()
				+ (imgTitle.getHeight() - lblTrackName.getHeight()) * 0.754f);
		fullpopupContainer.addActor(lblTrackName);

		final LanguageManager lang = LanguageManager.getInstance();

		// score title
		lblTitleScore = new Label(lang.getString("Score") + ":",
				labelStyleScoreTitle);

		float titleScoreOffsetX = 0;
		float titleScoreOffsetY = 0;
		// Optional score-title override from the game config: scale values of zero or less keep
		// the default, and the offsets are added to the base position.
		if (GameConfigHelper.getSettings(MyGame.getInstance().getConfig()).hasOverride(
				"levelwon_scoretitle")) {
			LabelOverride override = GameConfigHelper.getSettings(MyGame.getInstance().getConfig())
					.getOverride("levelwon_scoretitle");
			if (override.fontScaleX > 0) {
				lblTitleScore.setFontScaleX(override.fontScaleX);
			}
			if (override.fontScaleY > 0) {
				lblTitleScore.setFontScaleY(override.fontScaleY);
			}
			titleScoreOffsetX = override.offsetX;
			titleScoreOffsetY = override.offsetY;
		}
		lblTitleScore.setPosition(
				Scr.getX(405) + titleScoreOffsetX,
				(BaseConfig.screenHeight * 0.625f) + titleScoreOffsetY);
		fullpopupContainer.addActor(lblTitleScore);

		// lblMaxCombo
		lblTitleMaxCombo = new Label(
				lang.getString("maxComboTitle"), labelStyleLevelWon);
		lblTitleMaxCombo.setPosition(Scr.getX(380), imgTitle.getY()
				+ imgTitle.getHeight() * 0.46f);
		lblTitleMaxCombo.setColor(Color.valueOf("2c2b2b"));
		fullpopupContainer.addActor(lblTitleMaxCombo);

		// lblHitRateLabel
		lblTitleHitrate = new Label(
				lang.getString("hitRateTitle"), labelStyleLevelWon);
		lblTitleHitrate.setPosition(Scr.getX(380), imgTitle.getY()
				+ imgTitle.getHeight() * 0.41f);
		lblTitleHitrate.setColor(Color.valueOf("2c2b2b"));
		fullpopupContainer.addActor(lblTitleHitrate);

		// lblMaxCombo
		lblMaxCombo = new Label("    ", labelStyleLevelWon);
		// Value labels start hidden and are passed to their animation steps in initStates.
		lblMaxCombo.setOrigin(lblMaxCombo.getWidth() / 2, 0);
		lblMaxCombo.setX(stage.getWidth() * 0.6f);
		lblMaxCombo.setY(lblTitleMaxCombo.getY());
		lblMaxCombo.setAlignment(Align.left);
		lblMaxCombo.setVisible(false);
		lblMaxCombo.setColor(Color.valueOf("282828"));
		fullpopupContainer.addActor(lblMaxCombo);

		// lblHitRate (value)
		lblHitRate = new Label(BaseConfig.hitRate + "%", labelStyleLevelWon);
		// Hit-rate text is built now from BaseConfig.hitRate with a percent sign.
		lblHitRate.setOrigin(lblHitRate.getWidth() / 2, 0);
		lblHitRate.setX(stage.getWidth() * 0.6f);
		lblHitRate.setY(lblTitleHitrate.getY());
		lblHitRate.setAlignment(Align.left);
		lblHitRate.setColor(Color.valueOf("282828"));
		fullpopupContainer.addActor(lblHitRate);
		lblHitRate.setVisible(false);

		// comboline.
		final float comboLineSeparation = 15f;
		// Each dotted line spans from 15 pixels after its title to 15 pixels before its value
		// label, slightly above the title's baseline.
		fullpopupContainer.addActor(createComboLine(lblTitleMaxCombo.getX()
				+ lblTitleMaxCombo.getWidth() + comboLineSeparation, lblMaxCombo
				.getX() - comboLineSeparation, lblTitleMaxCombo.getY()
				+ lblTitleMaxCombo.getHeight() * 0.35f));
		fullpopupContainer.addActor(createComboLine(lblTitleHitrate.getX()
				+ lblTitleHitrate.getWidth() + comboLineSeparation, lblHitRate
				.getX() - comboLineSeparation, lblTitleHitrate.getY()
				+ lblTitleHitrate.getHeight() * 0.35f));

		// Get difficulty and song.

		if (game.getActualMode() != GameModes.CLASSIC) {
			// Stats update.
			localSongs = new SongDataLoader(
					GenericBaseAssets.pathLocalSongsDataFile, 1, false);
			final Array<SongInfo> songs = localSongs.getSongs().getSongs();
			final int len = songs.size;
			// The loop does not break, so if several entries share the code, the last one becomes
			// songBeforeWon; if none matches, it stays null.
			for (int i = 0; i < len; i++) {
				final SongInfo song = songs.get(i);
				if (song.code.equals(BaseConfig.actualSong.code))
					songBeforeWon = song;
			}
		}

		final Label.LabelStyle labelStyleHits = resources.get("styleNoteHits",
				Label.LabelStyle.class);
		// Hit-count labels share one X anchor, shifted left by 91% of each label's width, and sit
		// in rows at fixed fractions of the title image height.
		final float gameCompletedScreenX = Scr.getX(1490);
		lblPerfect = new Label("" + BaseConfig.perfectHits, labelStyleHits);
		lblPerfect.setOriginX(lblPerfect.getWidth() / 2);
		lblPerfect.setX(gameCompletedScreenX - lblPerfect.getWidth() * 0.91f);
		lblPerfect
				.setY(imgTitle.getY() + imgTitle.getHeight() * 0.345f);
		lblPerfect.setAlignment(Align.center);
		fullpopupContainer.addActor(lblPerfect);
		lblPerfect.setVisible(false);
		lblGood = new Label("" + BaseConfig.goodHits, labelStyleHits);
		lblGood.setOriginX(lblGood.getWidth() / 2);
		lblGood.setX(gameCompletedScreenX - lblGood.getWidth() * 0.91f);
		lblGood.setY(imgTitle.getY() + imgTitle.getHeight() * 0.287f);
		lblGood.setAlignment(Align.center);
		lblGood.setVisible(false);
		fullpopupContainer.addActor(lblGood);
		lblBad = new Label("" + BaseConfig.badHits, labelStyleHits);
		lblBad.setOriginX(lblBad.getWidth() / 2);
		lblBad.setX(gameCompletedScreenX - lblBad.getWidth() * 0.91f);
		lblBad.setY(imgTitle.getY() + imgTitle.getHeight() * 0.232f);
		lblBad.setAlignment(Align.center);
		lblBad.setVisible(false);
		fullpopupContainer.addActor(lblBad);
		lblMiss = new Label("" + BaseConfig.missHits, labelStyleHits);
		lblMiss.setOriginX(lblMiss.getWidth() / 2);
		lblMiss.setX(gameCompletedScreenX - lblMiss.getWidth() * 0.91f);
		lblMiss.setY(imgTitle.getY() + imgTitle.getHeight() * 0.175f);
		lblMiss.setAlignment(Align.center);
		lblMiss.setVisible(false);
		fullpopupContainer.addActor(lblMiss);

		// Stats are saved once here and again by stopAnimation after the score steps have run.
		saveSongStats();

		BaseConfig.hasRate = BaseConfig
				.getBooleanSetting(enumBooleanSettings.HASRATE);

		game.activityHandler.showBanner(false);


		// Container height equals the stage height, so the scale leaves 100 pixels free; a
		// 720-pixel stage gives 620 / 720 ≈ 0.861.
		final float scaleX = (stage.getHeight() - 100)
				/ fullpopupContainer.getHeight();
		fullpopupContainer.setScale(scaleX, scaleX);
		fullpopupContainer.setOrigin(Align.center);
		// Width equals stage width, so X is 0; Y is 5% of the height, 36 pixels on a 720-pixel
		// stage, and scaling happens around the center.
		fullpopupContainer.setPosition(stage.getWidth() / 2
				- fullpopupContainer.getWidth() / 2, stage.getHeight()
				- fullpopupContainer.getHeight() * 0.95f);

		// init effects
		enterScreenSFX = resources.get("songCompleted", Music.class);

		ratePopup = new RatePopup(transparencyImg, resources, stage);
		ratePopup.setGameName(Config.getGameName());
		// Started last because the steps take the labels, buttons and sound effect built above.
		startAnimation();
	}

	/**
	 * Wraps the "music" resource; if the lookup throws IllegalArgumentException, a DefaultMusic is
	 * used, so music is set to an object in both branches.
	 */
	private IMusic getMusic() {
		IMusic retval = null;
		try {
			retval = new MusicWrapper(resources.get("music", Music.class));
		} catch (final IllegalArgumentException e) {
			Gdx.app.log(TAG, "Something wrong happened. Music is null.");
			retval = new DefaultMusic();
		}

		return retval;
	}

	/**
	 * Init all listed steps for the animation
	 */
	private void startAnimation() {
		// Runs once: builds the steps, plays the entry sound, and shows the button group, whose
		// buttons are still hidden until their ShowButtonAction steps run.
		if (animationStarted == false) {
			initStates();
			enterScreenSFX.play();
			animationStarted = true;

			// Enable triggering button actions.
			buttonsGroup.setVisible(true);
			// Only the first step is started here; act starts each following one when the previous
			// one reports done.
			states.get(actualState).start();

		}

	}

	@Override
	public void create() {

	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {

	}

	/**
	 * Records the run for the current difficulty: hit rate on the song, then score and stars per
	 * mode, then achievement checks and saving downloaded-song data.
	 */
	private void saveSongStats() {
		final enumDifficultySettings dif = BaseGame.instance
				.getDifficultySetting().getDifficulty();
		BaseConfig.actualSong.setHits(dif, BaseConfig.hitRate);

		int s = (int) currentScore;

		if (currentPlayMode == GameModes.FROMPHONE) {

			// Called before setScore so the comparison is against the previous best for this
			// difficulty.
			updateGooglePlayScore(s);
			BaseConfig.actualSong.lenght = BaseConfig.actualTime;

			BaseConfig.actualSong.setScore(dif, s);
			BaseConfig.actualSong.setStars(dif, BaseConfig.hitRate);
			// Copies hits, score and stars into the matching local list entry so the saved file
			// reflects this run.
			songBeforeWon.setHits(dif, BaseConfig.actualSong.getHits(dif));
			songBeforeWon.setScore(dif, s);
			songBeforeWon.setStars(dif, BaseConfig.hitRate);
			localSongs.save();

		} else if (currentPlayMode == GameModes.CLASSIC) {
			// Save song
			updateGooglePlayScore(s);

			BaseConfig.actualSong.setStars(dif, BaseConfig.hitRate);

			BaseConfig.actualSong.setScore(dif, s);

			// update song info.
			Config.saveSongScore(BaseConfig.actualSong);
			Config.saveHitrate(BaseConfig.actualSong.code,
					BaseConfig.hitRate, dif);
		}

		// Re-reads the rate flag so Config matches the stored HASRATE setting.
		Config.hasRate = BaseConfig
				.getBooleanSetting(enumBooleanSettings.HASRATE);

		// Check achievements
		MyGame.getInstance().getConfig().scoreUpdated();
		MyGame.getInstance().getConfig().checkAchievements();

		// Special achievements
		if (Config.playedTimes == 3) {
		}

		if (Config.playedTimes == 6 && !Config.hasRate) {
		}

		if (Config.playedTimes == 9 && !Config.hasRate) {
		}

		// Save played time
		if (BaseConfig.actualSong.id == SONGS.DOWNLOADEDSONG) {
			// Downloaded songs are kept in the external song list, so that list is saved as well.
			RockHeroAssets.getInstance().getExternalSongsDataLoader().save();
		}

		if (currentPlayMode == GameModes.FROMPHONE) {
			BaseConfig.actualSong.lenght = BaseConfig.actualTime;
		}

	}

	/**
	 * Submits only when s beats the stored score for the current difficulty; the value sent is the
	 * config's total score, not s.
	 */
	private void updateGooglePlayScore(int s) {
		if (s > BaseConfig.actualSong.getScore(BaseGame.instance
				.getDifficultySetting().getDifficulty())) {

			BaseGame.instance.activityHandler.submitScoreIfConnected(
					BaseGame.instance.config.getTotalScore());
		}
	}

	@Override
	public void popupOkPressed() {

	}

	@Override
	public void showPackOfferPopup() {

	}

	/**
	 * Sets the next rate check to PLAYEDTIMES + 2 (10 plays gives 12) and disables the buttons.
	 * "Rate" and "no" stop future prompts, "later" pushes the check back 5 more (12 becomes 17),
	 * and close or dismiss re-enable the buttons.
	 */
	@Override
	public void showRatePopup() {

		// Check if it should show rate popup.
		if (popupShown == false) {
			popupShown = true;

			// Increment the rate counter for next check.
			BaseConfig.setIntegerSetting(
					enumIntegerSettings.CHECK_RATE_POPUP,
					BaseConfig.getIntegerSetting(enumIntegerSettings.PLAYEDTIMES)
							+ RATEPOPUP_NEXT_CHECK);

			// disable touch of the button group.
			buttonsGroup.setTouchable(Touchable.disabled);

			ratePopup.setOnRateListener(new Runnable() {
				@Override
				public void run() {
					BaseConfig.setBooleanSetting(
							enumBooleanSettings.ALWAYS_SKIP_RATE_POPUP, true);
					BaseGame.getInstance().getActivityHandler()
							.openGooglePlaystore();

				}
			});
			ratePopup.setOnLaterListener(new Runnable() {
				@Override
				public void run() {
					// Adds to the value stored moments earlier, not to the play count.
					final int initialCheck = BaseConfig
							.getIntegerSetting(enumIntegerSettings.CHECK_RATE_POPUP);
					BaseConfig.setIntegerSetting(
							enumIntegerSettings.CHECK_RATE_POPUP,
							(initialCheck + RATEPOPUP_LATER_CHECK_COUNT));
					Gdx.app.log("Rate popup",
							"User chose to skip rate till next 5 games.");
				}
			});

			ratePopup.setOnNoListener(new Runnable() {
				@Override
				public void run() {
					// Besides stopping future prompts, sends the text typed in the popup as a
					// comment.
					BaseConfig.setBooleanSetting(
							enumBooleanSettings.ALWAYS_SKIP_RATE_POPUP, true);
					BaseGame.getInstance()
							.getActivityHandler()
							.sendComment("Rate comment", ratePopup.getComment());
				}
			});

			ratePopup.setOnCloseListener(new Runnable() {
				@Override
				public void run() {
					buttonsGroup.setTouchable(Touchable.enabled);
				}
			});

			ratePopup.setOnDismissListener(new Runnable() {
				@Override
				public void run() {
					buttonsGroup.setTouchable(Touchable.enabled);
				}
			});
			ratePopup.show();
		}
	}

	/**
	 * Builds eleven steps in display order: window, score count, max combo, hit rate, perfect
	 * hits, other hits, three button reveals, popup check, final.
	 */
	private void initStates() {

		// Start the animation sequence.
		// State 1. Window.
		states.add(new ShowWindowAction(this, fullpopupContainer, imgTitle));
		// State 2. Score.
		final int currentScore = BaseConfig.getCurrentScore();
		states.add(new ScoreCountAction(this, currentScore));
		// State 3. Combo.
		states.add(new MaxComboAction(this, BaseConfig.maxCombo, lblMaxCombo));
		// State 4. Hitrate
		states.add(new HitRateAction(this, lblHitRate));
		// State 5. Perfect hits.
		states.add(new PerfectHitsAction(this, BaseConfig.perfectHits,
				lblPerfect));
		// State. 6. Hits counts.
		states.add(new OtherHitsAction(this, lblGood, lblBad, lblMiss));
		// State. 7. reveal back the Menu button.
		states.add(new ShowButtonAction(this, btnMenu));
		// State. 8. reveal back the Score button.
		states.add(new ShowButtonAction(this, btnScore));
		// State. 9. reveal back the Replay button.
		states.add(new ShowButtonAction(this, btnReplay));
		// State. 10. Enable the popup close so it knows it should end.
		states.add(new PopupCheckAction(this));

		// Coins.
		final FinalAction act = new FinalAction(this);
		// Last entry of the list; act ends the animation on reaching this index, and the
		// stopAnimation loop stops before it.
		states.add(act);
	}

	/**
	 * Loads the line sprite once and reuses it for every line; the width is endX - startX and Y is
	 * raised by half the sprite height.
	 */
	private Image createComboLine(float startX, float endX, float y) {
		if (comboLine == null)
			comboLine = resources.get("comboLine", Sprite.class);
		final Image image = new Image(comboLine);
		image.setPosition(startX, comboLine.getHeight() * 0.5f + y);
		image.setWidth(endX - startX);
		return image;
	}

	@Override
	public void showButtons() {

	}

	/**
	 * Each input override forwards the event to the stage, because the constructor made this
	 * screen the input processor.
	 */
	@Override
	public boolean keyTyped(char character) {
		return stage.keyTyped(character);
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return stage.mouseMoved(screenX, screenY);
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return stage.scrolled(amountX, amountY);
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return stage.touchDown(screenX, screenY, pointer, button);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return stage.touchDragged(screenX, screenY, pointer);
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return stage.touchUp(screenX, screenY, pointer, button);
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	/**
	 * Only hides the button group; nothing is reloaded here.
	 */
	@Override
	protected void reinitTextures() {
		buttonsGroup.setVisible(false);

	}

	/**
	 * Ends the animation at most once: starts looping music at half volume, forces the remaining
	 * steps through, banks coins and saves stats.
	 */
	protected void stopAnimation() {
		if (animationFinished == false && animationStarted == true) {

			// Play music

			game.getAssets().playMusic(music, 0.5f, true);

			// Every remaining state except the last entry is forced to its end. Finished states
			// only finish. The others start, take one 10-second update and finish, so their side
			// effects still run.
			for (int i = actualState; i < states.size() - 1; i++) {
				if (states.get(i).isDone()) {
					states.get(i).finish();
				} else {
					states.get(i).start();
					states.get(i).update(10);
					states.get(i).finish();
				}
			}

			// Parks the index on the last entry so act has nothing left to advance.
			actualState = states.size() - 1;

			// Adds this screen's coins to the stored total; with 3 extra coins and 120 stored, 123
			// is saved. The guard above prevents adding them twice.
			Config.setCurrentCoins(Config.getCoins() + getExtraCoins());
			saveSongStats();

			animationFinished = true;
		}
	}

	/**
	 * Advances the step list once per frame while the animation runs; a step's update returns
	 * false when it is done.
	 */
	@Override
	public void act(float delta) {
		super.act(delta);

		if (animationStarted && !animationFinished) {
			this.delta = delta;
			// The frame delta is stored first so steps can read it during their update.
			if (!states.get(actualState).update(delta)) {
				actualState++;
				// With eleven steps, finishing index 9 moves to 10, which is the last index, so
				// stopAnimation runs instead of starting that step.
				if (actualState == states.size() - 1) {
					// last state acomplished
					stopAnimation();
				} else {
					states.get(actualState).start();
				}
			}
		}
	}

	/**
	 * test if an event of giving one coin should be fired and fire it if
	 * required
	 *
	 */
	public void countScoreReward() {
		// Coins are the displayed score divided by 10000 and truncated: 19999 gives 1 and 20000
		// gives 2; the label only updates when the count changes.
		int previousCoins = extraCoins;
		extraCoins = (int) (currentScore / coinRewardRate);
		if (extraCoins != previousCoins) {
			updateExtraCoins(extraCoins);
		}
	}

	/**
	 *
	 * @param score
	 *            score to accumulate to actual score
	 */
	public void increaseScore(float score) {

		// Adds to the displayed score and refreshes coins and label without the counter sound that
		// setScore plays.
		currentScore += score;
		countScoreReward();
		lblScore.setText(Integer.toString((int) currentScore));
	}

	/**
	 * Back action: it does nothing while a reward popup is visible. During the animation it
	 * finishes it; afterwards it closes the score box if open, or else asks the activity handler
	 * once for the level-win flow.
	 */
	@Override
	public void onScreenExit() {
		if (!game.isRewardPopupVisible()) {
			if (animationFinished) {

				if (scoreBox.isShown()) {
					// Hide score box. Return to menu.
					scoreBox.hide();
				} else {
					// Go back to the song selection menu.
					if (!adsShown) {
						adsShown = true;
						game.activityHandler.onLevelWin();
					}

				}
			} else {
				// if the animation has not ended, end it
				stopAnimation();
			}
		}
	}

	@Override
	public ResourcePackage getResources() {
		return resources;
	}

	/**
	 * Sets the displayed score, plays the counter sound when a new 222-point step is reached, then
	 * refreshes coins and the label.
	 */
	@Override
	public void setScore(float score) {
		this.currentScore = score;
		// Integer cast truncates; 443 points give step 1 and 444 give step 2.
		int scoreEvent = (int) ((currentScore / scoreEventMax));
		if (scoreEventIncrease < scoreEvent) {
			scoreEventIncrease = scoreEvent;
			SoundPlayer.getInstance().play(updateScoreSound);
		}
		countScoreReward();
		lblScore.setText(Integer.toString((int) currentScore));

	}

	/**
	 * Sets the coin fields and label directly, with no sound or animation.
	 */
	public void setExtraCoins(int coins) {
		this.extraCoins = coins;
		coinsRewarded = coins;
		lblCoinsRewarded.setText(Integer.toString(coinsRewarded));
	}

	/**
	 * With startingScore 1000 and extraScore 250, adding 50 shows 1300.
	 */
	@Override
	public void increaseExtraScore(float score) {
		extraScore += score;
		setScore(startingScore + extraScore);
	}

	public int getExtraCoins() {
		return extraCoins;
	}

	@Override
	public float getExtraScore() {
		return extraScore;
	}

	@Override
	public void setExtraScore(float extraScore) {
		this.extraScore = extraScore;
		setScore(startingScore + this.extraScore);
	}

	/**
	 * Updates the coins and plays the pop only when the count went up.
	 */
	public void updateExtraCoins(int coins) {
		int oldCoins = coinsRewarded;
		setExtraCoins(coins);

		// animate
		if (coinsRewarded > oldCoins) {
			// Plays a sound taken from the "poolKCounter" pool.
			SoundPlayer.getInstance().play(
					(Sound) resources.get("poolKCounter", Pool.class).obtain());
			// Clears any running pop so a new one starts from the scale reset instead of stacking.
			coinsGroup.clearActions();

			coinsGroup.setSize(lblCoinsRewarded.getScaleX(),
					lblCoinsRewarded.getScaleY());
			coinsGroup.setOrigin(Align.center);
			coinsGroup.addAction(Actions.sequence(Actions.scaleTo(0.5f, 0.5f),
					Actions.scaleTo(1f, 1f, 0.25f, Interpolation.bounceOut)));
		}

	}

	/**
	 * Shared by showAds and onScreenExit, so the ad flow is requested at most once per screen.
	 */
	private boolean adsShown;

	/**
	 * Entry point for the menu and replay buttons once buttonPressed is set; repeat calls after
	 * the first do nothing.
	 */
	public void showAds() {
		if (!adsShown) {
			adsShown = true;
			// When ads can't be shown, the button's navigation runs at once through afterAdsShown.
			if (!game.canShowAds()) {
				afterAdsShown();
			} else {
				game.activityHandler.onLevelWin();
			}
		}
	}

	/**
	 * AdsListener callback: menu goes back, replay stops the music and goes to the next screen,
	 * and any other case closes an open score box or goes back.
	 */
	@Override
	public void afterAdsShown() {
		if (buttonPressed == btnMenu) {
			game.BackScreen();
		}

		else if (buttonPressed == btnReplay) {
			music.stop();
			game.NextScreen();
		}

		else if (scoreBox.isShown()) {
			// Hide score box.
			scoreBox.hide();
		} else {
			// Go back to the main menu.
			game.BackScreen();
		}
	}


}
