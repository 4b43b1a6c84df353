/*
 * Runs one play session of the rhythm game as a screen: it builds the background, fretboard,
 * string buttons, lights and tutorial overlay, then hands note timing, scoring and mania to a
 * GameEngine. The engine calls back into this class through AbstractGame for song playback, hit
 * effects, colours, fret geometry and win or loss. The separate UI stage owns touch input, bars
 * and popups; this class forwards input to it and reads its flags. Each frame, act updates engine,
 * optional bot, stage and background, then checks for an empty mania bar to choose between the
 * coin-offer popup, the coin popup and game over. The constructor's call order matters because
 * later steps read arrays and positions filled by earlier ones.
 */
package com.gallenor.screens.rockhero;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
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
import com.badlogic.gdx.utils.Timer;
import com.gallenor.Config;
import com.gallenor.RockHeroAssets;
import com.gallenor.actions.ActionDispatcher;
import com.gallenor.game.DisabledTutorialFingers;
import com.gallenor.game.AdsListener;
import com.gallenor.game.TutorialFingers;
import com.gallenor.game.windows.elements.RockHeroScreenHandler;
import com.gallenor.game.windows.elements.CoinPopup;
import com.gallenor.game.windows.elements.CoinOfferPopup;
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
import java.lang.reflect.Array;
import java.util.Properties;

