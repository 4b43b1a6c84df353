package com.gallenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.gallenor.desktop.DesktopLauncher;
import com.gallenor.game.windows.elements.ConsentPopup;
import com.gallenor.screens.rockhero.MainMenu;
import com.selrotra.enums.GameModes;
import com.selrotra.enums.Screens;
import java.util.ArrayList;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.Mockito;
import testsupport.Headless;

/** The game as the desktop start builds it: the first load, then the main menu. */
public class MyGameTest {

	private static MyGame game;

	@BeforeClass
	public static void startAndLoad() {
		Headless.start();
		Graphics graphics = Mockito.spy(Gdx.graphics);
		Mockito.doReturn(.25f).when(graphics).getDeltaTime();
		Mockito.doReturn(480).when(graphics).getWidth();
		Mockito.doReturn(800).when(graphics).getHeight();
		Gdx.graphics = graphics;
		game = DesktopLauncher.createGame();
		game.create();
		for (int i = 0; i < 200 && game.getActualScreen() != Screens.MENU; i++)
			frame();
	}

	@AfterClass
	public static void stop() {
		game.dispose();
		Headless.stop();
	}

	private static void runUntil(Screens screen) {
		for (int i = 0; i < 400 && game.getActualScreen() != screen; i++)
			frame();
		assertEquals(screen, game.getActualScreen());
	}

	private static void frame() {
		Headless.runPosted();
		game.render();
	}

	private static void collect(Group group, Class<?> type, List<Actor> found) {
		for (Actor actor : group.getChildren()) {
			if (type.isInstance(actor))
				found.add(actor);
			if (actor instanceof Group)
				collect((Group) actor, type, found);
		}
	}

	@Test
	public void firstLoadEndsOnTheMenuWithItsButtons() {
		assertEquals(Screens.MENU, game.getActualScreen());
		assertTrue(game.getActualScreenHandler() instanceof MainMenu);
		List<Actor> buttons = new ArrayList<Actor>();
		collect(game.getActualScreenHandler().getStage().getRoot(), ImageButton.class, buttons);
		assertEquals(5, buttons.size());
	}

	@Test
	public void escapeOpensTheExitPopupAndNoClosesIt() {
		Stage stage = game.getActualScreenHandler().getStage();
		InputProcessor input = game.getActualScreenHandler();
		input.keyUp(Input.Keys.ESCAPE);
		for (int i = 0; i < 4; i++)
			frame();
		List<Actor> popups = new ArrayList<Actor>();
		collect(stage.getRoot(), ConsentPopup.class, popups);
		ConsentPopup popup = (ConsentPopup) popups.get(0);
		assertTrue(popup.isVisible());

		List<Actor> buttons = new ArrayList<Actor>();
		collect(popup, TextButton.class, buttons);
		TextButton no = (TextButton) buttons.get(1);
		assertEquals("No", no.getText().toString());
		Vector2 at = no.localToStageCoordinates(new Vector2(no.getWidth() / 2, no.getHeight() / 2));
		input.touchDown((int) at.x, 800 - (int) at.y, 0, Input.Buttons.LEFT);
		input.touchUp((int) at.x, 800 - (int) at.y, 0, Input.Buttons.LEFT);
		for (int i = 0; i < 10; i++)
			frame();
		assertFalse(popup.isVisible());
		assertNull(popup.getStage());
		assertEquals(Screens.MENU, game.getActualScreen());
	}

	@Test
	public void backFromTheTutorialGoesToTheMenuAndForwardToModeSelection() {
		game.setActualMode(GameModes.TUTORIAL);
		game.setActualScreen(Screens.TUTORIAL);
		runUntil(Screens.TUTORIAL);
		game.BackScreen();
		runUntil(Screens.MENU);
		game.NextScreen();
		runUntil(Screens.MODE_SELECTION);
		game.BackScreen();
		runUntil(Screens.MENU);
	}
}
