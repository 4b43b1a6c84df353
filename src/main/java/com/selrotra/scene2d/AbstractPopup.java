/*
 * Builds a modal popup as a group holding a backdrop group beneath a content group, so the dimming
 * image is always drawn behind the popup content. The constructor sizes the popup and its content
 * group from the background sprite, places the close button and centers a stage-sized backdrop.
 * showPopup resizes the backdrop, adds the popup to the stage, centers it, plays the scale-in
 * animation and registers it as the current screen's active popup. animateOut slides the content
 * away and then runs a PopupHideRunnable.
 */
package com.selrotra.scene2d;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.selrotra.assets.Assets;
import com.selrotra.scene2d.clicklisteners.ClosePopupListener;
import com.selrotra.screens.ScreenManager;

/**
 * Clase base para definir los popup a mostrar. los popups cuentan con un campo para modificar el OnClickListener del bot√≥n de cerrar.
 */
public class AbstractPopup extends Group {

	protected Group contentGroup = new Group();
	protected Group backdropGroup = new Group();
	protected Image background;
	protected ImageButton closeButton;
	protected ClickListener closeListener;
	protected Image backdrop;

	public AbstractPopup(Sprite background, Sprite closeSprite) {
		addActor(backdropGroup);
		addActor(contentGroup);
		this.background = new Image(background);
		setSize(this.background.getWidth(), this.background.getHeight());
		contentGroup.setSize(this.background.getWidth(), this.background.getHeight());
		closeButton = new ImageButton(new SpriteDrawable(closeSprite));
		// Leaves 15% of the button outside the top-right corner: a 400x300 popup with a 100x100
		// button puts it at (315, 215), so it overhangs each edge by 15.
		closeButton.setPosition(getWidth() - (closeButton.getWidth() * 0.85f), getHeight() - (closeButton.getHeight() * 0.85f));
		closeButton.setTouchable(Touchable.enabled);
		closeListener = new ClosePopupListener(this);
		closeButton.addListener(closeListener);

		backdrop = new Image(Assets.getInstance().getSprite("portrait-popup-transparency-bg"));
		backdrop.setSize(ScreenManager.getInstance().getStage().getWidth(), ScreenManager.getInstance().getStage().getHeight());
		// Centers the backdrop on the popup in local coordinates: a 400x300 popup on an 800x600
		// stage gives (-200, -150), so a stage-centered popup has the whole stage behind it
		// covered.
		backdrop.setPosition((getWidth() / 2.0f) - (backdrop.getWidth() / 2.0f), (getHeight() / 2.0f) - (backdrop.getHeight() / 2.0f));
		backdropGroup.addActor(backdrop);
	}

	public void resize(float width, float height) {
		backdrop.setSize(width, height);
		backdrop.setPosition((getWidth() / 2.0f) - (backdrop.getWidth() / 2.0f), (getHeight() / 2.0f) - (backdrop.getHeight() / 2.0f));
	}

	public void changeCloseListener(ClickListener listener) {
		// The old listener is removed first so one click does not trigger both listeners.
		closeButton.removeListener(this.closeListener);
		this.closeListener = listener;
		closeButton.addListener(this.closeListener);
	}

	public void showPopup(Stage s) {
		resize(s.getWidth(), s.getHeight());
		s.addActor(this);
		setPosition((s.getWidth() / 2) - getWidth() / 2, (s.getHeight() / 2) - getHeight() / 2);
		animateIn();
		ScreenManager.getInstance().getCurrentScreen().setActivePopup(this);
	}

	public void prepareRotate() {

	}

	public void finishRotate() {

	}

	public void animateIn() {
		// Clearing pending actions and resetting the position to zero undoes an unfinished slide
		// from animateOut before scaling in again.
		contentGroup.getActions().clear();
		contentGroup.setOrigin(Align.center);
		contentGroup.setPosition(0f, 0f);

		contentGroup.addAction(	Actions.sequence(	Actions.scaleTo(0.5f, 0.5f),
													Actions.scaleTo(1.0f, 1.0f, 0.25f, Interpolation.sineIn)));
	}

	public void animateOut() {
		animateOut(null);
	}

	public void animateOut(Runnable runnable) {
		contentGroup.setOrigin(Align.center);

		contentGroup.addAction(	Actions.sequence(	Actions.moveBy(ScreenManager.getInstance().getStage().getWidth(), 0.0f, 0.25f, Interpolation.sineOut),
													Actions.run(new PopupHideRunnable(this, this, runnable))));
	}
}
