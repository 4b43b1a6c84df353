/*
 * Runs one play session of the three-string rhythm game as a screen. It builds the background,
 * fretboard, pressdown buttons and light effects, owns the music track, and passes most gameplay
 * queries and changes to a GameEngine built from this object, while the UI stage handles touch,
 * bars and popups. The constructor must run its steps in order: skin settings remap the loaded
 * note sprites, the string vectors feed the pressdown positions, and the fretboard feeds the fret
 * scale function. Each frame, act advances the engine, stage and UI, bobs the background and
 * checks whether mania ran out, which leads to a coin offer, a lifes popup or game over. gameState
 * records which of these phases is showing.
 */
package com.gallenor.screens.rockhero2;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.color;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Music.OnCompletionListener;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.gallenor.Config;
import com.gallenor.RockHeroAssets;
import com.gallenor.game.AdsListener;
import com.gallenor.game.DisabledTutorialFingers;
import com.gallenor.game.TutorialFingers;
import com.gallenor.game.windows.elements.ConsentPopup;
import com.gallenor.game.windows.elements.LifesPopup;
import com.gallenor.game.windows.elements.RockHeroScreenHandler;
import com.selrotra.BaseAssets;
import com.selrotra.BaseConfig;
import com.selrotra.BaseGame;
import com.selrotra.DifficultyConfiguration;
import com.selrotra.ParticleFactory;
import com.selrotra.engine.ParticleActor;
import com.selrotra.engine.Rnd;
import com.selrotra.engine.Scr;
import com.selrotra.enums.GameModes;
import com.selrotra.enums.NOTES;
import com.selrotra.enums.PRESSDOWN;
import com.selrotra.enums.SONGS;
import com.selrotra.enums.Screens;
import com.selrotra.enums.enumComboLbl;
import com.selrotra.enums.enumGraphicQuality;
import com.selrotra.game.GameEngine;
import com.selrotra.game.IVerticalTrail;
import com.selrotra.game.InputActionListener;
import com.selrotra.game.LightStar;
import com.selrotra.game.NodeSideLink;
import com.selrotra.game.Note;
import com.selrotra.game.NoteSpawnListener;
import com.selrotra.game.ScaleFunction;
import com.selrotra.game.TestBot;
import com.selrotra.game.TextureRegionPool;
import com.selrotra.game.UIAutomation;
import com.selrotra.game.data.StringInfo;
import com.selrotra.game.info.NoteInfo;
import com.selrotra.game.pools.PoolManager;
import com.selrotra.lang.LanguageManager;
import com.selrotra.media.music.IMusic;
import com.selrotra.resources.ResourcePackage;
import com.selrotra.resources.Resources;
import com.selrotra.scene2d.GroupImage;
import com.selrotra.screens.AbstractGame;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Serves both as the screen and as the callback target that the engine and the UI call into, so
 * many interface methods just forward to gameEngine or ui.
 */
public class Game extends RockHeroScreenHandler implements AdsListener, AbstractGame {
	/**
	 * These are the values of gameState, read back through getGameState. markInitialized sets
	 * PLAYING, setPause switches between PLAYING and PAUSED, the coin flows set the two SHOWING
	 * values, and gameOver sets LOST. INVALID holds until the constructor finishes.
	 */
	public static final int PLAYING = 1;
	public static final int PAUSED = 4;
	public static final int INVALID = 0;
	public static final int LOST = 5;
	public static final int SHOWING_COIN_OFFER = 2;
	public static final int SHOWING_LIFES_POPUP = 3;

	private Sound enterSpecialModeSound;
	private Sound exitSpecialModeSound;
	private TestBot testBot;

	/**
	 * Colors for each string are loaded from the skin properties and indexed 0 to 2. The color
	 * getters map RED, GREEN and BLUE onto those slots in that order.
	 */
	private Color[] pressedColors;
	private Color[] unpressedColors;
	private Color[] lightColors;
	private Color[] releasedColors;
	private Color specialModeLightColor;
	private Color specialPressedColor;
	private Color specialUnpressedColor;
	private Color specialReleasedColor;
	/**
	 * These indexes come from the skin file: which note sprite, button sprite and button effect
	 * each of the three strings uses.
	 */
	private int[] noteTypeIndexes;
	private int[] buttonImageIndexes;
	private int[] buttonEffectIndexes;

	/**
	 * loadSkinColors remaps noteSprites in place, and largeNoteLineSprites refers to that same
	 * array object.
	 */
	private Sprite[] noteSprites;
	private Sprite[] buttonSprites;
	private Sprite[] largeNoteLineSprites;
	/**
	 * initImages sets this to 6 before the pressdown images are built.
	 */
	private int pressdownZIndex;
	/**
	 * These two fields feed only the average frame-rate line logged in dispose.
	 */
	private int renderCallCount;
	private long startTimeMillis;
	/**
	 * The debug drawing methods create this lazily and reuse it afterwards.
	 */
	ShapeRenderer shapeRenderer;
	/**
	 * Vertical speed of the bobbing background in units per second. act reverses it at either edge
	 * of its range.
	 */
	public float backGroundSpeed;
	public ParticleActor bubbleEffect;
	public float bubbleEmitters;

	/**
	 * There is one normal and one special-mode button image per string. The special ones sit on
	 * top at alpha 0 until special mode fades them in.
	 */
	Image[] pressdownImages;
	Image[] specialPressdownImages;
	/**
	 * Holds the fretboard, strings, fret group, fretboard end, pressdowns, engine group and fixed
	 * light star. The order in which they are added sets their draw order.
	 */
	private Group gameGroup = new Group();
	private final ResourcePackage resourcePackage;
	private final BaseGame baseGame;
	private IMusic song;
	final LifesPopup coinOfferPopupWindow;
	public GameEngine gameEngine;
	public UI ui;

	/**
	 * This is a do-nothing finger guide until the tutorial branch of the constructor replaces it
	 * with real TutorialFingers.
	 */
	TutorialFingers tutorialFingers = new DisabledTutorialFingers();

	/**
	 * Relays the test bot's touch events to the finger guide, so the tutorial shows where each
	 * touch happens. It is attached only in tutorial mode, by wireBot and again by restart.
	 */
	private InputActionListener inputActionListener = new InputActionListener() {
		@Override
		public void onTouchUp(int string) {
			tutorialFingers.onTouchUp(string);
		}

		@Override
		public void onTouchDown(int string, boolean flag, int index) {
			tutorialFingers.onTouchDown(string, flag, index);
		}

		@Override
		public void onSlide(int string, int index) {
			tutorialFingers.onSlide(string, index);
		}
	};

	// Shows the tutorial messages in order as the first notes of each kind appear
	private NoteSpawnListener noteSpawnListener = new NoteSpawnListener() {
		// firstType is the type of the first note spawned. messageIndex counts the messages shown
		// so far and decides which branch can fire, so each message appears at most once per run.
		private NOTES firstType = null;
		private int messageIndex = 0;

		@Override
		public void onNoteSpawn(NoteInfo info) {
			// Example: the first note of any type shows message 0 for 4 seconds. A later note of
			// another type that has a duration shows message 1, then a STAR shows message 2, then
			// a NODE shows message 3.
			if (firstType == null && messageIndex == 0) {
				firstType = info.getType();
				showTutorialMessage(messageIndex, 4);
			} else if (firstType != info.getType() && info.getDuration() > 0 && messageIndex == 0) {
				messageIndex++;
				// If the earlier message is still fading or on screen, the new one is queued on a
				// timer instead of replacing the label mid-animation. The delay matches how long
				// the earlier message was set to stay.
				if (tutorialGroup.hasActions())
					scheduleTutorialMessage(messageIndex, 4, 4);
				else
					showTutorialMessage(messageIndex, 4);
			} else if (firstType != info.getType() && info.getType() == NOTES.STAR && messageIndex == 1) {
				messageIndex++;
				if (tutorialGroup.hasActions())
					scheduleTutorialMessage(messageIndex, 4, 6);
				else
					showTutorialMessage(messageIndex, 6);
			} else if (firstType != info.getType() && info.getType() == NOTES.NODE && messageIndex == 2) {
				messageIndex++;
				if (tutorialGroup.hasActions())
					scheduleTutorialMessage(messageIndex, 6, 8);
				else
					showTutorialMessage(messageIndex, 8);
			}
		}

		// Runs showTutorialMessage later through the libGDX Timer, outside the stage's action
		// system.
		private void scheduleTutorialMessage(final int index, float delaySeconds, final float time) {
			Timer.schedule(new Timer.Task() {
				@Override
				public void run() {
					showTutorialMessage(index, time);
				}
			}, delaySeconds);
		}

		@Override
		public void reset() {
			messageIndex = 0;
			firstType = null;
		}
	};

	/**
	 * Returns the engine's mania. act treats zero or below, together with an empty bar, as having
	 * run out.
	 */
	public float getMania() {
		return gameEngine.getMania();
	}

	private boolean specialMode;
	private boolean initialized;

	public boolean isInitialized() {
		return initialized;
	}

	public void setShowBalls(boolean showBalls) {
		this.showBalls = showBalls;
	}

	/**
	 * True while the UI countdown runs. pause() does not pause during it.
	 */
	public boolean isShowingCountdown() {
		return ui.showingCounter;
	}

	public boolean isOnPause() {
		return isPause;
	}

	public boolean isOnSpecialMode() {
		return specialMode;
	}

	public boolean isGameOver() {
		return isGameOver;
	}
	public float manosSpeed;

	public void explodeNotes() {

	}

	public void consumeStarBar() {

	}

	public void setMoveManos(boolean b) {

	}

	@Override
	public void activateSlowmo(int i) {

	}

