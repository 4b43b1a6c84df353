/*
 * Builds two TextButtons from ModeSelectionPackage, each captioned by the language string of its
 * key and centred on the screen width. The constructor then stacks them, with local at y = 0 and
 * classic above it, and sizes the group to the screen width and the top of classic. A click hands
 * the button to ScaleButtonAction for sound and animation, together with a Runnable that switches
 * BaseGame to the button's target screen.
 */
package com.gallenor.game.windows.elements;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.selrotra.BaseAssets;
import com.selrotra.BaseConfig;
import com.selrotra.BaseGame;
import com.selrotra.enums.Screens;
import com.selrotra.game.windows.elements.ScaleButtonAction;
import com.selrotra.lang.LanguageManager;
import com.selrotra.resources.ResourcePackage;
import com.selrotra.resources.Resources;

/**
 * The mode buttons of the mode selection screen, one above the other and centred: Classic opens
 * the classic song list, Local the list of songs on the device.
 */
public class ModeButtonGroup extends Group {

	public ModeButtonGroup() {
		ResourcePackage rp = Resources.getInstance().getPackage("ModeSelectionPackage");
		Label.LabelStyle style = rp.get("modeSelectionButtonStyle", Label.LabelStyle.class);
		TextButton classic = addButton(rp, "btnClassic", style, Screens.CLASSIC_MUSIC_SELECTION);
		TextButton local = addButton(rp, "btnLocal", style, Screens.LOCAL_MUSIC_SELECTION);
		// The gap is 20% of local's height, so a 100-high local button puts classic at y = 120,
		// and the group height is 120 plus classic's height.
		float gap = local.getHeight() * 0.2f;
		classic.setY(local.getHeight() + gap);
		setSize(BaseConfig.screenWidth, classic.getTop());
	}

	/**
	 * The key names both the button's sprites (key and key + "Touched") and its caption.
	 */
	private TextButton addButton(ResourcePackage rp, String key, Label.LabelStyle style, final Screens target) {
		// The key's sprite is the normal look and key + "Touched" the pressed look; there is no
		// checked look, and the font comes from the shared label style.
		TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle(
				new SpriteDrawable(rp.get(key, Sprite.class)),
				new SpriteDrawable(rp.get(key + "Touched", Sprite.class)), null, style.font);
		buttonStyle.fontColor = style.fontColor;
		final TextButton button = new TextButton(LanguageManager.getInstance().getString(key), buttonStyle);
		// Only x is set here; y stays 0 until the constructor stacks the buttons.
		button.setX((BaseConfig.screenWidth - button.getWidth()) * 0.5f);
		button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ScaleButtonAction.scaleAndPlaySound(BaseAssets.getInstance().getSndButton(), button, new Runnable() {
					@Override
					public void run() {
						// target is captured per button, so each click switches to its own screen.
						BaseGame.instance.setActualScreen(target);
					}
				});
			}
		});
		addActor(button);
		return button;
	}
}