public class Game
    extends RockHeroScreenHandler
    implements AdsListener, AbstractGame {
  /**
   * Values stored in GameState and returned by getGameState; set by start, setPause, the coin
   * popups and gameOver.
   */
  public final static int INVALID = 0;
  public final static int PLAYING = 1;
  public final static int SHOWING_COIN_OFFER = 2;
  public final static int SHOWING_LIFES_POPUP = 3;
  public final static int PAUSED = 4;
  public final static int LOST = 5;

  private static final String TAG = "Game";
  private final BaseGame game;
  private final ResourcePackage resources;
  public ParticleActor bubbleEffect;
  /**
   * Highest emission value of the bubble effect's first emitter, read when the bubble effect is
   * built in initEffects.
   */
  public float bubbleEmitters;
  ShapeRenderer shape;
  public GroupImage fretboardEnd;
  public Image imgBackStars;
  public Image imgBackFire;
  public boolean isPause;
  public boolean isGameOver;

  private IMusic music;

  /**
   * Seconds since the side lights last changed speed and direction; updateLightsRotation resets it
   * to 0 each time it passes timeToRotateLights.
   */
  public float curTime = 0;
  public float timeToRotateLights = 5;

  public UI ui;
  public LightStar lightStar[];
  /**
   * Vertical speed of the background group in units per second; act reverses it with a random
   * factor at the ±66 limits.
   */
  public float backGroundSpeed;
  public float manosSpeed;

  public Image imgFretBoard;
  public Image imgFretBoardLines;
  public GroupImage imgBackBase;

  Image imgPressdown[];
  Image imgSpecialPressdown[];
  private Image fixedLightEffect;
  private Image popupTutorialBg;
  private Label popupTutorialLbl;
  /**
   * Z-index given to both the normal and the special button images; set in initImages before
   * spawnPressdowns reads it.
   */
  private int pressdownButtonZIndex;
  private boolean showBalls = false;
  private boolean showSpecialMode;
  private int renderCalls;
  private long initialMs;

  /**
   * One trail base image per string, each taken from that string's pool and narrowed to 15% of its
   * texture width.
   */
  private final Image[] imgBaseTrailVerticalLine;
  /**
   * One pool of vertical-line regions per string, 8 per pool; freeVerticalTrail returns regions
   * here and end disposes the pools.
   */
  private final TextureRegionPool[] nodeVerticalLine;
  /**
   * Marker region put into a trail's drawable after its real region has been returned to the pool,
   * so a repeat free can recognise it and stop.
   */
  private final TextureRegion EmptyRegion = new TextureRegion();

  /**
   * Popup that offers to buy back full mania for Config.CoinsForLife coins; its accept and decline
   * actions are set in the constructor.
   */
  final CoinPopup coinPopup;

  public void showAds() {
  }

  @Override
  public boolean isShowingCountdown() {
    return ui.showingCounter;
  }

  @Override
  public boolean isOnPause() {
    return this.isPause;
  }

  @Override
  public boolean isOnSpecialMode() {
    return this.showSpecialMode;
  }

  @Override
  public boolean isGameOver() {
    return this.isGameOver;
  }

  @Override
  public void setMoveManos(boolean b) {
  }

  /**
   * Fret travel endpoints: the start is the top y of string 1's vector and the end is 10 below the
   * top of the pressdown area; both are set in initializeFretData.
   */
  private float FRET_FINAL_POSITION = 0.0f;
  private float FRET_STARTING_POSITION = 0.0f;
  /**
   * Constant acceleration that carries a fret from the start to the end position in exactly
   * BaseConfig.timeToArriveNote seconds.
   */
  private float fretGravity;
  Sprite fretSprite;
  private ScaleFunction fretScaleFunction;
  /**
   * Two points each on the left and right edges of the fretboard's perspective outline; the fret
   * scale function builds its two lines from them.
   */
  Vector2[] fretboardToFretScaleVectorLeft;
  Vector2[] fretboardToFretScaleVectorRight;

  private boolean initialized;

  private Sprite[] sprLargeNoteLine;

  private Color[] stringPressedColor;
  private Color[] stringUnpressedColor;
  private Color[] largeNoteReleaseColor;
  private Color specialPressedColor;
  private Color specialUnpressedColor;
  private Color specialReleaseColor;
  private Color specialLightColor;
  private Sprite[] sprNote;
  private Sprite[] sprBtn;
  private Sound[] sndNoteMiss;
  private Sprite nodeLine;
  private Color[] stringLightColor;
  private Sound enterSpecialModeSound;
  private Sound exitSpecialModeSound;

  /**
   * True while the idle sweeping reflector animation runs; splash, drum and snare effects stop it
   * first so their flashes own the lights.
   */
  private boolean isOnReflectorAnimation;

  /**
   * Parent of the fretboard, string lines, frets, buttons, engine notes and fixed light; order of
   * children here sets draw order.
   */
  private Group fretboardGroup = new Group();
  // Per-string note, button and effect image indices read from the skin properties
  private int[] noteImageIndex;
  private int[] buttonImageIndex;
  private int[] buttonEffectIndex;

  /**
   * Starts as a no-op instance so the input listener can forward to it outside tutorial mode; the
   * tutorial replaces it with real finger animations.
   */
  TutorialFingers tutorialFingers = new DisabledTutorialFingers();

  Group popupTutorialGroup;
  /**
   * Shows the four tutorial messages in order, each once, as new kinds of notes first appear.
   * lastNoteType is set only on the very first spawn, so every later "different type" test
   * compares against that first note's type. Stages: 0 on the first note, 1 on the first note of
   * another type with a duration, 2 on the first STAR, 3 on the first NODE. If the popup is still
   * animating, the next message is deferred by a timer instead.
   */
  private NoteSpawnListener tutorialNoteSpawnListener = new NoteSpawnListener() {
    private NOTES lastNoteType = null;
    private int spawnCount = 0;
    @Override
    public void onNoteSpawn(NoteInfo data) {
      // First spawn of the session: remember its type and show message 0 for 4 seconds between
      // fades.
      if (lastNoteType == null && spawnCount == 0) {
        lastNoteType = data.getType();
        setTutorialMessage(spawnCount, 4);
      }
      else if (lastNoteType != data.getType() && data.getDuration() > 0 && spawnCount == 0) {
        spawnCount++;
        if (popupTutorialGroup.hasActions()) {
          // The popup still has its fade sequence queued, so wait 4 seconds before showing message
          // 1 for 4 seconds.
          scheduleMessage(spawnCount, 4, 4);
        } else {
          setTutorialMessage(spawnCount, 4);
        }
      } else if (lastNoteType != data.getType() && data.getType() == NOTES.STAR && spawnCount == 1) {
        spawnCount++;
        if (popupTutorialGroup.hasActions()) {
          // Message 2 waits 4 seconds behind a running popup, then stays 6 seconds.
          scheduleMessage(spawnCount, 4, 6);
        } else {
          setTutorialMessage(spawnCount, 6);
        }
      } else if (lastNoteType != data.getType() && data.getType() == NOTES.NODE && spawnCount == 2) {
        spawnCount++;
        if (popupTutorialGroup.hasActions()) {
          // Message 3 waits 6 seconds behind a running popup, then stays 8 seconds.
          scheduleMessage(spawnCount, 6, 8);
        } else {
          setTutorialMessage(spawnCount, 8);
        }
      }
    }

    // Captures the index and hold time as finals because the timer runs the task later on its own
    // schedule, after spawnCount may have moved on.
    private void scheduleMessage(final int messageIndex, float startDelay, final float delay) {
      Timer.schedule(new Timer.Task() {
        @Override
        public void run() {
          setTutorialMessage(messageIndex, delay);
        }
      }, startDelay);
    }

    // Called from restart so the message sequence begins again from message 0.
    @Override
    public void reset() {
      spawnCount = 0;
      lastNoteType = null;
    }
  };

  /**
   * Passes each simulated touch from the test bot to the tutorial finger overlay, so the fingers
   * show the press, release or slide the bot made.
   */
  private InputActionListener tutorialInputActionLIstener = new InputActionListener() {
    @Override
    public void onTouchUp(int touchPointer) {
      tutorialFingers.onTouchUp(touchPointer);
    }

    @Override
    public void onTouchDown(int touchPointer, boolean touchedConnectedNote, int stringIndex) {
      tutorialFingers.onTouchDown(touchPointer, touchedConnectedNote,
          stringIndex);
    }

    @Override
    public void onSlide(int touchPointer, int stringIndex) {
      tutorialFingers.onSlide(touchPointer, stringIndex);
    }
  };
  /**
   * Drives input automatically when set through wireBot; act calls it each unpaused frame before
   * the stage acts.
   */
  private TestBot bot;

  /**
   * The steps depend on each other's results: setResources loads the note and button sprites that
   * loadSkinNoteColors remaps and indexes; the pressdown positions need the button widths;
   * GameEngine must exist before UI and initImages, which read its groups; initImages fills
   * fretboardEnd and the scale vectors that initializeFretData needs. start runs last so the state
   * becomes PLAYING only once all is built.
   */
  public Game(boolean isTransition) {
    super("Game", isTransition);

    BaseGame.instance.activityHandler.hideNavigationButtons();
    stage.clear();
    resources = Resources.getInstance().getPackage("GamePackage");
    setResources();
    game =
        BaseGame.instance;
    game.activityHandler.hideBanner();

    music = RockHeroAssets.getInstance().getGameMusic();
    Gdx.app.log("Game Music Type", music.isMyMusic() ? "MyMusic" : "Music");

    // Must come after setResources, because it remaps sprNote, and before the pressdown positions,
    // which use buttonImageIndex.
    loadSkinNoteColors();
    BaseConfig.bannerHeightTop = Scr.getY(92);
    BaseConfig.bannerHeightBottom = 0;

    int[] dim = new int[] { 3, 2 };
    // Builds a 3 by 2 Vector2 array: one row per string, where [0] is the far top point of the
    // string line and [1] is its bottom point at 8.2% of screen height.
    BaseConfig.StringVectors = (Vector2[][]) Array.newInstance(Vector2.class, dim);

    BaseConfig.StringVectors[PRESSDOWN.RED.value][0] = new Vector2(Scr.getX(900), Scr.getY(900));
    BaseConfig.StringVectors[PRESSDOWN.RED.value][1] =
        new Vector2(Scr.getX(276), BaseConfig.screenHeight * 0.082f);
    BaseConfig.StringVectors[PRESSDOWN.GREEN.value][0] =
        new Vector2(Scr.getX(938), Scr.getY(900));
    BaseConfig.StringVectors[PRESSDOWN.GREEN.value][1] =
        new Vector2(Scr.getX(938), BaseConfig.screenHeight * 0.082f);
    BaseConfig.StringVectors[PRESSDOWN.BLUE.value][0] =
        new Vector2(BaseConfig.screenWidth * 0.520f, Scr.getY(900));
    BaseConfig.StringVectors[PRESSDOWN.BLUE.value][1] =
        new Vector2(Scr.getX(1585), BaseConfig.screenHeight * 0.082f);

    BaseConfig.PressdownPosition = new float[3];
    // Each button's left x is its string's bottom x minus half the button width, which centres the
    // button on the string end; a string ending at x 300 with a button 120 wide puts the button at
    // x 240.
    BaseConfig.PressdownPosition[PRESSDOWN.RED.value] =
        BaseConfig.StringVectors[PRESSDOWN.RED.value][1].x
        - (sprBtn[buttonImageIndex[PRESSDOWN.RED.value]].getWidth() * .5f);
    BaseConfig.PressdownPosition[PRESSDOWN.GREEN.value] =
        BaseConfig.StringVectors[PRESSDOWN.GREEN.value][1].x
            - (sprBtn[buttonImageIndex[PRESSDOWN.GREEN.value]].getWidth() * .5f);
    BaseConfig.PressdownPosition[PRESSDOWN.BLUE.value] =
        BaseConfig.StringVectors[PRESSDOWN.BLUE.value][1].x
            - (sprBtn[buttonImageIndex[PRESSDOWN.BLUE.value]].getWidth() * .5f);

    coinPopup = new CoinPopup(Config.CoinsForLife);
    coinPopup.setVisible(false);
    // Buying a life refills mania to 100 on both the engine and the bar, so the empty-mania check
    // in act stops firing, takes the coins and resumes play.
    coinPopup.setOnAccept(new Runnable() {
      @Override
      public void run() {
        setMania(100);
        ui.getManiaBar().changeValue(100, 0);
        ui.btnPause.setTouchable(Touchable.enabled);
        Config.setCurrentCoins(Config.getCoins() - Config.CoinsForLife);
        coinPopup.hide();

        ui.updateCoinCounter();
        // The coin popup was opened from a paused game, so this call takes setPause's resume
        // branch.
        setPause();
      }
    });

    // Declining ends the game and clears the pause flag and pause timer so the loss is handled
    // from an unpaused state.
    coinPopup.setOnDecline(new Runnable() {
      @Override
      public void run() {
        coinPopup.hide();
        gameOver();
        isPause = false;
        ui.timeToPauseOff = 0;
      }
    });

    // Only the tutorial listens to note spawns for its popup messages; classic mode reports each
    // play to the action dispatcher.
    gameEngine = new GameEngine(this);
    if (game.getActualMode() == GameModes.TUTORIAL) {
      gameEngine.addNoteSpawnListener(tutorialNoteSpawnListener);
    }
    if (BaseGame.getInstance().getActualMode() == GameModes.CLASSIC) {
      ActionDispatcher.getInstance().createAction("PICKS_AS_PLAYS_AND_LIFES", "ON_GAME_PLAYED").dispatch();
    }
    // The UI is built before initImages because initImages calls ui.putPressdowns and
    // spawnPressdowns sizes the UI's button images.
    ui = new UI(this);
    initImages();

    initEffects();

    imgBaseTrailVerticalLine = new Image[PRESSDOWN.values().length];
    nodeVerticalLine = new TextureRegionPool[3];
    nodeVerticalLine[PRESSDOWN.RED.value] = new TextureRegionPool(
        resources.get("data/Estelas/nodeVerticalLineRed.png", Texture.class), 8);
    nodeVerticalLine[PRESSDOWN.GREEN.value] = new TextureRegionPool(
        resources.get("data/Estelas/nodeVerticalLineGreen.png", Texture.class), 8);
    nodeVerticalLine[PRESSDOWN.BLUE.value] = new TextureRegionPool(
        resources.get("data/Estelas/nodeVerticalLineBlue.png", Texture.class), 8);

    // Takes one region from each string's pool as a fixed base trail image and narrows it to 15%
    // of its width; the x and y set below are per-string.
    for (int i = 0; i < 3; i++) {
      imgBaseTrailVerticalLine[i] = new Image((TextureRegion) nodeVerticalLine[i].obtain());
      imgBaseTrailVerticalLine[i].setWidth(imgBaseTrailVerticalLine[i].getWidth() * 0.15f);
    }
    imgBaseTrailVerticalLine[PRESSDOWN.BLUE.value].setX(Scr.getX(672));
    imgBaseTrailVerticalLine[PRESSDOWN.BLUE.value].setY(Scr.getY(46));

    imgBaseTrailVerticalLine[PRESSDOWN.RED.value].setX(Scr.getX(0));
    imgBaseTrailVerticalLine[PRESSDOWN.RED.value].setY(Scr.getY(0));

    imgBaseTrailVerticalLine[PRESSDOWN.GREEN.value].setX(Scr.getX(420));
    imgBaseTrailVerticalLine[PRESSDOWN.GREEN.value].setY(Scr.getY(64));



    // Needs fretboardEnd placed and the fret scale vectors built, which initImages has done.
    initializeFretData();

    // Tutorial setup: hide the combo, build the message popup, create finger animations with
    // unpressed, pressed and slide positions per string, stack them above the engine group, and
    // attach a bot whose touches the fingers mirror.
    if (game.getActualMode() == GameModes.TUTORIAL) {
      ui.setComboVisible(false);
      initTutorialPopup();
      Sprite[] fingerPressedAnimation = resources.get("fingerPressed", Sprite[].class);
      Sprite[] fingerUnpressedAnimation = resources.get("fingerUnpressed", Sprite[].class);
      Sprite fingerSlideSprite = resources.get("fingerSlide", Sprite.class);
      tutorialFingers = new TutorialFingers(fingerPressedAnimation, fingerUnpressedAnimation, fingerSlideSprite);

      Vector2[] pos = new Vector2[3];
      pos[0] = new Vector2(0, 0);
      pos[1] = new Vector2(BaseConfig.screenWidth * 0.44f, 0);
      // The right finger is placed so its unpressed frame ends at the screen's right edge.
      pos[2] = new Vector2(BaseConfig.screenWidth - fingerUnpressedAnimation[2].getWidth(), 0);

      tutorialFingers.setUnpressedPositions(pos);

      Vector2[] pos2 = new Vector2[3];
      pos2[0] = new Vector2(0, 0);
      pos2[1] = new Vector2(BaseConfig.screenWidth * 0.44f, 0);
      pos2[2] = new Vector2(BaseConfig.screenWidth - fingerPressedAnimation[2].getWidth(), 0);

      tutorialFingers.setPressedPositions(pos2);

      Vector2[] pos3 = new Vector2[3];
      pos3[0] = new Vector2(BaseConfig.screenWidth * 0.07f, 0);
      pos3[1] = new Vector2(BaseConfig.screenWidth * 0.42f, 0);
      pos3[2] = new Vector2(BaseConfig.screenWidth * 0.76f, 0);
      tutorialFingers.setSlidePositions(pos3);

      tutorialFingers.initFingers();
      // Placed 15 above the engine group's index so the fingers draw over falling notes.
      tutorialFingers.setZIndex(gameEngine.getEngineGroup().getZIndex() + 15);
      stage.addActor(tutorialFingers);

      stage.addActor(popupTutorialGroup);
      wireBot(new TestBot(this));
    }
    // Counts the play and clears the reward flag before start marks the screen as playing.
    game.incrementPlayedTimes();
    readyToShowReward = false;
    start();

  }

  /**
   * Reads the current skin's properties file from data/skins/ and fills the per-string button,
   * effect and note indices and the pressed, unpressed, released and light colours, plus the four
   * special-mode colours. Each key is read unconditionally, and a missing index key makes
   * Integer.parseInt throw NumberFormatException. After the colours, the note sprites are remapped
   * by the skin's note indices.
   */
  private void loadSkinNoteColors() {
    Properties colorSettings = new Properties();
    // The skin's enum name in lower case picks the file name.
    FileHandle file =
        Gdx.files.internal("data/skins/" + game.config.getGameSkin().name().toLowerCase() + ".properties");
    InputStream is = file.read();
    // A failed load is only logged; the lookups below then run against whatever the Properties
    // object holds.
    try {
      colorSettings.load(is);
      is.close();
    } catch (IOException e) {
      Gdx.app.log("Error loading color settings for skin", "No color settings file found. Using default game colors.");
    }

    this.stringPressedColor = new Color[3];
    this.stringUnpressedColor = new Color[3];
    this.stringLightColor = new Color[3];
    this.largeNoteReleaseColor = new Color[3];

    this.noteImageIndex = new int[3];
    this.buttonImageIndex = new int[3];
    this.buttonEffectIndex = new int[3];

    for (int i = 0; i < 3; i++) {
      // Keys follow the pattern stringN_suffix with N from 0 to 2, for example string1_button or
      // string2_light.
      this.buttonImageIndex[i] = Integer.parseInt(colorSettings.getProperty("string" + i + "_button"));
      this.buttonEffectIndex[i] = Integer.parseInt(colorSettings.getProperty("string" + i + "_effect"));
      this.noteImageIndex[i] = Integer.parseInt(colorSettings.getProperty("string" + i + "_note"));
      this.stringPressedColor[i] = Color.valueOf(colorSettings.getProperty("string" + i + "_pressed_color"));
      this.stringUnpressedColor[i] = Color.valueOf(colorSettings.getProperty("string" + i + "_unpressed_color"));
      this.largeNoteReleaseColor[i] = Color.valueOf(colorSettings.getProperty("string" + i + "_released_color"));
      this.stringLightColor[i] = Color.valueOf(colorSettings.getProperty("string" + i + "_light"));
    }
    // Special-mode colours apply to all strings at once, so they are single values rather than
    // arrays.
    this.specialPressedColor = Color.valueOf(colorSettings.getProperty("special_pressed_color"));
    this.specialUnpressedColor = Color.valueOf(colorSettings.getProperty("special_unpressed_color"));
    this.specialReleaseColor = Color.valueOf(colorSettings.getProperty("special_released_color"));
    this.specialLightColor = Color.valueOf(colorSettings.getProperty("special_mode_light"));

    try {
      is.close();
    } catch (IOException ex) {
      Gdx.app.log("Error loading color settings for skin", "Failed to close Properties file input stream.");
    }

    // Remaps in place, slot 0 then 1 then 2, so a slot whose index points at an earlier slot reads
    // that slot's already-remapped sprite. sprLargeNoteLine refers to the same array, so it sees
    // the remap too.
    for (int i = 0; i < 3; i++) {
      sprNote[i] = sprNote[noteImageIndex[i]];
    }
  }

  /**
   * Builds the hidden tutorial message box: a background image sized by its scale, with a centred
   * wrapping label inset from its edges, centred on screen with alpha 0 until setTutorialMessage
   * fades it in.
   */
  private void initTutorialPopup() {
    popupTutorialGroup = new Group();

    popupTutorialBg = new Image(resources.get("popupTutorialBg", Sprite.class));
    popupTutorialGroup
        .setSize(
            popupTutorialBg.getWidth() * popupTutorialBg.getScaleX(),
            popupTutorialBg.getHeight() * popupTutorialBg.getScaleY());
    popupTutorialGroup.addActor(popupTutorialBg);

    Label.LabelStyle popupTutorialLblStyle = new Label.LabelStyle();
    popupTutorialLblStyle.font = resources.get("fontTutorial", BitmapFont.class);
    popupTutorialLbl = new Label("", popupTutorialLblStyle);
    popupTutorialLbl.setAlignment(Align.center);
    popupTutorialLbl.setWrap(true);
    // The group is still at 0,0 here, so the label is inset 30 on the left, 20 at the bottom, and
    // is 60 narrower and 20 shorter than the group.
    popupTutorialLbl
        .setBounds(
            popupTutorialGroup.getX() + 30,
            popupTutorialGroup.getY() + 20,
            (popupTutorialGroup.getX() + popupTutorialGroup.getWidth() - 60),
            (popupTutorialGroup.getY() + popupTutorialGroup.getHeight() - 20));
    popupTutorialGroup.addActor(popupTutorialLbl);
    // The origin is the group's top-right corner; any scale or rotation actions on the group pivot
    // there.
    popupTutorialGroup.setOrigin(popupTutorialGroup.getWidth(), popupTutorialGroup.getHeight());

    popupTutorialGroup.getColor().a = 0;
    popupTutorialGroup.setPosition(
        (BaseConfig.screenWidth - popupTutorialGroup.getWidth())
            * .5f, (BaseConfig.screenHeight - popupTutorialGroup.getHeight()) * .5f);
    popupTutorialGroup.setZIndex(15);
  }

  /**
   * Looks up the text under the key tutorial-msg-N, then fades in over 0.4 s, holds for delay
   * seconds and fades out over 0.4 s; a call with delay 4 shows the box for 4.8 s in all. The
   * tutorial listener checks hasActions on the group to tell whether this sequence is still
   * running.
   */
  protected void setTutorialMessage(final int msgNumber, final float delay) {
    final String message = LanguageManager.getInstance().getString("tutorial-msg-" + String.valueOf(msgNumber));
    popupTutorialLbl.setText(message);
    popupTutorialGroup.addAction(sequence(
        fadeIn(0.4f),
        delay(delay),
        fadeOut(0.4f)));
  }

  /**
   * Loads note, button, miss-sound and node-line assets from the game package and enlarges the
   * NODE note sprite by 1.2 about its centre.
   */
  private void setResources() {
    sprNote = resources.get("notes", Sprite[].class);
    sprBtn = resources.get("pressdowns", Sprite[].class);
    sndNoteMiss = resources.get("sndNoteMiss", Sound[].class);
    nodeLine = resources.get("nodeLine", Sprite.class);

    sprNote[NOTES.NODE.ordinal()]
        .setSize(
            (sprNote[NOTES.NODE.ordinal()].getWidth() * 1.2f),
            (sprNote[NOTES.NODE.ordinal()].getHeight() * 1.2f));
    sprNote[NOTES.NODE.ordinal()].setOriginCenter();

    // Long-note lines share the same sprite array as the notes, not a copy.
    sprLargeNoteLine = sprNote;

    enterSpecialModeSound = resources.get("enterSpecialModeSound", Sound.class);
    exitSpecialModeSound = resources.get("exitSpecialModeSound", Sound.class);
  }

  /**
   * The button image ignores touch and is inserted just before the engine group, so falling notes
   * draw above it; its y is 0.2% of screen height from getButtonOffsetY.
   */
  private void initPressdown(int str) {
    float yOff = getButtonOffsetY();
    imgPressdown[str] = new Image(sprBtn[buttonImageIndex[str]]);
    imgPressdown[str].setX(BaseConfig.PressdownPosition[str]);
    imgPressdown[str].setY((yOff) * BaseConfig.screenHeight);
    imgPressdown[str].setTouchable(null);
    imgPressdown[str].setOrigin(imgPressdown[str].getWidth() * .5f, imgPressdown[str].getHeight() * .5f);
    imgPressdown[str].setZIndex(pressdownButtonZIndex);
    fretboardGroup.addActorBefore(gameEngine.getEngineGroup(), imgPressdown[str]);
  }

  /**
   * Every string's special button uses the single SPECIALMODE sprite, placed over the normal
   * button and fully transparent until special mode fades it in. It is inserted right after its
   * normal button so it draws on top of it.
   */
  private void initSpecialPressdown(int str) {
    imgSpecialPressdown[str] = new Image(sprBtn[PRESSDOWN.SPECIALMODE.value]);
    imgSpecialPressdown[str].setX(imgPressdown[str].getX());
    imgSpecialPressdown[str].setY(imgPressdown[str].getY());
    imgSpecialPressdown[str].getColor().a = 0;
    imgSpecialPressdown[str].setOrigin(
        imgSpecialPressdown[str].getWidth() * .5f, imgSpecialPressdown[str].getHeight() * .5f);
    imgSpecialPressdown[str].setZIndex(pressdownButtonZIndex);
    fretboardGroup.addActorAfter(imgPressdown[str], imgSpecialPressdown[str]);
  }

  /**
   * Normal buttons must exist before special ones, which copy their positions. The UI's touch
   * images then take each button's width and half the screen height as their touch area.
   */
  private void spawnPressdowns() {
    imgPressdown = new Image[PRESSDOWN.values().length];
    initPressdown(0);
    initPressdown(1);
    initPressdown(2);

    imgSpecialPressdown = new Image[PRESSDOWN.values().length];
    initSpecialPressdown(0);
    initSpecialPressdown(1);
    initSpecialPressdown(2);

    float uiPressdownHeight = BaseConfig.screenHeight * 0.5f;

    ui.imgPressdown[0].setSize(imgPressdown[0].getWidth(), uiPressdownHeight);
    ui.imgPressdown[1].setSize(imgPressdown[1].getWidth(), uiPressdownHeight);
    ui.imgPressdown[2].setSize(imgPressdown[2].getWidth(), uiPressdownHeight);
  }

  @Override
  public void resize(int width, int height) {
    ui.getViewport().update(width, height, true);
  }

  @Override
  public boolean touchDown(int x, int y, int pointer, int button) {
    return ui.touchDown(x, y, pointer, button);
  }

  /**
   * Walks the actor tree depth first, children before the group itself, logging every actor whose
   * box overlaps the circle. Boxes use each actor's own x and y, which libGDX keeps relative to
   * its parent.
   */
  private void debugActorsTouched(com.badlogic.gdx.utils.Array<Actor> actors, Circle c) {
    for (Actor actor : actors) {
      if (actor instanceof Group) {
        debugActorsTouched(((Group) actor).getChildren(), c);
      }
      if (Intersector.overlaps(c, new Rectangle(actor.getX(), actor.getY(), actor.getWidth(),
          actor.getHeight()))) {
        Gdx.app.log("Debug", "Actor: " + actor.getClass().getName() + " Name: " + actor.getName());
      }
    }
  }

  @Override
  public boolean touchUp(int x, int y, int pointer, int button) {
    return ui.touchUp(x, y, pointer, button);
  }

  @Override
  public void onScreenExit() {
    if (game.isRewardPopupVisible()) {

    }
  }

  /**
   * The engine acts every frame, even while paused; the bot, the stage, the light rotation, the
   * background motion and the end-of-game check run only while unpaused. The UI stage acts every
   * frame last.
   */
  @Override
  public void act(float delta) {
    // Pending rewards pause an active game, outside the countdown, before they are added.
    if (GameState == PLAYING && !isShowingCountdown() && game.hasPendingRewards()) {
      setPause();
      game.addPendingRewards();
    }
    if (gameEngine != null) {
      gameEngine.act(delta);
    }
    if (!isPause) {
      if (bot != null) {
        bot.act();
      }
      stage.act(delta);
      // Stage actions may have switched screens; if so, this screen stops updating.
      if (game.refToScreenActual != this) {
        return;
      }
      // Fixed light turns at 10 degrees per second.
      fixedLightEffect.rotateBy(10 * delta);

      //Background Animation
      imgBackBase.setY(imgBackBase.getY() + backGroundSpeed * delta);
      // At either limit the direction flips and the speed is scaled by a random 0.5 to 1.5; for
      // example, 50 hitting +66 with factor 1.2 becomes -60.
      final float calculatedBackgroundSpeed =
          ((backGroundSpeed * -1f) * Rnd.GetFloat(0.5f, 1.5f));
      if (imgBackBase.getY() >= 66) {
        imgBackBase.setY(66);
        backGroundSpeed = calculatedBackgroundSpeed;
      }
      if (imgBackBase.getY() <= -66) {
        imgBackBase.setY(-66);
        backGroundSpeed = calculatedBackgroundSpeed;
      }

      // Any speed outside ±70 becomes +70, whatever its sign was.
      if (backGroundSpeed > 70 || backGroundSpeed < -70) {
        backGroundSpeed = 70;
      }

      //EndGame
      if (getMania() <= 0 && ui.getManiaBar().getValue() <= 0 && !isOnPause()) {
        // Reached only when both the engine's mania and the bar's displayed value are at 0 and the
        // game is not paused. The ad-backed coin offer comes first when the player is short of
        // coins; otherwise the coin popup when coins suffice and no offer is on screen; otherwise
        // game over.
        if (shouldShowCoinOffer()) {
          showCoinOfferPopup();
        } else if (!coinPopup.isVisible() && !ui.isShowingCoinOffer() && Config.getCoins() >= Config.CoinsForLife) {
          showCoinPopup();
        } else if (!coinPopup.isVisible()) {
          gameOver();
        }
      }
    }
    ui.act(delta);
  }

  /**
   * UI stage draws over the game stage; the engine is told afterwards that the frame's rendering
   * is done.
   */
  @Override
  public void render() {
    stage.draw();
    ui.draw();

    if (gameEngine != null) {
      gameEngine.onRenderEnds();
    }
  }

  /**
   * True when the player cannot afford a life and ads are allowed.
   */
  private boolean shouldShowCoinOffer() {
    return Config.getCoins() < Config.CoinsForLife
        && BaseGame.getInstance().canShowAds();
  }

  /**
   * Current play state, one of the constants at the top of the class.
   */
  int GameState = INVALID;
  /**
   * Opens the coin-offer popup and sets SHOWING_COIN_OFFER. Both buttons slide the popup to the
   * top of the screen in 0.3 s before acting. Declining ends the game and clears the pause state.
   * Accepting starts the video ad, refreshes coins and opens the coin popup with state
   * SHOWING_LIFES_POPUP; once the video ends, onCoinOfferVideoEnd decides whether that popup
   * stays.
   */
  private void showCoinOfferPopup() {
    final CoinOfferPopup coinOfferPopup = ui.getCoinOfferPopup();
    coinOfferPopup.setOnDecline(new Runnable() {
      @Override
      public void run() {
        coinOfferPopup
            .addAction(sequence(
                moveTo(coinOfferPopup.getX(), BaseConfig.screenHeight, 0.3f),
                Actions.run(new Runnable() {
                  @Override
                  public void run() {
                    gameOver();
                    isPause = false;
                    ui.timeToPauseOff = 0;
                  }
                }),
                removeActor()));
      }
    });
    coinOfferPopup.setOnAccept(new Runnable() {
      @Override
      public void run() {
        coinOfferPopup.addAction(sequence(
            moveTo(coinOfferPopup.getX(), BaseConfig.screenHeight, 0.3f),
            Actions.run(new Runnable() {
              @Override
              public void run() {
                BaseGame.instance.activityHandler.showCoinOfferVideoAd();
                ui.updateCoinCounter();
                coinOfferPopup.remove();

                coinPopup.setVisible(true);
                ui.addActor(coinPopup);
                coinPopup.show();
                GameState = SHOWING_LIFES_POPUP;
              }
            }),
            removeActor()));
      }
    });
    ui.showCoinOffer();
    GameState = SHOWING_COIN_OFFER;
  }

  /**
   * Debug aid: outlines one collision circle in magenta using the game camera, creating the shape
   * renderer on first use.
   */
  @Override
  public void drawCircle(Circle collision) {
    if (collision != null) {
      if (shape == null) {
        shape = new ShapeRenderer();
      }
      shape.setProjectionMatrix(stage.getCamera().combined);
      shape.setColor(Color.MAGENTA);
      shape.begin(ShapeRenderer.ShapeType.Line);
      shape.circle(collision.x, collision.y, collision.radius);
      shape.end();
    }
  }

  /**
   * Debug aid that draws, in a single line batch, the three touch circles and every live note's
   * circle in magenta, then each string line and the two fretboard edge lines in green.
   */
  public void drawCircles() {
    if (shape == null) {
      shape = new ShapeRenderer();
    }
    shape.setProjectionMatrix(stage.getCamera().combined);
    shape.setColor(Color.MAGENTA);
    shape.begin(ShapeRenderer.ShapeType.Line);
    for (int i = 0; i < 3; i++) {
      Circle touch = ui.touchCircle[i];
      shape.circle(touch.x, touch.y, touch.radius);
    }

    com.badlogic.gdx.utils.Array<Note> notes = getGameEngine().getArrNotes();
    for (int i = 0; i < notes.size; i++) {
      Note note = notes.get(i);
      Circle c = note.getCircle();
      shape.circle(c.x, c.y, c.radius);
    }

    shape.setColor(Color.GREEN);
    for (Vector2[] v : BaseConfig.StringVectors) {
      shape.line(v[0], v[1]);
    }
    shape.line(fretboardToFretScaleVectorLeft[0], fretboardToFretScaleVectorLeft[1]);
    shape.line(fretboardToFretScaleVectorRight[0], fretboardToFretScaleVectorRight[1]);
    shape.end();
  }

  /**
   * Back or Escape goes to the UI while a coin popup or coin offer is visible. Otherwise it pauses
   * or resumes, except that the tutorial first asks for confirmation through its exit popup. Only
   * this path reports the key as handled. On desktop, other keys are authoring and testing
   * shortcuts.
   */
  @Override
  public boolean keyUp(int keycode) {
    boolean ret = false;
    if (keycode == Keys.ESCAPE || keycode == Keys.BACK) {
      if (coinPopup.isVisible() || ui.isShowingCoinOffer()) {
        ui.keyUp(keycode);
      } else {
        // In the tutorial an unpaused game shows the exit popup; a paused game resumes only when
        // that popup is not visible.
        if (game.getActualMode() == GameModes.TUTORIAL) {
          if (!isPause) {
            ui.showTutorialExitPopup();
          } else if (!ui.tutorialExitPopup.isVisible()) {
            setPause();
          }
        } else {
          setPause();
        }
        ret = true;
      }
    } else if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
      switch (keycode) {
      case Keys.A:
        // A, S and D print Java lines that add a note at the current song position to the red,
        // green or blue string's list, for writing note charts by playing along.
        System.out.println("note = new NoteInfo();");
        System.out.println("note.setTime(" + music.getPosition() + "f);");
        System.out.println("arrNotes.get(PRESSDOWN.RED.value).add(note);");
        System.out.println("");
        break;
      case Keys.D:
        System.out.println("note = new NoteInfo();");
        System.out.println("note.setTime(" + music.getPosition() + "f);");
        System.out.println("arrNotes.get(PRESSDOWN.BLUE.value).add(note);");
        System.out.println("");
        break;
      case Keys.S:
        System.out.println("note = new NoteInfo();");
        System.out.println("note.setTime(" + music.getPosition() + "f);");
        System.out.println("arrNotes.get(PRESSDOWN.GREEN.value).add(note);");
        System.out.println("");
        break;
      // K adds a star hit; Q toggles special mode.
      case Keys.K:
        gameEngine.addStarHit();
        break;
      case Keys.Q:
        if (showSpecialMode) {
          endSpecialMode();
        } else {
          startSpecialMode();
        }
        break;
      // O logs the whole actor tree of the game stage.
      case Keys.O:
        Gdx.app.log("Actors in Stage", "Begin");
        printActorsInStage(stage.getActors());
        Gdx.app.log("Actors in Stage", "End");
        break;
      }
    }
    return ret;
  }

  /**
   * Same depth-first walk as debugActorsTouched, logging every actor without a hit test.
   */
  void printActorsInStage(com.badlogic.gdx.utils.Array<Actor> actors) {
    for (Actor actor : actors) {
      if (actor instanceof Group) {
        printActorsInStage(((Group) actor).getChildren());
      }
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
  public boolean mouseMoved(int x, int y) {
    return false;
  }

  /**
   * Only the first call has an effect, so later calls in the same game keep LOST and do not repeat
   * the transition.
   */
  @Override
  public void gameOver() {
    if (!this.isGameOver) {
      this.isGameOver = true;
      GameState = LOST;
    }
  }

  /**
   * Toggles on isPause. Paused: hide the banner, slide the top bar back, let the UI run its
   * resume, restore button scales for the active set, and set PLAYING. isPause stays true in this
   * branch. Unpaused: pause music and slow motion, freeze UI effects and special mode, show the
   * banner and pause window, and set PAUSED. readyToShowReward follows the new state.
   */
  @Override
  public void setPause() {
    if (isPause) {
      game.activityHandler.hideBanner();

      ui.topBar.addAction(moveTo(ui.topBar.getX(), 0, 0.2f));
      ui.setPause();
      ui.imgPauseBackground.setVisible(false);
      ui.btnPause.setTouchable(Touchable.enabled);

      clearPressdownActions();
      // Only the visible set is reset to scale 1; the hidden set keeps its scale until the next
      // switch.
      for (int i = 0; i < getMaxPressdowns(); i++) {
        if (isOnSpecialMode()) {
          imgSpecialPressdown[i].setScale(1);
        } else {
          imgPressdown[i].setScale(1);
        }
      }

      this.GameState = PLAYING;
      this.readyToShowReward = false;
    } else {
      music.pause();
      this.isPause = true;
      ui.setUpdateEffects(false);

      if (gameEngine.isInSlowmo()) {
        gameEngine.suspendSlowmo();
      }

      if (showSpecialMode) {
        ui.pauseSpecialMode();
      }
      game.activityHandler.showBanner(true);
      ui.activatePauseWindow();
      // Moves the top bar to a y of minus 8.4% of screen height over 0.2 s.
      ui.topBar.addAction(moveTo(ui.topBar.getX(),
          -BaseConfig.screenHeight * 0.084f,
          0.2f));
      Gdx.app.debug(TAG, "TimeSong before pause: " + music.getPosition());
      GameState = PAUSED;
      this.readyToShowReward = true;
    }
  }

  /**
   * The entry sound plays only when special mode was off, but the other steps always run: start
   * the fretboard tint loop, switch the engine and UI, and cross-fade the buttons to their special
   * versions.
   */
  @Override
  public void startSpecialMode() {
    if (!showSpecialMode) {
      BaseAssets.playSound(enterSpecialModeSound, BaseConfig.soundsVolume);
    }
    startFretboardLightAnimation();
    gameEngine.setSpecialModeActivated(true);
    showSpecialMode = true;
    gameEngine.startSpecialMode();
    ui.resetEffects();
    switchPressdownsToSpecial();
  }

  /**
   * Mirror of startSpecialMode: the exit sound plays only if special mode was on, then the engine
   * and UI switch back, the buttons cross-fade to normal, and the fretboard tint stops.
   */
  @Override
  public void endSpecialMode() {
    if (showSpecialMode) {
      RockHeroAssets.playSound(exitSpecialModeSound, BaseConfig.soundsVolume);
    }
    showSpecialMode = false;
    gameEngine.endSpecialMode();
    ui.resetEffects();
    switchPressdownsToOriginal();
    stopFretboardLightAnimation();
  }

  /**
   * Clears running fades on both button sets so an unfinished switch cannot complete after a newer
   * one and leave the wrong set visible.
   */
  public void clearPressdownActions() {
    for (int i = 0; i < getMaxPressdowns(); i++) {
      imgPressdown[i].clearActions();
      imgSpecialPressdown[i].clearActions();
    }
  }

  /**
   * Each normal button fades out over 0.15 s and only then its special button, reset to scale 1,
   * fades in over 0.15 s, so the switch takes 0.3 s.
   */
  public void switchPressdownsToSpecial() {
    clearPressdownActions();
    for (int i = 0; i < getMaxPressdowns(); i++) {
      final int index = i;
      imgPressdown[i].addAction(sequence(
          fadeOut(.15f),
          run(new Runnable() {
            @Override
            public void run() {
              imgSpecialPressdown[index].setScale(1);
              imgSpecialPressdown[index].addAction(fadeIn(.15f));
            }
          })));
    }
  }

  /**
   * Reverse of switchPressdownsToSpecial: each special button fades out, then its normal button is
   * reset to scale 1 and fades in.
   */
  public void switchPressdownsToOriginal() {
    clearPressdownActions();
    for (int i = 0; i < getMaxPressdowns(); i++) {
      final int index = i;
      imgSpecialPressdown[i].addAction(sequence(
          fadeOut(.15f),
          run(new Runnable() {
            @Override
            public void run() {
              imgPressdown[index].setScale(1);
              imgPressdown[index].addAction(fadeIn(.15f));
            }
          })));
    }
  }

  /**
   * Loads the fretboard end cap and the fretboard image and derives the perspective edge lines
   * from the fretboard's y and height. On a screen 1000 wide, the left edge runs from x 440 at the
   * top to x -140 at the bottom, and the right edge from 549 to 1110.
   */
  private void setFretboardImage() {
    fretboardEnd = new GroupImage();
    Sprite fin = resources.get("fretboardEnd0", Sprite.class);
    fretboardEnd.addActor(fin);

    Sprite guitar = resources.get("fretboard0", Sprite.class);
    imgFretBoard = new Image(guitar);
    fretboardToFretScaleVectorLeft = new Vector2[] {
        new Vector2(BaseConfig.screenWidth * 0.440f, imgFretBoard.getY() + imgFretBoard.getHeight()),
        new Vector2(BaseConfig.screenWidth * -0.140f, imgFretBoard.getY())
    };
    fretboardToFretScaleVectorRight = new Vector2[] {
        new Vector2(BaseConfig.screenWidth * 0.549f, imgFretBoard.getY() + imgFretBoard.getHeight()),
        new Vector2(BaseConfig.screenWidth * 1.110f, imgFretBoard.getY())
    };

    stage.addActor(fretboardEnd);
    stage.addActor(imgFretBoard);
  }

  @Override
  public Sprite getRandomBackground() {

    return null;
  }

  /**
   * Builds the background stack: a scaled base image in a group moved by act, a star layer that
   * drifts down and back up forever over 9 s per cycle, and, unless graphics quality is LOW, a
   * flame layer that pulses in alpha every 3 s.
   */
  @Override
  public void setBackground() {
    imgBackBase = new GroupImage();

    Image img = BaseAssets.createScaledImage(RockHeroAssets.getInstance().getManager()
        .get(RockHeroAssets.PathBgGame, Texture.class));
    imgBackBase.addActor(img);
    stage.addActor(imgBackBase);

    imgBackStars = resources.get("Stars", Image.class);
    imgBackStars.addAction(forever(sequence(
        moveTo(0, -(imgBackStars.getHeight() * 0.25f), 4.0f),
        moveTo(0, BaseConfig.screenHeight - (imgBackStars.getHeight() * 0.8f), 5.0f))));
    imgBackStars.setY(BaseConfig.screenHeight * 0.2f);
    imgBackStars.setX(0);
    stage.addActor(imgBackStars);

    // imgBackFire exists only above LOW quality; onFire runs only at HIGH and cancelFireEffect
    // checks for null.
    if (BaseConfig.graphicsConf != enumGraphicQuality.LOW) {
      imgBackFire = new Image(resources.get("fretboardEffectFlames", Sprite.class));
      imgBackFire.addAction(forever(sequence(fadeOut(1.5f), fadeIn(1.5f))));
      imgBackFire.getColor().a = 0.0f;
      imgBackFire.setY(100);
      stage.addActor(imgBackFire);
    }
    // The background starts moving upward at 50 units per second.
    backGroundSpeed = 50;
    manosSpeed = 50;

  }

  /**
   * Also logs the average frame rate as render calls divided by whole seconds since initialMs.
   */
  @Override
  public void dispose() {
    super.dispose();
    ui.dispose();
    long total = System.currentTimeMillis() - initialMs;
    total = total / 1000;
    Gdx.app.debug("Render", "FPS prom:" + (renderCalls / total));
    Gdx.app.debug("Render", "TotalRenderCalls:" + renderCalls);
  }

  @Override
  protected void reinitTextures() {

  }

  @Override
  public void fadeComboLabel() {
    ui.getGroupCombo().fadeOutComboHits();
  }

  /**
   * Sets the star-hit flags for the string and restarts its particle effect from the beginning.
   */
  @Override
  public void showStarHit(int string) {
    ui.showStarHitCont[string] = true;
    ui.showStarHit[string] = true;
    ui.noteStarHit[string].reset();
  }

  @Override
  public void showLargeNoteHit(int string) {
    ui.showEffect[string] = true;
    ui.showHit[string] = true;
  }

  /**
   * Restarts both the normal and special hit effects, so the hit shows whichever mode the UI
   * draws.
   */
  @Override
  public void showNoteHit(int string) {
    ui.showHit[string] = true;
    ui.noteHit[string].reset();
    ui.noteSpecialHit[string].reset();
  }

  @Override
  public void setHittingLargeNote(int string, boolean hitting) {
    ui.hittingLargeNote[string] = hitting;
  }

  @Override
  public void addLongNotePress(float pressDuration, int stringIndex) {
    gameEngine.addLongNotePress(pressDuration, stringIndex);
  }

  @Override
  public boolean isHittingLargeNote(int str) {
    return ui.hittingLargeNote[str];
  }

  @Override
  public boolean isOnSlowmo() {
    return gameEngine.isInSlowmo();
  }

  @Override
  public void removeNote(Note note) {
    gameEngine.getArrNotes().removeValue(note, true);
  }

  /**
   * Reads then writes the engine's mania, which keeps every change going through setMania.
   */
  @Override
  public void decrementMania(float amount) {
    gameEngine.setMania(gameEngine.getMania() - amount);
  }

  @Override
  public int getScore() {
    return this.gameEngine == null ? 0 : this.gameEngine.getScore();
  }

  @Override
  public int getSongPosition() {
    return this.gameEngine == null ? 0 : this.gameEngine.getProgress();
  }

  @Override
  public void setPauseValue(boolean pause) {
    this.isPause = pause;
  }

  @Override
  public void resumePlaySong() {
    this.music.play();
    Gdx.app.log(TAG, "TimeSong after pause: " + this.music.getPosition());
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
    return this.gameEngine == null ? 0 : this.gameEngine.getTotalStars();
  }

  @Override
  public void setStarBarValue(float value) {
    gameEngine.setStarBarValue(value);
  }

  @Override
  public float getMania() {
    return gameEngine.getMania();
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
  public void setRayMode(boolean isRayMode) {
    gameEngine.setInRayMode(isRayMode);
  }

  @Override
  public void explodeNotes() {

  }

  @Override
  public void activateSlowmo(int starPoints) {

  }

  @Override
  public int checkConnectedNoteCollision(Circle touchCollider,
      int stringIndex) {
    return gameEngine.checkConnectedNoteCollision(touchCollider, stringIndex);
  }

  /**
   * The pressdown area spans the fretboard end cap from its bottom to its top edge.
   */
  @Override
  public float getPressdownAreaStart() {
    return fretboardEnd.getY();
  }

  @Override
  public float getPressdownAreaEnd() {
    return fretboardEnd.getY() + fretboardEnd.getHeight();
  }

  @Override
  public int getComboHits() {
    return gameEngine.getComboHits();
  }

  @Override
  public void checkCollision(Circle touchField, int stringIndex) {
    gameEngine.checkCollision(touchField, stringIndex);
  }

  @Override
  public void resetLongNotePress(int string) {
    gameEngine.resetLongNotePress(string);
  }

  @Override
  public void clearHittingLargeNote(int string) {
    ui.clearHittingLargeNote(string);
  }

  @Override
  public void addConnectedNotePress(float pressDuration, int stringIndex) {
    gameEngine.addConnectedNotePress(pressDuration, stringIndex);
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
  public void resetConnectedNotePress(int pressdown) {
    gameEngine.resetConnectedNotePress(pressdown);
  }

  @Override
  public void addConnectedNoteScore(int stringIndex) {
    gameEngine.addConnectedNoteScore(stringIndex);
  }

  /**
   * Builds the fretboard group in draw order: fretboard, string lines at 14.2% of the width, the
   * engine's fret group, the end cap, the UI's and then this screen's buttons, the engine group
   * and the fixed light. The group covers the full width and 70% of the screen height, and it
   * accepts touch.
   */
  @Override
  public void initImages() {
    setBackground();
    setFretboardImage();
    imgFretBoard.setY(0);
    imgFretBoard.setX(0);
    fretboardGroup.addActor(imgFretBoard);

    imgFretBoardLines = new Image(resources.get("guitarStrings", Sprite.class));
    imgFretBoardLines.setY(imgFretBoard.getY() + (imgFretBoard.getHeight() * 0.1f));
    imgFretBoardLines.setX(BaseConfig.screenWidth * 0.142f);
    fretboardGroup.addActor(imgFretBoardLines);
    Group frets = gameEngine.getFretGroup();
    frets.setZIndex(3);
    fretboardGroup.addActor(frets);

    fretboardEnd.setY(0);
    fretboardEnd.setX(imgFretBoard.getX());
    fretboardGroup.addActor(fretboardEnd);
    fretboardEnd.setZIndex(5);

    pressdownButtonZIndex = 6;
    ui.putPressdowns();

    Group engineGroup = gameEngine.getEngineGroup();

    // The engine group is added before spawnPressdowns because initPressdown inserts each button
    // relative to it.
    fretboardGroup.addActor(engineGroup);
    engineGroup.setZIndex(7);
    spawnPressdowns();
    // The fixed light is 5% larger than its sprite, centred horizontally at 55% of the screen
    // height and turned about its centre by act.
    fixedLightEffect = new Image(resources.get("fixedLightStar", Sprite.class));
    fixedLightEffect.setSize(
        fixedLightEffect.getWidth() * 1.05f,
        fixedLightEffect.getHeight() * 1.05f);
    fixedLightEffect
        .setOrigin(fixedLightEffect.getWidth() * 0.5f, fixedLightEffect.getHeight() * 0.5f);
    fixedLightEffect
        .setPosition(
            (BaseConfig.screenWidth - fixedLightEffect.getWidth()) * 0.5f,
            BaseConfig.screenHeight * 0.55f);
    fixedLightEffect.setZIndex(8);
    fretboardGroup.addActor(fixedLightEffect);

    fretboardGroup
        .setBounds(0, 0, BaseConfig.screenWidth + 1, BaseConfig.screenHeight * 0.70f);
    fretboardGroup.setTouchable(Touchable.enabled);
    stage.addActor(fretboardGroup);
  }

  /**
   * Creates the two side lights, mirrored with directions 1 and -1 and centred on the left and
   * right screen edges at 35% height, and starts their idle sweep. The bubble particle effect is
   * added only above LOW quality and when showBalls is set, which is false at this point unless
   * setShowBalls ran earlier.
   */
  @Override
  public void initEffects() {
    lightStar = new LightStar[2];

    Sprite lightStarEffect = resources.get("lightStar", Sprite.class);
    lightStar[0] = new LightStar(1, lightStarEffect);
    lightStar[1] = new LightStar(-1, lightStarEffect);
    lightStar[0].setPosition(
        0 - (lightStar[0].getWidth() / 2),
        BaseConfig.screenHeight * 0.35f);
    lightStar[1].setPosition(
        BaseConfig.screenWidth - (lightStar[0].getWidth() / 2),
        BaseConfig.screenHeight * 0.35f);
    lightStar[0].setVisible(false);
    lightStar[1].setVisible(false);
    stage.addActor(lightStar[0]);
    stage.addActor(lightStar[1]);

    startReflectorLightAnimation();

    if (BaseConfig.graphicsConf != enumGraphicQuality.LOW && showBalls) {
      bubbleEffect =
          BaseAssets.getInstance().particleFactory
              .createParticleActor(ParticleFactory.getInstance().particleBubbles);
      bubbleEffect.getEffect().setPosition(BaseConfig.screenWidth / 2,
          BaseConfig.screenHeight * 0.90f);
      bubbleEmitters =
          bubbleEffect.getEffect().getEmitters().get(0).getEmission().getHighMax();
      stage.addActor(bubbleEffect);
      // Bubbles sit one step under the fretboard so they show behind it.
      bubbleEffect.setZIndex(imgFretBoard.getZIndex() - 1);
      bubbleEffect.setVisible(false);

    }
  }

  @Override
  public void drawNoteBox(Note note) {
  }

  @Override
  public void drawCollisionCenterLine(Circle note, Circle touch) {
  }

  @Override
  public DifficultyConfiguration getDifficultySetting() {
    return game.getDifficultySetting();
  }

  /**
   * Only runs above LOW quality. Special mode turns every effect to the special colour; the Ray
   * part still uses the string's own type because onRay indexes per-string UI arrays. SuperRay
   * combines a ray with an explosion, and explosion durations follow the note's duration.
   */
  @Override
  public void onSpecialEffect(Note note) {
    if (BaseConfig.graphicsConf != enumGraphicQuality.LOW) {
      NOTES noteType;
      if (showSpecialMode) {
        noteType = NOTES.SPECIALMODE;
      } else {
        noteType = note.getInfo().getStringType();
      }
      switch (note.getSpecial()) {
      case Ray:
        onRay(note.getCuerda().noteType);
        break;
      case SuperRay:
        onRay(note.getCuerda().noteType);
        onExplotion(noteType, note.getInfo().getDuration());
        break;
      case Splash:
        onSplash(noteType);
        break;
      case Fire:
        onFire(noteType, note.getInfo().getDuration());
        break;
      case Explotion:
        onExplotion(noteType, note.getInfo().getDuration());
        break;
      case Redoblante:
        onRedoblante(noteType);
        break;
      case Drum:
        onDrum(noteType);
        break;
      default:
        break;
      }
    }
  }

  /**
   * Maps the three string types to the skin's pressed colours and SPECIALMODE to the special one;
   * any other type gets white.
   */
  @Override
  public Color getLargeNotePressedColor(NOTES type) {
    switch (type) {
    case RED:
      return stringPressedColor[0];
    case GREEN:
      return stringPressedColor[1];
    case BLUE:
      return stringPressedColor[2];
    case SPECIALMODE:
      return specialPressedColor;
    default:
      return Color.WHITE;
    }
  }

  @Override
  public Color getLargeNoteColor(NOTES type) {
    switch (type) {
    case RED:
      return stringUnpressedColor[0];
    case GREEN:
      return stringUnpressedColor[1];
    case BLUE:
      return stringUnpressedColor[2];
    case SPECIALMODE:
      return specialUnpressedColor;
    default:
      return Color.WHITE;
    }
  }

  /**
   * Like the colour getters above but returns null for types other than the three strings and
   * SPECIALMODE.
   */
  public Color getLightColor(NOTES type) {
    switch (type) {
    case RED:
      return stringLightColor[0];
    case GREEN:
      return stringLightColor[1];
    case BLUE:
      return stringLightColor[2];
    case SPECIALMODE:
      return specialLightColor;
    default:
      return null;
    }
  }

  /**
   * Stops the idle sweep if it runs, then flashes both side lights: fade in while tinting to the
   * type's light colour over 0.2 s, hold 0.4 s, then fade out back to white over 0.6 s.
   */
  @Override
  public void onSplash(NOTES type) {
    if (isOnReflectorAnimation) {
      endReflectorLightAnimation();
    }
    for (LightStar l : lightStar) {
      l.clearActions();
      l.addAction(sequence(
          visible(true),
          parallel(
              fadeIn(0.20f),
              color(getLightColor(type), 0.20f)),
          delay(0.4f),
          parallel(
              color(Color.WHITE, 0.60f),
              fadeOut(0.60f))));
    }
  }

  /**
   * Clears any previous actions first so the loops never stack. Each light starts transparent,
   * fades in over 1 s, swings 60 degrees over 2 s, holds 0.6 s, fades out while swinging back over
   * 2 s and waits 0.4 s, a 6-second cycle. The right light mirrors the left with opposite angles.
   * Within this class it is started only from initEffects.
   */
  private void startReflectorLightAnimation() {
    endReflectorLightAnimation();
    this.isOnReflectorAnimation = true;

    lightStar[0].setRotation(-60);
    lightStar[0].setVisible(true);
    lightStar[0].getColor().a = 0;
    lightStar[0].addAction(
        forever(
            sequence(
                fadeIn(1.0f),
                parallel(
                    rotateBy(60.f, 2.f)),
                delay(0.6f),
                parallel(
                    fadeOut(1.0f),
                    rotateBy(-60.f, 2.f)),
                delay(0.4f))));

    lightStar[1].setRotation(60);
    lightStar[1].setVisible(true);
    lightStar[1].getColor().a = 0;
    lightStar[1].addAction(
        forever(
            sequence(
                fadeIn(1.0f),
                parallel(
                    rotateBy(-60.f, 2.f)),
                delay(0.6f),
                parallel(
                    fadeOut(1.0f),
                    rotateBy(60.f, 2.f)),
                delay(0.4f))));

  }

  /**
   * Stops both lights' actions and rotation, leaving any alpha where it was.
   */
  private void endReflectorLightAnimation() {
    lightStar[0].clearActions();
    lightStar[0].setRotation(0);
    lightStar[0].setRotationSpeed(0);
    lightStar[1].clearActions();
    lightStar[1].setRotation(0);
    lightStar[1].setRotationSpeed(0);
    this.isOnReflectorAnimation = false;
  }

  /**
   * While special mode lasts, the fretboard tints to the special pressed colour over 0.8 s, holds
   * 1.5 s and returns to white over 0.8 s, repeating.
   */
  private void startFretboardLightAnimation() {
    imgFretBoard.addAction(forever(
        sequence(
            color(specialPressedColor, 0.80f),
            delay(1.5f),
            color(Color.WHITE, 0.80f))));
  }

  private void stopFretboardLightAnimation() {
    imgFretBoard.clearActions();
    imgFretBoard.setColor(Color.WHITE);
  }

  /**
   * Same flash as onSplash but on the left light only, with a 0.2 s hold and a 0.5 s fade out;
   * onRedoblante does the same with the right light.
   */
  @Override
  public void onDrum(NOTES type) {
    if (isOnReflectorAnimation) {
      endReflectorLightAnimation();
    }
    LightStar l = lightStar[0];
    l.clearActions();
    l
        .addAction(
            sequence(
                visible(true),
                parallel(
                    fadeIn(0.20f),
                    color(getLightColor(type), 0.20f)),
                delay(0.2f),
                parallel(
                    color(Color.WHITE, 0.50f),
                    fadeOut(0.50f))));
  }

  /**
   * Runs only at HIGH quality. A note with duration pulses the flames for exactly that long; a
   * zero duration gives a short 0.65 s flash.
   */
  @Override
  public void onFire(NOTES type, float duration) {
    if (BaseConfig.graphicsConf == enumGraphicQuality.HIGH) {
      imgBackFire.getColor().a = 0;
      imgBackFire.setVisible(true);
      imgBackFire.clearActions();
      if (duration > 0) {
        // 0.4 s goes to the 0.2 s fade in and 0.2 s fade out. The rest is split into three pulses
        // of two equal steps; a 1.0 s note gives 0.6 s, so each step takes 0.1 s.
        float fadeDuration = duration - 0.4f;
        imgBackFire
            .addAction(
                sequence(
                    fadeIn(0.2f),
                    repeat(3,
                        sequence(alpha(0.8f, fadeDuration / 6), alpha(1.0f, fadeDuration / 6))),
                    fadeOut(0.2f)));
      } else {
        imgBackFire
            .addAction(
                sequence(
                    fadeIn(0.2f),
                    delay(0.20f),
                    fadeOut(0.25f)));
      }
    }
  }

  /**
   * An explosion is a splash flash plus the flame effect.
   */
  @Override
  public void onExplotion(NOTES type, float duration) {
    onSplash(type);
    onFire(type, duration);
  }

  /**
   * Only at HIGH quality: starts the ray effect for the string's ordinal. For GREEN the normal and
   * flipped effects swap roles on every call, so consecutive green rays alternate direction.
   */
  @Override
  public void onRay(NOTES type) {
    if (BaseConfig.graphicsConf == enumGraphicQuality.HIGH) {
      int t = type.ordinal();
      ui.showRay[t] = true;
      ui.noteHitRay[t].reset();
      if (type == NOTES.GREEN) {
        if (ui.isNoteHitRayFlipped[t]) {
          ParticleEffect tmp = ui.noteHitRay[t];
          ui.noteHitRay[t] = ui.noteHitRayFlipped[t];
          ui.noteHitRayFlipped[t] = tmp;
          ui.isNoteHitRayFlipped[t] = false;
        } else {
          ParticleEffect tmp = ui.noteHitRay[t];
          ui.noteHitRay[t] = ui.noteHitRayFlipped[t];
          ui.noteHitRayFlipped[t] = tmp;
          ui.isNoteHitRayFlipped[t] = true;
        }
      }
    }
  }

  @Override
  public void onRedoblante(NOTES type) {
    if (isOnReflectorAnimation) {
      endReflectorLightAnimation();
    }
    LightStar l = lightStar[1];
    l.clearActions();
    l
        .addAction(
            sequence(
                visible(true),
                parallel(
                    fadeIn(0.20f),
                    color(getLightColor(type), 0.20f)),
                delay(0.2f),
                parallel(
                    color(Color.WHITE, 0.50f),
                    fadeOut(0.50f))));
  }

  /**
   * Every timeToRotateLights seconds both lights get the same random speed from Rnd.GetInt(5, 20)
   * and reverse direction; the timer restarts at 0, dropping any extra time carried over from the
   * frame.
   */
  @Override
  public void updateLightsRotation(float delta) {
    this.curTime += delta;
    if (this.curTime > this.timeToRotateLights) {
      this.curTime = 0;
      int rs = Rnd.GetInt(5, 20);
      lightStar[0].setRotationSpeed(rs);
      lightStar[1].setRotationSpeed(rs);
      lightStar[0].changeDirection();
      lightStar[1].changeDirection();
    }
  }

  @Override
  public boolean isInitialized() {
    return this.initialized;
  }

  @Override
  public void setShowBalls(boolean showBalls) {
    this.showBalls = showBalls;
  }

  @Override
  public void showComboLabel(enumComboLbl hit) {
    ui.setTimingText(hit);
  }

  @Override
  public float getStarBarValue() {
    return this.gameEngine.getStarBarValue();
  }
  /**
   * Called last in the constructor; isInitialized reports this flag.
   */
  private void start() {
    this.initialized = true;
    GameState = PLAYING;
  }

  @Override
  public float getTimeToArriveNote() {
    return this.getDifficultySetting().getTimeToArriveNote();
  }

  /**
   * A song whose id is LOCALSONG always plays as FROMPHONE, whatever the game's current mode.
   */
  @Override
  public GameModes getGameMode() {
    return (BaseConfig.actualSong != null && BaseConfig.actualSong.id == SONGS.LOCALSONG) ?
        GameModes.FROMPHONE : BaseGame.getInstance().getActualMode();
  }

  @Override
  public int getMaxPressdowns() {
    return 3;
  }

  /**
   * Button bottoms sit at 0.2% of the screen height, as a fraction applied in initPressdown.
   */
  @Override
  public float getButtonOffsetY() {
    return 0.002f;
  }

  @Override
  public com.badlogic.gdx.utils.Array<StringInfo> getStringData() {
    return Config.actualTrack.getArrStrings();
  }

  @Override
  public void setMania(float mania) {
    gameEngine.setMania(mania);
  }

  /**
   * Guards the toggle so a lifecycle pause during the countdown or an existing pause does not
   * resume the game instead.
   */
  @Override
  public void pause() {
    if (!isShowingCountdown() && !isOnPause()) {
      setPause();
    }
  }

  /**
   * Refreshes the coin counter on resume; ui may not exist yet when this runs early.
   */
  @Override
  public void resume() {
    if (ui != null) {
      ui.updateCoinCounter();
    }
  }

  /**
   * Returns the trail pools' regions, stops the song, disposes the engine and unloads game
   * particles.
   */
  @Override
  public void end() {
    for (TextureRegionPool tp : this.nodeVerticalLine) {
      tp.dispose();
    }
    music.stop();
    gameEngine.dispose();
    ParticleFactory.getInstance().unloadParticlesGame();
  }

  public GameEngine gameEngine;

  /**
   * Pauses first, then disables the pause button and hides pause-window elements so only the coin
   * popup is usable.
   */
  public void showCoinPopup() {
    setPause();
    ui.disablePauseButton();
    ui.hidePausePopupElements();
    coinPopup.setVisible(true);
    ui.addActor(coinPopup);
    coinPopup.show();
    GameState = SHOWING_LIFES_POPUP;
  }

  @Override
  public void onManiaEmpty() {

  }

  /**
   * Leaves special mode and resets long and connected presses on every string, restores button
   * alphas, stops and reloads the song, reloads the UI and toggles pause. The engine group is then
   * moved directly after the last special button so notes draw above the buttons again. In the
   * tutorial, the message sequence, bot listeners and fingers are reset and the popup is re-added
   * at the top of the stage.
   */
  @Override
  public void restart() {
    if (isOnSpecialMode()) {
      endSpecialMode();

      for (int i = 0; i < BaseConfig.PRESSDOWN_TYPES; i++) {
        resetConnectedNotePress(i);
        resetLongNotePress(i);
      }

      showSpecialMode = false;
      showBalls = false;
      imgFretBoard.clearActions();
      imgFretBoard.getColor().a = 1.0f;
      for (int i = 0; i < getMaxPressdowns(); i++) {
        imgSpecialPressdown[i].getColor().a = 0.0f;
        imgPressdown[i].getColor().a = 1.0f;
      }
    }
    // The song stops before the analyzer and reload so the engine restarts from a silent state.
    this.game.getAssets().stopMusic(this.music);
    gameEngine.stopAnalyzer();
    gameEngine.reloadSong();
    ui.reload();
    setPause();
    Group engineGroup = gameEngine.getEngineGroup();
    engineGroup.setZIndex(imgPressdown[2].getZIndex() + 1);
    fretboardGroup.addActorAfter(imgSpecialPressdown[2], engineGroup);

    if (game.getActualMode() == GameModes.TUTORIAL) {
      popupTutorialGroup.remove();
      popupTutorialGroup.getColor().a = 0;
      tutorialNoteSpawnListener.reset();
      bot.clearListeners();
      bot.addInputActionListener(tutorialInputActionLIstener);
      tutorialFingers.reset();
      stage.addActor(popupTutorialGroup);
    }
  }

  @Override
  public void addGameActor(Actor actor) {
    gameEngine.addActor(actor);
  }

  @Override
  public GameEngine getGameEngine() {
    return this.gameEngine;
  }

  /**
   * Forces sound on just long enough to play one random miss sound, then restores the previous
   * setting and lowers the music to the missed-note volume.
   */
  @Override
  public void onMissedNotesOnPress() {
    boolean wasSoundEnabled = BaseConfig.isSoundEnabled();
    BaseConfig.setSound(true);
    int index = Rnd.GetInt(0, sndNoteMiss.length - 1);
    BaseAssets.playSound(this.sndNoteMiss[index], BaseConfig.soundsVolume);
    BaseConfig.setSound(wasSoundEnabled);
    onMissNote();
  }

  /**
   * A failed init is only logged. The returned length is the music's own duration when positive,
   * otherwise the length stored on the current song.
   */
  @Override
  public float initSong() {
    try {
      music.init();
    } catch (IOException e) {
      Gdx.app.log("GameEngine", "Failed to init music instance");
    }
    float songDuration =
        (music.getDuration() > 0) ? music.getDuration() : BaseConfig.actualSong.lenght;
    return songDuration;
  }

  /**
   * Sound is forced on for the start and then restored. The song plays once, at the hit volume,
   * and its completion is forwarded to the engine.
   */
  @Override
  public void startPlayingSong() {
    boolean wasSoundEnabled = BaseConfig.isSoundEnabled();
    BaseConfig.setSound(true);
    this.music.setLooping(false);
    this.music.setVolume(BaseConfig.musicVolumeHitted);
    this.music.setOnCompletionListener(new Music.OnCompletionListener() {
      @Override
      public void onCompletion(Music music) {
        gameEngine.onMusicCompleted();
      }
    });
    this.music.play();
    BaseConfig.setSound(wasSoundEnabled);
  }

  @Override
  public IMusic getSong() {
    return this.music;
  }

  /**
   * Hits and misses switch the music between two volume levels, so missing makes the track quieter
   * until the next hit.
   */
  @Override
  public void onHitNote() {
    music.setVolume(BaseConfig.musicVolumeHitted);
  }

  @Override
  public void onMissNote() {
    music.setVolume(BaseConfig.musicVolumeMissed);
  }

  /**
   * Spawned by the engine, then placed one step above the fretboard so it draws over it.
   */
  @Override
  public NodeSideLink getNodeSideLink(NOTES type, float startAngle, float startX,
      float startY, float length, NodeSideLink curLink) {
    NodeSideLink nsl = gameEngine.spawnNodeSideLink(type, startAngle, startX, startY, length, curLink);
    nsl.setZIndex(imgFretBoard.getZIndex() + 1);
    return nsl;
  }

  @Override
  public Label.LabelStyle getDebugStyle() {
    return resources.get("styleCoinCounter", Label.LabelStyle.class);
  }

  @Override
  public boolean isPressingButton(int pressdown) {
    return ui.pressingButton[pressdown];
  }

  @Override
  public void setPressingConnectedNote(int pressdown) {
    gameEngine.unpressConnectedNote(pressdown);
  }

  @Override
  public void checkUnpressedNoteCollision(Circle touchCollider, int stringIndex) {

  }

  /**
   * Gives a trail's region back to its string's pool and puts EmptyRegion in the drawable. A
   * second free for the same trail then finds EmptyRegion and returns early, so a region never
   * enters the pool twice.
   */
  @Override
  public void freeVerticalTrail(IVerticalTrail vTrail) {
    int string = vTrail.getTrailString();
    Image trailImage = vTrail.getTrailImage();
    Drawable d = trailImage.getDrawable();
    if (d == null) return;
    TextureRegion tr = ((TextureRegionDrawable) d).getRegion();
    if (tr == null || tr == EmptyRegion) {
      return;
    }
    nodeVerticalLine[string].free(tr);
    ((TextureRegionDrawable) d).setRegion(EmptyRegion);
  }

  /**
   * The trail is added to the engine group and sent to its back so it draws behind the notes.
   */
  @Override
  public void showVerticalTrail(int startY, int endY, int lineHeight, int lineY,
      IVerticalTrail trail) {
    Image trailImage = gameEngine.spawnVerticalTrail(startY, endY, lineHeight, lineY, trail).getTrailImage();
    trailImage.setZIndex(fretboardEnd.getZIndex());
    addGameActor(trailImage);
    trailImage.toBack();
  }

  @Override
  public void consumeStarBar() {
  }

  /**
   * Fades the flames out over 0.3 s and then hides them; nothing happens when the flame layer was
   * never created.
   */
  @Override
  public void cancelFireEffect() {
    if (imgBackFire != null) {
      imgBackFire.clearActions();
      imgBackFire.addAction(sequence(fadeOut(0.3f), visible(false)));
    }
  }

  /**
   * In the tutorial the bot's touches also feed the finger overlay. The UI button images stop
   * taking touch, so only the bot drives the buttons.
   */
  @Override
  public void wireBot(TestBot bot) {
    if (game.getActualMode() == GameModes.TUTORIAL) {
      bot.addInputActionListener(tutorialInputActionLIstener);
    }
    this.bot = bot;
    for (Image i : ui.imgPressdown) {
      i.setTouchable(Touchable.disabled);
    }
  }

  @Override
  public UIAutomation getUI() {
    return this.ui;
  }

  /**
   * Frets fall from the top of string 1 to 10 units below the top of the pressdown area with
   * constant acceleration. The scale function gives a fret's left x, width and height at any y
   * from the two fretboard edge lines.
   */
  private void initializeFretData() {
    FRET_FINAL_POSITION = getPressdownAreaEnd() - 10;
    FRET_STARTING_POSITION = BaseConfig.StringVectors[1][0].y;
    fretSprite = resources.get("fret", Sprite.class);
    // From d = ½·a·t², a = 2d/t²; with a 790-unit fall and 2 s to arrive, a = 2·790/4 = 395.
    fretGravity =
        2
            * (FRET_STARTING_POSITION - FRET_FINAL_POSITION)

            / (BaseConfig.timeToArriveNote * BaseConfig.timeToArriveNote);

    // Each edge is a line y = slope·x + intercept through its two points; solving for x gives the
    // edge's x at a given height.
    fretScaleFunction = new ScaleFunction() {
      private Sprite fretSprite;

      float slopeLeft;
      float interceptLeft;
      float slopeRight;
      float interceptRight;

      {
        fretSprite = Game.this.fretSprite;

        // With the fretboard's top at height H on a 1000-wide screen, the left slope is H/580 and
        // the right slope is -H/561.
        slopeLeft =
            (fretboardToFretScaleVectorLeft[0].y - fretboardToFretScaleVectorLeft[1].y)
            / (fretboardToFretScaleVectorLeft[0].x - fretboardToFretScaleVectorLeft[1].x);
        slopeRight =
            (fretboardToFretScaleVectorRight[0].y - fretboardToFretScaleVectorRight[1].y)
                / (fretboardToFretScaleVectorRight[0].x - fretboardToFretScaleVectorRight[1].x);

        // Intercept = y₀ - slope·x₀, taken at each line's top point.
        interceptLeft =
            slopeLeft * -fretboardToFretScaleVectorLeft[0].x + fretboardToFretScaleVectorLeft[0].y;
        interceptRight =
            (slopeRight * -fretboardToFretScaleVectorRight[0].x)
                + fretboardToFretScaleVectorRight[0].y;

      }

      // Left edge x at height y; frets start there.
      @Override
      public float getX(float y) {
        return (y - interceptLeft) / slopeLeft;
      }

      // Horizontal gap between the two edges at height y: 109 at the fretboard top and 1250 at the
      // bottom in the 1000-wide example.
      @Override
      public float getWidth(float y) {
        return Math.abs(((y - interceptLeft) / slopeLeft)
                - ((y - interceptRight) / slopeRight));
      }

      // Keeps the fret sprite's aspect ratio at the computed width.
      @Override
      public float getHeight(float y) {
        return (getWidth(y) / fretSprite.getWidth()) * fretSprite.getHeight();
      }

      @Override
      public float getScaleX(float y) {
        return 0f;
      }

      @Override
      public float getScaleY(float y) {
        return 0f;
      }
    };
  }

  @Override
  public float getFretStartingPosition() {
    return FRET_STARTING_POSITION;
  }

  @Override
  public float getFretEndPosition() {
    return FRET_FINAL_POSITION;
  }

  @Override
  public float getFretGravity() {
    return fretGravity;
  }

  @Override
  public ScaleFunction getFretScaleFunction() {
    return fretScaleFunction;
  }

  /**
   * Pauses, then leaves only the tutorial-end popup usable.
   */
  @Override
  public void showTutorialEndPopup() {
    setPause();
    ui.disablePauseButton();
    ui.hidePausePopupElements();
    ui.showPopupTutorialEnd();
  }

  @Override
  public Image[] getVerticalLineBaseImage() {
    return this.imgBaseTrailVerticalLine;
  }

  @Override
  public TextureRegionPool[] getNodeVerticalLineTexturePool() {
    return this.nodeVerticalLine;
  }

  @Override
  public int getButtonEffectIndex(int pressdown) {
    return buttonEffectIndex[pressdown];
  }

  @Override
  public int getButtonImageIndex(int pressdown) {
    return buttonImageIndex[pressdown];
  }

  @Override
  public Color getLargeNoteReleaseColor(int pressdown) {
    return largeNoteReleaseColor[pressdown];
  }

  @Override
  public Color getLargeNoteSpecialReleaseColor() {
    return specialReleaseColor;
  }

  /**
   * Returns whichever button set is currently shown, special or normal.
   */
  @Override
  public Image getImagePressdown(int index) {
    return isOnSpecialMode()
        ? imgSpecialPressdown[index] : imgPressdown[index];
  }

  @Override
  public int getGameState() {
    return this.GameState;
  }

  /**
   * Ad completion is handled like the end of the coin-offer video.
   */
  @Override
  public void afterAdsShown() {
    onCoinOfferVideoEnd();
  }

  /**
   * If the video left the player still short of coins while the coin popup is open, the popup's
   * decline action runs, which ends the game.
   */
  @Override
  public void onCoinOfferVideoEnd() {
    ui.updateCoinCounter();

    if (Config.getCoins() < Config.CoinsForLife
        && coinPopup.isVisible()) {
      coinPopup.getOnDecline().run();
    }
  }

  /**
   * In classic mode the loss is reported to the action dispatcher before the song stops and the
   * game-over screen opens.
   */
  @Override
  public void onGameLost() {
    if (BaseGame.getInstance().getActualMode() == GameModes.CLASSIC) {
      ActionDispatcher.getInstance().createAction("PICKS_AS_PLAYS_AND_LIFES",
          "ON_GAME_LOST").dispatch();
    }
    this.music.stop();
    BaseGame.instance.setActualScreen(Screens.GAMEOVER);
  }

  /**
   * Outside the tutorial a win opens the level-completed screen; the tutorial shows its end popup
   * on this screen instead.
   */
  @Override
  public void onGameWon() {
    this.music.stop();
    if (BaseGame.instance.getActualMode() != GameModes.TUTORIAL) {
      BaseGame.instance.setActualScreen(Screens.LEVELCOMPLETED);
    } else {
      showTutorialEndPopup();
    }
  }

  @Override
  public Sprite[] getNoteSprites() {
    return sprNote;
  }

  @Override
  public Sprite[] getLargeNoteLines() {
    return this.sprLargeNoteLine;
  }

  @Override
  public Sprite[] getButtons() {
    return sprBtn;
  }

  @Override
  public PoolManager getPool() {
    return gameEngine.getPool();
  }

  @Override
  public void addActor(Actor actor) {
    stage.addActor(actor);
  }

  @Override
  public Sprite getNodeLineSprite() {
    return nodeLine;
  }

  @Override
  public Sprite getFretSprite() {
    return fretSprite;
  }

  /**
   * The UI stage serves as the UI-layer stage for callers.
   */
  @Override
  public Stage getUIStage() {
    return this.ui;
  }
}
