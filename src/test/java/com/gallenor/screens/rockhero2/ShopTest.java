/*
 * Builds MyGame by hand on the headless backend with the Rock Hero 2 CustomConfig and an
 * always-online activity handler. One shared game is walked through its screens. NAME_ASCENDING
 * runs the tests in the order a, ab, b, c, d, e, f, g, and b and c depend on it: c buys in the
 * shop that b opened. frame runs the posted runnables, then renders. click touches an actor's
 * centre, and framesUntil waits up to ten real seconds for a screen. Gdx.graphics is replaced by a
 * Mockito spy that fixes the frame time at 0.25 s and the size at 480 by 800, the same size passed
 * to MyGame.
 */
package com.gallenor.screens.rockhero2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.gallenor.Config;
import com.gallenor.MyGame;
import com.gallenor.game.external.DefaultIAPProvider;
import com.gallenor.game.external.DummySongListProvider;
import com.gallenor.game.windows.elements.ConsentPopup;
import com.gallenor.game.windows.elements.Track;
import com.selrotra.BaseConfig;
import com.selrotra.DifficultyConfiguration;
import com.selrotra.IGdprBridge;
import com.selrotra.enums.GameModes;
import com.selrotra.enums.SONGS;
import com.selrotra.enums.Screens;
import com.selrotra.enums.enumBooleanSettings;
import com.selrotra.enums.enumDifficultySettings;
import com.selrotra.game.data.classicmode.SongInfo;
import com.selrotra.events.EventService;
import com.selrotra.integration.DummyActivityHandler;
import com.selrotra.resources.Resources;
import com.selrotra.tracking.DesktopTrackingHandler;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.mockito.Mockito;
import testsupport.DesktopGame;
import testsupport.Headless;

