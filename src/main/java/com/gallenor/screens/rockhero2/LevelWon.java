/*
 * Runs the results screen after a won song: it lays out the score, combo, hit rate and note-hit
 * labels, saves the result, then plays a queue of ResultAction steps that count the score up and
 * reveal values and buttons one after another. The actions call back through ResultsListener
 * (setScore, increaseExtraScore and the popup hooks), and the score drives the extra-coin counter.
 * act advances the queue each frame, and a tap or back press calls finishResults to jump to the
 * end. The menu and next-song buttons set pendingButton and go through showAds, and afterAdsShown
 * then picks the next screen from pendingButton.
 */
package com.gallenor.screens.rockhero2;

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
import com.gallenor.game.LabelOverride;
import com.gallenor.game.Popup;
import com.gallenor.game.AdsListener;
import com.gallenor.game.config.GameConfigHelper;
import com.gallenor.game.windows.results.FinalAction;
import com.gallenor.game.windows.results.HitRateAction;
import com.gallenor.game.windows.results.MaxComboAction;
import com.gallenor.game.windows.results.OtherHitsAction;
import com.gallenor.game.windows.results.PerfectHitsAction;
import com.gallenor.game.windows.results.PopupCheckAction;
import com.gallenor.game.windows.results.ResultAction;
import com.gallenor.game.windows.results.ResultsListener;
import com.gallenor.game.windows.results.ScoreCountAction;
import com.gallenor.game.windows.results.ShowButtonAction;
import com.gallenor.game.windows.results.ShowWindowAction;
import com.gallenor.game.windows.elements.RockHeroScreenHandler;
import com.gallenor.game.windows.elements.PackOfferPopup;
import com.gallenor.game.windows.elements.RatePopup;
import com.gallenor.game.windows.elements.CoinsWindow;
import com.selrotra.BaseAssets;
import com.selrotra.BaseConfig;
import com.selrotra.BaseGame;
import com.selrotra.GenericBaseAssets;
import com.selrotra.scene2d.GroupImage;
import com.selrotra.engine.Scr;
import com.selrotra.enums.GameModes;
import com.selrotra.enums.SONGS;
import com.selrotra.enums.Screens;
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
 * The screen is its own input processor and forwards raw input to the stage; the results actions
 * and the ad flow drive it through the ResultsListener and AdsListener callbacks.
 */
public class LevelWon extends RockHeroScreenHandler implements AdsListener, ResultsListener {

    /**
     * A song code containing this tag is locked unless a boolean setting keyed by that code is
     * true; loadNextSong refuses to advance onto such a song.
     */
    public static final CharSequence LOCKED_SONG_TAG = "%";
    /**
     * Shown total score. setScore and increaseScore write it, and countScoreReward derives the
     * extra coins from it.
     */
    float score;
    /**
     * Score added on top of startScore by the counting actions; setScore always receives
     * startScore plus this value.
     */
    private float extraScore;
    /**
     * Coins earned from the score (one per 10000 points). finishResults adds this to the saved
     * coin total.
     */
    private int extraCoins;
    /**
     * Set once startResults has built and started the queue; until then, taps on the content are
     * ignored.
     */
    boolean started;
    /**
     * Guards the exit and ad flow so showAds and onScreenExit hand over to onLevelWin at most once
     * per screen.
     */
    private boolean exitRequested;
    /**
     * Button whose press started the exit; afterAdsShown compares it by reference to choose the
     * next screen, and null means the exit came from the back key.
     */
    Button pendingButton;
    private boolean packOfferShown;
    boolean ratePopupShown;
    private Sprite comboLineSprite;
    public boolean isPopUp;
    public Popup popup;
    /**
     * Count of 222-point steps already reached; setScore plays the counter sound only when this
     * grows.
     */
    private int highestStar = 0;

    final Group buttonGroup = new Group();
    private final Group contentGroup = new Group();
    /**
     * Result steps in play order. Index actionIndex is the running one, and the last entry is
     * reached only through finishResults.
     */
    private final Vector<ResultAction> actionQueue = new Vector<ResultAction>();
    private int actionIndex = 0;
    boolean finished = false;
    private final ResourcePackage resourcePackage = Resources.getInstance().getPackage( "LevelwonPackage" );
    /**
     * This initializer and the music field below read resourcePackage, so that field must stay
     * declared above them, because field initializers run in source order.
     */
    private Sound scoreCounterSound = resourcePackage.get( "soundClickScoreCounter", Sound.class );

    IMusic music = createMusic();

    final BaseGame game;
    private GameModes gameMode;
    Image scoreBox;

    final CoinsWindow coinsWindow;

    private final GroupImage completedWindow;
    private final float completedWindowTop;
    private final Image completedTitle;
    final ImageButton menuButton;
    final ImageButton scoresButton;
    final ImageButton nextSongButton;
    ImageButton shareButton;
    /**
     * Score at the moment the screen opened. The counting actions add extraScore to this base
     * instead of changing it.
     */
    private final int startScore;
    private final Label scoreLabel;
    /**
     * Coin count last shown in coinsLabel; updateExtraCoins compares against it to tell an
     * increase from a repeat.
     */
    private int extraCoinsCount;
    private final Group coinsGroup;
    private final Label coinsLabel;
    AnimatedLabel songTitle;
    private Label scoreTitle;
    private final Label maxComboTitle, hitRateTitle;
    private final Label maxComboValue;
    private final Label hitRateValue;
    private final Label perfectTitle, perfectValue;
    private final Label goodTitle, goodValue;
    private final Label badTitle, badValue;
    private final Label missTitle, missValue;
    private final Music completedMusic;
    RatePopup ratePopup;
    private SongDataLoader songsLoader;
    private SongInfo currentSongInfo;