	/**
	 * Picks the image set that is currently visible, so a caller animating a button acts on the
	 * one the player sees.
	 */
	public Image getImagePressdown(int index) {
		return isOnSpecialMode() ? specialPressdownImages[index] : pressdownImages[index];
	}

	/**
	 * Debug helper that outlines one circle in magenta, in stage camera coordinates, inside its
	 * own Line batch.
	 */
	public void drawCircle(Circle circle) {
		if (circle != null) {
			if (shapeRenderer == null)
				shapeRenderer = new ShapeRenderer();
			shapeRenderer.setProjectionMatrix(stage.getCamera().combined);
			shapeRenderer.setColor(Color.MAGENTA);
			shapeRenderer.begin(ShapeType.Line);
			shapeRenderer.circle(circle.x, circle.y, circle.radius);
			shapeRenderer.end();
		}
	}

	/**
	 * Debug view of the hit areas. The three button touch circles and every live note's circle are
	 * drawn in magenta, then the string lines and both fretboard edge lines in green, all in one
	 * Line batch.
	 */
	public void drawCircles() {
		if (shapeRenderer == null)
			shapeRenderer = new ShapeRenderer();
		shapeRenderer.setProjectionMatrix(stage.getCamera().combined);
		shapeRenderer.setColor(Color.MAGENTA);
		shapeRenderer.begin(ShapeType.Line);
		for (int i = 0; i < 3; i++) {
			Circle circle = ui.touchCircle[i];
			shapeRenderer.circle(circle.x, circle.y, circle.radius);
		}

		Array<Note> arrNotes = getGameEngine().getArrNotes();
		for (int i = 0; i < arrNotes.size; i++) {
			Circle circle = arrNotes.get(i).getCircle();
			shapeRenderer.circle(circle.x, circle.y, circle.radius);
		}

		/** Draw the strings **/
		shapeRenderer.setColor(Color.GREEN);
		// Each entry holds one string's top point and bottom point, as set in the constructor.
		for (Vector2[] line : BaseConfig.StringVectors) {
			shapeRenderer.line(line[0], line[1]);
		}
		shapeRenderer.line(leftFretLine[0], leftFretLine[1]);
		shapeRenderer.line(rightFretLine[0], rightFretLine[1]);

		shapeRenderer.end();

	}

	/**
	 * The left and right fretboard edges, each stored as a top point then a bottom point.
	 * initFretboard sets them and the fret scale function reads them.
	 */
	Vector2[] leftFretLine;
	Vector2[] rightFretLine;

	@Override
	public void drawNoteBox(Note note) {

	}

	public void drawCollisionCenterLine(Circle note, Circle touch) {

	}

	public Game(boolean isTransition) {
		super("Game", isTransition);
		BaseGame.instance.activityHandler.hideNavigationButtons();
		// Starts from an empty stage, so only this screen's actors are on it.
		stage.clear();
		resourcePackage = Resources.getInstance().getPackage("GamePackage");
		// loadAssets must run before loadSkinColors, which remaps the note sprite array it loads.
		// It must also run before the pressdown positions below, which read button sprite widths.
		loadAssets();
		// baseGame has to be set before loadSkinColors, which reads the skin name from its config.
		baseGame = BaseGame.instance;
		baseGame.activityHandler.hideBanner();

		song = RockHeroAssets.getInstance().getGameMusic();
		Gdx.app.log("Game Music Type", song.isMyMusic() ? "MyMusic" : "Music");
		loadSkinColors();

		// Reserves banner space at the top, in scaled screen units, and none at the bottom.
		BaseConfig.bannerHeightTop = Scr.getY(92);
		BaseConfig.bannerHeightBottom = 0;

		// Each string runs from a top point [0] to a bottom point [1], and every bottom sits at
		// 8.2% of the screen height. RED and BLUE spread outward toward the bottom, while GREEN is
		// vertical at one x.
		BaseConfig.StringVectors = new Vector2[3][2];
		BaseConfig.StringVectors[PRESSDOWN.RED.value][0] = new Vector2(Scr.getX(900), Scr.getY(900));
		BaseConfig.StringVectors[PRESSDOWN.RED.value][1] = new Vector2(Scr.getX(276), BaseConfig.screenHeight * 0.082f);

		BaseConfig.StringVectors[PRESSDOWN.GREEN.value][0] = new Vector2(Scr.getX(938), Scr.getY(900));
		BaseConfig.StringVectors[PRESSDOWN.GREEN.value][1] = new Vector2(Scr.getX(938), BaseConfig.screenHeight * 0.082f);

		BaseConfig.StringVectors[PRESSDOWN.BLUE.value][0] = new Vector2(BaseConfig.screenWidth * 0.52f, Scr.getY(900));
		BaseConfig.StringVectors[PRESSDOWN.BLUE.value][1] = new Vector2(Scr.getX(1585), BaseConfig.screenHeight * 0.082f);
		// Each pressdown x is the string's bottom x minus half of its button sprite's width, which
		// centers the button on the string end. Example: a bottom at 276 with a 200-wide sprite
		// gives 176.
		BaseConfig.PressdownPosition = new float[3];
		BaseConfig.PressdownPosition[PRESSDOWN.RED.value] = BaseConfig.StringVectors[PRESSDOWN.RED.value][1].x - (buttonSprites[buttonImageIndexes[PRESSDOWN.RED.value]].getWidth() * 0.5f);
		BaseConfig.PressdownPosition[PRESSDOWN.GREEN.value] = BaseConfig.StringVectors[PRESSDOWN.GREEN.value][1].x - (buttonSprites[buttonImageIndexes[PRESSDOWN.GREEN.value]].getWidth() * 0.5f);
		BaseConfig.PressdownPosition[PRESSDOWN.BLUE.value] = BaseConfig.StringVectors[PRESSDOWN.BLUE.value][1].x - (buttonSprites[buttonImageIndexes[PRESSDOWN.BLUE.value]].getWidth() * 0.5f);

		// The popup sells a mania refill for Config.CoinsForLife coins. It starts hidden and is
		// added to the UI only when shown.
		coinOfferPopupWindow = new LifesPopup(Config.CoinsForLife);
		coinOfferPopupWindow.setVisible(false);
		coinOfferPopupWindow.setOnBuy(new Runnable() {
			// Buying refills mania and the bar to 100, deducts the price and hides the popup. It
			// then calls setPause, which takes its resume branch because showCoinPopup paused the
			// game first.
			public void run() {
				setMania(100);
				ui.getManiaBar().changeValue(100, 0);
				ui.btnPause.setTouchable(Touchable.enabled);
				Config.setCurrentCoins(Config.getCoins() - Config.CoinsForLife);
				coinOfferPopupWindow.hide();
				ui.updateCoinCounter();
				setPause();
			}
		});

		coinOfferPopupWindow.setOnCancel(new Runnable() {
			public void run() {
				// Cancelling ends the game and clears both the pause flag and the UI's resume
				// timer.
				coinOfferPopupWindow.hide();
				gameOver();
				isPause = false;
				ui.timeToPauseOff = 0;
			}
		});

		// The engine is built before the UI and before initImages, because both read its groups.
		gameEngine = new GameEngine(this);
		// Only tutorial mode listens to note spawns, in order to show the tutorial messages.
		if (baseGame.getActualMode() == GameModes.TUTORIAL) {
			gameEngine.addNoteSpawnListener(noteSpawnListener);
		}

		ui = new UI(this);
		initImages();
		initEffects();

		// Builds one base vertical-line image per string. Each takes a region from that string's
		// pool and is narrowed to 15% of its width.
		verticalLineBaseImages = new Image[PRESSDOWN.values().length];
		nodeVerticalLinePools = new TextureRegionPool[3];
		nodeVerticalLinePools[PRESSDOWN.RED.value] = new TextureRegionPool(resourcePackage.get("data/Estelas/nodeVerticalLineRed.png", Texture.class), 8);
		nodeVerticalLinePools[PRESSDOWN.GREEN.value] = new TextureRegionPool(resourcePackage.get("data/Estelas/nodeVerticalLineGreen.png", Texture.class), 8);
		nodeVerticalLinePools[PRESSDOWN.BLUE.value] = new TextureRegionPool(resourcePackage.get("data/Estelas/nodeVerticalLineBlue.png", Texture.class), 8);
		for (int i = 0; i < 3; i++) {
			verticalLineBaseImages[i] = new Image((TextureRegion) nodeVerticalLinePools[i].obtain());
			verticalLineBaseImages[i].setWidth(verticalLineBaseImages[i].getWidth() * 0.15f);
		}
		verticalLineBaseImages[PRESSDOWN.BLUE.value].setX(Scr.getX(672));
		verticalLineBaseImages[PRESSDOWN.BLUE.value].setY(Scr.getY(46));
		verticalLineBaseImages[PRESSDOWN.RED.value].setX(Scr.getX(0));
		verticalLineBaseImages[PRESSDOWN.RED.value].setY(Scr.getY(0));
		verticalLineBaseImages[PRESSDOWN.GREEN.value].setX(Scr.getX(420));
		verticalLineBaseImages[PRESSDOWN.GREEN.value].setY(Scr.getY(64));

		// initFret reads the fretboard end and the fret edge lines that initImages set, so it must
		// come after it.
		initFret();

		// The tutorial hides the combo, builds the message popup and finger guides, and attaches a
		// TestBot that plays the notes.
		if (baseGame.getActualMode() == GameModes.TUTORIAL) {
			ui.setComboVisible(false);
			initTutorial();
			Sprite[] pressedSprites = resourcePackage.get("fingerPressed", Sprite[].class);
			Sprite[] unpressedSprtes = resourcePackage.get("fingerUnpressed", Sprite[].class);
			Sprite slideFinger = resourcePackage.get("fingerSlide", Sprite.class);
			tutorialFingers = new TutorialFingers(pressedSprites, unpressedSprtes, slideFinger);
			// Pressed and unpressed fingers sit at the left edge, at 44% of the width, and at the
			// right edge minus the sprite width. Slide fingers sit at 7%, 42% and 76% of the
			// width.
			tutorialFingers.setUnpressedPositions(new Vector2[] { new Vector2(0, 0), new Vector2(BaseConfig.screenWidth * 0.44f, 0), new Vector2(BaseConfig.screenWidth - unpressedSprtes[2].getWidth(), 0), });
			tutorialFingers.setPressedPositions(new Vector2[] { new Vector2(0, 0), new Vector2(BaseConfig.screenWidth * 0.44f, 0), new Vector2(BaseConfig.screenWidth - pressedSprites[2].getWidth(), 0), });
			tutorialFingers.setSlidePositions(new Vector2[] { new Vector2(BaseConfig.screenWidth * 0.07f, 0), new Vector2(BaseConfig.screenWidth * 0.42f, 0), new Vector2(BaseConfig.screenWidth * 0.76f, 0), });
			tutorialFingers.initFingers();
			// Puts the fingers 15 above the engine group so they draw over the notes.
			tutorialFingers.setZIndex(gameEngine.getEngineGroup().getZIndex() + 15);
			stage.addActor(tutorialFingers);
			stage.addActor(tutorialGroup);
			// wireBot also turns off touch on the UI pressdown images, so only the bot presses the
			// buttons.
			wireBot(new TestBot(this));
		}

		baseGame.incrementPlayedTimes();

		// Last step: sets initialized and gameState to PLAYING once every asset and actor exists.
		markInitialized();
	}

