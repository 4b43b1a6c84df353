/*
 * Base screen handler that decides, on each screen swap, which asset group to load or unload, and
 * that routes back-key and touch input to the stage. Load and Unload delegate to the static
 * commonLoad and commonUnload. These compare the current and next Screens against the gameplay
 * screens, so menu and game assets are swapped only when a move crosses that boundary. The back
 * key acts on release, through onScreenExit, which asks BaseGame to go back. reset always ends in
 * onScreenEnter, and rebuilds textures except on the first reset after creation.
 */
package com.gallenor.game.windows.elements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.selrotra.BaseConfig;
import com.selrotra.BaseGame;
import com.selrotra.IAssets;
import com.selrotra.enums.Screens;
import com.selrotra.resources.Resources;
import com.selrotra.screens.ScreenHandler;

public class RockHeroScreenHandler extends ScreenHandler {

	private static final String TAG = "RockHeroScreenHandler";

	/**
	 * When true, onScreenEnter clears any actions still attached to the stage root.
	 */
	private final boolean isTransition;

	public RockHeroScreenHandler(String screenName, boolean isTransition) {
		super(screenName);
		this.isTransition = isTransition;
	}

	@Override
	public void Load(IAssets assets, Screens currentScreen, Screens nextScreen) {
		commonLoad(assets, currentScreen, nextScreen);
	}

	/**
	 * Linear search using equals, so an empty list returns false; a null screen throws
	 * NullPointerException unless the list is empty.
	 */
	public static boolean isScreen(Screens screen, Screens... acceptedScreens) {
		boolean found = false;
		for (int i = 0; i < acceptedScreens.length; i++) {
			if (screen.equals(acceptedScreens[i])) {
				found = true;
				break;
			}
		}

		return found;

	}

	public static void commonLoad(IAssets assets, Screens currentScreen, Screens nextScreen) {
		// FIRST_LOAD always plans a swap to MENU, whatever nextScreen says.
		if (currentScreen == Screens.FIRST_LOAD) {
			Resources.getInstance().swapPlan(Screens.FIRST_LOAD, Screens.MENU);
		} else {
			Resources.getInstance().swapPlan(currentScreen, nextScreen);
		}

		// Leaving the gameplay group, e.g. GAME to MENU, loads menu assets. Entering GAME or
		// TUTORIAL from outside GAME/GAMEOVER loads game assets, and that includes TUTORIAL to
		// GAME and LEVELCOMPLETED to GAME. GAME to GAMEOVER loads nothing.
		if (isScreen(currentScreen, Screens.GAME, Screens.TUTORIAL, Screens.GAMEOVER, Screens.LEVELCOMPLETED)
				&& !isScreen(nextScreen, Screens.GAME, Screens.TUTORIAL, Screens.GAMEOVER, Screens.LEVELCOMPLETED)) {
			assets.LoadMenu();
		} else if (!isScreen(currentScreen, Screens.GAME, Screens.GAMEOVER)
				&& isScreen(nextScreen, Screens.GAME, Screens.TUTORIAL)) {
			assets.LoadGame();
		}
	}

	@Override
	public boolean Unload(IAssets assets, Screens currentScreen, Screens nextScreen) {
		return commonUnload(assets, currentScreen, nextScreen);
	}

	/**
	 * Returns true when a group was unloaded, or when leaving LEVELCOMPLETED. For example, GAME to
	 * LEVELCOMPLETED unloads game assets, while GAME to GAMEOVER unloads nothing and returns
	 * false.
	 */
	public static boolean commonUnload(IAssets assets, Screens currentScreen, Screens nextScreen) {
		boolean result = false;
		if (currentScreen == Screens.GAME || currentScreen == Screens.TUTORIAL || currentScreen == Screens.GAMEOVER) {
			if (nextScreen == Screens.MENU || nextScreen == Screens.MODE_SELECTION
					|| nextScreen == Screens.CLASSIC_MUSIC_SELECTION || nextScreen == Screens.LOCAL_MUSIC_SELECTION
					|| nextScreen == Screens.LEVELCOMPLETED) {
				assets.UnloadGame();
				result = true;
			}
		} else if (currentScreen != Screens.GAME && currentScreen != Screens.GAMEOVER
				&& currentScreen != Screens.TUTORIAL) {
			// Any screen outside GAME, TUTORIAL and GAMEOVER reaches this branch; moving into
			// gameplay drops menu assets.
			if (nextScreen == Screens.GAME || nextScreen == Screens.TUTORIAL) {
				assets.UnloadMenu();
				result = true;
			}
		}

		// Leaving LEVELCOMPLETED reports true even when neither branch above unloaded anything.
		if (currentScreen == Screens.LEVELCOMPLETED) {
			result = true;
		}

		return result;
	}

	@Override
	public boolean keyDown(int keycode) {
		// The press is only consumed here; the exit itself runs on release, in keyUp.
		boolean result = false;
		// escape, or 4, the Android back key
		if (Keys.ESCAPE == keycode || 4 == keycode) {
			result = true;

		}

		return result;
	}

	@Override
	public boolean keyUp(int keycode) {
		boolean result = false;
		// With BaseConfig.USE_OLD_BACK_KEY set, the back release is not handled here and returns
		// false.
		if (!BaseConfig.USE_OLD_BACK_KEY && (Keys.ESCAPE == keycode || 4 == keycode)) {
			onScreenExit();
			result = true;
		}

		return result;
	}

	@Override
	public void create() {

	}

	@Override
	public void resize(int width, int height) {
		Gdx.app.log(TAG, "Resize called with w:" + width + " h:" + height);
		// Passing true recentres the camera on the new viewport size.
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void dispose() {
		stage.clear();
		// Drops the swap target saved by showSwapIn.
		nextScreen = null;
		System.out.println("Disposing ScreenHandler: " + getScreenName());
	}

	@Override
	public void pause() {
		return;
	}

	@Override
	public void showButtons() {
		return;
	}

	@Override
	public void onScreenEnter() {
		Gdx.app.log(TAG, "onScreenEnter() called.");
		if (isTransition) {
			Group parent = stage.getRoot();
			if (parent.hasActions()) {
				parent.clearActions();
			}
		}
	}

	@Override
	public void onScreenExit() {
		BaseGame.instance.BackScreen();
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		// Touch events go to the stage, and the return value says whether it handled them; touchUp
		// and touchDown do the same.
		return stage.touchDragged(x, y, pointer);
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return stage.touchUp(x, y, pointer, button);
	}

	@Override
	protected void reinitTextures() {

	}

	public void popupOkPressed() {
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return stage.touchDown(x, y, pointer, button);
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public void resume() {
		return;
	}

	@Override
	public void showSwapIn(Screens nextScreen) {
		// Kept until dispose clears it.
		this.nextScreen = nextScreen;
	}

	@Override
	public void showSwapOut() {

	}

	@Override
	public void reset() {
		// recentlyCreated is set outside this class; the first reset after it only clears the
		// flag, and every later reset calls reinitTextures before onScreenEnter.
		if (recentlyCreated) {
			recentlyCreated = false;
		} else {
			reinitTextures();
		}
		onScreenEnter();

	}
}
