package com.gallenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.gallenor.desktop.DesktopLauncher;
import com.gallenor.game.windows.elements.ConsentPopup;
import com.gallenor.screens.rockhero.MainMenu;
import com.selrotra.enums.Screens;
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

	private static void frame() {
		Headless.runPosted();
		game.render();
	}

	private static void collect(Group group, Class<?> type, java.util.List<Actor> found) {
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
		java.util.List<Actor> buttons = new java.util.ArrayList<Actor>();
		collect(game.getActualScreenHandler().getStage().getRoot(), ImageButton.class, buttons);
		assertEquals(5, buttons.size());
	}

	@Test
	public void escapeOpensTheExitPopupAndNoClosesIt() {
		Stage stage = game.getActualScreenHandler().getStage();
		game.getActualScreenHandler().keyUp(Input.Keys.ESCAPE);
		for (int i = 0; i < 4; i++)
			frame();
		java.util.List<Actor> popups = new java.util.ArrayList<Actor>();
		collect(stage.getRoot(), ConsentPopup.class, popups);
		ConsentPopup popup = (ConsentPopup) popups.get(0);
		assertTrue(popup.isVisible());

		java.util.List<Actor> buttons = new java.util.ArrayList<Actor>();
		collect(popup, TextButton.class, buttons);
		TextButton no = (TextButton) buttons.get(1);
		assertEquals("No", no.getText().toString());
		com.badlogic.gdx.math.Vector2 at = no.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(no.getWidth() / 2, no.getHeight() / 2));
		stage.touchDown((int) at.x, 800 - (int) at.y, 0, Input.Buttons.LEFT);
		stage.touchUp((int) at.x, 800 - (int) at.y, 0, Input.Buttons.LEFT);
		for (int i = 0; i < 10; i++)
			frame();
		assertFalse(popup.isVisible());
		assertNull(popup.getStage());
		assertEquals(Screens.MENU, game.getActualScreen());
	}
}
