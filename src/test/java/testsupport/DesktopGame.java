package testsupport;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.gallenor.MyGame;
import com.gallenor.desktop.DesktopLauncher;
import com.gallenor.screens.rockhero.Game;
import com.selrotra.BaseConfig;
import com.selrotra.DifficultyConfiguration;
import com.selrotra.enums.GameModes;
import com.selrotra.enums.SONGS;
import com.selrotra.enums.Screens;
import com.selrotra.enums.enumDifficultySettings;
import com.selrotra.game.data.classicmode.SongInfo;
import com.selrotra.screens.ScreenHandler;
import org.junit.rules.ExternalResource;
import org.mockito.Mockito;

/** MyGame as the desktop start builds it, on a headless 480x800 screen whose frames the test drives. */
public final class DesktopGame {
	private static MyGame game;

	private DesktopGame() {
	}

	/** A class rule: headless Gdx, 480x800, frames of the given seconds; then the game disposed, Gdx stopped. */
	public static ExternalResource gdx(float frameSeconds) {
		return new ExternalResource() {
			@Override
			protected void before() {
				Headless.start();
				Graphics graphics = Mockito.spy(Gdx.graphics);
				Mockito.doReturn(frameSeconds).when(graphics).getDeltaTime();
				Mockito.doReturn(480).when(graphics).getWidth();
				Mockito.doReturn(800).when(graphics).getHeight();
				Gdx.graphics = graphics;
			}

			@Override
			protected void after() {
				dispose();
				Headless.stop();
			}
		};
	}

	public static MyGame start() {
		return start(g -> {
		});
	}

	/** A new game of the desktop start, set up by beforeCreate, created and run to its menu. */
	public static MyGame start(Consumer<MyGame> beforeCreate) {
		game = DesktopLauncher.createGame();
		beforeCreate.accept(game);
		game.create();
		reach(Screens.MENU);
		return game;
	}

	public static void dispose() {
		if (game != null)
			game.dispose();
		game = null;
	}

	public static void frame() {
		Headless.runPosted();
		game.render();
	}

	public static void frames(int count) {
		for (int i = 0; i < count; i++)
			frame();
	}

	/** Assets load partly on the asset manager's thread, so this waits in real time. */
	public static ScreenHandler reach(Screens screen) {
		long end = System.currentTimeMillis() + 20000;
		while (game.getActualScreen() != screen && System.currentTimeMillis() < end) {
			frame();
			sleep(2);
		}
		assertEquals(screen, game.getActualScreen());
		return game.getActualScreenHandler();
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** Touches the middle of an actor; buttons ignore a press within 100 ms of the last one, of any game. */
	public static void tap(Actor actor) {
		sleep(110);
		Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		game.getActualScreenHandler().touchDown((int) at.x, 800 - (int) at.y, 0, 0);
		game.getActualScreenHandler().touchUp((int) at.x, 800 - (int) at.y, 0, 0);
	}

	/** A tap, then the frames of its press animation, up to a change of screen. */
	public static void click(Actor actor) {
		tap(actor);
		for (int i = 0; i < 4 && game.getActualScreen() != Screens.LOADING; i++)
			frame();
	}

	@SuppressWarnings("unchecked")
	public static <T extends Actor> List<T> findAll(Group group, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Actor actor : group.getChildren()) {
			if (type.isInstance(actor))
				found.add((T) actor);
			if (actor instanceof Group)
				found.addAll(findAll((Group) actor, type));
		}
		return found;
	}

	/** The actors of a type on the current screen. */
	public static <T extends Actor> List<T> findAll(Class<T> type) {
		return findAll(game.getActualScreenHandler().getStage().getRoot(), type);
	}

	public static ScreenHandler toMenu() {
		if (game.getActualScreen() != Screens.MENU)
			game.setActualScreen(Screens.MENU);
		return reach(Screens.MENU);
	}

	/** From the menu, the tutorial's song as a classic song on hard, on the game screen. */
	public static Game playClassic() {
		toMenu();
		game.setActualMode(GameModes.CLASSIC);
		game.setDifficulty(new DifficultyConfiguration(enumDifficultySettings.HARD));
		BaseConfig.actualSong = new SongInfo(SONGS.GAMESONG, "Tutorial", "data/songs/Tutorial_Song.ogg", 42);
		game.setActualScreen(Screens.GAME);
		return (Game) reach(Screens.GAME);
	}

	/** The song of the game screen won as its engine would leave it (no combo, no perfect hit), to the results. */
	public static ScreenHandler win(int score, int hitRate) {
		BaseConfig.setCurrentScore(score);
		BaseConfig.hitRate = hitRate;
		BaseConfig.maxCombo = 0;
		BaseConfig.perfectHits = 0;
		((Game) game.getActualScreenHandler()).onGameWon();
		return reach(Screens.LEVELCOMPLETED);
	}
}