	/**
	 * Reads the per-string indexes and colors from data/skins/<skin name in lower
	 * case>.properties. If an integer key is missing, Integer.parseInt throws
	 * NumberFormatException, so each skin file needs every key for strings 0 to 2 and the four
	 * special keys.
	 */
	private void loadSkinColors() {
		Properties properties = new Properties();
		InputStream inputStream = Gdx.files.internal("data/skins/" + baseGame.config.getGameSkin().name().toLowerCase() + ".properties").read();
		try {
			properties.load(inputStream);
			inputStream.close();
		} catch (IOException e) {
			Gdx.app.log("Error loading color settings for skin", "No color settings file found. Using default game colors.");
		}

		pressedColors = new Color[3];
		unpressedColors = new Color[3];
		lightColors = new Color[3];
		releasedColors = new Color[3];
		noteTypeIndexes = new int[3];
		buttonImageIndexes = new int[3];
		buttonEffectIndexes = new int[3];
		for (int i = 0; i < 3; i++) {
			buttonImageIndexes[i] = Integer.parseInt(properties.getProperty("string" + i + "_button"));
			buttonEffectIndexes[i] = Integer.parseInt(properties.getProperty("string" + i + "_effect"));
			noteTypeIndexes[i] = Integer.parseInt(properties.getProperty("string" + i + "_note"));
			// Color.valueOf parses a hex color string, such as RRGGBB or RRGGBBAA.
			pressedColors[i] = Color.valueOf(properties.getProperty("string" + i + "_pressed_color"));
			unpressedColors[i] = Color.valueOf(properties.getProperty("string" + i + "_unpressed_color"));
			releasedColors[i] = Color.valueOf(properties.getProperty("string" + i + "_released_color"));
			lightColors[i] = Color.valueOf(properties.getProperty("string" + i + "_light"));
		}

		specialPressedColor = Color.valueOf(properties.getProperty("special_pressed_color"));
		specialUnpressedColor = Color.valueOf(properties.getProperty("special_unpressed_color"));
		specialReleasedColor = Color.valueOf(properties.getProperty("special_released_color"));
		specialModeLightColor = Color.valueOf(properties.getProperty("special_mode_light"));

		try {
			inputStream.close();
		} catch (IOException e) {
			Gdx.app.log("Error loading color settings for skin", "Failed to close Properties file input stream.");
		}

		// The remap reads from a copy of the original slots and writes into the shared array.
		// largeNoteLineSprites is the same array object and sees the same change.
		Sprite[] originalNoteSprites = noteSprites.clone();
		// Example: with noteTypeIndexes {2, 0, 1}, slot 0 takes the sprite that was in slot 2,
		// slot 1 the one from slot 0, and slot 2 the one from slot 1. Slots past 2 keep their
		// sprites.
		for (int i = 0; i < 3; i++) {
			noteSprites[i] = originalNoteSprites[noteTypeIndexes[i]];
		}
	}

	/**
	 * Builds the centered message popup with a background and a wrapped, centered label. It starts
	 * at alpha 0 and stays hidden until showTutorialMessage fades it in.
	 */
	private void initTutorial() {
		tutorialGroup = new Group();
		tutorialBg = new Image(resourcePackage.get("popupTutorialBg", Sprite.class));
		tutorialGroup.setSize(tutorialBg.getWidth() * tutorialBg.getScaleX(), tutorialBg.getHeight() * tutorialBg.getScaleY());
		tutorialGroup.addActor(tutorialBg);

		Label.LabelStyle style = new Label.LabelStyle();
		style.font = resourcePackage.get("fontTutorial", BitmapFont.class);
		tutorialLabel = new Label("", style);
		tutorialLabel.setAlignment(Align.center);
		tutorialLabel.setWrap(true);
		tutorialLabel.setBounds(tutorialGroup.getX() + 30, tutorialGroup.getY() + 20, tutorialGroup.getX() + tutorialGroup.getWidth() - 60, tutorialGroup.getY() + tutorialGroup.getHeight()
				- 20);
		tutorialGroup.addActor(tutorialLabel);
		tutorialGroup.setOrigin(tutorialGroup.getWidth(), tutorialGroup.getHeight());
		tutorialGroup.getColor().a = 0;
		tutorialGroup.setPosition((BaseConfig.screenWidth - tutorialGroup.getWidth()) * 0.5f, (BaseConfig.screenHeight - tutorialGroup.getHeight()) * 0.5f);
		tutorialGroup.setZIndex(15);
	}

	protected void showTutorialMessage(final int index, final float time) {
		// Looks up the localized text stored under tutorial-msg-<index>.
		String text = LanguageManager.getInstance().getString("tutorial-msg-" + String.valueOf(index));
		tutorialLabel.setText(text);
		// The message fades in over 0.4 s, stays for time seconds and fades out over 0.4 s. The
		// spawn listener checks this pending action with hasActions.
		tutorialGroup.addAction(sequence(fadeIn(0.4f), delay(time), fadeOut(0.4f)));
	}

	/**
	 * Loads sprites and sounds from the game package.
	 */
	private void loadAssets() {
		noteSprites = resourcePackage.get("notes", Sprite[].class);
		buttonSprites = resourcePackage.get("pressdowns", Sprite[].class);
		missSounds = resourcePackage.get("sndNoteMiss", Sound[].class);
		nodeLineSprite = resourcePackage.get("nodeLine", Sprite.class);
		// The NODE sprite is enlarged by 20% and its origin centered, so it rotates and scales
		// about its middle.
		noteSprites[NOTES.NODE.ordinal()].setSize(noteSprites[NOTES.NODE.ordinal()].getWidth() * 1.2f, noteSprites[NOTES.NODE.ordinal()].getHeight() * 1.2f);
		noteSprites[NOTES.NODE.ordinal()].setOriginCenter();
		// Points to the same array object, not a copy.
		largeNoteLineSprites = noteSprites;
		enterSpecialModeSound = resourcePackage.get("enterSpecialModeSound", Sound.class);
		exitSpecialModeSound = resourcePackage.get("exitSpecialModeSound", Sound.class);
	}

	/**
	 * Builds one button image. The sprite comes from the skin's button index, x from
	 * PressdownPosition, and y is 0.2% of the screen height. The origin is centered for scale
	 * effects.
	 */
	private void initPressdown(int i) {
		float offset = getButtonOffsetY();
		pressdownImages[i] = new Image(buttonSprites[buttonImageIndexes[i]]);
		pressdownImages[i].setX(BaseConfig.PressdownPosition[i]);
		pressdownImages[i].setY(offset * BaseConfig.screenHeight);
		pressdownImages[i].setTouchable(null);
		pressdownImages[i].setOrigin(pressdownImages[i].getWidth() * 0.5f, pressdownImages[i].getHeight() * 0.5f);
		pressdownImages[i].setZIndex(pressdownZIndex);
		// Inserting just before the engine group makes the notes draw over the button.
		gameGroup.addActorBefore(gameEngine.getEngineGroup(), pressdownImages[i]);
	}

	/**
	 * Every string's special-mode button uses the SPECIALMODE sprite, placed at the normal
	 * button's spot with alpha 0. It is inserted right after the normal button so it draws on top.
	 */
	private void initSpecialPressdown(int i) {
		specialPressdownImages[i] = new Image(buttonSprites[PRESSDOWN.SPECIALMODE.value]);
		specialPressdownImages[i].setX(pressdownImages[i].getX());
		specialPressdownImages[i].setY(pressdownImages[i].getY());
		specialPressdownImages[i].getColor().a = 0;
		specialPressdownImages[i].setOrigin(specialPressdownImages[i].getWidth() * 0.5f, specialPressdownImages[i].getHeight() * 0.5f);
		specialPressdownImages[i].setZIndex(pressdownZIndex);
		gameGroup.addActorAfter(pressdownImages[i], specialPressdownImages[i]);
	}

