/*
 * Runs one round of a three-string rhythm game: each act tick moves a playback clock forward,
 * spawns frets and due notes, updates progress and mania, and checks whether the round is won or
 * lost. The clock starts at minus the note travel time, counts up by delta, and once it reaches
 * zero it follows the music position when the music reports isMyMusic. Notes move from each
 * string's sorted NoteInfo list into arrNotes, where the touch handlers checkCollision,
 * checkConnectedNoteCollision and checkUnpressedNoteCollision match finger circles against them
 * and update score, combo, mania and the star bar. Linked notes are paired as they spawn through
 * two pending lists. On a win the totals are copied into BaseConfig statics.
 */
package com.selrotra.game;

import com.selrotra.media.music.DefaultMusic;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.Timer;
import com.selrotra.BaseConfig;
import com.selrotra.BaseGame;
import com.selrotra.enums.GameModes;
import com.selrotra.enums.NOTES;
import com.selrotra.enums.PRESSDOWN;
import com.selrotra.enums.enumComboLbl;
import com.selrotra.enums.enumNoteSpecial;
import com.selrotra.game.info.NoteInfo;
import com.selrotra.game.info.StringInfo;
import com.selrotra.game.info.StringNotes;
import com.selrotra.game.pools.PoolManager;
import com.selrotra.media.music.IMusic;
import com.selrotra.screens.AbstractGame;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GameEngine {
    /**
     * Orders NoteInfo by ascending time; initSong sorts each string's note list with it so
     * spawning can stop at the first note that is not yet due.
     */
    private static final Comparator<NoteInfo> NOTE_TIME_COMPARATOR = new NoteTimeComparator();
    /**
     * While set, star notes are turned into their string's colour type as they spawn;
     * setSpecialModeActivated sets it, and endSpecialMode and initState clear it.
     */
    private boolean specialMode;
    /**
     * While true, every hit note is given the Ray special before effects are chosen;
     * checkRayModeEnd clears it once the ray bar reads exactly zero.
     */
    private boolean rayMode;
    private boolean inSlowmo;

    private int perfectHits;
    private int goodHits;
    private int badHits;
    /**
     * Reset to zero by checkCollision when a press touches no note; maxCombo keeps the highest
     * value it has reached.
     */
    private int comboHits;
    private int maxCombo;

    private Group engineGroup;
    private Group fretGroup;
    /**
     * Used in FROMPHONE mode, where notes come from analysing the song file instead of from stored
     * string data.
     */
    private AudioAnalysisFacade analysisFacade;

    /**
     * Set by onGameLost; act tests it, together with won, before its time-based end checks.
     */
    private boolean finished;

    /**
     * Sum of the unpaused deltas; act compares it with the last note's end time and with
     * songDuration to detect the end of the song.
     */
    private float elapsedTime;
    private boolean won;
    /**
     * Starts at minus the note travel time so the first notes can spawn before the song begins,
     * then counts up from zero.
     */
    private float playbackTime;
    private GameModes gameMode;
    private float spawnTimer;
    /**
     * Set to 0.6 times the note travel time by initState; spawnTimer counts down from it between
     * frets.
     */
    private float spawnInterval;

    private float songDuration;
    /**
     * Live notes on screen; within one string they are added in time order, so the first matching
     * entry is that string's earliest note.
     */
    private Array<Note> arrNotes;
    public boolean isSongPlaying;
    private PoolManager pool;
    /**
     * Latest-timed note of the song; initSong starts it as a placeholder at time 0 and act uses
     * its time plus duration to find the song's end.
     */
    private NoteInfo lastNote;

    private int totalHits;
    private int totalNotes;
    private int totalStars;
    private int totalSpawnedStars;

    private int score;
    /**
     * 0 ... 1
     */
    private float mania;
    /**
     * Ray and star bar levels; addStarHit raises the star bar by STAR_HIT_VALUE per star hit.
     */
    private float rayBarValue;
    private float starBarValue;

    /**
     * Time when slowmo was activated
     */
    private long slowmoStartTime;

    /**
     * Remaining time when slowmo was paused.
     */
    long slowmoRemaining;
    /**
     * Whether slowmo was suspended and can be resumed
     */
    private boolean slowmoPaused;

    /**
     * Pending end-of-slowmo task; suspendSlowmo cancels it and resumeSlowmo schedules a new one.
     */
    private Timer.Task slowmoTask;

    /**
     * Constant acceleration that carries a note from a string's start y to its end y in the travel
     * time: 2 * dy / t². For example, dy 600 and t 2 give 300.
     */
    private float gravity;
    /**
     * Percentage from 0 to 100 of playbackTime over songDuration, clamped in act.
     */
    private int progress;

    /**
     * Sized by getMaxPressdowns; initStrings fills the RED, GREEN and BLUE slots.
     */
    public Cuerda[] strings;
    /**
     * Placeholder until startSong replaces it with the game's song.
     */
    IMusic music = new DefaultMusic();

    /**
     * Scratch circle reused by checkConnectedNoteCollision, which copies the hand into it on each
     * call.
     */
    private Circle hitCircle = new Circle();
    private AbstractGame game;

    /**
     * Spawned linked notes whose partner has not spawned yet; linkNote searches them by id and
     * linkTo.
     */
    private ArrayList<Note> pendingChildNotes = new ArrayList<Note>();
    private ArrayList<Note> pendingParentNotes = new ArrayList<Note>();

    /**
     * Notes queued by markNoteForRemove and cleaned in onRenderEnds after drawing, not in the
     * middle of a frame.
     */
    private Array<Note> notesToRemove = new Array<Note>();

    private Array<NoteSpawnListener> noteSpawnListeners = new Array<NoteSpawnListener>();

    /**
     * Per-string hold accumulators, indexed by string ordinal: each grows by 5 × delta while the
     * string is held.
     */
    private float[]longNotePress=new float[BaseConfig.PRESSDOWN_TYPES];

    private float[]connectedNotePress=new float[BaseConfig.PRESSDOWN_TYPES];

    /**
     * Pending hold scores per string; getScore adds them to the displayed score before they are
     * committed.
     */
    int[] connectedNoteScores=new int[BaseConfig.PRESSDOWN_TYPES];
    int[] longNoteScores=new int[BaseConfig.PRESSDOWN_TYPES];

    public GameEngine(AbstractGame g) {
        super();
        game = g;
        // initState must run first: it sets BaseConfig.timeToArriveNote, which initString divides
        // by, and it creates the pool. initSong also needs the strings in place, because it
        // attaches notes to strings[i].info and derives gravity from strings[0].
        initState();
        initStrings();
        initSong();

    }

    /**
     * Returns false when strTime is positive and playbackTime is no more than 0.1 s past it, or
     * while the round's own clock is still in its lead-in and the given time is under 0.4. For
     * example, strTime 2.0 with playbackTime 2.05 gives false, while 2.2 gives true once the clock
     * is non-negative.
     */
    public boolean compareStringTime(float strTime, float playbackTime) {
        if (strTime > 0 && strTime + 0.1f >= playbackTime)
            return false;
        if (this.playbackTime < 0 && playbackTime < 0.4f)
            return false;
        return true;
    }

    private void startSong() {
        // Guarded so that the song starts and rewinds to zero only once per round, on the first
        // tick after the lead-in.
        if (!isSongPlaying) {
            game.startPlayingSong();
            music = game.getSong();
            music.setPosition(0);
            isSongPlaying = true;
        }
    }

    public void act(float delta) {
        // A paused game skips the whole tick, music update included, so neither clock advances.
        if(!game.isOnPause()) {
            music.update(delta);

            if (playbackTime < 0) {
                // Game starts right with the notes
                playbackTime += delta;
            } else {
                startSong();
                // When the music reports isMyMusic, the clock follows its position so notes stay
                // in sync with the audio; otherwise it adds up frame deltas.
                if (music.isMyMusic()) {
                    playbackTime = music.getPosition();
                } else {
                    playbackTime += delta;
                }
            }

            elapsedTime += delta;
            spawnTimer -= delta;

            // spawnTimer starts at 0 from initSong, so the first unpaused tick spawns a fret right
            // away.
            if (spawnTimer <= 0) {
                spawnFret();
                spawnTimer = spawnInterval;
            }

            if (music != null) {
                // Example: playbackTime 45 and songDuration 180 give 25. During the lead-in the
                // result is negative and is clamped to 0 below.
                progress = Math.round(playbackTime / songDuration * 100);
            } else {
                progress = 0;
            }

            if (progress < 0) {
                setProgress(0);
            }

            if (getProgress() > 100) {
                setProgress(100);
            }

            updateNotes();

            // When the last note is out of bounds
            if (!finished && !won && elapsedTime - lastNote.getTime() - lastNote.getDuration() - BaseConfig.timeToArriveNote>1.5f) {
                if (elapsedTime >= songDuration) {
                    progress = 100;
                    if (mania > 0) {
                        onGameWon();
                    } else {
                        onGameLost();
                    }
                }
            }

            // Mania thresholds switch on the hand motion at 0.35 and the balls at 0.45.
            game.setMoveManos(getMania() > 0.35);
            game.setShowBalls(getMania() > 0.45);

            // addMania can overshoot the cap by one step, so the value is clamped here each tick.
            if (getMania() > BaseConfig.MAX_MANIA_BAR) {
                setMania(BaseConfig.MAX_MANIA_BAR);
            }

            if (game.isGameOver()) {
                onGameLost();
            }

            // A second win path: progress at 100 with the same 1.5 s grace after the last note, or
            // the Y key held on desktop, which forces a win.
            if (!finished && !won && ((progress >= 100 && elapsedTime - lastNote.getTime() - lastNote.getDuration() - BaseConfig.timeToArriveNote>1.5f && !finished) || (Gdx.app.getType() == Application.ApplicationType.Desktop&& Gdx.input.isKeyPressed(Input.Keys.Y)))) {
                onGameWon();
            }

        }
    }

    private void onGameLost() {
        finished = true;
        stopAnalyzer();
        // The playing time is read before dispose, which resets playbackTime to 0.
        BaseConfig.actualTime = getTimePlaying();
        dispose();
        // The analytics label is the song name, the progress percent and false, joined by commas.
        String event = (BaseGame.getInstance().getActualMode() == GameModes.FROMPHONE ? "local_song_lost"
                : "song_lost");
        BaseGame.getInstance().trackEvent("gameplay", event, "name",
                BaseConfig.actualSong.name + "," + progress + ",false");
        game.onGameLost();
    }

    private void onGameWon() {
        progress = 100;
        // Same order as onGameLost: the time is captured before dispose zeroes the clock. Stats
        // are then saved from the string info lists, which dispose does not clear.
        BaseConfig.actualTime = getTimePlaying();
        dispose();
        saveStatsToStaticVariables();
        game.onGameWon();
        won = true;
    }

    private void spawnFret() {
        // Frets come from the pool and use the notes' travel time, so they scroll at the same pace
        // as the notes.
        Fret f = pool.getFret(game.getFretSprite());
        f.setX(0);
        f.setMinPosition(game.getFretStartingPosition());
        f.setMaxPosition(game.getFretEndPosition());
        f.setTimeOfTravel(BaseConfig.timeToArriveNote);
        f.setY(f.getStartingPosition());
        f.setGravity(game.getFretGravity());
        f.start(this);
        f.setScaleFunction(game.getFretScaleFunction());
        getFretGroup().addActor(f);
    }

    public void saveStatsToStaticVariables() {
        // Phone-analysed songs have no stored note count, so the total is the size of the three
        // string note lists.
        if (gameMode == GameModes.FROMPHONE) {
            totalNotes = strings[PRESSDOWN.RED.ordinal()].info.getArrNotes()
                    .size()
                    + strings[PRESSDOWN.GREEN.ordinal()].info
                    .getArrNotes().size()
                    + strings[PRESSDOWN.BLUE.ordinal()].info.getArrNotes().size();
        }
        BaseConfig.setCurrentScore(score);
        BaseConfig.mania = getMania();
        totalHits = perfectHits + goodHits + badHits;

        if (totalNotes > 0) {
            // Integer percent: 45 hits of 60 notes give 4500 / 60 = 75.
            BaseConfig.hitRate = totalHits * 100 / totalNotes;
        } else {
            BaseConfig.hitRate = 1; // 1 for correcting % with a divide by 0
        }
        BaseConfig.totalNotes = totalNotes;
        // Saving hits per difficulty on BaseConfig.actualSong
        BaseConfig.actualSong.setHits(game.getDifficultySetting().getDifficulty(), totalHits);
        // Calculating stars and saving it
        BaseConfig.actualSong.setStars(game.getDifficultySetting().getDifficulty(), (float) totalHits / totalNotes);
        BaseConfig.perfectHits = perfectHits;
        BaseConfig.goodHits = goodHits;
        BaseConfig.badHits = badHits;
        // Misses are every note that was not counted as perfect, good or bad.
        BaseConfig.missHits = totalNotes - totalHits;
        BaseConfig.maxCombo = maxCombo;
    }

    public void stopAnalyzer() {
        if (gameMode == GameModes.FROMPHONE && analysisFacade != null) {
            // Pauses the analysis without releasing it; dispose is what frees it.
            analysisFacade.setPause(true);
        }
    }

    public void explodeNotes() {

        // Takes every note off arrNotes from the front; notes already hit, missed or hidden are
        // dropped without score.
        game.onHitNote();

        Note child;
        while (getArrNotes().size > 0) {
            Note note = getArrNotes().first();
            getArrNotes().removeIndex(0);
            if (!note.missed && !note.hit && note.isVisible()) {
                // The star check looks at the head note only; the rest of a linked chain is
                // credited as plain perfect hits.
                if (note.getNoteType() == NOTES.STAR) {
                    addStarHit();
                }
                if (note.isLinked) {
                    // Walks the chain through childNote, reading the child before hit and
                    // onExplode run on the current note, and credits mania, combo and a perfect
                    // hit for each linked note.
                    while (note != null) {
                        addMania();
                        addComboHit();
                        addPerfectHit();
                        child = note.childNote;
                        note.hit(true);
                        note.onExplode();
                        note = child;
                    }
                } else {
                    addMania();
                    addComboHit();
                    addPerfectHit();
                    note.hit(true);
                    note.onExplode();
                }
            }
        }
    }

    private void addPerfectHit() {
        game.showComboLabel(enumComboLbl.PERFECT);
        perfectHits++;
        score += BaseConfig.PERFECT_HIT_VALUE;
    }

    private void addGoodHit() {
        game.showComboLabel(enumComboLbl.GOOD);
        goodHits++;
        score += BaseConfig.GOOD_HIT_VALUE;
    }

    private void addBadHit() {
        game.showComboLabel(enumComboLbl.BAD);
        badHits++;
        score += BaseConfig.BAD_HIT_VALUE;
    }

    public void addStarHit() {
        // The check comes before the add, so the bar can end one STAR_HIT_VALUE above
        // MAX_STARS_BAR.
        if (starBarValue <= BaseConfig.MAX_STARS_BAR) {
            starBarValue += BaseConfig.STAR_HIT_VALUE;
        }
    }

    public void setStarHitValue(float v) {
        // Each star hit also carries one third of its value as ray charge.
        BaseConfig.RAY_PER_STAR_HIT_VALUE = v / 3;
        BaseConfig.STAR_HIT_VALUE = v;
    }

    public void addComboHit() {
        comboHits++;
        if (comboHits > maxCombo) {
            maxCombo = comboHits;
        }
    }

    public void addMania() {
        // The check comes before the add, so mania can pass the cap by one step until act clamps
        // it.
        if (getMania() < BaseConfig.MAX_MANIA_BAR) {
            setMania(getMania()+BaseConfig.MANIA_HIT_VALUE);
        }
    }

    private void resetAllNotePresses(){
        // Clears the three strings, 0 to 2; unpressConnectedNote is the same reset again.
        resetConnectedNotePress(0);
        resetConnectedNotePress(1);
        resetConnectedNotePress(2);
        resetLongNotePress(0);
        resetLongNotePress(1);
        resetLongNotePress(2);
        unpressConnectedNote(0);
        unpressConnectedNote(1);
        unpressConnectedNote(2);
    }

    public void addLongNotePress(float delta, int stringIndex){
        // At 0.2 the accumulator pays out. With delta 0.016 it gains 0.08 per frame, so the third
        // frame reaches 0.24, adds (int)(10 × 0.24 × 2) = 4 outside special mode, and resets.
        longNotePress[stringIndex]+=delta*5f;
        if(longNotePress[stringIndex]>0.2f){
            applyLongNoteScore(stringIndex);
        }
    }

    public void addConnectedNotePress(float delta, int stringIndex){
        // Unlike long notes, the press only refreshes a pending score here; it is not added until
        // addConnectedNoteScore commits it.
        connectedNotePress[stringIndex]+=delta*5f;
        if(connectedNotePress[stringIndex]>0.2f){
            updateConnectedNoteScore(stringIndex);
        }
    }

    public void addConnectedNoteScore(int stringIndex) {
        // Commits the pending connected score and clears the press so the same hold is not counted
        // twice.
        score +=connectedNoteScores[stringIndex];
        resetConnectedNotePress(stringIndex);
    }

    private void updateConnectedNoteScore(int stringIndex){
        // The multiplier is 1 in special mode and 2 otherwise; a press of 0.24 gives (int)(15 ×
        // 0.24 × 2) = 7.
        connectedNoteScores[stringIndex]=(int)(15f*connectedNotePress[stringIndex]*(game.isOnSpecialMode()?1:2));
    }


    private void applyLongNoteScore(int stringIndex){
        // The total is cast after the addition, so only the combined value is truncated.
        score=(int)(10f*longNotePress[stringIndex]*(game.isOnSpecialMode()?1:2)+score);
        resetLongNotePress(stringIndex);
    }

    public void resetConnectedNotePress(int stringIndex){
        connectedNotePress[stringIndex]=0f;
        connectedNoteScores[stringIndex]=0;
    }

    public void resetLongNotePress(int stringIndex){
        longNotePress[stringIndex]=0f;
        longNoteScores[stringIndex]=0;
    }

    public int getScore(){
        // Pending connected and long scores are included, so the shown score rises during a hold
        // before the commit.
        return score+connectedNoteScores[0]+connectedNoteScores[1]+connectedNoteScores[2]+longNoteScores[0]+longNoteScores[1]+longNoteScores[2];
    }


	private void handleNoteHit(Note n) {
        game.onHitNote();
        boolean largeNote = false;

        int stringIndex = n.getCuerda().noteType.ordinal();
        // Ray mode marks the note special first, so the special-effect branch below fires for it.
        if (rayMode) {
            n.setSpecial(enumNoteSpecial.Ray);
        }

        // Hit effects are drawn only on HIGH and MEDIUM graphics; the large-note flag below is set
        // on every setting.
        switch (BaseConfig.graphicsConf) {
            case HIGH:
            case MEDIUM:

                if (n.getSpecial() != null) {
                    game.onSpecialEffect(n);
                }

                if (n.getNoteType() == NOTES.STAR && !game.isOnSpecialMode()) { // star
                    /**
                     * Star effect
                     */
                    game.showStarHit(stringIndex);
                } else {
					/*
					 * Large note effect
					 */
                    game.showLargeNoteHit(stringIndex);
                }

                game.showNoteHit(stringIndex);


                break;
            default:
                break;
        }


        // A note counts as large when it has a duration or when its linked child is a NODE,
        // meaning the player must keep holding.
        boolean node = (n.getInfo().getLinkedChild() != null && n.getInfo().getLinkedChild().getType() == NOTES.NODE);

        if (n.getInfo().getDuration() > 0 || node) {
            largeNote = true;
        }

        game.setHittingLargeNote(stringIndex, largeNote);
    }

    public void addHit(Circle finger, Circle enemy) {
        // Grades by vertical distance: under 33 is perfect, under 40 good, anything else bad. For
        // example, finger y 100 and note y 135 differ by 35, which is good.
        if (Math.abs(finger.y - enemy.y) < 33) {
            addPerfectHit();
        } else if (Math.abs(finger.y - enemy.y) < 40) {
            addGoodHit();
        } else {
            addBadHit();
        }
    }

    public void checkUnpressedNoteCollision(Circle hand, int index) {
        Note note;
        // When a string is released, each hit and still-enabled linked note on it is disabled, its
        // pending connected score is dropped without being committed, and the large-note hit state
        // is cleared.
        for (int i = getArrNotes().size - 1; i >= 0; --i) {
            note = getArrNotes().get(i);
            if (note.getStringIndex() == index) {
                if (note.isLinked && (Note.isParentOfLink(note) || note.getInfo().getLinkedChild() != null)
                        && note.hit && note.enabled) {
                    note.enabled = false;
                    resetConnectedNotePress(index);
                    ((Node) note).fadeOut();
                    game.clearHittingLargeNote(index);
                }
            }
        }
    }

    /**
     * Method used for checking if the node that the user is pressing is
     * connected
     *
     * @param hand circle of the pressing hand
     * @param kindOfNote index of the pressed string
     * @return always -1
     */
    public int checkConnectedNoteCollision(Circle hand, int kindOfNote) {

        int returnNote = -1;

        // The hand position is copied, then the radius is swapped for each note's own so the
        // overlap test uses a note-sized circle centred on the hand.
        hitCircle.set(hand);

        Circle circle;
        Note note;
        int noteString;

        for (int i = arrNotes.size - 1; i >= 0; --i) {

            note = arrNotes.get(i);
            circle = note.getCircle();

            hitCircle.radius = circle.radius;

            noteString = note.getInfo().getStringType().ordinal();
            // Side notes are excluded; only nodes on the pressed string are considered.
            if (note.isLinked && kindOfNote == noteString && !note.isSideNote()) {
                // A node matches on overlap, on the hand containing its centre, or when its lower
                // edge sits between half a hand radius below the hand centre and 30 above the hand
                // top. For example, hand y 100 radius 40 and node y 160 radius 40 give 140, inside
                // 80 to 170.
                if (note.info.getType() == NOTES.NODE &&
                        (Intersector.overlaps(circle, hitCircle) ||
                                hitCircle.contains(circle.x, circle.y) ||
                                (circle.y - circle.radius * 0.5f < hand.y + hand.radius + 30
                                        && circle.y - circle.radius * 0.5f > hand.y - hand.radius * 0.5f))) {
                    if (!note.hit && note.enabled) {
                        // Only a child past the start of the pressdown area is credited, and only
                        // if its parent was already hit, so a chain must be followed in order.
                        if (note.getY() > game.getPressdownAreaStart() && Note.isChildOfLink(note)) {

                            Note parent;
                            parent = note.parentNote;

                            if (parent.hit) {
                                addComboHit();
                                addPerfectHit();
                                note.hit(true);
                                handleNoteHit(note);
                                addMania();
                                if(note.info.getType()==NOTES.STAR){
                                    addStarHit();
                                }

                                // The accumulated connected press is cleared without being
                                // committed, and the loop stops after the first credited node.
                                resetConnectedNotePress(noteString);

                                break;
                            }

                        }

                    }
                }

            }
        }

        return returnNote;
    }

    public void checkCollision(Circle finger, int kindOfNote) {
        Note note;
        Note noteOfKindOfNote[] = new Note[3];
        Circle enemy;
        NOTES noteType;
        int noteString;
        // noteOfKindOfNote keeps each string's first enabled, unhit note in arrNotes, which is
        // that string's earliest.
        for (int i = 0, n = getArrNotes().size; i < n; i++) {
            note = getArrNotes().get(i);
            noteType = note.getNoteType();
            enemy = note.getCircle();
            noteString = note.getInfo().getStringType().ordinal();

            if (noteOfKindOfNote[noteString] == null) {
                if (note.enabled && !note.hit) {
                    noteOfKindOfNote[noteString] = note;
                }
            }
            if (note.enabled && !note.hit && kindOfNote == noteString) {
                if (Intersector.overlaps(finger, enemy) || finger.contains(enemy.x, enemy.y) || enemy.y - enemy.radius * 0.5f < finger.y + finger.radius + 30 && enemy.y - enemy.radius * 0.5f > finger.y - finger.radius * 0.5f) {
                    // A touch on a later note is scored on the string's earliest note, so notes
                    // cannot be skipped. Grading and the star check still use the touched note's
                    // circle and type.
                    if (note != noteOfKindOfNote[noteString]) {
                        note = noteOfKindOfNote[noteString];
                    }
                    // Linked side notes are marked hit with no score, and linked children are left
                    // to checkConnectedNoteCollision; only a link's parent scores here.
                    if(note.isLinked){
						if(note.isSideNote()){
							note.hit(true);
							return;
						}
						if(!Note.isParentOfLink(note)){
							return;
						}
					}
                    addComboHit();
                    if (note.isLinked) {
                        addPerfectHit();
                    } else {
                        addHit(finger, enemy);
                    }
                    note.hit(true);

                    // Special mode adds a flat 15 per hit on top of the graded value.
                    if (game.isOnSpecialMode()) {
                        score += 15;
                    }

                    addMania();

                    if (noteType == NOTES.STAR) {
                        addStarHit();
                    }

                    handleNoteHit(note);

                    return; // break the for loop when a note is hit
                }
            }
        }

        // Reached only when no note matched the press: the combo label fades and the combo resets.
        game.fadeComboLabel();
        game.onMissedNotesOnPress();

        comboHits = 0;
    }

    private void updateNotes() {

        // Phone mode pulls newly analysed notes into the string lists first so they can spawn on
        // this same tick.
        if (gameMode == GameModes.FROMPHONE) {
            syncPhoneNotes();
        }

        spawnStringNotes(strings[PRESSDOWN.RED.value]);
        spawnStringNotes(strings[PRESSDOWN.GREEN.value]);
        spawnStringNotes(strings[PRESSDOWN.BLUE.value]);

    }

    private Note createNote(NoteInfo info) {

        PoolManager pool = game.getPool();
        Sprite[] noteSprites= game.getNoteSprites();

        Note note=null;

        // A duration makes a large note even when it is linked; otherwise any link or a NODE type
        // gives a node note.
        if (info.getDuration() > 0) {
            note = pool.getLargeNote();
        } else {
            if (info.getLinkTo() > 0 || info.isLinked() || info.getType() == NOTES.NODE) {
                note = pool.getNodeNote();
            } else {
                note = pool.getNote();
            }
        }

        // In special mode every non-NODE note takes the special-mode type and sprite; sprites are
        // indexed by NOTES ordinal.
        if (game.isOnSpecialMode() && info.getType() != NOTES.NODE) {
            note.setNoteType(NOTES.SPECIALMODE);
            note.setSprite(noteSprites[NOTES.SPECIALMODE.ordinal()]);
        } else {
            note.setSprite(noteSprites[info.getType().ordinal()]);
        }

        return note;
    }

    /**
     * Unlike getTotalStars(), this method returns the amount of stars spawned.
     */
    public int getTotalSpawnedStars() {
        return totalSpawnedStars;
    }

    public void addTotalSpawnedStarCount() {
        totalSpawnedStars++;
    }

    public int getTotalStars() {
        return totalStars;
    }

    private void linkNote(Note note) {
        // Checks if any spawned note is linking to this one
        for (int i = 0; i < pendingChildNotes.size(); i++) {
            Note potChild = pendingChildNotes.get(i);
            if (note.getInfo().getId() == potChild.getInfo().getLinkTo() && potChild.childNote == null) {
                // If there is, this note becomes its linked child
                potChild.setLinkedChild(note);
                note.setLinkedParent(potChild);
                // Once we linked them both, we remove it from the list
                pendingChildNotes.remove(i);
                break;
            }
        }
        // Now we perform the opposite action: we check if this note links to
        // any spawned note.
        for (int i = 0; i < pendingParentNotes.size(); i++) {
            Note potParent = pendingParentNotes.get(i);
            if (note.getInfo().getLinkTo() == potParent.getInfo().getId() && potParent.parentNote == null) {
                // If that's the case, this note becomes its linked parent
                potParent.setLinkedParent(note);
                note.setLinkedChild(potParent);
                // Once we linked them both, we remove it from the list
                pendingParentNotes.remove(i);
                break;
            }
        }
        // Links that are still missing wait in the pending lists until the
        // matching note is spawned
        if (note.getInfo().getLinkTo() != 0 && note.childNote == null) {
            // A linkTo of 0 means no link, so only notes still waiting for a child are queued
            // here.
            pendingChildNotes.add(note);
        }
        if (note.parentNote == null) {
            pendingParentNotes.add(note);
        }

    }

    /**
     * Each string's analysed notes that are due within the travel time are attached to that
     * string's info and then removed from the facade. lastNote follows the latest time seen,
     * including notes not yet due.
     */
    private synchronized void syncPhoneNotes() {
        if (analysisFacade != null) {
            List<StringInfo> stringData = analysisFacade.getStrings();
            if (stringData != null) {
                for (int stringTypeId = 0; stringTypeId < stringData.size(); stringTypeId++) {
                    List<NoteInfo> notesToRemove = new ArrayList<NoteInfo>();
                    StringInfo actualString = stringData.get(stringTypeId);
                    NoteInfo actualNote = null;
                    for (int j = 0; j < actualString.size(); j++) {
                        try {
                            actualNote = actualString.get(j);
                        } catch (IndexOutOfBoundsException e) {
                            break;
                        }
                        if (actualNote != null) {
                            if (playbackTime >= actualNote.getTime() - BaseConfig.timeToArriveNote) {
                                actualNote.setString(strings[stringTypeId].info);
                                notesToRemove.add(actualNote);
                            }
                            if (lastNote == null) {
                                lastNote = actualNote;
                            } else {
                                if (actualNote.getTime() > lastNote.getTime()) {
                                    lastNote = actualNote;
                                }
                            }
                        }

                    }

                    analysisFacade.removeNotes(stringTypeId, notesToRemove);
                }
            }
        }
    }

    private void spawnStringNotes(Cuerda string) {
        List<NoteInfo> nInfo = string.info.getArrNotes();
        Note n;
        // Resumes from lastNotePut; the list is time-sorted, so the loop stops at the first note
        // that is not yet due.
        for (int i = string.lastNotePut; i < nInfo.size(); i++) {
            NoteInfo actualNoteInfo = nInfo.get(i);

            // A note spawns one travel time ahead: time 10 with travel time 2 spawns once
            // playbackTime reaches 8.
            if (playbackTime >= actualNoteInfo.getTime() - BaseConfig.timeToArriveNote) {

                if (actualNoteInfo == lastNote) {
                }

                // Stars become the colour of their string in special mode; the change is written
                // into the NoteInfo itself.
                if (specialMode && (actualNoteInfo.isStar() || actualNoteInfo.getType() == NOTES.STAR)) {
                    actualNoteInfo.setType(NOTES.values()[actualNoteInfo.getStringIndex()]);
                }

                n = createNote(actualNoteInfo);
                n.setInfo(actualNoteInfo);

                // The remaining time (note time minus now) is passed so a note spawned late starts
                // further along its path.
                n.setData(string, actualNoteInfo.getTime() - playbackTime, BaseConfig.timeToArriveNote);

                if (n.isLinked) {
                    linkNote(n);
                }
                arrNotes.add(n);

                engineGroup.addActor(n);
                notifyNoteSpawned(actualNoteInfo);

                // Advanced for each spawned note so later calls do not spawn it again.
                string.lastNotePut = i + 1;

            } else {
                break;
                // no notes left to spawn in this moment for this string
                // Break to avoid unnecessary iterations
            }
        }
    }

    private void notifyNoteSpawned(NoteInfo nInfo) {
        for (NoteSpawnListener l : noteSpawnListeners) {
            l.onNoteSpawn(nInfo);
        }
    }

    public void activateSlowmo(long ms) {
        // A call while slowmo is already active does nothing; otherwise the music is slowed to
        // half tempo until slowmoTask runs.
        if (!isInSlowmo()) {
            slowmoRemaining = ms;
            slowmoStartTime = System.currentTimeMillis();
            setInSlowmo(true);
            music.setTempo(0.5f);
            slowmoTask = new SlowmoTask(this);
            Timer.schedule(slowmoTask, ms);
        }
    }

    public void startRayMode() {
        rayMode = true;
        game.onRay(NOTES.RED);
        game.onRay(NOTES.GREEN);
        game.onRay(NOTES.BLUE);
        // All three strings get the ray effect, and RayModeEndTask is scheduled with a delay of
        // 12.
        Timer.schedule(new RayModeEndTask(this), 12);
    }

    final void checkRayModeEnd() {
        // Ray mode ends only when the bar is exactly zero; any other value leaves it on.
        if (getRayBarValue() == 0) {
            rayMode = false;
        }
    }

    public void suspendSlowmo(){
        // Remaining time is 12 minus the whole seconds since the start, by integer division. For
        // example, a start 5000 ms ago leaves 7, which resumeSlowmo reschedules.
        slowmoRemaining=12l-(System.currentTimeMillis()-slowmoStartTime)/1000l;
        setInSlowmo(false);
        music.setTempo(1f);
        slowmoTask.cancel();
        slowmoPaused=true;
    }

    public float getStarBarValue() {
        return starBarValue;
    }

    public void setStarBarValue(float starBarValue) {
        this.starBarValue = starBarValue;
    }

    public void resumeSlowmo() {
        // Resumes only after a suspend with time left; activateSlowmo then starts a new timer.
        if (slowmoRemaining > 0 && slowmoPaused) {
            slowmoPaused = false;
            activateSlowmo(slowmoRemaining);
        }
    }

    public boolean isPressingConnectedNote(int string) {
        return game.isPressingButton(string);
    }

    public void dispose() {

		/*
         * Called from this class when the game has finished
		 */
        if (gameMode == GameModes.FROMPHONE && analysisFacade != null) {
            analysisFacade.dispose();
            analysisFacade = null;
        }

        // Pooled notes are freed and the pool disposed; the clock returns to 0, so getTimePlaying
        // must be read before this call.
        getArrNotes().clear();

        pool.freeAll();
        pool.dispose();

        playbackTime = 0;
    }

    private void resetScoreState() {
        perfectHits = 0;
        goodHits = 0;
        badHits = 0;
        score = 0;
        setMania(0);
        comboHits = 0;
    }

    private void initState() {

        // A new pool is made on each call, including from reloadSong.
        pool = new PoolManager(game);

        if (gameMode == GameModes.FROMPHONE && analysisFacade != null) {
            analysisFacade.dispose();
            analysisFacade = null;
        }

        if (engineGroup == null) {
            engineGroup = new Group();
        } else {
            engineGroup.clear();
        }

        if (fretGroup == null) {
            fretGroup = new Group();
        } else {
            // Frets left from an earlier round are returned to the pool before the group is
            // emptied.
            for (Actor a : fretGroup.getChildren()) {
                Fret f = (Fret) a;
                f.free();
            }
            fretGroup.clear();
        }

        // The travel time is copied into BaseConfig, where spawning, initString and gravity read
        // it.
        BaseConfig.timeToArriveNote = game.getTimeToArriveNote();

        gameMode = game.getGameMode();
        setInSlowmo(false);
        rayMode = false;

        totalHits = 0;
        totalNotes = 0;
        totalSpawnedStars = 0;
        totalStars = 0;

        specialMode = false;

        resetAllNotePresses();

        resetScoreState();

        starBarValue = 0;
        setRayBarValue(0);

        finished = false;
        won = false;
        setProgress(0);

        elapsedTime = 0f;
        isSongPlaying = false;

        spawnInterval = BaseConfig.timeToArriveNote * 0.6f;

        stopAnalyzer();
    }

    /**
     * Creates the {@link Cuerda} at the given index and adds it to the game.
     */
    private void initString(Cuerda line[], int stringIndex) {

        // Each string gets its start and end points from BaseConfig.StringVectors at the same
        // index and takes the NOTES value with that ordinal.
        line[stringIndex] = new Cuerda();
        line[stringIndex].vecInitialPos.set(BaseConfig.StringVectors[stringIndex][0]);
        line[stringIndex].vecFinalPos.set(BaseConfig.StringVectors[stringIndex][1]);
        line[stringIndex].noteType = NOTES.values()[stringIndex];

        // Same constant-acceleration formula as gravity, applied to x: dx 120 with travel time 2
        // gives 60.
        float xDistance = line[stringIndex].vecInitialPos.x - line[stringIndex].vecFinalPos.x;
        line[stringIndex].horizontalAcceleration = xDistance * 2
                / (BaseConfig.timeToArriveNote * BaseConfig.timeToArriveNote);

        game.addActor(line[stringIndex]);

    }

    private void initStrings() {
        strings = new Cuerda[game.getMaxPressdowns()];
        initString(strings, PRESSDOWN.RED.value);
        initString(strings, PRESSDOWN.GREEN.value);
        initString(strings, PRESSDOWN.BLUE.value);
    }

    private static class NoteTimeComparator implements Serializable, Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            // The raw Comparator casts both arguments to NoteInfo.
            return compareTimes((NoteInfo) o1, (NoteInfo) o2);
        }

        public int compareTimes(NoteInfo first, NoteInfo second) {
            return Float.compare(first.getTime(), second.getTime());
        }
    }

    private void initSong() {

        NOTES[] noteNames = NOTES.values();

        if (getArrNotes() != null) {
            // Notes from an earlier round are cleaned before the array is cleared; on the first
            // run the array is created instead.
            for (int i = 0; i < arrNotes.size; i++) {
                Note x = getArrNotes().get(i);
                if (x instanceof LargeNote) {
                    ((LargeNote) x).clean();
                } else if (x instanceof Node) {
                    ((Node) x).clean();
                } else {
                    x.clean();
                }
            }
            getArrNotes().clear();
            pendingChildNotes.clear();
        } else {
            arrNotes = new Array<Note>(128);
        }

        if (strings != null) {
            for (int i = 0; i < strings.length; i++) {
                // Resetting lastNotePut makes spawning start again from each string's first note.
                strings[i].lastNotePut = 0;
            }
        }


        // A lead-in equal to the travel time lets a note at time 0 spawn at once and arrive as the
        // clock reaches 0.
        playbackTime = -game.getTimeToArriveNote();

        lastNote = new NoteInfo();
        lastNote.setTime(0);

        if (gameMode == GameModes.FROMPHONE) {
            BaseGame.getInstance().trackEvent("gameplay", "local_song_played", "name", BaseConfig.actualSong.name);
            if (analysisFacade != null) {
                analysisFacade.dispose();
            }
            analysisFacade = new AudioAnalysisFacade();
            analysisFacade.analyzeMP3FilePerParts(BaseConfig.actualSong);
            totalStars = analysisFacade.getTotalStarNotes();
            // Each star is worth 1 / (stars × 0.8): with 50 stars each hit adds 0.025, so 40 hits
            // add 1.0.
            setStarHitValue(1 / (totalStars * 0.8f));
        } else {
            BaseGame.getInstance().trackEvent("gameplay", "song_played", "name", BaseConfig.actualSong.name);
            StringNotes notes;
            notes = new StringNotes();
            notes.loadFrom(game.getStringData());

            totalStars = notes.getStars();
            setStarHitValue(1 / (totalStars * 0.8f));
            Gdx.app.log("Stars quantity", String.valueOf(totalStars));
            Gdx.app.log("Stars hits for special mode", String.valueOf(1 / BaseConfig.STAR_HIT_VALUE));

            int i;
            Array<NoteInfo> laAct;
            laAct = new Array<NoteInfo>(128);
            // Sorting each string list by time is what lets spawnStringNotes stop at the first
            // note that is not due.
            for (i = 0; i < 3; i++) {
                notes.arrNotes.get(i).sort(NOTE_TIME_COMPARATOR);
            }

            for (int string = 0; string < game.getMaxPressdowns(); string++) {

                for (NoteInfo info : notes.arrNotes.get(string)) {
                    // The >= test means that among equal times the last one visited becomes
                    // lastNote.
                    if (info.getTime() >= lastNote.getTime()) {
                        lastNote = info;
                    }
                    info.setString(strings[string].info);
                    // Notes with no type take their string's colour, and each note records its
                    // string's ordinal.
                    if (info.getType() == null) {
                        info.setType(noteNames[string]);
                    }
                    info.setStringIndex(noteNames[string].ordinal());
                }

            }
            laAct.clear();
            totalNotes = notes.getTotalNotes();
            Gdx.app.log("Total song notes", String.valueOf(totalNotes));
        }
        songDuration = game.initSong();

        // Gravity comes from string 0 alone and uses the travel time just set by initState.
        gravity = 2 * (strings[0].vecInitialPos.y - strings[0].vecFinalPos.y)
                / (BaseConfig.timeToArriveNote * BaseConfig.timeToArriveNote);

        spawnTimer = 0;
    }

    private void resetStrings() {
        strings[0].reset();
        strings[1].reset();
        strings[2].reset();

    }

    public void reloadSong() {
        // Pools are freed and pending links cleared before initState and initSong rebuild the
        // round, in the same order as the constructor.
        pool.freeAll();
        resetStrings();
        pendingParentNotes.clear();
        pendingChildNotes.clear();
        initState();
        initSong();
    }

    public void addActor(Actor a) {
        engineGroup.addActor(a);
    }

    public Group getEngineGroup() {
        return engineGroup;
    }

    public Group getFretGroup() {
        return fretGroup;
    }

    public float getTimePlaying() {
        return playbackTime;
    }

    public void unpressConnectedNote(int stringIndex) {
        resetConnectedNotePress(stringIndex);
    }

    public float getGravity() {
        return gravity;
    }

    public int getComboHits() {
        return comboHits;
    }

    public void setComboHits(int comboHits) {
        this.comboHits = comboHits;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isInRayMode() {
        return rayMode;
    }

    public void setInRayMode(boolean inRayMode) {
        this.rayMode = inRayMode;
    }

    public Array<Note> getArrNotes() {
        return arrNotes;
    }

    public void setArrNotes(Array<Note> arrNotes) {
        this.arrNotes = arrNotes;
    }

    public boolean isInSlowmo() {
        return inSlowmo;
    }

    public void setInSlowmo(boolean inSlowmo) {
        this.inSlowmo = inSlowmo;
    }

    public float getMania() {
        return mania;
    }

    public void setMania(float mania) {
        this.mania = mania;
    }

    public float getRayBarValue() {
        return rayBarValue;
    }

    public void setRayBarValue(float rayBarValue) {
        this.rayBarValue = rayBarValue;
    }

    public void setSpecialModeActivated(boolean value) {
        specialMode = value;
    }

    public void markNoteForRemove(Note n) {
        notesToRemove.add(n);
    }

    public void addNoteSpawnListener(NoteSpawnListener l) {
        noteSpawnListeners.add(l);
    }

    public void clearNoteSpawnListeners() {
        noteSpawnListeners.clear();
    }

    public void onRenderEnds() {
        // remove notes
        for (int i = 0, n = notesToRemove.size; i < n; i++) {
            Note remove = notesToRemove.get(i);
            // A NODE with no child ends its chain, so each info up the parent chain drops its
            // child link before the note is cleaned.
            if (remove.info.getType() == NOTES.NODE && remove.info.getLinkedChild() == null) {
                // case: the node of the song is the last node of the song,
                // and probably has 2 sidenodes connected to it, so unlink
                // them too if there are.
                NoteInfo info = remove.info.getLinkedParent();
                while (info != null) {
                    info.setLinkedChild(null);
                    info = info.getLinkedParent();
                }
            }
            remove.clean();
        }
        notesToRemove.clear();
    }

    /**
     * Clears the special-mode flag and frees pooled objects, then restores each note's type from its
     * info. NODE notes keep theirs.
     */
    public void endSpecialMode() {
        specialMode = false;
        // Each non-NODE note's type is restored from its info, and its sprite is chosen from that
        // type.
        pool.freeAll();

        Sprite[] noteSprites=game.getNoteSprites();

        for (Note note : arrNotes) {

            if (!(note.getInfo().getType() == NOTES.NODE)) {
                note.setNoteType(note.getInfo().getType());
            }

            note.setSprite(noteSprites[note.getNoteType().ordinal()]);

            if (note.getInfo().getDuration() > 0) {
              ((LargeNote) note).clearLine();
            }
        }
    }

    public void startSpecialMode() {
        Sprite[] noteSprites=game.getNoteSprites();

        for (Note note : arrNotes) {
            // NODE notes keep their sprite; every other live note switches to the special-mode
            // sprite and type, and large notes clear their line.
            if (!(note.getInfo().getType() == NOTES.NODE)) {
                note.setSprite(noteSprites[NOTES.SPECIALMODE.ordinal()]);
                note.setNoteType(NOTES.SPECIALMODE);
            }
            if (note.getInfo().getDuration() > 0) {
               ((LargeNote) note).clearLine();
            }
        }
    }

    public NodeSideLink spawnNodeSideLink(NOTES ID, float X, float Y, float destinyX, float destinyY, NodeSideLink sideLink) {

        Sprite sprite = game.getNodeLineSprite();

        // A passed-in link is reused; a new one is taken from the pool only when none is given.
        if(sideLink==null) {
            sideLink = pool.getSideLink(sprite);
        }

        // Y is capped at 80% of the string's start y.
        float maxY = (BaseConfig.StringVectors[ID.ordinal()][0].y * 0.8f);
        if (Y > maxY) {
            Y = maxY;
        }

        // scaleY grows from 0 at the string start to 1.2 at its end: start 800, end 200 and Y 500
        // give ratio 0.002 and scaleY 0.6.
        float ratioY = 1.2f / (BaseConfig.StringVectors[ID.ordinal()][0].y - BaseConfig.StringVectors[ID.ordinal()][1].y);
        float scaleY = (BaseConfig.StringVectors[ID.ordinal()][0].y - Y) * ratioY;
        int spaceBetweenNodes = (int) Math.abs(X - destinyX);
        float intervaloCuerda;
        // only the sign of the direction is used, for the horizontal scale
        float direction;
        // Moving left gives a negative direction and a +2 offset, moving right a -2 offset; only
        // the sign of direction flips scaleX.
        if (X > destinyX) {
            intervaloCuerda = 2f;
            direction = -1 * scaleY;
        } else {
            intervaloCuerda = -2f;
            direction = scaleY;
        }
        // Width is the horizontal gap over 95% of the sprite width: a gap of 100 with width 50
        // gives about 2.105.
        float scaleX = (spaceBetweenNodes / (sprite.getWidth() * 0.95F));
        scaleX *= Math.signum(direction);
        sideLink.setWidth(sprite.getRegionWidth());
        sideLink.setHeight(sprite.getRegionHeight());
        sideLink.setScale(scaleX, scaleY);
        sideLink.setPosition(X + intervaloCuerda, Y);

        return sideLink;
    }

    public PoolManager getPool() {
        return pool;
    }

    /**
     * The first call for a trail takes a region from the string's texture pool and places it
     * hidden at the base image's x. Later calls reuse it. Example: startY 50, endY 100, lineY 20,
     * lineHeight 400 gives regionY 300 and V2 = V + 0.175.
     */
    public IVerticalTrail spawnVerticalTrail(int startY, int endY, int lineHeight, int lineY, IVerticalTrail vLine) {

        // regionY offsets the region by how far endY sits below lineHeight, and texY is the height
        // the trail spans.
        int regionY = lineHeight - endY;

        int texY = endY - startY + lineY;

        int index = vLine.getTrailString();

        Image trailImage = vLine.getTrailImage();

        TextureRegionDrawable region = (TextureRegionDrawable) trailImage.getDrawable();
        TextureRegion trailRegion;
        // A trail that has not yet been set up reuses its drawable if it has one, or creates one,
        // then stays hidden until it is shown.
        if (!vLine.isTrailInstanced()) {
            if (region == null) {
                region = new TextureRegionDrawable((TextureRegion) game.getNodeVerticalLineTexturePool()[index].obtain());
                trailImage.setDrawable(region);
                trailImage.setScaling(Scaling.stretch);
                trailImage.setAlign(Align.center);
            } else {
                region.setRegion((TextureRegion) game.getNodeVerticalLineTexturePool()[index].obtain());
            }
            trailRegion = region.getRegion();

            trailImage.setX(game.getVerticalLineBaseImage()[index].getX());
            trailImage.setSize(trailRegion.getRegionWidth(), trailRegion.getRegionHeight());
            trailImage.setVisible(false);
            vLine.setTrailInstanced(true);
        } else {
            trailRegion = region.getRegion();
        }


        // Every call recomputes the region window, so an existing trail just stretches to the new
        // span.
        trailRegion.setRegionY(regionY);
        trailRegion.setV2(trailRegion.getV() + (float) texY / (float) lineHeight);
        trailImage.setSize(trailRegion.getRegionWidth(), trailRegion.getRegionHeight());

        return vLine;
    }

    public void onMusicCompleted() {
        // Only forces progress to 100; the win check in act still waits for the grace period after
        // the last note.
        progress = 100;
    }
}
