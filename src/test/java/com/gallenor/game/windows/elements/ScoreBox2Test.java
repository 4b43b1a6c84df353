/*
 * Builds the game as the desktop launcher does, on the headless backend, with a Graphics spy
 * fixing a 0.25 s frame and a 480 by 800 screen, then renders until the menu shows. The one test
 * saves two song scores and taps the Score button with simulated touches. It then reads the score
 * box's labels and checks that its two buttons reach a mocked activity handler.
 */
package com.gallenor.game.windows.elements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.gallenor.MyGame;
import com.gallenor.desktop.DesktopLauncher;
import com.selrotra.BaseConfig;
import com.selrotra.enums.Screens;
import com.selrotra.integration.IActivityHandler;
import com.selrotra.resources.Resources;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.Mockito;
import testsupport.Headless;

/** The main menu's Score button: the player's total score, and the ways to the game service. */
public class ScoreBox2Test {

	private static MyGame game;

	@BeforeClass
	public static void startAndLoad() {
		Headless.start();
		// doReturn stubs the spy without calling the real methods. Gdx.graphics is replaced before
		// createGame so the game sees these values from the start.
		Graphics graphics = Mockito.spy(Gdx.graphics);
		Mockito.doReturn(.25f).when(graphics).getDeltaTime();
		Mockito.doReturn(480).when(graphics).getWidth();
		Mockito.doReturn(800).when(graphics).getHeight();
		Gdx.graphics = graphics;
		game = DesktopLauncher.createGame();
		game.create();
		// At most 200 frames, which is 50 s of game time at 0.25 s each; if the menu never comes,
		// the test goes on and fails later.
		for (int i = 0; i < 200 && game.getActualScreen() != Screens.MENU; i++)
			frame();
	}

	@AfterClass
	public static void stop() {
		game.dispose();
		Headless.stop();
	}

	private static void frame() {
		Headless.runPosted();
		game.render();
	}

	/**
	 * Searches depth first in child order, and a matching Group is added before the matches inside
	 * it.
	 */
	private static <T extends Actor> List<T> find(Group group, Class<T> type, List<T> found) {
		for (Actor actor : group.getChildren()) {
			if (type.isInstance(actor))
				found.add(type.cast(actor));
			if (actor instanceof Group)
				find((Group) actor, type, found);
		}
		return found;
	}

	/** Button presses closer than 100 ms (wall clock) apart are ignored, so each tap waits that out. */
	private static void tap(Actor actor) throws InterruptedException {
		Thread.sleep(110);
		Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		// Touch y grows downward while stage y grows upward, so it is subtracted from 800, the
		// mocked height; a centre at stage y 300 is touched at 500.
		game.getActualScreenHandler().touchDown((int) at.x, 800 - (int) at.y, 0, 0);
		game.getActualScreenHandler().touchUp((int) at.x, 800 - (int) at.y, 0, 0);
		for (int i = 0; i < 10; i++)
			frame();
	}

	@Test
	public void scoreShowsTheTotalAndItsButtonsOpenAchievementsAndLeaderboards() throws InterruptedException {
		BaseConfig.setIntegerSetting("MAXSCORE_EASY_SONG1METAL", 1200);
		BaseConfig.setIntegerSetting("MAXSCORE_HARD_SONG1ROCK", 34);
		game.getConfig().scoreUpdated();
		IActivityHandler handler = Mockito.mock(IActivityHandler.class);
		// The mock takes the real handler's place, so the presses can be verified without a game
		// service.
		game.activityHandler = handler;
		Group root = game.getActualScreenHandler().getStage().getRoot();
		ImageButton score = null;
		// The Score button is the image button whose up sprite is this very btnScore sprite. The
		// cast assumes every image button draws a SpriteDrawable.
		Sprite scoreSprite = Resources.getInstance().getPackage("MenuPackage").get("btnScore", Sprite.class);
		for (ImageButton button : find(root, ImageButton.class, new ArrayList<ImageButton>()))
			if (((SpriteDrawable) button.getStyle().imageUp).getSprite() == scoreSprite)
				score = button;
		tap(score);

		ScoreBox2 box = find(root, ScoreBox2.class, new ArrayList<ScoreBox2>()).get(0);
		assertTrue(box.isOpen());
		List<String> texts = new ArrayList<String>();
		for (Label label : find(box, Label.class, new ArrayList<Label>()))
			texts.add(label.getText().toString());
		// With 1200 and 34 saved, the box is expected to show 1.2K; the message lists every label
		// text on failure.
		assertTrue(texts.toString(), texts.contains("1.2K"));

		List<TextButton> buttons = find(box, TextButton.class, new ArrayList<TextButton>());
		assertEquals("Achievements", buttons.get(0).getText().toString());
		tap(buttons.get(0));
		Mockito.verify(handler).onAchievementsPressed();
		// Score is tapped again before the second button, and the buttons found earlier are
		// reused.
		tap(score);
		tap(buttons.get(1));
		Mockito.verify(handler).onLeaderBoardsPressed();
	}
}
