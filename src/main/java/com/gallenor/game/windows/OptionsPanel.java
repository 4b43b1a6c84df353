/*
 * Builds a row of three toggle buttons, one per difficulty, that share one style and sit in a
 * ButtonGroup so only one stays checked. The stored name in Config.difficulty is applied before
 * the buttons exist and checks the matching button. Checking another button applies and stores
 * that difficulty, then asks the screen to refresh its rows.
 */
package com.gallenor.game.windows;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.gallenor.Config;
import com.gallenor.RockHeroAssets;
import com.selrotra.BaseConfig;
import com.selrotra.BaseGame;
import com.selrotra.DifficultyConfiguration;
import com.selrotra.enums.enumDifficultySettings;
import com.selrotra.lang.LanguageManager;
import com.selrotra.resources.ResourcePackage;

/**
 * Difficulty chooser of a song list: one toggle per difficulty a chart holds (easy, medium,
 * hard). It starts on the stored difficulty; a choice becomes the game's difficulty, is stored
 * and refreshes the list's rows.
 */
public class OptionsPanel extends Table {

	private static final enumDifficultySettings[] DIFFICULTIES = {enumDifficultySettings.EASY,
			enumDifficultySettings.MEDIUM, enumDifficultySettings.HARD};

	public OptionsPanel(final SongSelectionScreen screen) {
		ResourcePackage rp = screen.resources;
		TextButton.TextButtonStyle style = new TextButton.TextButtonStyle(
				new SpriteDrawable(rp.get("btn-difficulty", Sprite.class)), null,
				new SpriteDrawable(rp.get("btn-difficulty-selected", Sprite.class)),
				RockHeroAssets.getInstance().getFontMusicListOptions());
		style.fontColor = Color.WHITE;
		ButtonGroup<TextButton> group = new ButtonGroup<TextButton>();
		// valueOf throws IllegalArgumentException if the stored name matches no constant.
		enumDifficultySettings stored = enumDifficultySettings.valueOf(Config.difficulty);
		// This makes the game's difficulty match the checked button before any tap.
		choose(stored);
		for (final enumDifficultySettings difficulty : DIFFICULTIES) {
			TextButton button = new TextButton(LanguageManager.getInstance().getString(difficulty.name()), style);
			button.setChecked(difficulty == stored);
			group.add(button);
			// The listener is added after the initial setChecked, so building the panel fires no
			// choice.
			button.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeEvent event, Actor actor) {
					// Unchecking the previous button also fires changed, and only the newly
					// checked button acts.
					if (((TextButton) actor).isChecked()) {
						choose(difficulty);
						screen.updateTracks();
					}
				}
			});
			add(button).pad(5);
		}
		pack();
	}

	/**
	 * Sets the difficulty in three places: the running game, the in-memory Config value and the
	 * setting stored under "Difficulty".
	 */
	private static void choose(enumDifficultySettings difficulty) {
		BaseGame.getInstance().setDifficulty(new DifficultyConfiguration(difficulty));
		Config.difficulty = difficulty.name();
		BaseConfig.setDifficultySetting("Difficulty", difficulty.name());
	}
}
