/*
 * Configures the second game's song selection screen. Songs unlock on click, and the hidden play
 * button is kept at 0.3 alpha rather than fully transparent. initButtons builds a back button and
 * a play button and registers both with the screen. Each press animates its button with a sound.
 * Back then stops the preview and exits the screen. Play stops and unloads music, records the
 * selected song in BaseConfig.actualSong and calls onplayAction.
 */
package com.gallenor.game.windows.builder;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.gallenor.RockHeroAssets;
import com.gallenor.game.windows.SongSelectionScreen;
import com.selrotra.BaseConfig;
import com.selrotra.BaseGame;
import com.selrotra.game.windows.elements.ScaleButtonAction;
import com.selrotra.media.music.IMusic;
import com.selrotra.resources.ResourcePackage;
import com.selrotra.resources.Resources;

public class RockHero2TrackListConfig implements TrackListConfigInterface {

	@Override
	public boolean unlockSongWithClick() {
		return true;
	}

	@Override
	public float getListBottomCut() {
		return 1.26f;
	}

	@Override
	public float getHiddenPlayButtonAlpha() {
		// Same 0.3 alpha the play button is given at creation in initButtons.
		return 0.3f;
	}

	@Override
	public void initButtons(final SongSelectionScreen screen) {
		final ResourcePackage resourcePackage = Resources.getInstance().getPackage(
				"MusicSelectionPackage");
		final ImageButton button = new ImageButton(new SpriteDrawable(
				resourcePackage.get("btn-back", Sprite.class)));
		button.setScale(0.8f);
		button.setTransform(true);
		// Puts the back button's right edge at 30% of screen width, e.g. a screen 800 wide and a
		// button 200 wide give x = 40.
		button.setPosition(BaseConfig.screenWidth * 0.3f - button.getWidth(),
				BaseConfig.screenHeight * 0.095f);
		button.setOrigin(Align.center);
		button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				// Skips clicks while the button still has an animation attached, so a second press
				// during the animation does nothing.
				if (button.getActions().size <= 0) {
					final float downScale = 0.8f;
					final float upScale = 0.7f;

					ScaleButtonAction.scaleAndPlaySound(downScale, upScale, RockHeroAssets
							.getInstance().getSndButton(), button, new Runnable() {

						@Override
						public void run() {
							if (screen.getPreviewMusic().isPlaying())
								screen.getPreviewMusic().stop();
							screen.onScreenExit();
						}
					});
				}
			}
		});

		final ImageButton button1 = new ImageButton(new SpriteDrawable(
				resourcePackage.get("btn-play", Sprite.class)));
		button1.setScale(0.8f);
		button1.setTransform(true);
		button1.getColor().a = 0.3f;
		// Puts the left edge at 70% of screen width, mirroring the back button's gap around the
		// centre.
		button1.setPosition(BaseConfig.screenWidth * 0.7f,
				BaseConfig.screenHeight * 0.095f);
		button1.setOrigin(Align.center);
		button1.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				if (screen.getLastSelected() != null) {
					final float downScale = 0.8f;
					final float upScale = 0.7f;

					ScaleButtonAction.scaleAndPlaySound(downScale, upScale, resourcePackage.get(
							"data/sounds/playSong.ogg", Sound.class), button1, new Runnable() {

						@Override
						public void run() {

							IMusic m = screen.getMusic();
							if (m != null && m.isPlaying())
								BaseGame.instance.getAssets()
										.stopMusic(m);

							screen.cancelLoadingSong();

							screen.stopPreviewMusic();

							screen.unloadMusic();
							// The selection is stored only after music is stopped and unloaded,
							// and before onplayAction is called.
							BaseConfig.actualSong = screen.getLastSelected().getSongInfo();
							screen.onplayAction(screen);
						}
					});
				}
			}
		});

		screen.setButtonPlay(button1);
		screen.setBackButton(button);
	}

}