	/**
	 * The normal images must exist before the special ones, which copy their positions.
	 */
	private void initPressdowns() {
		pressdownImages = new Image[PRESSDOWN.values().length];
		initPressdown(0);
		initPressdown(1);
		initPressdown(2);
		specialPressdownImages = new Image[PRESSDOWN.values().length];
		initSpecialPressdown(0);
		initSpecialPressdown(1);
		initSpecialPressdown(2);
		// The UI touch areas take each button's width and half the screen height.
		ui.imgPressdown[0].setSize(pressdownImages[0].getWidth(), BaseConfig.screenHeight * 0.5f);
		ui.imgPressdown[1].setSize(pressdownImages[1].getWidth(), BaseConfig.screenHeight * 0.5f);
		ui.imgPressdown[2].setSize(pressdownImages[2].getWidth(), BaseConfig.screenHeight * 0.5f);
	}

	@Override
	public void resize(int width, int height) {
		// Passing true to the viewport update re-centers the camera on the new size.
		ui.getViewport().update(width, height, true);
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return ui.touchDown(x, y, pointer, button);
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return ui.touchUp(screenX, screenY, pointer, button);
	}

	@Override
	public void onScreenExit() {

	}

	/**
	 * The engine advances every frame, even while paused, and so does the UI. The stage, test bot,
	 * background and mania check run only while not paused.
	 */
	@Override
	public void act(float delta) {
		if (gameEngine != null)
			gameEngine.act(delta);

		if (!isPause) {
			if (testBot != null)
				testBot.act();
			stage.act(delta);
			// If stage actions switched to another screen, the method stops before touching this
			// screen's actors.
			if (baseGame.refToScreenActual != this)
				return;

			fixedLightStarImage.rotateBy(delta * 10);

			// The background drifts between -66 and 66. At either edge it is clamped and the speed
			// reversed with a random factor from 0.5 to 1.5. Example: speed 50 reaching 66 with
			// factor 1.2 becomes -60.
			imgBackBase.setY(imgBackBase.getY() + backGroundSpeed * delta);
			float _newSpeed = -1 * backGroundSpeed * (Rnd.GetFloat(0.5f, 1.5f));
			if (imgBackBase.getY() >= 66) {
				imgBackBase.setY(66);
				backGroundSpeed = _newSpeed;
			}
			if (imgBackBase.getY() <= -66) {
				imgBackBase.setY(-66);
				backGroundSpeed = _newSpeed;
			}
			// A speed beyond 70 in either direction is set to 70.
			if (backGroundSpeed > 70 || backGroundSpeed < -70) {
				backGroundSpeed = 70;
			}

			// Both the engine value and the animated bar must reach zero, so the check waits until
			// the bar has drained.
			if (getMania() <= 0 && ui.getManiaBar().getValue() <= 0 && !isOnPause()) {
				// With fewer coins than a life and ads available, a video offer appears. With
				// enough coins and no popup open, the lifes popup appears. Otherwise, unless the
				// lifes popup is visible, the game ends.
				if (shouldOfferCoins()) {
					showCoinOffer();
				} else if (!coinOfferPopupWindow.isVisible() && !ui.isShowingCoinOffer() && Config.getCoins() >= Config.CoinsForLife) {
					showCoinPopup();
				} else if (!coinOfferPopupWindow.isVisible()) {
					gameOver();
				}
			}
		}
		ui.act(delta);
	}

	/**
	 * True when the player can't afford a life and ads may be shown.
	 */
	private boolean shouldOfferCoins() {
		return Config.getCoins() < Config.CoinsForLife && BaseGame.getInstance().canShowAds();
	}

	/**
	 * Sets up the ad offer. Declining slides it off the top in 0.3 s and then ends the game.
	 * Accepting slides it off, starts the video ad and opens the lifes popup.
	 */
	private void showCoinOffer() {
		final ConsentPopup coinOfferPopup = ui.getCoinOfferPopup();
		coinOfferPopup.setOnDecline(new Runnable() {
			public void run() {
				coinOfferPopup.addAction(Actions.sequence(Actions.moveTo(coinOfferPopup.getX(), BaseConfig.screenHeight, 0.3f), Actions.run(new Runnable() {
					public void run() {
						gameOver();
						isPause = false;
						ui.timeToPauseOff = 0;
					}
				}), Actions.removeActor()));
			}
		});

		coinOfferPopup.setOnAccept(new Runnable() {
			public void run() {
				coinOfferPopup.addAction(Actions.sequence(Actions.moveTo(coinOfferPopup.getX(), BaseConfig.screenHeight, 0.3f), Actions.run(new Runnable() {
					public void run() {
						BaseGame.instance.activityHandler.showCoinOfferVideoAd();
						ui.updateCoinCounter();
						coinOfferPopup.remove();
						coinOfferPopupWindow.setVisible(true);
						ui.addActor(coinOfferPopupWindow);
						coinOfferPopupWindow.show();
						// This state is set only after the slide-out finishes and the lifes popup
						// is shown.
						gameState = SHOWING_LIFES_POPUP;
					}
				}), Actions.removeActor()));
			}
		});
		ui.showCoinOffer();
		// The state changes as soon as the offer is shown, before any choice is made.
		gameState = SHOWING_COIN_OFFER;

	}

	@Override
	public void render() {
		
		// The game stage is drawn first and the UI stage over it, then the engine is told that the
		// frame's drawing has ended.
		stage.draw();
		ui.draw();
		
		if (gameEngine != null) {
			gameEngine.onRenderEnds();
		}
	}

	@Override
	public boolean keyUp(int keycode) {
		boolean result = false;
		// While a coin popup is open the key goes to the UI instead of toggling pause.
		if (keycode == Keys.ESCAPE || keycode == Keys.BACK) {
			if (!coinOfferPopupWindow.isVisible() && !ui.isShowingCoinOffer()) {
				// In the tutorial, the back key first opens the pause through the UI button. While
				// paused, it resumes only if the exit popup isn't open.
				if (baseGame.getActualMode() == GameModes.TUTORIAL) {
					if (!isPause)
						ui.pressPauseButton();
					else {
						if (!ui.exitPopup.isVisible())
							setPause();
					}
				} else
					setPause();
				result = true;
			} else {
				ui.keyUp(keycode);
			}
		} else if (Gdx.app.getType() == ApplicationType.Desktop) {
			switch (keycode) {
			case Keys.Q:
				if (specialMode)
					endSpecialMode();
				else
					startSpecialMode();
				break;
			case Keys.O:
				Gdx.app.log("Actors in Stage", "Begin");
				logActors(stage.getActors());
				Gdx.app.log("Actors in Stage", "End");
				break;
			case Keys.K:
				gameEngine.addStarHit();
				break;
			case Keys.A:
				System.out.println("note = new NoteInfo();");
				System.out.println("note.setTime(" + song.getPosition() + "f);");
				System.out.println("arrNotes.get(PRESSDOWN.RED.value).add(note);");
				System.out.println("");
				break;
			case Keys.S:
				System.out.println("note = new NoteInfo();");
				System.out.println("note.setTime(" + song.getPosition() + "f);");
				System.out.println("arrNotes.get(PRESSDOWN.GREEN.value).add(note);");
				System.out.println("");
				break;
			case Keys.D:
				System.out.println("note = new NoteInfo();");
				System.out.println("note.setTime(" + song.getPosition() + "f);");
				System.out.println("arrNotes.get(PRESSDOWN.BLUE.value).add(note);");
				System.out.println("");
				break;
			}
		}
		return result;
	}

	/**
	 * Depth-first: a group's children are logged before the group itself.
	 */
	void logActors(Array<Actor> actors) {
		for (Actor actor : actors) {
			if (actor instanceof Group)
				logActors(((Group) actor).getChildren());
			Gdx.app.log("Actors In Stage", "Actor: " + actor.getClass().getName() + " Name: " + actor.getName());
		}
	}

	@Override
	public boolean keyTyped(char character) {

		return false;
	}

