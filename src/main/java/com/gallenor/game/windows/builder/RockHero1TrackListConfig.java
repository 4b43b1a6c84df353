/*
 * Configures the first game's song selection screen. Songs are not unlocked by clicking, and the
 * hidden play button is fully transparent. initButtons builds only a play button and sets no back
 * button. Pressing play animates the button with a sound, then stops any playing music, cancels
 * song loading and unloads music before starting the selected song.
 */
package com.gallenor.game.windows.builder;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.gallenor.game.windows.SongSelectionScreen;
import com.selrotra.BaseConfig;
import com.selrotra.BaseGame;
import com.selrotra.game.windows.elements.ScaleButtonAction;
import com.selrotra.media.music.IMusic;
import com.selrotra.resources.ResourcePackage;
import com.selrotra.resources.Resources;

public class RockHero1TrackListConfig implements TrackListConfigInterface {

	@Override
	public boolean unlockSongWithClick() {
		return false;
	}

	@Override
	public float getListBottomCut() {
		return 1.25f;
	}

	@Override
	public float getHiddenPlayButtonAlpha() {
		// Matches the zero alpha the play button starts with in initButtons.
		return 0f;
	}

	@Override
	public void initButtons(final SongSelectionScreen screen) {

		final ResourcePackage resourcePackage = Resources.getInstance().getPackage("MusicSelectionPackage");
		final ImageButton button = new ImageButton(new SpriteDrawable(resourcePackage.get("btn-play", Sprite.class)));
		button.setScale(0.8f);
		// Scene2d only draws scaling for transformed groups, so the 0.8 scale needs this.
		button.setTransform(true);
		button.getColor().a = 0f;
		// Centres the button horizontally, e.g. a screen 800 wide and a button 200 wide give x =
		// 300; y sits at 9.5% of screen height.
		button.setPosition((BaseConfig.screenWidth - button.getWidth()) * 0.5f,
				BaseConfig.screenHeight * 0.095f);
		button.setOrigin(Align.center);
		button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				if (screen.getLastSelected() != null) {
					// Ignores clicks while an earlier animation is still attached to the button.
					if (button.getActions().size <= 0) {
						final float downScale = 0.8f;
						final float upScale = 0.7f;

						ScaleButtonAction.scaleAndPlaySound(downScale, upScale, resourcePackage.get("data/sounds/playSong.ogg", Sound.class),
								button, new Runnable() {

									@Override
									public void run() {

										IMusic m = screen.getMusic();
										if (m != null && m.isPlaying())
											BaseGame.instance.getAssets().stopMusic(m);

										screen.cancelLoadingSong();

										screen.stopPreviewMusic();

										screen.unloadMusic();
										BaseConfig.actualSong = screen.getLastSelected().getSongInfo();
										screen.onplayAction(screen);
									}
								});
					}
				}
			}
		});

		screen.setButtonPlay(button);
		screen.setBackButton(null);
	}

}
