/*
 * Drives GameEngine frame by frame against a mocked AbstractGame whose callbacks forward to the
 * engine, or to a local array of long-note holds. It checks hits, misses, long notes, stars and
 * combo labels. setUp mocks BaseGame and sets the static BaseConfig values with three strings, one
 * per index. startEngine must run before the engine is used, since it builds both the mocked
 * screen and the engine.
 */
package com.selrotra.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyBoolean;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.selrotra.BaseConfig;
import com.selrotra.BaseGame;
import com.selrotra.enums.GameModes;
import com.selrotra.enums.NOTES;
import com.selrotra.enums.enumComboLbl;
import com.selrotra.enums.enumGraphicQuality;
import com.selrotra.game.data.StringInfo;
import com.selrotra.game.data.classicmode.SongInfo;
import com.selrotra.media.music.IMusic;
import com.selrotra.screens.AbstractGame;

import org.junit.AfterClass;

import com.selrotra.integration.IActivityHandler;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.Headless;

/** The engine driven frame by frame, with a game screen that hands its calls on as Game does. */
public class GameEngineTest {
	/**
	 * One frame at 60 fps, about 16.7 ms.
	 */
	private static final float DT = 1 / 60f;
	private AbstractGame game;
	private GameEngine engine;
	/**
	 * Holds each string's flag for a long note being held. The mocked isHittingLargeNote,
	 * setHittingLargeNote and clearHittingLargeNote read and write it by string index.
	 */
	private final boolean[] holding = new boolean[3];

	@BeforeClass
	public static void startGdx() {
		Headless.start();
	}

	@AfterClass
	public static void stopGdx() {
		Headless.stop();
		// BaseGame.instance is a static that setUp replaces with a mock; clearing it keeps the
		// mock from outliving this class.
		BaseGame.instance = null;
	}

	@Before
	public void setUp() {
		BaseGame.instance = mock(BaseGame.class);
		BaseGame.instance.activityHandler = mock(IActivityHandler.class);
		BaseConfig.actualSong = new SongInfo();
		BaseConfig.graphicsConf = enumGraphicQuality.LOW;
		BaseConfig.circleRadius = 40;
		BaseConfig.screenHeight = 800;
		BaseConfig.StringVectors = new Vector2[3][];
		for (int i = 0; i < 3; i++) {
			// String i runs from (220 + 20i, 700) down to (80 + 160i, 100); for example, string 2
			// goes from (260, 700) to (400, 100). finger() puts the touch circle at the lower end.
			BaseConfig.StringVectors[i] = new Vector2[] { new Vector2(220 + 20 * i, 700), new Vector2(80 + 160 * i, 100) };
		}
	}

	/** Notes (string, time, duration, and 1 after them for a star) as a chart holds them. */
	private void startEngine(float[]... notes) {
		Array<StringInfo> strings = new Array<StringInfo>();
		Json json = new Json();
		for (int s = 0; s < 3; s++) {
			// Each string's notes are written as JSON text and read with Json into a StringInfo,
			// with ids counting from 1 in argument order. A fourth element of any value adds
			// star:true; for example, {0, 2, 0, 1} becomes a note with id 1 and time 2.0, marked
			// as a star, on string 0.
			StringBuilder b = new StringBuilder("{stringPos:" + s + ",arrNotes:[");
			for (int n = 0; n < notes.length; n++) {
				if (notes[n][0] == s) {
					b.append("{id:" + (n + 1) + ",time:" + notes[n][1] + ",duration:" + notes[n][2]
							+ ",type:Normal,noteIdTo:\"0\"" + (notes[n].length > 3 ? ",star:true" : "") + "},");
				}
			}
			strings.add(json.fromJson(StringInfo.class, b.append("]}").toString()));
		}
		Sprite[] sprites = new Sprite[NOTES.values().length];
		for (int i = 0; i < sprites.length; i++) {
			sprites[i] = new Sprite();
			sprites[i].setSize(64, 64);
		}
		IMusic song = mock(IMusic.class);
		when(song.getTempo()).thenReturn(1f);
		game = mock(AbstractGame.class);
		when(game.getTimeToArriveNote()).thenReturn(1f);
		when(game.getGameMode()).thenReturn(GameModes.CLASSIC);
		when(game.getMaxPressdowns()).thenReturn(3);
		when(game.getStringData()).thenReturn(strings);
		when(game.initSong()).thenReturn(10f);
		when(game.getSong()).thenReturn(song);
		when(game.getNoteSprites()).thenReturn(sprites);
		when(game.getFretSprite()).thenReturn(new Sprite());
		when(game.getFretScaleFunction()).thenReturn(ScaleFunction.DummyScaleFunction);
		when(game.getPressdownAreaEnd()).thenReturn(150f);
		when(game.getLargeNoteColor(any())).thenReturn(Color.WHITE);
		when(game.getLargeNotePressedColor(any())).thenReturn(Color.WHITE);
		// These answers read engine only when they are called, because the mock is built before
		// the engine exists.
		when(game.getGameEngine()).thenAnswer(i -> engine);
		when(game.getPool()).thenAnswer(i -> engine.getPool());
		when(game.isHittingLargeNote(anyInt())).thenAnswer(i -> holding[(Integer) i.getArgument(0)]);
		doAnswer(i -> holding[(Integer) i.getArgument(0)] = i.getArgument(1)).when(game).setHittingLargeNote(anyInt(), anyBoolean());
		doAnswer(i -> holding[(Integer) i.getArgument(0)] = false).when(game).clearHittingLargeNote(anyInt());
		doAnswer(i -> {
			engine.setComboHits(i.getArgument(0));
			return null;
		}).when(game).setComboHits(anyInt());
		doAnswer(i -> {
			engine.setMania(engine.getMania() - (Float) i.getArgument(0));
			return null;
		}).when(game).decrementMania(anyFloat());
		doAnswer(i -> {
			engine.addLongNotePress(i.getArgument(0), i.getArgument(1));
			return null;
		}).when(game).addLongNotePress(anyFloat(), anyInt());
		// removeNote takes the note out of the engine's array by identity.
		doAnswer(i -> engine.getArrNotes().removeValue(i.getArgument(0), true)).when(game).removeNote(any());
		doAnswer(i -> {
			engine.addActor(i.getArgument(0));
			return null;
		}).when(game).addGameActor(any(Actor.class));
		engine = new GameEngine(game);
		// Mania starts at 0.5 so the tests can see a hit raise it to 0.55 and a miss lower it by
		// 0.1.
		engine.setMania(0.5f);
	}