	@Override
	public boolean keyDown(int keycode) {

		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {

		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return ui.touchDragged(x, y, pointer);
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {

		return false;
	}

	@Override
	public void gameOver() {
		// Only the first call changes state, so repeated calls from act have no further effect.
		if (!isGameOver) {
			isGameOver = true;
			gameState = LOST;
		}
	}

	@Override
	public void setPause() {
		// When already paused, this branch hides the banner, slides the pause window back to y 0
		// and lets the UI resume. It also restores the visible buttons' scale and sets PLAYING.
		// isPause is not cleared in this branch.
		if (isPause) {
			baseGame.activityHandler.hideBanner();
			ui.pauseWindow.addAction(moveTo(ui.pauseWindow.getX(), 0, 0.2f));
			ui.setPause();
			ui.imgPauseBackground.setVisible(false);
			ui.btnPause.setTouchable(Touchable.enabled);
			clearPressdownActions();
			for (int i = 0; i < 3; i++) {
				if (isOnSpecialMode()) {
					specialPressdownImages[i].setScale(1);
				} else {
					pressdownImages[i].setScale(1);
				}
			}
			gameState = PLAYING;
		} else {
			// Pausing stops the song, UI effects, slowmo and special-mode effects, shows a banner
			// and slides the pause window to -8.4% of the screen height.
			song.pause();
			isPause = true;
			ui.setUpdateEffects(false);
			if (gameEngine.isInSlowmo()) {
				gameEngine.suspendSlowmo();
			}

			if (specialMode) {
				ui.pauseSpecialMode();
			}
			baseGame.activityHandler.showBanner(true);
			ui.activatePauseWindow();
			ui.pauseWindow.addAction(moveTo(ui.pauseWindow.getX(), -BaseConfig.screenHeight * 0.084f, 0.2f));
			Gdx.app.debug("Game", "TimeSong before pause: " + song.getPosition());
			gameState = PAUSED;
		}
	}

	@Override
	public void startSpecialMode() {
		// The enter sound plays only when special mode was off. The tint, engine switch and button
		// cross-fade run on every call.
		if (!specialMode)
			BaseAssets.playSound(enterSpecialModeSound, BaseConfig.soundsVolume);
		startSpecialFretboardColor();
		gameEngine.setSpecialModeActivated(true);
		specialMode = true;
		gameEngine.startSpecialMode();
		ui.resetEffects();
		switchPressdownsToSpecial();
	}

	@Override
	public void endSpecialMode() {
		if (specialMode) {
			RockHeroAssets.playSound(exitSpecialModeSound, BaseConfig.soundsVolume);
		}
		// The exit sound plays only if special mode was on. The engine, effects, buttons and
		// fretboard tint are reset either way.
		specialMode = false;
		gameEngine.endSpecialMode();
		ui.resetEffects();
		switchPressdownsToOriginal();
		stopFretboardColor();
	}

	/**
	 * Clears pending fades on both image sets, so a switch started mid-fade doesn't leave the
	 * other switch's tail running.
	 */
	public void clearPressdownActions() {
		for (int i = 0; i < getMaxPressdowns(); i++) {
			pressdownImages[i].clearActions();
			specialPressdownImages[i].clearActions();
		}
	}

	/**
	 * Each normal button fades out in 0.15 s, then its special twin is set to scale 1 and fades in
	 * over 0.15 s, about 0.3 s in all.
	 */
	public void switchPressdownsToSpecial() {
		clearPressdownActions();
		for (int i = 0; i < getMaxPressdowns(); i++) {
			final int pressdown = i;
			pressdownImages[i].addAction(sequence(fadeOut(0.15f), run(new Runnable() {
				@Override
				public void run() {
					specialPressdownImages[pressdown].setScale(1);
					specialPressdownImages[pressdown].addAction(Actions.fadeIn(0.15f));
				}
			})));
		}
	}

	/**
	 * Mirror of switchPressdownsToSpecial: the special buttons fade out, then the normal ones fade
	 * back in.
	 */
	public void switchPressdownsToOriginal() {
		clearPressdownActions();
		for (int i = 0; i < getMaxPressdowns(); i++) {
			final int pressdown = i;
			specialPressdownImages[i].addAction(sequence(fadeOut(0.15f), run(new Runnable() {
				@Override
				public void run() {
					pressdownImages[pressdown].setScale(1);
					pressdownImages[pressdown].addAction(Actions.fadeIn(0.15f));
				}
			})));
		}
	}

	private void initFretboard() {
		fretboardEnd = new GroupImage();
		Sprite spFretBoardEnd = resourcePackage.get("fretboardEnd0", Sprite.class);
		fretboardEnd.addActor(spFretBoardEnd);
		Sprite spFretBoard = resourcePackage.get("fretboard0", Sprite.class);
		imgFretBoard = new Image(spFretBoard);
		// The left edge runs from 44% of the width at the board top to -14% at the bottom. The
		// right edge runs from 54.9% to 111%. Both edges reach past the screen at the bottom.
		leftFretLine = new Vector2[] { new Vector2(BaseConfig.screenWidth * 0.44f, imgFretBoard.getY() + imgFretBoard.getHeight()), new Vector2(BaseConfig.screenWidth * -0.14f, imgFretBoard.getY()), };
		rightFretLine = new Vector2[] { new Vector2(BaseConfig.screenWidth * 0.549f, imgFretBoard.getY() + imgFretBoard.getHeight()), new Vector2(BaseConfig.screenWidth * 1.11f, imgFretBoard.getY()), };
		stage.addActor(fretboardEnd);
		stage.addActor(imgFretBoard);
	}

	/**
	 * The base image is the layer that act bobs. The stars loop forever, moving for 4 s to a
	 * quarter of their height below zero, then for 5 s up near the top.
	 */
	public void setBackground() {
		imgBackBase = new GroupImage();
		Image img = BaseAssets.createScaledImage(RockHeroAssets.getInstance().getManager().get(RockHeroAssets.PathBgGame, Texture.class));
		imgBackBase.addActor(img);
		stage.addActor(imgBackBase);
		imgBackStars = resourcePackage.get("Stars", Image.class);
		imgBackStars.addAction(Actions.forever(Actions.sequence(Actions.moveTo(0, -imgBackStars.getHeight() * 0.25f, 4), Actions.moveTo(0, BaseConfig.screenHeight - (imgBackStars.getHeight() * 0.8f), 5))));
		imgBackStars.setY(BaseConfig.screenHeight * 0.2f);
		imgBackStars.setX(0);
		stage.addActor(imgBackStars);

		// The flame image exists only above LOW quality. It pulses forever from alpha 0.
		if (BaseConfig.graphicsConf != enumGraphicQuality.LOW) {
			// Imagen de fuego
			imgBackFire = new Image(resourcePackage.get("fretboardEffectFlames", Sprite.class));
			imgBackFire.addAction(Actions.forever(Actions.sequence(Actions.fadeOut(1.5f), Actions.fadeIn(1.5f))));
			imgBackFire.getColor().a = 0;
			imgBackFire.setY(100);
			stage.addActor(imgBackFire);
		}

		// Starting speed for the background bob.
		backGroundSpeed = 50;
		manosSpeed = 50;
	}

	@Override
	public Sprite getRandomBackground() {
		return null;
	}

	@Override
	public void dispose() {
		super.dispose();
		ui.dispose();

		// Average FPS is render calls divided by whole elapsed seconds. Example: 3000 calls over
		// 60 s logs 50. The long division drops the fraction.
		long totalTime = (System.currentTimeMillis() - startTimeMillis) / 1000L;
		Gdx.app.debug("Render", "FPS prom:" + (renderCallCount / totalTime));
		Gdx.app.debug("Render", "TotalRenderCalls:" + renderCallCount);
	}

	@Override
	protected void reinitTextures() {

	}

	@Override
	public void fadeComboLabel() {
		ui.getGroupCombo().fadeOutComboHits();
	}

	@Override
	public void showStarHit(int i) {
		// Sets the flags that make the UI draw the star hit, and restarts its particle effect.
		ui.showStarHitCont[i] = true;
		ui.showStarHit[i] = true;
		ui.noteStarHit[i].reset();
	}

	@Override
	public void showLargeNoteHit(int i) {
		ui.showEffect[i] = true;
		ui.showHit[i] = true;
	}

	@Override
	public void showNoteHit(int i) {
		// Restarts both the normal and the special hit particles, so whichever one is drawn starts
		// fresh.
		ui.showHit[i] = true;
		ui.noteHit[i].reset();
		ui.noteSpecialHit[i].reset();
	}

	@Override
	public void setHittingLargeNote(int i, boolean value) {
		ui.hittingLargeNote[i] = value;
	}

	@Override
	public void addLongNotePress(float time, int i) {
		gameEngine.addLongNotePress(time, i);
	}

	@Override
	public boolean isHittingLargeNote(int i) {
		return ui.hittingLargeNote[i];
	}

	@Override
	public boolean isOnSlowmo() {
		return gameEngine.isInSlowmo();
	}

	@Override
	public void removeNote(Note note) {
		// Passing true makes removeValue compare by identity, so only this exact instance is
		// removed.
		gameEngine.getArrNotes().removeValue(note, true);
	}

	@Override
	public void decrementMania(float value) {
		// Reads the engine's mania and writes it back reduced by value.
		gameEngine.setMania(gameEngine.getMania() - value);
	}

	@Override
	public int getScore() {
		// Returns 0 until the engine exists. The same guard appears in getSongPosition and
		// getTotalStars.
		return gameEngine == null ? 0 : gameEngine.getScore();
	}

	@Override
	public int getSongPosition() {
		return gameEngine == null ? 0 : gameEngine.getProgress();
	}

	@Override
	public void setPauseValue(boolean value) {
		isPause = value;
	}

	@Override
	public void resumePlaySong() {
		song.play();
		Gdx.app.log("Game", "TimeSong after pause: " + song.getPosition());
	}

	@Override
	public void resumeSlowmo() {
		gameEngine.resumeSlowmo();
	}

	@Override
	public int getTotalSpawnedStars() {
		return gameEngine.getTotalSpawnedStars();
	}

	@Override
	public int getTotalStars() {
		return gameEngine == null ? 0 : gameEngine.getTotalStars();
	}

	@Override
	public void setStarBarValue(float starSeconds) {
		gameEngine.setStarBarValue(starSeconds);
	}

	@Override
	public float getStarBarValue() {
		return gameEngine.getStarBarValue();
	}

	@Override
	public void setMania(float mania) {
		gameEngine.setMania(mania);
	}

	@Override
	public void setRayBarValue(float value) {
		gameEngine.setRayBarValue(value);
	}

	@Override
	public float getRayBarValue() {
		return gameEngine.getRayBarValue();
	}

	@Override
	public boolean isOnRayMode() {
		return gameEngine.isInRayMode();
	}

	@Override
	public void startRayMode() {
		gameEngine.startRayMode();
	}

	@Override
	public void setRayMode(boolean value) {
		gameEngine.setInRayMode(value);
	}

	@Override
	public int checkConnectedNoteCollision(Circle circle, int cuerda) {
		return gameEngine.checkConnectedNoteCollision(circle, cuerda);
	}

	private void markInitialized() {
		initialized = true;
		gameState = PLAYING;
	}

	@Override
	public float getTimeToArriveNote() {
		return getDifficultySetting().getTimeToArriveNote();
	}

	@Override
	public DifficultyConfiguration getDifficultySetting() {
		return baseGame.getDifficultySetting();
	}

	@Override
	public GameModes getGameMode() {
		// A song loaded from the device (LOCALSONG) reports FROMPHONE, whatever mode is selected.
		return BaseConfig.actualSong != null && BaseConfig.actualSong.id == SONGS.LOCALSONG ? GameModes.FROMPHONE : BaseGame.getInstance().getActualMode();
	}

	@Override
	public int getMaxPressdowns() {
		// The three strings; the loops over pressdowns use this count.
		return 3;
	}

	@Override
	public float getButtonOffsetY() {
		// A fraction of the screen height, used as every button's y in initPressdown.
		return 0.002f;
	}

	@Override
	public Array<StringInfo> getStringData() {
		return Config.actualTrack.getArrStrings();
	}

	public float curTime = 0;
	public float timeToRotateLights = 5;

	@Override
	public void updateLightsRotation(float deltaTime) {
		// Accumulates time. Once past timeToRotateLights (5 s), it resets and gives both stars one
		// new speed from Rnd.GetInt(5, 20), then reverses their direction.
		curTime += deltaTime;
		if (curTime > timeToRotateLights) {
			curTime = 0;
			int newSpeed = Rnd.GetInt(5, 20);
			lightStar[0].setRotationSpeed(newSpeed);
			lightStar[1].setRotationSpeed(newSpeed);
			lightStar[0].changeDirection();
			lightStar[1].changeDirection();
		}
	}

	@Override
	public void pause() {
		// setPause is a toggle, so the guard keeps an app pause from resuming a paused game or
		// cutting into the countdown.
		if (!isShowingCountdown() && !isOnPause())
			setPause();
	}

	@Override
	public void resume() {
		// Refreshes the coin counter when the app returns, if the UI exists.
		if (ui != null) {
			ui.updateCoinCounter();
		}
	}

	@Override
	public void end() {

		// Returns pool resources, stops the song, disposes the engine and unloads the game
		// particles.
		for (TextureRegionPool texturePool : nodeVerticalLinePools) {
			texturePool.dispose();
		}
		song.stop();
		gameEngine.dispose();
		ParticleFactory.getInstance().unloadParticlesGame();
	}

	public void showCoinPopup() {
		// setPause toggles, so this pauses only when called while playing. act calls it only when
		// not paused.
		setPause();
		ui.disablePauseButton();
		ui.hidePausePopupElements();
		coinOfferPopupWindow.setVisible(true);
		ui.addActor(coinOfferPopupWindow);
		coinOfferPopupWindow.show();
		gameState = SHOWING_LIFES_POPUP;
	}

	@Override
	public void onManiaEmpty() {

	}

	@Override
	public void restart() {
		// Leaving special mode resets the long and connected presses of each pressdown type. It
		// sets the buttons' and fretboard's alpha straight to their normal values instead of
		// waiting for the fades.
		if (isOnSpecialMode()) {
			endSpecialMode();
			for (int i = 0; i < BaseConfig.PRESSDOWN_TYPES; i++) {
				resetConnectedNotePress(i);
				resetLongNotePress(i);
			}

			specialMode = false;
			showBalls = false;

			imgFretBoard.clearActions();
			imgFretBoard.getColor().a = 1;

			for (int i = 0; i < getMaxPressdowns(); i++) {
				specialPressdownImages[i].getColor().a = 0;
				pressdownImages[i].getColor().a = 1;
			}
		}
		// Stops the music and analyzer, reloads the song and UI, then toggles the pause.
		baseGame.getAssets().stopMusic(song);
		gameEngine.stopAnalyzer();
		gameEngine.reloadSong();
		ui.reload();
		setPause();

		Group engineGroup = gameEngine.getEngineGroup();
		// Re-inserts the engine group after the last special button, so notes draw above every
		// button.
		engineGroup.setZIndex(pressdownImages[2].getZIndex() + 1);
		gameGroup.addActorAfter(specialPressdownImages[2], engineGroup);

		// The tutorial is reset so its messages, listeners and fingers start over with the replay.
		if (baseGame.getActualMode() == GameModes.TUTORIAL) {
			tutorialGroup.remove();
			tutorialGroup.getColor().a = 0;
			noteSpawnListener.reset();
			testBot.clearListeners();
			testBot.addInputActionListener(inputActionListener);
			tutorialFingers.reset();
			stage.addActor(tutorialGroup);
		}
	}

	@Override
	public void addGameActor(Actor actor) {
		gameEngine.addActor(actor);

	}

	@Override
	public GameEngine getGameEngine() {
		return gameEngine;
	}

	@Override
	public void onMissedNotesOnPress() {

		// The sound flag is forced on just for the miss sound and restored afterwards, so the
		// sound plays even when sound is off.
		boolean soundEnabled = BaseConfig.isSoundEnabled();
		BaseConfig.setSound(true);

		BaseAssets.playSound(missSounds[Rnd.GetInt(0, missSounds.length - 1)], BaseConfig.soundsVolume);

		BaseConfig.setSound(soundEnabled);

		// Lowers the music volume through onMissNote.
		onMissNote();
	}

	@Override
	public float initSong() {
		try {
			song.init();
		} catch (IOException e) {
			Gdx.app.log("GameEngine", "Failed to init music instance");
		}
		// Falls back to the song's stored length when the music reports no positive duration.
		return song.getDuration() > 0 ? song.getDuration() : BaseConfig.actualSong.lenght;
	}

	@Override
	public void startPlayingSong() {
		// Sound is forced on while the track is set up and started, then the previous flag is
		// restored.
		boolean soundEnabled = BaseConfig.isSoundEnabled();
		BaseConfig.setSound(true);
		song.setLooping(false);
		song.setVolume(BaseConfig.musicVolumeHitted);
		// This listener is how the end of the track reaches the engine.
		song.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(Music music) {
				gameEngine.onMusicCompleted();
			}
		});
		song.play();

		BaseConfig.setSound(soundEnabled);
	}

