/*
 * Extends Track's row with a genre label and three star images that all start unlit. update runs
 * Track's update first, then asks the song how many stars were earned on the current difficulty
 * setting and lights that many from the left.
 */
package com.gallenor.game.windows.elements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.gallenor.RockHeroAssets;
import com.selrotra.BaseGame;
import com.selrotra.game.data.classicmode.SongInfo;

/**
 * Rock Hero row: adds the song's genre under its name and three stars, as many lit as earned on
 * the chosen difficulty.
 */
public class RockHero1Track extends Track {

	/**
	 * Exactly three stars, and update's loop relies on this length.
	 */
	private final Image[] stars = new Image[3];
	private final SpriteDrawable starOn, starOff;

	public RockHero1Track(SongInfo song, TrackScreen screen, BitmapFont fontBig) {
		super(song, screen, fontBig);
		Label genre = new Label(song.genre, new Label.LabelStyle(RockHeroAssets.getInstance().getFontTrackGenre(), Color.LIGHT_GRAY));
		// The genre shares the name label's x and sits at 15% of the row height.
		genre.setPosition(nameLabel.getX(), getHeight() * 0.15f);
		addActor(genre);
		starOn = new SpriteDrawable(resources.get("star-on", Sprite.class));
		starOff = new SpriteDrawable(resources.get("star-off", Sprite.class));
		for (int i = 0; i < stars.length; i++) {
			stars[i] = new Image(starOff);
			// Stars start at 55% of the row width and step 1.1 star widths apart, so with 20 px
			// stars they sit at offsets 0, 22 and 44; each is centred vertically.
			stars[i].setPosition(getWidth() * 0.55f + i * stars[i].getWidth() * 1.1f, (getHeight() - stars[i].getHeight()) * 0.5f);
			addActor(stars[i]);
		}
		// Called at construction so the stars show the earned count at once.
		update();
	}

	@Override
	public void update() {
		super.update();
		int earned = song.getStarForDifficulty(BaseGame.getInstance().getDifficultySetting().getDifficulty());
		// An earned count of 2 lights the first two stars; 3 or more lights all three, and 0 or
		// less lights none.
		for (int i = 0; i < stars.length; i++)
			stars[i].setDrawable(i < earned ? starOn : starOff);
	}
}