    public LevelWon(boolean isTransition) {
        super("LevelWon", isTransition);
        // The overridden input methods below forward every event to the stage, so routing input
        // here is what makes the buttons clickable.
        Gdx.input.setInputProcessor( this );
        game = BaseGame.instance;
        game.activityHandler.showBanner(false);
        gameMode = BaseGame.instance.getActualMode();

        Image bg = BaseAssets.createScaledImage( resourcePackage.get( "bg", Texture.class ) );
        bg.setSize( BaseConfig.screenWidth, BaseConfig.screenHeight );
        // Added before contentGroup so the background draws behind all result content.
        stage.addActor( bg );
        stage.addActor( contentGroup );

        // Not added to the stage here; the pack offer and rate popups put it on the stage as a
        // full layer that catches taps beside the popup.
        scoreBox = new Image( resourcePackage.get("scorebox", Sprite.class));

        coinsWindow = new CoinsWindow(resourcePackage);
        contentGroup.addActor(coinsWindow);

        completedWindow = new GroupImage();
        completedWindow.addActor( resourcePackage.get( "gameCompletedWindow", Image.class ) );
        // Centered horizontally, with the window's top edge placed 10% of its own height below the
        // screen top.
        completedWindow.setX( (BaseConfig.screenWidth * 0.5f - (completedWindow.getWidth() * 0.5f)) );
        completedWindow.setY( BaseConfig.screenHeight - completedWindow.getHeight() * 1.1f );
        completedWindowTop = completedWindow.getHeight() * 1.04f;
        completedTitle = resourcePackage.get( "gamecompleted_title", Image.class );
        completedTitle.setX( BaseConfig.screenWidth * 0.5f - completedTitle.getWidth() * 0.5f );
        // The title's vertical center sits on the window's top edge, so half of it overlaps the
        // window.
        completedTitle.setY( completedWindow.getY() + completedWindow.getHeight()
                - (completedTitle.getHeight() * 0.5f) );
        contentGroup.addActor( completedWindow );
        contentGroup.addActor( completedTitle );

        contentGroup.addListener( new ClickListener() {
            @Override
            public void clicked( InputEvent event, float x, float y ) {
                // A tap anywhere on the content skips the remaining animation, but only while the
                // queue runs; before startResults or after finishing it does nothing.
                if ( !finished && started ) {
                    finishResults();
                }
            }
        } );


        menuButton = new ImageButton( new SpriteDrawable( resourcePackage.get( "btnMenu", Sprite.class ) ) );
        menuButton.setTransform( true );
        menuButton.setVisible( false );
        menuButton.setOrigin( 1 );
        menuButton.addListener( new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                ScaleButtonAction.scaleAndPlaySound(1.0f, 0.8f, RockHeroAssets.getInstance().getSndButtonTouched(), menuButton, new Runnable() {
                    @Override
                    public void run() {
                        // Touch is disabled on the whole button group so a second button cannot
                        // change pendingButton while the ad or exit runs.
                        pendingButton = menuButton;
                        buttonGroup.setTouchable( Touchable.disabled );
                        showAds();
                    }
                });


                super.clicked(event, x, y);
            }
        } );

        startScore = BaseConfig.getCurrentScore();

        scoresButton = new ImageButton( new SpriteDrawable( resourcePackage.get( "btnScores", Sprite.class ) ) );
        scoresButton.setTransform( true );
        scoresButton.setVisible( false );
        scoresButton.setOrigin( 1 );
        scoresButton.addListener( new ClickListener() {
            @Override
            public void clicked( InputEvent event, float x, float y ) {
                ScaleButtonAction.scaleAndPlaySound(1.0f, 0.8f, RockHeroAssets.getInstance().getSndButton(), scoresButton, new Runnable() {
                    @Override
                    public void run() {
                        // Centers the coins window on screen before showing it over the stage.
                        coinsWindow.setPosition((BaseConfig.screenWidth-coinsWindow.getWidth())/2,(BaseConfig.screenHeight-coinsWindow.getHeight())/2);
                        coinsWindow.show(stage);
                    }
                });

                super.clicked(event, x, y);
            }
        } );

        nextSongButton = new ImageButton( new SpriteDrawable( resourcePackage.get( "btnPlayNextSong", Sprite.class ) ) );
        nextSongButton.setTransform( true );
        nextSongButton.setVisible( false );

        nextSongButton.addListener( new ClickListener() {
            @Override
            public void clicked( InputEvent event, float x, float y ) {
                ScaleButtonAction.scaleAndPlaySound(1.0f, 0.8f, RockHeroAssets.getInstance().getSndButtonTouched(), nextSongButton, new Runnable() {
                    @Override
                    public void run() {
                        // Music is stopped here and again in afterAdsShown, so it is already
                        // silent during any ad.
                        game.getAssets().stopMusic(music);
                        game.trackEvent("gameplay", "next_song", "name", BaseConfig.actualSong.name);
                        pendingButton = nextSongButton;
                        buttonGroup.setTouchable( Touchable.disabled );
                        showAds();
                    }
                });

                super.clicked(event, x, y);
            }
        } );


        // With sharing off, shareButton stays null and is never added to the content.
        boolean facebookEnabled = game.config.facebookEnabled;
        if (facebookEnabled)
        {
        shareButton = new ImageButton( new SpriteDrawable( resourcePackage.get( "fbBtnShare", Sprite.class ) ) );
        shareButton.setOrigin( menuButton.getWidth()/2, menuButton.getHeight()/2 );
        // With x at screen width minus 35% of the button's width, only the left 35% of the button
        // lies on screen, at the top edge.
        shareButton.setX( BaseConfig.screenWidth - shareButton.getWidth()*0.35f );
        shareButton.setY( BaseConfig.screenHeight - shareButton.getHeight() );
        shareButton.addListener( new ClickListener() {
            @Override
            public void clicked( InputEvent event, float x, float y ) {
                ScaleButtonAction.scaleAndPlaySound(RockHeroAssets.getInstance().getSndButton(), shareButton, new Runnable() {
                    @Override
                    public void run() {
                        // Without a connection, only a localized toast is shown and nothing is
                        // published.
                        if ( game.activityHandler.isConnectedToInternet() ) {
                            game.getFacebookAdapter().publishFeed( Config.getGameName(), "I've done " + score + "points playing "+ BaseConfig.actualSong.name +" on " +  Config.getGameName() + ". I dare you to beat me!. ", ((MyGame)game).getShareGameLink() );
                        } else {
                            game.activityHandler.showToast( LanguageManager.getInstance().getString( "connectionError" ) );
                        }
                    }
                });
            }
        } );

        contentGroup.addActor( shareButton );
        }

        // Gap between buttons, 5% of the menu button's width. With 200-wide buttons the gap is 10
        // and the group is 200+200+200+20 = 620 wide, where the scores button's width is counted
        // as the next-song button's.
        float potisionCorrection = (menuButton.getWidth())*0.05f;
        float offsset = 0.00f;

        buttonGroup.setSize( menuButton.getWidth() + nextSongButton.getWidth() + nextSongButton.getWidth() + potisionCorrection*2, nextSongButton.getHeight() );

        // With offsset at 0, the left edge sits 49% of the group width left of center; 620 wide on
        // a 1280 stage gives x = 640 - 303.8 = 336.2, near the bottom at 2% height.
        buttonGroup.setPosition(stage.getWidth()*0.5f - buttonGroup.getWidth()*(0.49f + offsset), stage.getHeight()*0.02f);
        menuButton.setPosition( 0, buttonGroup.getHeight()/2 - menuButton.getHeight()/2 );

        // Buttons run left to right: menu at x 0, next song after one gap, scores after a second
        // gap, each centered vertically in the group.
        nextSongButton.setPosition(menuButton.getWidth() + potisionCorrection   + menuButton.getX(), (buttonGroup.getHeight()/2 - nextSongButton.getHeight()/2) );
        scoresButton.setPosition(potisionCorrection + nextSongButton.getWidth()   + nextSongButton.getX(), (buttonGroup.getHeight()/2 - menuButton.getHeight()/2) );

        contentGroup.setSize(stage.getWidth(), stage.getHeight());

        buttonGroup.addActor( menuButton );
        buttonGroup.addActor( nextSongButton );
        buttonGroup.addActor( scoresButton );
        buttonGroup.setVisible( false );


        contentGroup.addActor( buttonGroup );
        scoreLabel = new Label( "    " + 0, resourcePackage.get( "styleScore", Label.LabelStyle.class ) );
        scoreLabel.setOrigin( scoreLabel.getWidth(), scoreLabel.getHeight() / 2 );
        scoreLabel.setX( BaseConfig.screenWidth * 0.55f );
        scoreLabel.setY( BaseConfig.screenHeight * 0.61f );
        scoreLabel.setAlignment( Align.left );
        scoreLabel.setHeight( 70 );
        scoreLabel.setWidth( 155 );
        // setBounds replaces the x set above, so the label's final left edge is half the screen
        // width.
        scoreLabel.setBounds(BaseConfig.screenWidth * 0.5f, scoreLabel.getY(), scoreLabel.getWidth(), scoreLabel.getHeight());


        contentGroup.addActor( scoreLabel );

        extraCoinsCount = 0;

        coinsGroup = new Group();
        coinsGroup.setPosition(BaseConfig.screenWidth * 0.5f, BaseConfig.screenHeight * 0.562f);
        coinsLabel = new Label( "" + extraCoinsCount,
                resourcePackage.get( "styleCoins", Label.LabelStyle.class ) );
        coinsLabel.setSize( coinsGroup.getWidth(), coinsGroup.getHeight() );
        coinsLabel.setAlignment( Align.left );
        coinsLabel.setOrigin( Align.center );
        coinsGroup.addActor( coinsLabel );

        contentGroup.addActor( coinsGroup );

        Label.LabelStyle maxComboHitRate = resourcePackage.get( "styleMaxComboHitRate", Label.LabelStyle.class );

        Label.LabelStyle aux = resourcePackage.get( "styleScoreTitle", Label.LabelStyle.class );

        songTitle = new AnimatedLabel( BaseConfig.actualSong.name, resourcePackage.get(
                "styleSongTitle", Label.LabelStyle.class ), BaseConfig.screenWidth * 0.74f,
                AnimatedLabel.AnimatedLabelMode.Scrolleable );

        // A title narrower than 74% of the screen is centered and kept still; a wider one scrolls
        // inside that width.
        if ( songTitle.getLabel().getWidth() < BaseConfig.screenWidth * 0.74f ) {
            songTitle.disableMovement();
            songTitle.centerLabel();
        } else {
            songTitle.start();
        }

        songTitle.setOrigin( Align.center );

        songTitle.setPosition( BaseConfig.screenWidth * 0.5f - songTitle.getWidth() * 0.5f,
                BaseConfig.screenHeight * 0.69f );

        contentGroup.addActor( songTitle );

        LanguageManager langManager = LanguageManager.getInstance();

        scoreTitle = new Label( langManager.getString( "Score" ) + ":", aux );
        float correctionx = 0.0f;
        float correctiony = 0.0f;
        // A per-config override can rescale the title on each axis, where only positive scales are
        // applied, and shift it by fixed offsets.
        if(GameConfigHelper.getSettings(BaseGame.instance.config).hasOverride("levelwon_scoretitle")) {
            LabelOverride correction = GameConfigHelper.getSettings(BaseGame.instance.config).getOverride("levelwon_scoretitle");
            if(correction.fontScaleX > 0.0f) {
                scoreTitle.setFontScaleX(correction.fontScaleX);
            }
            if(correction.fontScaleY > 0.0f) {
                scoreTitle.setFontScaleY(correction.fontScaleY);
            }
            correctionx = correction.offsetX;
            correctiony = correction.offsetY;
        }

        scoreTitle.setPosition( correctionx + Scr.getX( 405 ), correctiony + BaseConfig.screenHeight * 0.625f );

        contentGroup.addActor( scoreTitle );

        maxComboTitle = new Label( langManager.getString( "maxComboTitle" ), maxComboHitRate );

        maxComboTitle.setPosition( Scr.getX( 380 ), BaseConfig.screenHeight
                * 0.454f );

        maxComboTitle.setColor(Color.valueOf("282828"));
        contentGroup.addActor(maxComboTitle);

        hitRateTitle = new Label( langManager.getString( "hitRateTitle" ), maxComboHitRate );
        hitRateTitle.setPosition(Scr.getX( 370 ), maxComboTitle.getY() - 35);
        hitRateTitle.setColor(Color.valueOf("282828"));
        contentGroup.addActor(hitRateTitle);

        if(GameConfigHelper.getSettings(BaseGame.instance.config).hasOverride("levelwon_hitratetitle")){
            LabelOverride correction = GameConfigHelper.getSettings(BaseGame.instance.config).getOverride("levelwon_hitratetitle");
            // Unlike the score title, this override scales only when both factors are positive and
            // then applies them together; offsets are added to the current position.
            if(correction.fontScaleX > 0.0f && correction.fontScaleY > 0.0f){
                hitRateTitle.setFontScale(correction.fontScaleX, correction.fontScaleY);
            }

            hitRateTitle.setX(hitRateTitle.getX() + correction.offsetX);
            hitRateTitle.setY(hitRateTitle.getY() + correction.offsetY);
        }

        maxComboValue = new Label( "    ", maxComboHitRate );
        maxComboValue.setOrigin( maxComboValue.getWidth() / 2, 0 );
        maxComboValue.setX( stage.getWidth() * 0.60f );
        maxComboValue.setY( maxComboTitle.getY() );
        maxComboValue.setAlignment( Align.left );
        // Hidden until its step in the action queue; MaxComboAction receives this label in
        // buildActions.
        maxComboValue.setVisible( false );
        maxComboValue.setColor(Color.valueOf("282828"));

        contentGroup.addActor( maxComboValue );

        // The text already holds the final hit rate, so HitRateAction only needs to reveal it.
        hitRateValue = new Label( BaseConfig.hitRate + "%", maxComboHitRate );
        hitRateValue.setOrigin( hitRateValue.getWidth() / 2, 0 );
        float xcorrection = 0.0f;
        if(GameConfigHelper.getSettings(BaseGame.instance.config).hasOverride("levelwon_hitratevalue")){
            LabelOverride correction = GameConfigHelper.getSettings(BaseGame.instance.config).getOverride("levelwon_hitratevalue");
            xcorrection = correction.offsetX;
        }

        hitRateValue.setX( stage.getWidth() * 0.63f + xcorrection);
        hitRateValue.setY( hitRateTitle.getY() );
        hitRateValue.setAlignment( Align.left );
        hitRateValue.setColor(Color.valueOf("282828"));


        contentGroup.addActor( hitRateValue );

        hitRateValue.setVisible( false );

        // Each dotted line spans the gap between a title and its value, with 15 px kept clear at
        // both ends; a title ending at 300 and a value at 600 give a line from 315 that is 270
        // wide.
        contentGroup
        .addActor(createComboLine(
                maxComboTitle.getX() + maxComboTitle.getWidth() + 15,
                maxComboValue.getX() - 15,
                maxComboTitle.getY() + maxComboTitle.getHeight() * 0.35f ));
        contentGroup.addActor(createComboLine(
        hitRateTitle.getX() + hitRateTitle.getWidth() + 15,
                hitRateValue.getX() - 15,
                hitRateTitle.getY() + hitRateTitle.getHeight() * 0.35f ));

        // Outside classic mode, the local song list is read so saveResults can write the result
        // into the matching entry and save it.
        if(game.getActualMode() != GameModes.CLASSIC)
        {
            songsLoader = new SongDataLoader(GenericBaseAssets.pathLocalSongsDataFile, 1, false);
            Array<SongInfo> songsArray = songsLoader.getSongs().getSongs();

            for(int i=0, end=songsArray.size; i<end; i++)
            {
                SongInfo info = songsArray.get(i);

                // The loop does not stop on a match, so if several entries share the code, the
                // last one becomes currentSongInfo.
                if(!info.code.equals(BaseConfig.actualSong.code))
                    continue;
                else
                    currentSongInfo = info;
            }
        }

        Label.LabelStyle noteHitTitleStyle = resourcePackage.get( "styleNoteHits", Label.LabelStyle.class );

        Label.LabelStyle coboTitleStyle = resourcePackage.get( "styleComboTitle", Label.LabelStyle.class );

        float comboTitleX = BaseConfig.screenWidth * 0.2870f;

        perfectTitle = new Label( LanguageManager.getInstance().getString( "combo-perfect" ), coboTitleStyle);
        perfectTitle.setColor( Color.valueOf( "77c92b" ) );
        perfectTitle.setX( comboTitleX );

        float yScale = 1.0f;
        // The "ru" language places the note-hit titles slightly lower: 0.415 instead of 0.418 of
        // the screen height.
        if(LanguageManager.getInstance().getUsedLanguage().equals("ru"))
            yScale = 0.415f;
        else
            yScale = 0.418f;

        perfectTitle.setY( (yScale) *BaseConfig.screenHeight);

        perfectTitle.setOrigin( Align.center );
        perfectTitle.setFontScale( 0.5f );
        perfectTitle.setAlignment( Align.center );

        // The note-hit titles go on the stage, not contentGroup, so contentGroup's later scaling
        // and repositioning do not move or resize them.
        stage.addActor( perfectTitle );

        // Each value's right side lines up near this x: the label starts 91% of its own width to
        // the left.
        float valueX = Scr.getX( 1490 );

        perfectValue = new Label( "" + BaseConfig.perfectHits, noteHitTitleStyle );
        perfectValue.setOriginX( perfectValue.getWidth() / 2 );
        perfectValue.setX( valueX - perfectValue.getWidth() * 0.91f );
        perfectValue.setY( BaseConfig.screenHeight * 0.336f );
        perfectValue.setAlignment( Align.center );

        contentGroup.addActor( perfectValue );

        perfectValue.setVisible( false );

        goodTitle = new Label( LanguageManager.getInstance().getString( "combo-good" ), coboTitleStyle );
        goodTitle.setColor( Color.valueOf( "e95d0f" ) );
        goodTitle.setX( comboTitleX );

        goodTitle.setOrigin( Align.center );
        goodTitle.setFontScale( 0.5f );

        goodTitle.setY( perfectTitle.getY() - 40 );
        goodTitle.setAlignment( Align.center );

        stage.addActor( goodTitle );

        goodValue = new Label( "" + BaseConfig.goodHits, noteHitTitleStyle );
        goodValue.setOriginX( goodValue.getWidth() / 2 );
        goodValue.setX( valueX - goodValue.getWidth() * 0.91f );
        // Value rows step down 45 px each, while title rows step 40 px.
        goodValue.setY( perfectValue.getY() - 45 );
        goodValue.setAlignment( Align.center );

        goodValue.setVisible( false );

        contentGroup.addActor( goodValue );

        badTitle = new Label( LanguageManager.getInstance().getString( "combo-bad" ), coboTitleStyle );
        badTitle.setColor( Color.valueOf( "ae2a34" ) );
        badTitle.setX( comboTitleX );
        badTitle.setY( goodTitle.getY() - 40 );
        badTitle.setOrigin( Align.center );
        badTitle.setFontScale( 0.5f );
        badTitle.setAlignment( Align.center );

        stage.addActor( badTitle );

        badValue = new Label( "" + BaseConfig.badHits, noteHitTitleStyle );
        badValue.setOriginX( badValue.getWidth() / 2 );
        badValue.setX( valueX - badValue.getWidth() * 0.91f );
        badValue.setY( goodValue.getY() - 45 );
        badValue.setAlignment( Align.center );

        badValue.setVisible( false );

        contentGroup.addActor( badValue );

        missTitle = new Label( LanguageManager.getInstance().getString( "combo-miss" ), coboTitleStyle );
        missTitle.setColor( Color.valueOf( "ae2a34" ) );
        missTitle.setX( comboTitleX );
        missTitle.setY( badTitle.getY() - 40 );
        missTitle.setOrigin( Align.center );
        missTitle.setFontScale( 0.5f );
        missTitle.setAlignment( Align.center );

        stage.addActor( missTitle );

        missValue = new Label( "" + BaseConfig.missHits, noteHitTitleStyle );
        missValue.setOriginX( missValue.getWidth() / 2 );
        missValue.setX( valueX - missValue.getWidth() * 0.91f );
        missValue.setY( badValue.getY() - 45 );
        missValue.setAlignment( Align.center );

        missValue.setVisible( false );
        contentGroup.addActor( missValue );


        // Writes scores, stars and hit data before any animation runs.
        saveResults();

        BaseConfig.hasRate = BaseConfig.getBooleanSetting( enumBooleanSettings.HASRATE );

        game.activityHandler.showBanner(false);

        // contentGroup has the stage's size here, so the scale is (H - 100) / H; a 720-high stage
        // gives 620/720, about 0.86, applied around the group's center.
        float scale = (stage.getHeight() - 100) / (contentGroup.getHeight());

        contentGroup.setScale( scale, scale);
        contentGroup.setOrigin(Align.center);
        contentGroup.setPosition(stage.getWidth()/2 - contentGroup.getWidth()/2, (stage.getHeight()) - contentGroup.getHeight() * 0.95f );

        completedMusic = resourcePackage.get( "songCompleted", Music.class);
        ratePopup = new RatePopup( scoreBox, resourcePackage, stage );
        ratePopup.setGameName( Config.getGameName() );
        // Must run last, since buildActions hands the labels and buttons created above to the
        // actions.
        startResults();
    }

    /**
     * A missing "music" asset raises IllegalArgumentException. Falling back to DefaultMusic keeps
     * the later stop and play calls working without null checks.
     */
    private IMusic createMusic() {
        IMusic music;
        try {
            Music m = resourcePackage.get( "music", Music.class );
            music = new MusicWrapper(m);
        } catch (IllegalArgumentException e) {
            Gdx.app.log("LevelWon", "Something wrong happened. Music is null.");
            music = new DefaultMusic();
        }
        return music;
    }

    /**
     * The started flag makes a repeated call do nothing, so the queue is built and the completion
     * music played only once.
     */
    private void startResults() {
        if ( !started ) {
            buildActions();
            completedMusic.play();
            started = true;
            // The group becomes visible, but each button stays hidden until its ShowButtonAction
            // runs.
            buttonGroup.setVisible( true );
            actionQueue.get( actionIndex ).start();
        }
    }

    /**
     * Stores the result for the current difficulty in the song record and, depending on the mode,
     * in the local song list or the classic save.
     */
    private void saveResults() {
        enumDifficultySettings dif = BaseGame.instance.getDifficultySetting().getDifficulty();

        BaseConfig.actualSong.setHits(dif, BaseConfig.hitRate);

        int newScore = (int)score;
        String actionName = "song_won";

        if(game.getActualMode() == GameModes.FROMPHONE)
            actionName = "local_song_won";

        // The event payload is the song name, the integer score and "true", joined by commas.
        game.trackEvent("gameplay", actionName, "name", BaseConfig.actualSong.name + "," + newScore + "," + "true");

        if ( gameMode == GameModes.FROMPHONE ) {
            // The comparison must run before setScore stores the new score, because it reads the
            // stored best for this difficulty.
            submitScoreIfBetter(newScore);

            BaseConfig.actualSong.lenght = BaseConfig.actualTime;
            BaseConfig.actualSong.setScore(dif,newScore);
            BaseConfig.actualSong.setStars(dif,BaseConfig.hitRate);

            // Updates the data for the loader and save it
            // so it gets persisted.
            currentSongInfo.setHits(dif, BaseConfig.actualSong.getHits(dif));
            currentSongInfo.setScore(dif,newScore);
            currentSongInfo.setStars(dif,BaseConfig.hitRate);
            songsLoader.save();
        }
        else if ( gameMode == GameModes.CLASSIC )
        {
            submitScoreIfBetter(newScore);

            BaseConfig.actualSong.setStars(dif,BaseConfig.hitRate);
            BaseConfig.actualSong.setScore(dif, newScore);
            Config.saveSongScore(BaseConfig.actualSong);
            Config.saveHitrate(BaseConfig.actualSong.code, BaseConfig.hitRate, dif);

        }

        Config.hasRate = BaseConfig.getBooleanSetting( enumBooleanSettings.HASRATE );


        MyGame.getInstance().getConfig().scoreUpdated();
        MyGame.getInstance().getConfig().checkAchievements();

        if ( Config.playedTimes == 3 ) {
        }

        if ( Config.playedTimes == 6 && !Config.hasRate ) {
        }

        if ( Config.playedTimes == 9 && !Config.hasRate ) {
        }

        // Downloaded songs are also saved through the external songs loader, whatever the mode.
        if(BaseConfig.actualSong.id == SONGS.DOWNLOADEDSONG)
        {
             RockHeroAssets.getInstance().getExternalSongsDataLoader().save();
         }
    }

    /**
     * Submits only when the new score beats the stored one for this difficulty, and what it
     * submits is the config's total score, not newScore.
     */
    private void submitScoreIfBetter(int newScore)
    {
        int currentScore = BaseConfig.actualSong.getScore(BaseGame.instance.getDifficultySetting().getDifficulty());
         if (newScore > currentScore)
             BaseGame.instance.activityHandler.submitScoreIfConnected(BaseGame.instance.config.getTotalScore());
    }

    @Override
    public void showRatePopup() {
        // Runs once per screen; later calls do nothing.
        if ( ratePopupShown == false ) {
            ratePopupShown = true;

            // Next rate check two games from now
            BaseConfig.setIntegerSetting( enumIntegerSettings.CHECK_RATE_POPUP, BaseConfig
                    .getIntegerSetting( enumIntegerSettings.PLAYEDTIMES ) + 2 );

            // Buttons stay untouchable until the shared close handler below turns them back on.
            buttonGroup.setTouchable( Touchable.disabled );

            // The popup dims the screen itself, and a tap beside it dismisses it.
            ratePopup.setOnRateListener( new Runnable() {
                @Override
                public void run() {
                    BaseConfig.setBooleanSetting( enumBooleanSettings.ALWAYS_SKIP_RATE_POPUP, true );
                    BaseGame.getInstance().getActivityHandler().openGooglePlaystore();
                }
            } );

            ratePopup.setOnLaterListener( new Runnable() {
                @Override
                public void run() {
                    int checkRatePopup = BaseConfig.getIntegerSetting( enumIntegerSettings.CHECK_RATE_POPUP );
                    // Ask again in 5 more games
                    int newCheckRatePopup = checkRatePopup + 5;
                    BaseConfig.setIntegerSetting( enumIntegerSettings.CHECK_RATE_POPUP, newCheckRatePopup );
                    Gdx.app.log( "Rate popup", "User chose to skip rate till next 5 games." );
                }
            } );

            ratePopup.setOnNoListener( new Runnable() {
                @Override
                public void run() {
                    // Never ask for Rate again
                    BaseConfig.setBooleanSetting( enumBooleanSettings.ALWAYS_SKIP_RATE_POPUP, true );
                    BaseGame.getInstance().getActivityHandler().sendComment( "Rate comment", ratePopup.getComment() );
                }
            } );

            // Dismiss and close share this handler, which turns the buttons back on and hides and
            // unhooks the tap layer.
            final Runnable closed = new Runnable() {
                @Override
                public void run() {
                    buttonGroup.setTouchable( Touchable.enabled );
                    scoreBox.setVisible( false );
                    scoreBox.setTouchable( Touchable.disabled );
                    scoreBox.clearListeners();
                }
            };
            ratePopup.setOnDismissListener( closed );
            ratePopup.setOnCloseListener( closed );

            ratePopup.show();
        }
    }


    @Override
    public void showPackOfferPopup() {
        // Runs once per screen, because packOfferShown is set after show.
        if ( packOfferShown == false ) {

            String yesText = LanguageManager.getInstance().getString( "yes" );
            String noText = LanguageManager.getInstance().getString( "no" );

            // The last argument is the time left on the offer in milliseconds: the stored offer
            // time minus the current time.
            final PackOfferPopup ad1 = new PackOfferPopup( LanguageManager.getInstance().getString( "pack-offer-msg" ),
                    yesText, "Shop", noText, resourcePackage,
                    BaseConfig.getLongSetting( enumIntegerSettings.TIME_OFFER ) - System.currentTimeMillis() );

            ad1.setPosition( (BaseConfig.screenWidth - ad1.getWidth()) * 0.5f,
                    (BaseConfig.screenHeight - ad1.getHeight()) * 0.5f );

            ad1.setOnPurchase( new Runnable() {
                @Override
                public void run() {
                    scoreBox.remove();
                    ad1.clearActions();
                    ad1.remove();
                    BaseGame.getInstance().getActivityHandler().showToast( "Pack purchased!" );
                    BaseGame.getInstance().getIAPProvider().purchasePack();
                }
            } );

            ad1.setOnDecline( new Runnable() {
                @Override
                public void run() {
                    scoreBox.clearListeners();
                    scoreBox.setTouchable(Touchable.disabled);
                    scoreBox.remove();
                    ad1.clearActions();
                    ad1.remove();
                }
            } );

            ad1.setOnGoToShop( new Runnable() {
                @Override
                public void run() {
                    scoreBox.remove();
                    ad1.clearActions();
                    ad1.remove();
                    music.stop();
                    game.setActualScreen(Screens.SHOP);
                }
            } );
            
            // On reveal, scoreBox goes on the stage under the popup as a tap layer that closes the
            // offer. Its listeners are cleared first so no handler from the rate popup stays
            // attached.
            ad1.setOnReveal( new Runnable() {
                @Override
                public void run() {
                    stage.addActor( scoreBox );
                    scoreBox.setTouchable( Touchable.enabled );
                    scoreBox.clearListeners();

                    scoreBox.addListener( new ClickListener() {
                        @Override
                        public void clicked( InputEvent event, float x, float y ) {
                            super.clicked( event, x, y );
                            ad1.close();
                        }
                    } );
                    ad1.setOrigin( Align.center );
                    // The popup grows from 10% to full size over 0.2 seconds.
                    ad1.setScale( 0.1f );
                    ad1.addAction( Actions.scaleTo( 1, 1, 0.2f ) );
                    stage.addActor( ad1 );
                }
            } );

            ad1.show();
            packOfferShown = true;
        }
    }

    /**
     * Order matters: the window appears, then the score counts up, then the combo, hit rate and
     * hit counts show, then the three buttons, then the popup check. FinalAction is last, and act
     * and finishResults treat that last slot as the end of the queue.
     */
    private void buildActions() {
        actionQueue.add(new ShowWindowAction(this, contentGroup, completedWindow));
        actionQueue.add(new ScoreCountAction(this, BaseConfig.getCurrentScore()));
        actionQueue.add(new MaxComboAction(this, BaseConfig.maxCombo,
                maxComboValue));
        actionQueue.add(new HitRateAction(this, hitRateValue));
        actionQueue.add(new PerfectHitsAction(this, BaseConfig.perfectHits, perfectValue));
        actionQueue.add(new OtherHitsAction(this, goodValue, badValue, missValue));
        actionQueue.add(new ShowButtonAction(this, menuButton));
        actionQueue.add(new ShowButtonAction(this, scoresButton));
        actionQueue.add(new ShowButtonAction(this, nextSongButton));
        actionQueue.add(new PopupCheckAction(this));
        actionQueue.add(new FinalAction(this));
    }

    /**
     * The line sprite is loaded on first use and shared by every line; the line is shifted up by
     * half the sprite's height and stretched from x1 to x2.
     */
    private Image createComboLine( float x1, float x2, float y ) {
        if ( comboLineSprite == null ) {
            comboLineSprite = resourcePackage.get( "comboLine", Sprite.class );
        }
        Image line = new Image( comboLineSprite );
        line.setPosition( x1, y + comboLineSprite.getHeight() * 0.5f );
        line.setWidth( x2 - x1 );
        return line;
    }

    @Override
    public void showButtons() {

    }

    @Override
    public boolean keyTyped(char character) {
        // Every input method here hands the event to the stage, since the constructor made this
        // screen the input processor.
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

    @Override
    protected void reinitTextures() {
        // Hides the buttons when textures are reloaded.
        buttonGroup.setVisible(false);
    }

    @Override
    public void popupOkPressed() {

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
     * Completes every remaining action except the last at once, then grants the coins and saves.
     * Both act and a tap or back press reach it, and the finished flag keeps it to one run.
     */
    protected void finishResults() {
        if ( !finished && started ) {
            // The looping background music at half volume replaces the completion jingle once
            // results are complete.
            game.getAssets().playMusic(music, 0.5f, true);
            for ( int i = actionIndex; i < actionQueue.size() - 1; i++ ) {
                if ( actionQueue.get( i ).isDone() ) {
                    actionQueue.get( i ).finish();
                } else {
                    actionQueue.get( i ).start();
                    // An unfinished step is started and then given one update of 10 seconds before
                    // finish, so a step that needs its start state gets it even when skipped.
                    actionQueue.get( i ).update( 10 );
                    actionQueue.get( i ).finish();
                }
            }
            // Parks the index on the final slot so act stops advancing even before finished is
            // checked.
            actionIndex = actionQueue.size() - 1;
            // The coins earned from the score are added to the saved coin total here.
            Config.setCurrentCoins( Config.getCoins() + getExtraCoins() );
            saveResults();
            finished = true;
        }
    }

    /**
     * Plays the queue one step at a time: an update that returns false means the step is done.
     */
    @Override
    public void act( float delta ) {
        super.act( delta );
        if ( started && !finished ) {
            this.delta = delta;
            if ( !actionQueue.get( actionIndex ).update( delta ) ) {
                actionIndex++;
                // Reaching the last slot (index 10 of the 11 steps) ends the results through
                // finishResults instead of starting the final step here.
                if ( actionIndex == actionQueue.size() - 1 ) {
                    finishResults();
                } else {
                    actionQueue.get( actionIndex ).start();
                }
            }
        }
    }

    /**
     * Awards one extra coin per 10000 points of score, which already includes extraScore. For
     * example, a score of 30000 gives 3 coins. The label and sound are only touched when the
     * count changes, so frequent small score steps stay cheap.
     */
    public void countScoreReward() {
        int lastVal = extraCoins;
        extraCoins = (int) (score / 10000f);
        if ( extraCoins != lastVal ) {
            updateExtraCoins( extraCoins );
        }
    }

    /**
     * Adds to score directly, not to extraScore, so a later setScore from increaseExtraScore or
     * setExtraScore recomputes from startScore plus extraScore and drops amounts added here.
     */
    public void increaseScore( float amount ) {
        score += amount;
        countScoreReward();
        scoreLabel.setText( Integer.toString( (int) score ) );
    }

    @Override
    public void onScreenExit() {
        // A back press before the results end only skips the animation; after that, it first
        // closes an open coins window, and only then asks for the level-win exit once.
        if ( finished ) {
            if ( coinsWindow.isOpen() ) {
                coinsWindow.close();
            } else {
                if ( !exitRequested ) {
                    exitRequested = true;
                    game.activityHandler.onLevelWin();
                }
            }
        } else {
            finishResults();
        }
    }

    @Override
    public ResourcePackage getResources() {
        return resourcePackage;
    }

    @Override
    public void setScore( float score ) {
        // Every score change refreshes the coin reward and the label, and also plays the counter
        // sound each time a new 222-point step is passed.
        this.score = score;

        // For example, a score of 500 gives step 2; going from step 1 to 2 plays the sound once,
        // and staying at 2 plays nothing.
        int newHighestStar = (int) (score / 222.0f);
        if(highestStar < newHighestStar) {
            highestStar = newHighestStar;
            SoundPlayer.getInstance().play(scoreCounterSound);
        }

        countScoreReward();
        scoreLabel.setText( Integer.toString( (int) score ) );
    }

    /**
     * Sets both the earned coins and the shown count to the same value and rewrites the label.
     */
    public void setExtraCoins( int extraCoins ) {
        this.extraCoins = extraCoins;
        extraCoinsCount = extraCoins;
        coinsLabel.setText( Integer.toString( extraCoinsCount ) );
    }

    @Override
    public void increaseExtraScore( float amount ) {
        // The score is rebuilt from the fixed start plus the accumulated extra, so an extra of
        // 1500 over a start of 20000 shows 21500.
        extraScore += amount;
        setScore( startScore + extraScore );
    }

    public int getExtraCoins() {
        return extraCoins;
    }

    @Override
    public float getExtraScore() {
        return extraScore;
    }

    @Override
    public void setExtraScore( float extraScore ) {
        // Replaces the extra instead of adding to it, then recomputes the shown score the same
        // way.
        this.extraScore = extraScore;
        setScore( startScore + extraScore );
    }

    /**
     * Plays a pooled counter sound and a bounce only when the count rises; equal or lower values
     * just update the label. Going from 1 to 2 coins plays one sound.
     */
    public void updateExtraCoins( int value ) {
        int lastVal = extraCoinsCount;
        setExtraCoins( value );
        if ( extraCoinsCount > lastVal ) {
            Pool<Sound> pool = resourcePackage.get( "poolKCounter", Pool.class );
            Sound sound = null;
            sound = pool.obtain();

            SoundPlayer.getInstance().play( sound );
            coinsGroup.clearActions();
            coinsGroup.setSize( coinsLabel.getScaleX(), coinsLabel.getScaleY() );
            coinsGroup.setOrigin( Align.center );
            // The group snaps to half size, then bounces back to full size over 0.25 seconds.
            coinsGroup.addAction( Actions.sequence( Actions.scaleTo( 0.5f, 0.5f ),
                    Actions.scaleTo( 1.0f, 1.0f, 0.25f, Interpolation.bounceOut ) ) );
        }
    }

    /**
     * With ads unavailable, the exit goes straight to afterAdsShown; otherwise onLevelWin takes
     * over. Either way it happens at most once.
     */
    public void showAds() {
        if ( !exitRequested ) {
            exitRequested = true;
            if ( !game.canShowAds() ) {
                afterAdsShown();
            } else {
                game.activityHandler.onLevelWin();
            }
        }
    }

    @Override
    public void afterAdsShown() {
        // The pending button picks the destination: menu goes back, next song loads the following
        // song, and no button (the back-key path) closes the coins window if open or else goes
        // back.
        if ( pendingButton == menuButton ) {
            game.BackScreen();
        } else if ( pendingButton == nextSongButton ) {

            music.stop();
            // If no next song can be loaded, the player goes back instead of to the next screen.
            if ( loadNextSong() ) {
                game.NextScreen();
            } else {
                game.BackScreen();
            }
        } else {
            if ( coinsWindow.isOpen() ) {
                coinsWindow.close();
            } else {
                game.BackScreen();
            }
        }
    }

    /**
     * Finds the current song by name in the classic list and looks only at the entry right after
     * it. If that entry is locked it returns false; otherwise it becomes the current song and it
     * returns true. It also returns false when the current song is last or absent.
     */
    private boolean loadNextSong() {
        boolean ret = true;
        boolean copy = false;
        // A fresh loader is read from the classic data file, so this lookup ignores the loader
        // used for local songs.
        SongDataLoader songsLoader = new SongDataLoader( RockHeroAssets.pathClassicSongsDataFile, 0 );

        Array<SongInfo> songsArray = songsLoader.getSongs().getSongs();
        for ( SongInfo info : songsArray ) {
            if ( copy == false ) {
                if ( info.name.equals( BaseConfig.actualSong.name ) )
                    copy = true;
            } else {
                // Locked means the code contains the tag and the setting under that code is still
                // false.
                if ( info.code.contains( LOCKED_SONG_TAG ) && Config.getBooleanSetting( info.code ) == false ) {
                    ret = false;
                } else {
                    BaseConfig.actualSong = info;
                    StringBuilder pathSong = new StringBuilder();

                    // The stored path is rewritten to a full file path: with no override, a path
                    // of "rock1" becomes "data/songs/rock1.ogg".
                    if(Config.overrideSongDataLoading)
                        pathSong.append(Config.customSongDataPath);
                    else
                        pathSong.append("data/songs/");

                    pathSong.append(info.path).append(".ogg");
                    info.path = pathSong.toString();
                }
                // Returns after the first entry following the current song, whatever its lock
                // state.
                return ret;
            }
        }
        return false;
    }
}