	/** One frame as the Game screen runs it. */
	private void frame() {
		engine.act(DT);
		// Each frame runs the engine's own act, then its actor group, then onRenderEnds, in that
		// order.
		engine.getEngineGroup().act(DT);
		engine.onRenderEnds();
	}

	private Circle finger(int string) {
		return new Circle(BaseConfig.StringVectors[string][1], BaseConfig.circleRadius);
	}

	/** Runs frames until the first note on the string comes down to the finger. */
	private Note arrive(int string) {
		// Allows at most 600 frames, 10 s at DT. A note counts as arrived once its circle's y is
		// no more than 20 above the finger's y.
		for (int i = 0; i < 600; i++) {
			frame();
			for (Note n : engine.getArrNotes()) {
				if (n.getStringIndex() == string && n.getCircle().y <= finger(string).y + 20) {
					return n;
				}
			}
		}
		throw new AssertionError("no note came down on string " + string);
	}

	@Test
	public void hitNoteScoresAndMissBreaksComboAndLowersMania() {
		startEngine(new float[] { 0, 1, 0 }, new float[] { 1, 2, 0 });
		Note first = arrive(0);
		// Touching string 0's lower end while the note is there scores a hit: 100 points and a
		// combo of 1.
		engine.checkCollision(finger(0), 0);
		assertTrue(first.hit);
		assertEquals(100, engine.getScore());
		assertEquals(1, engine.getComboHits());
		assertEquals(0.55f, engine.getMania(), 1e-4f);
		// The second note goes by untouched.
		for (int i = 0; i < 120; i++) {
			frame();
		}
		assertEquals(0, engine.getComboHits());
		assertEquals(0.45f, engine.getMania(), 1e-4f);
		verify(game).showComboLabel(enumComboLbl.MISS);
		assertEquals(100, engine.getScore());
	}

	@Test
	public void longNoteHeldToItsEnd() {
		startEngine(new float[] { 2, 1, 1 });
		Note note = arrive(2);
		// A note with duration 1 comes down as a LargeNote, and the hit sets holding[2] through
		// the mocked setHittingLargeNote.
		assertTrue(note instanceof LargeNote);
		engine.checkCollision(finger(2), 2);
		assertTrue(holding[2]);
		// Frames run until the note array is empty, for up to 2 s; by then the long note's end has
		// cleared holding[2].
		for (int i = 0; i < 120 && engine.getArrNotes().size > 0; i++) {
			frame();
		}
		assertEquals(0, engine.getArrNotes().size);
		assertFalse(holding[2]);
		// 100 for the hit, about 100 a second of holding.
		assertTrue("score " + engine.getScore(), engine.getScore() > 180 && engine.getScore() < 240);
		assertEquals(1, engine.getComboHits());
	}

	@Test
	public void starsComeAgainOnceSpecialModeEnds() {
		startEngine(new float[] { 0, 2, 0, 1 });
		// As Game starts and ends special mode.
		engine.setSpecialModeActivated(true);
		engine.startSpecialMode();
		engine.endSpecialMode();
		// The note flagged as a star still arrives typed NOTES.STAR after special mode has been
		// started and ended.
		assertEquals(NOTES.STAR, arrive(0).getInfo().getType());
	}

	@Test
	public void comboLabelByDistanceToTheFinger() {
		startEngine();
		Circle f = new Circle(0, 100, 40);
		// With the finger at y 100, hits at 132.9, 67 and 140 are 32.9, 33 and 40 away. They show
		// PERFECT, GOOD and BAD and add 100, 25 and 8, for a total of 133.
		engine.addHit(f, new Circle(0, 132.9f, 40));
		verify(game).showComboLabel(enumComboLbl.PERFECT);
		engine.addHit(f, new Circle(0, 67, 40));
		verify(game).showComboLabel(enumComboLbl.GOOD);
		engine.addHit(f, new Circle(0, 140, 40));
		verify(game).showComboLabel(enumComboLbl.BAD);
		assertEquals(100 + 25 + 8, engine.getScore());
	}
}