	@Override
	public IMusic getSong() {
		return song;
	}

	@Override
	public void onHitNote() {
		// Music volume signals hit or miss: musicVolumeHitted after a hit, musicVolumeMissed after
		// a miss.
		song.setVolume(BaseConfig.musicVolumeHitted);
	}

	@Override
	public void onMissNote() {
		song.setVolume(BaseConfig.musicVolumeMissed);
	}

	@Override
	public NodeSideLink getNodeSideLink(NOTES type, float x1, float y1, float x2, float y2, NodeSideLink link) {
		NodeSideLink sideLink = gameEngine.spawnNodeSideLink(type, x1, y1, x2, y2, link);
		// Places the link just above the fretboard in draw order.
		sideLink.setZIndex(imgFretBoard.getZIndex() + 1);
		return sideLink;
	}

	@Override
	public void onSplash(NOTES type) {

		// Stops the idle rotation loop first. Then both stars fade in over 0.2 s to the string's
		// light color, hold for 0.4 s, and fade out over 0.6 s back to white.
		if (lightsRotating)
			stopLightStars();
		for (LightStar lightStar : lightStar) {
			lightStar.clearActions();
			lightStar.addAction(sequence(Actions.visible(true), parallel(Actions.fadeIn(0.2f), color(getLightColor(type), 0.2f)), delay(0.4f), parallel(color(Color.WHITE, 0.6f), fadeOut(0.6f))));
		}

	}

	/**
	 * Both stars loop forever in mirror image. Star 0 starts at -60 and turns +60 while star 1
	 * starts at 60 and turns -60. One cycle lasts 1 + 2 + 0.6 + 2 + 0.4 = 6 s.
	 */
	private void startLightStars() {
		stopLightStars();
		lightsRotating = true;
		lightStar[0].setRotation(-60);
		lightStar[0].setVisible(true);
		lightStar[0].getColor().a = 0;

		lightStar[0].addAction(forever(sequence(fadeIn(1), parallel(rotateBy(60, 2f)), delay(0.6f), parallel(fadeOut(1f), rotateBy(-60, 2f)), delay(0.4f)

		)));

		lightStar[1].setRotation(60);
		lightStar[1].setVisible(true);
		lightStar[1].getColor().a = 0;

		lightStar[1].addAction(forever(sequence(fadeIn(1), parallel(rotateBy(-60, 2f)), delay(0.6f), parallel(fadeOut(1f), rotateBy(60, 2f)), delay(0.4f)

		)));

	}

	/**
	 * Clears both loops and rotation, then sets lightsRotating to false so that flashes don't stop
	 * the stars again.
	 */
	private void stopLightStars() {
		lightStar[0].clearActions();
		lightStar[0].setRotation(0);
		lightStar[0].setRotationSpeed(0);

		lightStar[1].clearActions();
		lightStar[1].setRotation(0);
		lightStar[1].setRotationSpeed(0);
		lightsRotating = false;
	}

	private void startSpecialFretboardColor() {
		// Tints toward the special pressed color in 0.8 s, holds for 1.5 s and returns to white in
		// 0.8 s, repeating every 3.1 s.
		imgFretBoard.addAction(forever(sequence(color(specialPressedColor, 0.8f), delay(1.5f), color(Color.WHITE, 0.8f))));
	}

	private void stopFretboardColor() {
		imgFretBoard.clearActions();
		imgFretBoard.setColor(Color.WHITE);
	}

