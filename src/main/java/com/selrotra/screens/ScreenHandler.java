/*
 * Base for game screens run as application listeners: each takes the shared stage from the asset
 * holder, steps it in act and only draws it in render, so both calls are needed per frame. It also
 * keeps a stack of popup close actions, and closePopup runs the most recently registered one, so
 * the newest popup closes first. Subclasses supply loading, unloading, swap animations and
 * enter/exit hooks.
 */
package com.selrotra.screens;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Disposable;
import com.selrotra.BaseAssets;
import com.selrotra.IAssets;
import com.selrotra.enums.Screens;

import java.util.Stack;

/**
 * Controla la logica y pantallas del juego.
 */
public abstract class ScreenHandler implements ApplicationListener, InputProcessor, Disposable {

	protected boolean readyToShowReward = true;
	protected Screens nextScreen;
	public Stage stage;
	protected float delta;

	/** Pila de popups: si hay alguno, es mas importante cerrarlo que otra cosa; de lo contrario, retrocedemos pantallas. */
	private Stack<Runnable> popups = new Stack<Runnable>();

	protected boolean recentlyCreated = true;
	public boolean flipped = false;
	private String name;

	public void registerPopup(Runnable popup) {
		popups.push(popup);
	}

	/**
	 * Pops and runs the newest close action, then returns how many remain; on an empty stack it
	 * runs nothing and returns 0.
	 */
	public int closePopup() {
		if (popups.size() > 0) {
			popups.pop().run();
		}
		return popups.size();
	}

	/**
	 * Removes by equality from anywhere in the stack, for popups closed without going through
	 * closePopup.
	 */
	public void unregisterPopup(Runnable popup) {
		popups.remove(popup);
	}

	public boolean isPopupOpen() {
		return popups.size() > 0;
	}

	public String getScreenName() {
		return name;
	}

	public abstract void reset();

	/**
	 * Recarga todas las texturas.
	 */
	protected abstract void reinitTextures();

	/**
	 * This constructor leaves stage and name null, which is why render and act check stage for
	 * null.
	 */
	public ScreenHandler() {

	}

	public ScreenHandler(String screenName) {
		stage = BaseAssets.getInstance().getStage();
		this.name = screenName;
	}

	public abstract void Load(IAssets assetList, Screens from, Screens to);

	public abstract boolean Unload(IAssets assetList, Screens from, Screens to);

	public abstract void showSwapIn(Screens screenToExit);

	public abstract void onScreenEnter();

	public abstract void showSwapOut();

	public abstract void onScreenExit();

	public abstract void showButtons();

	public Stage getStage() {
		return stage;
	}

	@Override
	public void render() {
		if (stage != null) {
			stage.draw();
		}
	}

	@Override
	public abstract void dispose();

	public void act(float delta) {
		this.delta = delta;
		if (stage != null) {
			stage.act(delta);
		}
	}

	public boolean isReadyToShowReward() {
		return readyToShowReward;
	}

	@Override
	public void resume() {

	}

	@Override
	public void pause() {

	}
}
