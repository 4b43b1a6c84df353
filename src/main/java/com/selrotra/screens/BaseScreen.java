package com.selrotra.screens;

import com.selrotra.media.music.MediaController;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.selrotra.scene2d.AbstractPopup;

/**
 * A screen, in the sense LibGDX defines it.
 * Inherits many methods from {@link Screen} and adds initialization handling.
 * Also processes popups and back key, so it's highly recommended to inherit
 * your screen from here.
 */
public abstract class BaseScreen extends InputAdapter implements Screen {
	/**
	 * The Stage currently being used by the screen.
	 */
	public static Stage stage;
	/**
	 * If true, initialization was done.
	 */
	protected boolean initialized = false;
	/**
	 * If true, in landscape orientation.
	 */
	protected boolean inLandscape = false;
	/**
	 * True if game was paused.
	 */
	protected boolean paused;
	/**
	 * Font used in debug mode for showing memory lines.
	 */
	protected BitmapFont debugFont;
	/**
	 * The popup currently being shown, null if none.
	 */
	protected AbstractPopup popup;
	/**
	 * The name of the screen that will be executed when 'Next' order comes
	 */
	private String nextScreenName;
	/**
	 * Name for the screen that will be executed when 'Back' order comes
	 */
	private String backScreenName;
	/**
	 * Screen name, for logging purposes.
	 */
	private String screenName;

	protected BaseScreen(String screenName) {
		this.screenName = screenName;
	}

	/******************************************************
	 *
	 * Navigation utilities
	 *
	 ******************************************************/
	/**
	 * Sets the screen which is to be executed when 'Next' order comes.
	 *
	 * @param next The screen's name.
	 */
	public void setNext(String next) {
		nextScreenName = next;
	}

	/**
	 * Sets the screen which is to be executed when 'Back' order comes.
	 *
	 * @param back The screen's name
	 */
	public void setBack(String back) {
		backScreenName = back;
	}

	/**
	 * Sets which is the screen that will be called from pressing Next button.
	 *
	 * @param next The screen.
	 */
	public void setNext(BaseScreen next) {
		nextScreenName = next.name();
	}

	/**
	 * Sets which is the screen that will be called from pressing Back button.
	 *
	 * @param back The screen.
	 */
	public void setBack(BaseScreen back) {
		backScreenName = back.name();
	}

	/**
	 * @return {@link #backScreenName}
	 */
	public String getBack() {
		return backScreenName;
	}

	/**
	 * @return {@link #nextScreenName}
	 */
	public String getNext() {
		return nextScreenName;
	}

	/******************************************************
	 *
	 * Initialization routines
	 *
	 ******************************************************/
	public abstract void init(AssetManager am);

	public abstract void reinit(AssetManager am);
	public abstract void onExitScreen();
	/**
	 * Actually initializes the screen, settings some internal fields and inits everything needing to be executed
	 * when the screen is first shown.
	 */
	public final void initialize(AssetManager am) {
		// The first call runs init and sets the flag. Every later call runs reinit instead, for
		// example each time ScreenManager finishes loading this screen again.
		// setWasInitialized(false) makes init run again.
		if (wasInitialized()) {
			reinit(am);
		} else {
			init(am);
			// The flag is set only after init returns, so if init throws, the next initialize call
			// runs init again rather than reinit.
			initialized = true;
		}
	}

	/**
	 * @return {@link #screenName}
	 */
	public String name() {
		return screenName;
	}

	/******************************************************
	 *
	 * LibGDX methods implementations
	 *
	 ******************************************************/
	@Override
	public void pause() {
		Gdx.app.log(screenName, "paused");
		paused = true;
		MediaController.getInstance().pause();
	}

	@Override
	public void resume() {
		Gdx.app.log(screenName, "resumed");
		paused = false;
		MediaController.getInstance().resume();
	}

	public boolean isPaused() {
		return paused;
	}

	@Override
	public void show() {
		Gdx.app.log("Screen", "Showing screen " + screenName);
		// The root starts at half alpha and fades to full over 0.25 s. The final alpha(1f) pins it
		// at exactly 1 once the fade ends.
		stage.getRoot().addAction(Actions.sequence(Actions.alpha(0.5f), Actions.fadeIn(0.25f), Actions.alpha(1f)));
		// A new multiplexer replaces any earlier processor. This screen is added before the stage,
		// so keyUp here sees Back and Escape before stage actors do.
		InputMultiplexer iMultiplexer = new InputMultiplexer();
		iMultiplexer.addProcessor(this);
		iMultiplexer.addProcessor(stage);
		Gdx.input.setInputProcessor(iMultiplexer);
	}

