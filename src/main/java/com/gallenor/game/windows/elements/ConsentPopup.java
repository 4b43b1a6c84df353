/*
 * Builds a fixed-size modal with a wrapped message and one or two buttons, taking its background
 * and button skin from the given package or the shared one. Each public constructor delegates to
 * the private one, which decides the layout from whether a "no" caption was given. A click goes
 * through press, which hands the button's sound and scale animation to ScaleButtonAction along
 * with a callback chosen from the fields at click time, falling back to hiding the popup. show and
 * hide change visibility and then run their hooks.
 */
package com.gallenor.game.windows.elements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.gallenor.RockHeroAssets;
import com.selrotra.enums.BUTTONSTYLES;
import com.selrotra.game.windows.elements.ScaleButtonAction;
import com.selrotra.resources.ResourcePackage;
import com.selrotra.resources.Resources;

/**
 * Modal message with an OK (or yes) button and an optional no button, drawn with the popup
 * background and button styles of a package (the shared package unless one is given). The
 * callers name the same callbacks in several ways; each group of setters below sets one.
 */
public class ConsentPopup extends Group {

	/**
	 * All layout below is expressed as fractions of these sizes.
	 */
	private static final float WIDTH = 400f, HEIGHT = 240f;

	/**
	 * These fields are read only at click, show or hide time, so setting them after construction
	 * works.
	 */
	private Runnable onConfirm, onCancel, onClose, onHide, onShow, onBack;
	/**
	 * A single instance, so getHideRunnable always hands out the same object that press falls back
	 * to.
	 */
	private final Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			hide();
		}
	};

	public ConsentPopup(String message, String okText) {
		this(message, okText, null, null);
	}

	public ConsentPopup(String message, String okText, ResourcePackage skin) {
		this(message, okText, null, skin);
	}

	public ConsentPopup(String message, String yesText, String noText) {
		this(message, yesText, noText, null);
	}

	private ConsentPopup(String message, String yesText, String noText, ResourcePackage skin) {
		// A given package is used only when it holds skinBtns; a null package, or one without that
		// skin, falls back to the shared package.
		ResourcePackage rp = skin != null && skin.get("skinBtns", Skin.class) != null ? skin
				: Resources.getInstance().getPackage("SharedPackage");
		Skin buttons = rp.get("skinBtns", Skin.class);
		setSize(WIDTH, HEIGHT);
		Image background = new Image(rp.get("bg-popup", NinePatch.class));
		background.setSize(WIDTH, HEIGHT);
		addActor(background);

		Label text = new Label(message, new Label.LabelStyle(RockHeroAssets.getInstance().getFontButtons(), Color.WHITE));
		text.setWrap(true);
		text.setAlignment(Align.center);
		// The message has an 8% margin on each side (32 px of 400) and fills the band from 108 to
		// 216 px up.
		text.setBounds(WIDTH * .08f, HEIGHT * .45f, WIDTH * .84f, HEIGHT * .45f);
		addActor(text);

		final TextButton yes = new TextButton(yesText, buttons, BUTTONSTYLES.acceptButton.name());
		yes.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The accept button runs onConfirm, then onClose if that is unset, and press hides
				// the popup if both are unset.
				press(yes, onConfirm != null ? onConfirm : onClose);
			}
		});
		addActor(yes);
		if (noText == null) {
			// A single button is centred horizontally, 24 px above the bottom edge.
			yes.setPosition((WIDTH - yes.getWidth()) * .5f, HEIGHT * .1f);
		} else {
			final TextButton no = new TextButton(noText, buttons, BUTTONSTYLES.cancelButton.name());
			no.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// The no button tries onCancel, then onBack, then onClose, and finally falls
					// back to hiding.
					press(no, onCancel != null ? onCancel : onBack != null ? onBack : onClose);
				}
			});
			// Two buttons are centred on the quarter points, x = 100 and x = 300 of the 400 width.
			yes.setPosition(WIDTH * .25f - yes.getWidth() * .5f, HEIGHT * .1f);
			no.setPosition(WIDTH * .75f - no.getWidth() * .5f, HEIGHT * .1f);
			addActor(no);
		}
	}

	/** A button with no callback set hides the popup. */
	private void press(TextButton button, Runnable action) {
		ScaleButtonAction.scaleAndPlaySound(RockHeroAssets.getInstance().getSndButton(), button,
				action != null ? action : hideRunnable);
	}

	/** Shown means on a stage, visible and not scaled down to nothing. */
	@Override
	public boolean isVisible() {
		// scene2d consults isVisible when drawing children and hit-testing, so a popup that is off
		// any stage or scaled to 0 neither draws nor takes touches.
		return super.isVisible() && getStage() != null && getScaleX() > 0f;
	}

	public void show() {
		setVisible(true);
		// show always re-enables touch, while hide leaves touchability as it is.
		setTouchable(Touchable.enabled);
		if (onShow != null)
			onShow.run();
	}

	public void hide() {
		// Hiding keeps the popup on its stage; only the visible flag and the hook change.
		setVisible(false);
		if (onHide != null)
			onHide.run();
	}

	public Runnable getHideRunnable() {
		return hideRunnable;
	}

	/**
	 * setOnConfirm, setConfirmAction, setOkAction and setOnAccept all write onConfirm, so
	 * whichever runs last wins.
	 */
	public void setOnConfirm(Runnable action) {
		onConfirm = action;
	}

	public void setConfirmAction(Runnable action) {
		onConfirm = action;
	}

	public void setOkAction(Runnable action) {
		onConfirm = action;
	}

	public void setOnAccept(Runnable action) {
		onConfirm = action;
	}

	/**
	 * The three cancel setters share onCancel, which takes priority over onBack and onClose on the
	 * no button.
	 */
	public void setOnCancel(Runnable action) {
		onCancel = action;
	}

	public void setCancelAction(Runnable action) {
		onCancel = action;
	}

	public void setOnDecline(Runnable action) {
		onCancel = action;
	}

	/**
	 * onClose is the last callback either button tries before hiding.
	 */
	public void setCloseAction(Runnable action) {
		onClose = action;
	}

	public void setOnHide(Runnable action) {
		onHide = action;
	}

	/**
	 * setOpenAction, setShowAction and setOnShow all write the one hook that show runs.
	 */
	public void setOpenAction(Runnable action) {
		onShow = action;
	}

	public void setShowAction(Runnable action) {
		onShow = action;
	}

	public void setOnShow(Runnable action) {
		onShow = action;
	}

	/**
	 * onBack is used only by the no button, and only when onCancel is unset.
	 */
	public void setBackAction(Runnable action) {
		onBack = action;
	}
}
