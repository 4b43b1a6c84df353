/*
 * Starts the desktop game once for the whole class and checks several things: the menu after the
 * first load, the exit popup, moves between tutorial, menu and mode selection, and that unloading
 * the menu's particle effects leaves the loading screen's alone. All tests share the one game.
 * Each test that leaves the menu returns to it, so every test begins on MENU whatever order they
 * run in.
 */
package com.gallenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.DesktopGame.findAll;
import static testsupport.DesktopGame.frames;
import static testsupport.DesktopGame.reach;
import static testsupport.DesktopGame.tap;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.gallenor.game.windows.elements.ConsentPopup;
import com.gallenor.screens.rockhero.MainMenu;
import com.selrotra.DummyParticleEffect;
import com.selrotra.ParticleFactory;
import com.selrotra.enums.GameModes;
import com.selrotra.enums.Screens;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import testsupport.DesktopGame;

/** The game as the desktop start builds it: the first load, then the main menu. */
public class MyGameTest {

	private static MyGame game;

	/**
	 * As a class rule it is set up before startAndLoad runs and torn down after the last test.
	 */
	@ClassRule
	public static final ExternalResource GDX = DesktopGame.gdx(.25f);

	@BeforeClass
	public static void startAndLoad() {
		game = DesktopGame.start();
	}

	@Test
	public void firstLoadEndsOnTheMenuWithItsButtons() {
		assertEquals(Screens.MENU, game.getActualScreen());
		assertTrue(game.getActualScreenHandler() instanceof MainMenu);
		assertEquals(5, findAll(ImageButton.class).size());
	}

	@Test
	public void escapeOpensTheExitPopupAndNoClosesIt() {
		Stage stage = game.getActualScreenHandler().getStage();
		// The screen handler is itself the InputProcessor, so the key is fed to it directly; the
		// four frames then let the popup appear.
		InputProcessor input = game.getActualScreenHandler();
		input.keyUp(Input.Keys.ESCAPE);
		frames(4);
		ConsentPopup popup = findAll(stage.getRoot(), ConsentPopup.class).get(0);
		assertTrue(popup.isVisible());

		// The second text button is expected to be No. Tapping it must hide the popup and take it
		// off the stage, with the menu still the screen.
		TextButton no = findAll(popup, TextButton.class).get(1);
		assertEquals("No", no.getText().toString());
		tap(no);
		frames(10);
		assertFalse(popup.isVisible());
		assertNull(popup.getStage());
		assertEquals(Screens.MENU, game.getActualScreen());
	}

	@Test
	public void backFromTheTutorialGoesToTheMenuAndEscapeBackFromModeSelection() {
		game.setActualMode(GameModes.TUTORIAL);
		game.setActualScreen(Screens.TUTORIAL);
		reach(Screens.TUTORIAL);
		game.BackScreen();
		reach(Screens.MENU);
		game.NextScreen();
		reach(Screens.MODE_SELECTION);
		game.getActualScreenHandler().keyUp(Input.Keys.ESCAPE);
		reach(Screens.MENU);
	}

	/** Leaving the menu unloads the menu's effects; the loading screen's, still loaded, stay whole. */
	@Test
	public void leavingTheMenuKeepsTheEffectsStillLoaded() {
		game.NextScreen();
		reach(Screens.MODE_SELECTION);
		game.getActualScreenHandler().keyUp(Input.Keys.ESCAPE);
		reach(Screens.MENU);
		ParticleFactory particles = ParticleFactory.getInstance();
		// A DummyParticleEffect here would mean the loading bar's effect had been unloaded along
		// with the menu's.
		assertFalse(particles.createParticle(particles.particleLoadingBar) instanceof DummyParticleEffect);
	}
}