/** MyGame built with the Rock Hero 2 configuration: its menu, its shop and the coins it sells, its tutorial, its song list and its results. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShopTest {

	private static MyGame game;

	/** Online, so the shop sells; the menu follows the first load, as the ad's close would bring it. */
	static class OnlineHandler extends DummyActivityHandler {
		@Override
		public boolean isConnectedToInternet() {
			return true;
		}

		@Override
		public void afterFirstLoading() {
			// Showing the menu here, when the first load finishes, is what lets startOnTheMenu
			// reach Screens.MENU.
			MyGame.getInstance().showMainMenu();
		}
	}

	@BeforeClass
	public static void startOnTheMenu() {
		Headless.start();
		// A spy keeps the headless graphics' other behaviour and overrides only the delta and the
		// size.
		Graphics graphics = Mockito.spy(Gdx.graphics);
		Mockito.doReturn(.25f).when(graphics).getDeltaTime();
		Mockito.doReturn(480).when(graphics).getWidth();
		Mockito.doReturn(800).when(graphics).getHeight();
		Gdx.graphics = graphics;
		game = new MyGame("guitarrockhero", new OnlineHandler(), "en", 480, 800, 0.8f,
				com.gallenor.game.rockhero2.CustomConfig.class, Mockito.mock(IGdprBridge.class));
		game.setTrackingHandler(new DesktopTrackingHandler());
		game.setSongListProvider(new DummySongListProvider("RockData", 0, ""));
		game.create();
		game.getConfig().setPurchaseItemKeys("pack", "coins", "noads");
		// Waits for the menu that OnlineHandler.afterFirstLoading brings after the first load.
		framesUntil(Screens.MENU);
	}

	@AfterClass
	public static void stop() {
		game.dispose();
		// The shop was not left, so it is still subscribed to the purchase events.
		EventService.instance().dispose();
		Headless.stop();
	}

	/** Assets load partly on the asset manager's thread, so this waits in real time. */
	private static void framesUntil(Screens screen) {
		long end = System.currentTimeMillis() + 10000;
		while (game.getActualScreen() != screen && System.currentTimeMillis() < end) {
			frame();
			sleep(2);
		}
		// Fails the calling setup or test if the screen was not reached within the ten seconds.
		assertEquals(screen, game.getActualScreen());
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	private static void frame() {
		// Runnables posted to the headless backend run before the render, so work posted during
		// the last frame takes effect in this one.
		Headless.runPosted();
		game.render();
	}

	/** Touches the middle of an actor, then lets its press animation and what it posts run. */
	private static void click(Actor actor) {
		sleep(110);
		Stage stage = game.getActualScreenHandler().getStage();
		Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		// Stage coordinates grow upward and touch coordinates grow downward, so y is flipped
		// against the 800-pixel height. For example, a centre at stage y 100 is touched at y 700.
		stage.touchDown((int) at.x, 800 - (int) at.y, 0, Input.Buttons.LEFT);
		stage.touchUp((int) at.x, 800 - (int) at.y, 0, Input.Buttons.LEFT);
		// Stops once the loading screen shows, and leaves the wait for the next screen to
		// framesUntil.
		for (int i = 0; i < 8 && game.getActualScreen() != Screens.LOADING; i++)
			frame();
	}

	/** The shop item drawn with the coins picture. */
	private static Group coinsItem() {
		// The coins picture is matched by identity with the sprite from ShopPackage, not by its
		// content.
		Sprite coins = Resources.getInstance().getPackage("ShopPackage").get("itemCoins", Sprite.class);
		return find(game.getActualScreenHandler().getStage().getRoot(), coins);
	}

	/**
	 * Depth-first search that returns the group directly holding the matching Image, or null when
	 * no group does.
	 */
	private static Group find(Group group, Sprite picture) {
		for (Actor actor : group.getChildren()) {
			if (actor instanceof Image && ((Image) actor).getDrawable() instanceof SpriteDrawable
					&& ((SpriteDrawable) ((Image) actor).getDrawable()).getSprite() == picture)
				return group;
			if (actor instanceof Group) {
				Group found = find((Group) actor, picture);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * Returns the item's first TextButton child, or null when the item has none.
	 */
	private static TextButton buyButton(Group item) {
		for (Actor actor : item.getChildren())
			if (actor instanceof TextButton)
				return (TextButton) actor;
		return null;
	}

	@Test
	public void aTheMenuOfThisFlavourOpens() {
		assertTrue(game.getActualScreenHandler() instanceof MainMenu);
		// hasParent shows that this flavour's menu attaches the shop button.
		assertTrue(((MainMenu) game.getActualScreenHandler()).shopButton.hasParent());
	}

	@Test
	public void abTheNoAdsPopupsOkGivesTheMenuButtonsBack() {
		MainMenu menu = (MainMenu) game.getActualScreenHandler();
		// The more-coins button opens the no-ads popup. The loop then clicks each TextButton in
		// it, and the menu buttons must be unlocked afterwards.
		click(menu.moreCoinsButton);
		assertTrue(menu.noAdsPopup.isVisible());
		for (Actor actor : menu.noAdsPopup.getChildren())
			if (actor instanceof TextButton)
				click(actor);
		assertFalse(menu.buttonsLocked);
	}

	@Test
	public void bTheShopOpensAndAnUnpaidPurchaseChangesNothing() {
		click(((MainMenu) game.getActualScreenHandler()).shopButton);
		framesUntil(Screens.SHOP);
		assertTrue(game.getActualScreenHandler() instanceof Shop);
		int coins = Config.getCoins();
		boolean adsDisabled = Config.getBooleanSetting(enumBooleanSettings.ADS_DISABLED);
		TextButton buy = buyButton(coinsItem());
		assertEquals("0.00", buy.getText().toString());

		// Without a mark as paid, the purchase changes neither the coins nor the ads flag. The
		// item keeps its buy button and stays touchable.
		click(buy);

		assertEquals(coins, Config.getCoins());
		assertEquals(adsDisabled, Config.getBooleanSetting(enumBooleanSettings.ADS_DISABLED));
		assertNotNull(buyButton(coinsItem()));
		assertEquals(Touchable.enabled, coinsItem().getTouchable());
	}

	@Test
	public void cAPurchaseTheTestMarksPaidAddsFourHundredCoins() {
		assertEquals(Screens.SHOP, game.getActualScreen());
		int coins = Config.getCoins();
		((DefaultIAPProvider) game.getIAPProvider()).markPaid("coins");

		// After the coins item is marked paid, the same buy button adds 400 coins.
		click(buyButton(coinsItem()));

		assertEquals(coins + 400, Config.getCoins());
	}

	@Test
	public void dTheTutorialPlaysItselfThroughItsBotToItsEndPopup() {
		game.setActualScreen(Screens.MENU);
		framesUntil(Screens.MENU);
		click(((MainMenu) game.getActualScreenHandler()).helpButton);
		framesUntil(Screens.TUTORIAL);
		Game screen = (Game) game.getActualScreenHandler();
		// 200 frames of 0.25 s give the tutorial up to 50 seconds of game time. The loop stops
		// earlier if another screen replaces it.
		for (int i = 0; i < 50 * 4 && game.getActualScreenHandler() == screen; i++)
			frame();
		assertEquals(Screens.TUTORIAL, game.getActualScreen());
		assertTrue(screen.getGameEngine().getScore() > 0);
		boolean endPopupShown = false;
		for (Actor actor : screen.ui.getActors())
			endPopupShown |= actor instanceof ConsentPopup && actor.isVisible();
		assertTrue(endPopupShown);
	}

	/** From the menu into a classic game of the tutorial's song, on hard. */
	private static Game startAClassicGame() {
		game.setActualScreen(Screens.MENU);
		framesUntil(Screens.MENU);
		game.setActualMode(GameModes.CLASSIC);
		// The classic mode, the hard difficulty and the song are all set before switching to GAME,
		// and the new game screen reads them.
		game.setDifficulty(new DifficultyConfiguration(enumDifficultySettings.HARD));
		BaseConfig.actualSong = new SongInfo(SONGS.GAMESONG, "Tutorial", "data/songs/Tutorial_Song.ogg", 42);
		game.setActualScreen(Screens.GAME);
		framesUntil(Screens.GAME);
		return (Game) game.getActualScreenHandler();
	}

	@Test
	public void eAWinCountsTheComboPointsOnceTowardsTheCoins() {
		Game screen = startAClassicGame();
		BaseConfig.setCurrentScore(25000);
		BaseConfig.hitRate = 90;
		BaseConfig.maxCombo = 300;
		BaseConfig.perfectHits = 0;
		Config.setCurrentCoins(0);
		screen.onGameWon();
		framesUntil(Screens.LEVELCOMPLETED);
		LevelWon won = (LevelWon) game.getActualScreenHandler();
		// One frame shows the results screen, then finishResults ends the counting at once. The
		// 25000 score plus 3000 for a 300 combo earn 2 coins.
		frame();
		won.finishResults();
		assertEquals("25000 and 3000 for the combo", 2, Config.getCoins());
	}

	@Test
	public void fACoinVideoThatLeavesTooFewCoinsEndsTheRunAndChargesNothing() {
		Game screen = startAClassicGame();
		Config.setCurrentCoins(3);
		// The coin popup is shown and the video then reported as watched, with 3 coins. The coins
		// stay at 3 and the run goes to game over.
		screen.showCoinPopup();

		screen.afterAdsShown();

		assertEquals(3, Config.getCoins());
		framesUntil(Screens.GAMEOVER);
	}

	@Test
	public void gThePlayButtonKeepsItsPictureAndItsClickAfterAPress() {
		game.setActualScreen(Screens.CLASSIC_MUSIC_SELECTION);
		framesUntil(Screens.CLASSIC_MUSIC_SELECTION);
		Group root = game.getActualScreenHandler().getStage().getRoot();
		ImageButton play = null;
		for (Actor actor : root.getChildren())
			if (actor instanceof ImageButton && actor.getX() > 480 * .6f)
				play = (ImageButton) actor;
		Track song = null;
		for (Track track : DesktopGame.findAll(root, Track.class))
			if (song == null && !track.isLocked())
				song = track;
		click(song);
		assertEquals(song, ((ClassicMusicSelection) game.getActualScreenHandler()).getLastSelected());
		// The listener count before the press, compared after it so that a press neither adds nor
		// drops a listener.
		int listeners = play.getListeners().size;

		click(play);

		// After the press the button still holds exactly one child, its picture.
		assertEquals(1, play.getChildren().size);
		assertEquals(listeners, play.getListeners().size);
	}
}
