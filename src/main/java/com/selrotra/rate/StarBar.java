/*
 * Row of star buttons that works as a rating input. Each star reports clicks to this bar through
 * onClicked, which lights every star up to the clicked one, records the count and runs the chosen
 * action.
 */
package com.selrotra.rate;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class StarBar extends Group {
	private int selectedStars;
	private Runnable rateChosenAction;
	private int starCount;
	private StarButton [] starButtons;

	public StarBar(int starCount, TextureAtlas atlas) {
		this.starCount = starCount;
		TextureRegionDrawable emptyStarDrawable = new TextureRegionDrawable(atlas.findRegion("emptyStar"));
		TextureRegionDrawable filledStarDrawable = new TextureRegionDrawable(atlas.findRegion("filledStar"));
		setHeight(filledStarDrawable.getRegion().getRegionHeight());
		// Width is the filled star's width times the count plus 10 spare pixels; five 40-wide
		// stars give 210.
		setWidth(filledStarDrawable.getRegion().getRegionWidth() * starCount + 10);
		float nextX=getX();
		starButtons = new StarButton[starCount];
		for (int i = 0; i < starCount; i++) {
			starButtons[i] = new StarButton(i,emptyStarDrawable,filledStarDrawable);
			starButtons[i].setPosition(nextX,getY());
			starButtons[i].setOwner(this);
			nextX+=starButtons[i].getWidth();
			addActor(starButtons[i]);
		}
	}

	/**
	 * Clicking index 2 lights stars 0 to 2, sets selectedStars to 3, turns off stars 3 and 4, then
	 * runs the action; the second loop continues from where the first one stopped.
	 */
	public void onClicked(int index) {
		int i=0;
		for (;i<=index;i++) {
			starButtons[i].lightUp();
		}
		selectedStars = index+1;
		for (;i<starCount;i++) {
			starButtons[i].lightOff();
		}
		if (rateChosenAction!=null)rateChosenAction.run();
	}

	public void setOnRateChosen(Runnable rateChosenAction) {
		this.rateChosenAction = rateChosenAction;
	}

	public int getStars() {
		// Zero until a star has been clicked.
		return selectedStars;
	}
}