	@Override
	public void onDrum(NOTES type) {
		// Flashes only star 0, at the left edge: 0.2 s in, a 0.2 s hold, then 0.5 s out.
		if (lightsRotating)
			stopLightStars();
		lightStar[0].clearActions();
		lightStar[0].addAction(sequence(Actions.visible(true), parallel(Actions.fadeIn(0.2f), color(getLightColor(type), 0.2f)), delay(0.2f), parallel(color(Color.WHITE, 0.5f), fadeOut(0.5f))));
	}

	@Override
	public void onFire(NOTES type, float time) {
		// Runs only at HIGH quality.
		if (BaseConfig.graphicsConf == enumGraphicQuality.HIGH) {
			imgBackFire.getColor().a = 0;
			imgBackFire.setVisible(true);
			imgBackFire.clearActions();

			if (time > 0) {
				// The 0.4 s covers the fade in and fade out, and the rest splits into 6 alpha
				// steps. Example: time 1.6 leaves 1.2, so each step is 0.2 s and the whole effect
				// lasts 1.6 s.
				time -= 0.4f;
				imgBackFire.addAction(sequence(fadeIn(0.2f), repeat(3, sequence(alpha(0.8f, time / 6f), alpha(1f, time / 6f))), fadeOut(0.2f)));
			} else {
				imgBackFire.addAction(sequence(fadeIn(0.2f), delay(0.2f), fadeOut(0.25f)));
			}
		}

	}

	@Override
	public void onExplotion(NOTES type, float time) {
		// An explosion is a splash plus a fire of the same duration.
		onSplash(type);
		onFire(type, time);
	}

	@Override
	public void onRay(NOTES type) {
		if (BaseConfig.graphicsConf == enumGraphicQuality.HIGH) {
			int index = type.ordinal();
			ui.showRay[index] = true;
			ui.noteHitRay[index].reset();
			// For GREEN, the ray effect and its flipped twin swap after the reset on every call,
			// so successive green rays alternate. The flag records which one is current.
			if (type == NOTES.GREEN) {
				if (ui.isNoteHitRayFlipped[index]) {
					ParticleEffect tmp = ui.noteHitRay[index];
					ui.noteHitRay[index] = ui.noteHitRayFlipped[index];
					ui.noteHitRayFlipped[index] = tmp;
					ui.isNoteHitRayFlipped[index] = false;
				} else {
					ParticleEffect tmp = ui.noteHitRay[index];
					ui.noteHitRay[index] = ui.noteHitRayFlipped[index];
					ui.noteHitRayFlipped[index] = tmp;
					ui.isNoteHitRayFlipped[index] = true;
				}
			}
		}
	}

	/**
	 * Skin colors for RED, GREEN and BLUE, the special color for SPECIALMODE, and white for any
	 * other type.
	 */
	public Color getLargeNotePressedColor(NOTES type) {
		switch (type) {
		case RED:
			return pressedColors[0];
		case GREEN:
			return pressedColors[1];
		case BLUE:
			return pressedColors[2];
		case SPECIALMODE:
			return specialPressedColor;
		default:
			return Color.WHITE;
		}
	}

	public Color getLargeNoteColor(NOTES type) {
		switch (type) {
		case RED:
			return unpressedColors[0];
		case GREEN:
			return unpressedColors[1];
		case BLUE:
			return unpressedColors[2];
		case SPECIALMODE:
			return specialUnpressedColor;
		default:
			return Color.WHITE;
		}
	}

	@Override
	public void onRedoblante(NOTES type) {
		// Flashes only star 1, at the right edge, with the same timing as onDrum.
		if (lightsRotating)
			stopLightStars();

		lightStar[1].clearActions();
		lightStar[1].addAction(sequence(Actions.visible(true), parallel(Actions.fadeIn(0.2f), color(getLightColor(type), 0.2f)), delay(0.2f), parallel(color(Color.WHITE, 0.5f), fadeOut(0.5f))));
	}

	@Override
	public void cancelFireEffect() {
		// The null check is needed because the fire image exists only above LOW quality.
		if (imgBackFire != null) {
			imgBackFire.clearActions();
			imgBackFire.addAction(sequence(fadeOut(0.3f), Actions.visible(false)));
		}
	}

	@Override
	public void wireBot(TestBot bot) {
		// Only tutorial mode relays the bot's input to the finger guide. The UI pressdown images
		// stop taking touch in every mode.
		if (baseGame.getActualMode() == GameModes.TUTORIAL)
			bot.addInputActionListener(inputActionListener);
		testBot = bot;
		for (Image img : ui.imgPressdown) {
			img.setTouchable(Touchable.disabled);
		}
	}

	@Override
	public UIAutomation getUI() {
		return ui;
	}

	private float fretEndPosition = 0;
	private float fretStartPosition = 0;
	private float fretGravity;
	Sprite fretSprite;

	private void initFret() {
		// The fret ends 10 units below the top of the pressdown area.
		fretEndPosition = getPressdownAreaEnd() - 10;
		// The fret starts at the top y of the middle string.
		fretStartPosition = BaseConfig.StringVectors[1][0].y;
		fretSprite = resourcePackage.get("fret", Sprite.class);
		// From d = g t² / 2, this gives g = 2d / t², so a fret starting at rest covers the
		// distance in the arrival time. Example: start 900, end 190, t 2 gives 2 × 710 / 4 = 355.
		fretGravity = 2 * ((fretStartPosition - fretEndPosition)) / (BaseConfig.timeToArriveNote * BaseConfig.timeToArriveNote);
		fretScaleFunction = new ScaleFunction() {
			// Slope and intercept of each edge line, in y = m x + b form.
			private float leftSlope = (leftFretLine[0].y - leftFretLine[1].y) / (leftFretLine[0].x - leftFretLine[1].x);
			private float rightSlope = (rightFretLine[0].y - rightFretLine[1].y) / (rightFretLine[0].x - rightFretLine[1].x);
			private float leftIntercept = leftSlope * -leftFretLine[0].x + leftFretLine[0].y;
			private float rightIntercept = rightSlope * -rightFretLine[0].x + rightFretLine[0].y;
			private Sprite sprite = fretSprite;

			@Override
			public float getX(float y) {
				// Inverts the left edge's line, giving its x at height y.
				return ((y - leftIntercept) / leftSlope);
			}

			@Override
			public float getWidth(float y) {
				// Horizontal gap between the two edges at height y. At the board top it is 0.549w
				// − 0.44w = 0.109w; at the bottom it is 1.11w + 0.14w = 1.25w.
				return Math.abs((y - leftIntercept) / leftSlope - ((y - rightIntercept) / rightSlope));
			}

			@Override
			public float getHeight(float y) {
				// The height keeps the fret sprite's aspect ratio at the width for that y.
				return ((getWidth(y) / sprite.getWidth()) * sprite.getHeight());
			}

			@Override
			public float getScaleY(float y) {
				return 0;
			}

			@Override
			public float getScaleX(float y) {
				return 0;
			}

		};
	}

	@Override
	public float getFretEndPosition() {
		return fretEndPosition;
	}

	private ScaleFunction fretScaleFunction;

	@Override
	public ScaleFunction getFretScaleFunction() {
		return fretScaleFunction;
	}

	@Override
	public PoolManager getPool() {
		return gameEngine.getPool();
	}

	@Override
	public void addActor(Actor actor) {
		stage.addActor(actor);
	}

	public void showTutorialEndPopup() {
		// Pauses, blocks the pause button and hides the pause popup so only the tutorial end popup
		// shows.
		setPause();
		ui.disablePauseButton();
		ui.hidePausePopupElements();
		ui.showPopupTutorialEnd();
	}

	@Override
	public Sprite getFretSprite() {
		return fretSprite;
	}

	@Override
	public Sprite getNodeLineSprite() {
		return nodeLineSprite;
	}

	@Override
	public float getFretStartingPosition() {
		return fretStartPosition;
	}

	@Override
	public float getFretGravity() {
		return fretGravity;
	}

	@Override
	public void onCoinOfferVideoEnd() {
		// Refreshes the coin count first, so the check below sees any coins the video added.
		ui.updateCoinCounter();
		// With under 10 coins after the video, a visible lifes popup can't be paid for, so it is
		// cancelled, ending the game.
		if(Config.getCoins() < Config.CoinsForLife) {
			if(coinOfferPopupWindow.isVisible()) {
				coinOfferPopupWindow.getOnDecline().run();
			}
		}
	}

	@Override
	public void onGameLost() {
		// Stops the song before switching to the game-over screen.
		song.stop();
		BaseGame.instance.setActualScreen(Screens.GAMEOVER);
	}

	@Override
	public void onGameWon() {
		song.stop();
		// Outside the tutorial, a win opens the level-completed screen. The tutorial instead shows
		// its end popup over the paused game.
		if (BaseGame.instance.getActualMode() != GameModes.TUTORIAL) {
			BaseGame.instance.setActualScreen(Screens.LEVELCOMPLETED);
		} else {
			showTutorialEndPopup();
		}
	}

	public void onSpecialEffect(Note note) {
		// Effects are skipped at LOW quality.
		if (BaseConfig.graphicsConf != enumGraphicQuality.LOW) {
			NOTES type;
			// In special mode, every effect uses the special light color. Ray effects still take
			// the note's string type.
			if (specialMode)
				type = NOTES.SPECIALMODE;
			else
				type = note.getInfo().getStringType();
			switch (note.getSpecial()) {
			case Drum:
				onDrum(type);
				break;
			case Explotion:
				onExplotion(type, note.getInfo().getDuration());
				break;
			case Fire:
				onFire(type, note.getInfo().getDuration());
				break;
			case Ray:
				onRay(note.getCuerda().noteType);
				break;
			case Redoblante:
				onRedoblante(type);
				break;
			case Splash:
				onSplash(type);
				break;
			case SuperRay:
				// A SuperRay plays a ray plus an explosion.
				onRay(note.getCuerda().noteType);
				onExplotion(type, note.getInfo().getDuration());
				break;
			default:
				break;
			}
		}
	}

