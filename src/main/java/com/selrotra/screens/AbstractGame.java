/*
 * Defines what a game screen exposes to the gameplay code. This covers its stages, engine, song,
 * pools and sprites; callbacks for hit, missed and special notes and for effects; and getters and
 * setters for meters such as mania, the star bar and the ray bar. Collision checks take a Circle
 * and a string index, and press state for long and connected notes is passed by pointer or button
 * index. It holds no state: apart from three int constants, every member is an abstract method.
 */
package com.selrotra.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.selrotra.DifficultyConfiguration;
import com.selrotra.enums.GameModes;
import com.selrotra.enums.NOTES;
import com.selrotra.enums.enumComboLbl;
import com.selrotra.game.GameEngine;
import com.selrotra.game.IVerticalTrail;
import com.selrotra.game.NodeSideLink;
import com.selrotra.game.Note;
import com.selrotra.game.ScaleFunction;
import com.selrotra.game.TestBot;
import com.selrotra.game.TextureRegionPool;
import com.selrotra.game.UIAutomation;
import com.selrotra.game.data.StringInfo;
import com.selrotra.game.pools.PoolManager;
import com.selrotra.media.music.IMusic;

public interface AbstractGame {
    /**
     * Three trail kinds numbered 0 to 2, distinct so they can serve as array indices or switch
     * cases.
     */
    public static final int TRAIL_VERTICAL_NOTE = 0;
    public static final int TRAIL_VERTICAL_NOTE_ORANGE = 1;
    public static final int TRAIL_VERTICAL_NODE = 2;

    float getRayBarValue();

    boolean isOnRayMode();

    Stage getStage();


    /**
     * Takes the note kind, two node points and an existing NodeSideLink alongside them, and
     * returns a NodeSideLink.
     */
    NodeSideLink getNodeSideLink(NOTES note, float node1X, float node1Y, float node2X, float node2Y, NodeSideLink link);


    UIAutomation getUI();

    void drawNoteBox(Note note);




    /**
     * Paired with getPressdownAreaStart below; each gives one coordinate as a float.
     */
    float getPressdownAreaEnd();

    float getPressdownAreaStart();


    void explodeNotes();

    Image getImagePressdown(int i);

    Sprite getRandomBackground();

    void decrementMania(float amount);

    void addActor(Actor actor);

    void restart();

    void updateLightsRotation(float dt);

    void wireBot(TestBot bot);

    float getTimeToArriveNote();

    void end();


    int getComboHits();

    GameEngine getGameEngine();

    GameModes getGameMode();

    void consumeStarBar();

    boolean isPressingButton(int button);

    /**
     * resetLongNotePress takes a pointer index, while setHittingLargeNote and isHittingLargeNote
     * take a button index.
     */
    void resetLongNotePress(int pointer);

    void showTutorialEndPopup();

    void onHitNote();

    void clearHittingLargeNote(int pointer);

    Array<StringInfo> getStringData();

    void freeVerticalTrail(IVerticalTrail verticalLineTrail);

    void setHittingLargeNote(int button, boolean value);

    void showLargeNoteHit(int button);

    int getMaxPressdowns();

    boolean isShowingCountdown();

     float getFretGravity();




    void removeNote(Note note);

    float getMania();


    /**
     * onFire and onExplotion take a float duration, whereas activateSlowmo takes an int.
     */
    void onFire(NOTES type, float duration);

    void activateSlowmo(int duration);

    /**
     * Returns nothing, unlike checkConnectedNoteCollision, which reports its result as an int.
     */
    void checkCollision(Circle circle_Center, int string);

    int getGameState();

    void cancelFireEffect();

    boolean isOnSlowmo();

    void showNoteHit(int button);

    boolean isGameOver();


    float getFretEndPosition();

    /**
     * Separate from getStage, which returns the other Stage.
     */
    Stage getUIStage();


    void initImages();


    void setBackground();

    int getTotalStars();

    void initEffects();

    int getButtonImageIndex(int i);


    float initSong();

    void showStarHit(int i);



    DifficultyConfiguration getDifficultySetting();

    Color getLargeNotePressedColor(NOTES note);

    Sprite[] getNoteSprites();

    void fadeComboLabel();


    void gameOver();

    int getTotalSpawnedStars();


    float getStarBarValue();

    int checkConnectedNoteCollision(Circle circleCenter, int string);

    void addLongNotePress(float pressDuration, int stringIndex);

    Color getLargeNoteColor(NOTES note);


    Sprite getFretSprite();

    void onManiaEmpty();


    void setShowBalls(boolean b);

    boolean isInitialized();

    void endSpecialMode();

    boolean isOnSpecialMode();


    void onExplotion(NOTES type, float duration);

    public Color getLargeNoteSpecialReleaseColor();

    void startPlayingSong();

    boolean isOnPause();

    void onSpecialEffect(Note note);

    void addGameActor(Actor particleEffectActor);

    void incrementTotalSpawnedStars();

    void setPauseValue(boolean b);

    Label.LabelStyle getDebugStyle();

    ScaleFunction getFretScaleFunction();

    void drawCollisionCenterLine(Circle note, Circle touch);

    void onRedoblante(NOTES string);

    void onSplash(NOTES string);


    void onMissNote();

    PoolManager getPool();

    void onRay(NOTES string);

    int getScore();

    /**
     * Pairs with getMania and decrementMania, and all three use float amounts.
     */
    void setMania(float mania);

    IMusic getSong();

    void startRayMode();

    int getSongPosition();

    void setRayMode(boolean b);

    int getButtonEffectIndex(int i);

    void setMoveManos(boolean b);

    /**
     * The star bar and the ray bar each have a float getter and setter.
     */
    void setStarBarValue(float value);

    void addConnectedNoteScore(int stringIndex);

    void setRayBarValue(float rayPercentageCharged);

    void addConnectedNotePress(float pressDuration, int stringIndex);

    void onGameLost();

    void onMissedNotesOnPress();

    void showComboLabel(enumComboLbl anim);

    void onGameWon();

    Sprite getNodeLineSprite();

    void resetConnectedNotePress(int p);

    /**
     * Positions and line height are ints, and the trail object to show is passed in.
     */
    void showVerticalTrail(int startY, int endY, int lineHeight, int lineY, IVerticalTrail trail);


    Sprite[] getButtons();

    void setComboHits(int comboHits);

    void onDrum(NOTES string);

    void setPause();

    void resumePlaySong();

    float getButtonOffsetY();



    /**
     * Returns one TextureRegionPool per array slot rather than a single pool.
     */
    TextureRegionPool[] getNodeVerticalLineTexturePool();


    void setPressingConnectedNote(int pointer);

    void onCoinOfferVideoEnd();

    float getFretStartingPosition();

    void drawCircle(Circle circle);

    Sprite[] getLargeNoteLines();

    boolean isHittingLargeNote(int button);

    Image[] getVerticalLineBaseImage();

    void resumeSlowmo();


    void checkUnpressedNoteCollision(Circle circle, int pointer);

    Color getLargeNoteReleaseColor(int button);

    void startSpecialMode();



}