	@Override
	public void hide() {
		Gdx.app.log("Screen", "Hiding screen " + screenName);
		stage.getRoot().addAction(Actions.sequence(Actions.alpha(1f), Actions.fadeOut(0.25f)));
		MediaController.getInstance().pause();
		// The popup is detached and forgotten so a screen shown again starts without one.
		// onExitScreen runs last, after media is paused.
		if (popup != null) {
			popup.remove();
			popup = null;
		}
		onExitScreen();
	}
	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void render(float delta) {
		// Nothing is drawn until initialize has run at least once.
		if (initialized) {
			stage.act(delta);
			stage.draw();
			// The overlay appears only at LOG_DEBUG. The font is created on first use and reused,
			// and the three lines are drawn at y 15, 45 and 80 in the batch's coordinates.
			if (Gdx.app.getLogLevel() == Application.LOG_DEBUG) {
				if (debugFont == null) {
					this.debugFont = new BitmapFont();
				}
				stage.getBatch().begin();
				this.debugFont.draw(stage.getBatch(), "Mem Heap: " + Long.toString(Gdx.app.getJavaHeap()), 0, 15);
				this.debugFont.draw(stage.getBatch(), "Mem Native: " + Long.toString(Gdx.app.getNativeHeap()), 0, 45);
				this.debugFont.draw(stage.getBatch(), "FPS: " + Long.toString(Gdx.graphics.getFramesPerSecond()), 0, 80);
				stage.getBatch().end();
			}
		}

	}

	/******************************************************
	 *
	 * Orientation methods
	 *
	 ******************************************************/
	/**
	 * After "rotating" the screen (more likely resizing), the active popup
	 * is shown again on the stage.
	 */
	public void finishRotation() {
		// After a rotation the active popup is added to the stage again. With no popup this does
		// nothing.
		if(getActivePopup() != null) {
			getActivePopup().showPopup(stage);
		}
	}

	public void startRotationToLandscape() {
		Gdx.app.log(screenName, "startRotationToLandscape");
		inLandscape = true;
	}

	/**
	 * Subclasses override the start step, which updates inLandscape before the popup is shown
	 * again.
	 */
	public final void toLandscape(){
		startRotationToLandscape();
		finishRotation();
	}

	public void startRotationToPortrait() {
		Gdx.app.log(screenName, "startRotationToPortrait");
		inLandscape = false;
	}

	public final void toPortrait(){
		startRotationToPortrait();
		finishRotation();
	}

	/******************************************************
	 *
	 * Getters / setters
	 *
	 ******************************************************/
	public boolean wasInitialized() {
		return initialized;
	}

	public void setWasInitialized(boolean w){
		initialized = w;
	}

	@Override
	public boolean keyUp(int keycode) {

		// Back and Escape first close an open popup, then go to the registered Back screen.
		// Returning true stops the multiplexer from passing the key to the stage.
		if ((keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE)) {

			//In case we have a popup open, close it instead of closing the app
			if (popup != null && popup.hasParent()) {
				// Only a popup still attached to the stage is closed here. A detached one falls
				// through to back navigation.
				animateOutPopup();
				return true;
			}

			if (ScreenManager.getInstance().haveBackScreen()) {
				ScreenManager.getInstance().back();
				return true;
			}
		}

		// Other keys, and Back with nothing to close or return to, are left for the stage, which
		// the multiplexer calls next.
		return false;
	}

	/******************************************************
	 *
	 * Popup handling
	 *
	 ******************************************************/
	public AbstractPopup getActivePopup() {
		return popup;
	}

	public void setActivePopup(AbstractPopup popup) {
		this.popup = popup;
	}

	/**
	 * popup must be non-null. The reference is dropped at once, so the popup finishes its exit
	 * animation on its own.
	 */
	protected void animateOutPopup() {
		popup.animateOut();
		popup = null;
	}
	/******************************************************
	 *
	 * Getters / Setters
	 *
	 ******************************************************/
	public boolean isInLandscape() {
		return inLandscape;
	}

	/**
	 * Portrait is simply "not landscape"; there is no third state.
	 */
	public boolean isInPortrait() {
		return !inLandscape;
	}
	public void prepareRotate() {

	}

	/**
	 * @return {@link #screenName}
	 */
	public String getName() {
		return screenName;
	}

	/**
	 * Loads resources needed for this screen.
	 * If this method is implemented, it should be practically empty.
	 * These games rely on ScreenManager to manage all resources every time a screen starts,
	 * and load/unload them to get optimum memory usage.
	 */
	public void load() {

	}

}