	public Label.LabelStyle getDebugStyle() {
		return resourcePackage.get("styleCoinCounter", Label.LabelStyle.class);
	}

	@Override
	public int getGameState() {
		return gameState;
	}

	public Color getLightColor(NOTES type) {
		// Light colors from the skin. Types other than the three strings and SPECIALMODE give
		// null.
		switch (type) {
		case RED:
			return lightColors[0];
		case GREEN:
			return lightColors[1];
		case BLUE:
			return lightColors[2];
		case SPECIALMODE:
			return specialModeLightColor;
		default:
			return null;
		}
	}

	@Override
	public TextureRegionPool[] getNodeVerticalLineTexturePool() {
		return nodeVerticalLinePools;
	}

	@Override
	public Image[] getVerticalLineBaseImage() {
		return verticalLineBaseImages;
	}

	private final Image[] verticalLineBaseImages;
	private final TextureRegionPool[] nodeVerticalLinePools;
	/**
	 * Marks a trail whose region was already returned, so a second free of the same trail does
	 * nothing.
	 */
	private final TextureRegion blankRegion = new TextureRegion();

	@Override
	public void checkUnpressedNoteCollision(Circle circle, int cuerda) {}

	@Override
	public void checkCollision(Circle circle, int cuerda) {
		gameEngine.checkCollision(circle, cuerda);
	}

	@Override
	public int getButtonImageIndex(int index) {
		return buttonImageIndexes[index];
	}

	@Override
	public Color getLargeNoteReleaseColor(int index) {
		return releasedColors[index];
	}

	@Override
	public Color getLargeNoteSpecialReleaseColor() {
		return specialReleasedColor;
	}

	@Override
	public int getButtonEffectIndex(int effectIndex) {
		return buttonEffectIndexes[effectIndex];
	}

	@Override
	public void freeVerticalTrail(IVerticalTrail trail) {
		// Returns the trail's region to its string's pool and swaps in blankRegion.
		int i = trail.getTrailString();
		Image trailImage = trail.getTrailImage();
		Drawable drawable = trailImage.getDrawable();
		if (drawable != null) {
			TextureRegion tr = ((TextureRegionDrawable) drawable).getRegion();
			if (tr != null && tr != blankRegion) {
				nodeVerticalLinePools[i].free(tr);
				((TextureRegionDrawable) drawable).setRegion(blankRegion);
			}
		}
	}

	@Override
	public void showVerticalTrail(int startY, int endY, int lineHeight, int lineY, IVerticalTrail trail) {
		Image image = gameEngine.spawnVerticalTrail(startY, endY, lineHeight, lineY, trail).getTrailImage();
		// Takes the fretboard end's z, then toBack puts it first in its parent, so trails draw
		// under the notes.
		image.setZIndex(fretboardEnd.getZIndex());
		addGameActor(image);
		image.toBack();
	}

	@Override
	public void setPressingConnectedNote(int i) {
		gameEngine.unpressConnectedNote(i);
	}

	@Override
	public int getComboHits() {
		return gameEngine.getComboHits();
	}

	@Override
	public void clearHittingLargeNote(int i) {
		ui.clearHittingLargeNote(i);
	}

	@Override
	public void setComboHits(int i) {
		gameEngine.setComboHits(i);
	}

	@Override
	public void incrementTotalSpawnedStars() {
		gameEngine.addTotalSpawnedStarCount();
	}

	@Override
	public void resetConnectedNotePress(int cuerda) {
		gameEngine.resetConnectedNotePress(cuerda);
	}

	@Override
	public void resetLongNotePress(int cuerda) {
		gameEngine.resetLongNotePress(cuerda);
	}

	@Override
	public float getPressdownAreaStart() {
		// The pressdown area is the vertical span of the fretboard end image.
		return fretboardEnd.getY();
	}

	@Override
	public float getPressdownAreaEnd() {
		return fretboardEnd.getY() + fretboardEnd.getHeight();
	}

	@Override
	public void addConnectedNotePress(float duration, int cuerda) {
		gameEngine.addConnectedNotePress(duration, cuerda);
	}

	@Override
	public void addConnectedNoteScore(int stringIndex) {
		gameEngine.addConnectedNoteScore(stringIndex);

	}

	private boolean lightsRotating;
	public GroupImage fretboardEnd;
	public Image imgFretBoard;
	Group tutorialGroup;
	private Image tutorialBg;
	private Label tutorialLabel;

	public Image imgFretBoardLines;
	public GroupImage imgBackBase;
	public GroupImage imgBackBlack;
	public Image imgBackStars;
	public Image imgBackFire;
	private boolean showBalls = false;

	public boolean isPause;
	public boolean isGameOver;

	private Sprite nodeLineSprite;

	public LightStar[] lightStar;

	private Image fixedLightStarImage;

	int gameState = INVALID;

	private Sound[] missSounds;

	public Sprite[] getNoteSprites() {
		return noteSprites;
	}

	public Sprite[] getButtons() {
		return buttonSprites;
	}

	public Sprite[] getLargeNoteLines() {
		return largeNoteLineSprites;
	}

	public void initEffects() {
		lightStar = new LightStar[2];
		Sprite star = resourcePackage.get("lightStar", Sprite.class);
		lightStar[0] = new LightStar(1, star);
		lightStar[1] = new LightStar(-1, star);
		// Star 0 is centered on the left edge and star 1 on the right edge, both at 35% of the
		// height.
		lightStar[0].setPosition(0 - lightStar[0].getWidth() / 2, BaseConfig.screenHeight * 0.35f);
		lightStar[1].setPosition(BaseConfig.screenWidth - lightStar[0].getWidth() / 2, BaseConfig.screenHeight * 0.35f);
		lightStar[0].setVisible(false);
		lightStar[1].setVisible(false);
		stage.addActor(lightStar[0]);
		stage.addActor(lightStar[1]);

		startLightStars();

		// HIGH and MEDIUM fall through to LOW's break. The bubble effect is built only when
		// showBalls is set.
		switch (BaseConfig.graphicsConf) {
		case HIGH:
		case MEDIUM: {
			if (showBalls) {
				bubbleEffect = BaseAssets.getInstance().particleFactory.createParticleActor(ParticleFactory.getInstance().particleBubbles);
				bubbleEffect.getEffect().setPosition(BaseConfig.screenWidth / 2, BaseConfig.screenHeight * 0.9f);
				// Stores the high maximum emission of the first emitter.
				bubbleEmitters = bubbleEffect.getEffect().getEmitters().get(0).getEmission().getHighMax();
				stage.addActor(bubbleEffect);
				bubbleEffect.setZIndex(imgFretBoard.getZIndex() - 1);
				bubbleEffect.setVisible(false);
			}
		}
		case LOW:
			break;
		}
	}

	/**
	 * The fretboard must be built before the string lines and the fretboard end, which are placed
	 * from it. ui.putPressdowns runs before initPressdowns, which resizes the UI pressdown images.
	 */
	public void initImages() {
		setBackground();
		initFretboard();
		imgFretBoard.setY(0);
		imgFretBoard.setX(0);
		gameGroup.addActor(imgFretBoard);

		imgFretBoardLines = new Image(resourcePackage.get("guitarStrings", Sprite.class));
		imgFretBoardLines.setY(imgFretBoard.getY() + imgFretBoard.getHeight() * 0.1f);
		imgFretBoardLines.setX(BaseConfig.screenWidth * 0.142f);
		gameGroup.addActor(imgFretBoardLines);

		Group fretGroup = gameEngine.getFretGroup();
		fretGroup.setZIndex(3);
		gameGroup.addActor(fretGroup);

		fretboardEnd.setY(0);
		fretboardEnd.setX(imgFretBoard.getX());

		gameGroup.addActor(fretboardEnd);
		fretboardEnd.setZIndex(5);
		pressdownZIndex = 6;

		ui.putPressdowns();

		Group engineGroup = gameEngine.getEngineGroup();
		gameGroup.addActor(engineGroup);
		engineGroup.setZIndex(7);

		initPressdowns();

		fixedLightStarImage = new Image(resourcePackage.get("fixedLightStar", Sprite.class));
		fixedLightStarImage.setSize(fixedLightStarImage.getWidth() * 1.05f, fixedLightStarImage.getHeight() * 1.05f);
		fixedLightStarImage.setOrigin(fixedLightStarImage.getWidth() * 0.5f, fixedLightStarImage.getHeight() * 0.5f);
		fixedLightStarImage.setPosition((BaseConfig.screenWidth - fixedLightStarImage.getWidth()) * 0.5f, BaseConfig.screenHeight * 0.55f);
		fixedLightStarImage.setZIndex(8);
		gameGroup.addActor(fixedLightStarImage);

		// gameGroup covers the full width plus 1 and the lower 70% of the screen.
		gameGroup.setBounds(0, 0, BaseConfig.screenWidth + 1, BaseConfig.screenHeight * 0.7f);
		gameGroup.setTouchable(Touchable.enabled);
		stage.addActor(gameGroup);

	}

	@Override
	public boolean isPressingButton(int i) {
		return ui.pressingButtons[i];
	}

	@Override
	public void showComboLabel(enumComboLbl lbl) {
		ui.setTimingText(lbl);

	}

	public void showAds() {
	}

	@Override
	public void afterAdsShown() {
		// A finished ad is handled like the end of the coin-offer video.
		onCoinOfferVideoEnd();
	}

	@Override
	public Stage getUIStage() {
		return ui;
	}

}
