/*
 * Vertical progress bar that fills from the bottom over a background image, with a percent label
 * that flashes while the value is partial. changeValue animates the scaleY of an invisible helper
 * actor, and act turns that scale into the top edge of the texture region drawn by an inner actor.
 */
package com.selrotra.game.windows.elements;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class PercentBarUp extends Group{
	
	public static float TIME_ANIM = 1;
	
	private Actor fillActor;
	private Sprite sprite;
	TextureRegion region; 
	private float regionOffsetY;
	private float barHeight;
	private float value;
	private Label label;

	public PercentBarUp(float value, Sprite sprBg, Sprite sprBar, Label labelScale) {
		barHeight = sprBar.getHeight();
		fillActor = new Actor();
		this.addActor(fillActor);

		this.sprite = sprBar;		        
		Image bgImage = new Image(sprBg); 
		this.addActor(bgImage);
		this.setWidth(bgImage.getWidth());
		this.setHeight(bgImage.getHeight());
		region = new TextureRegion(sprBar); 
		regionOffsetY = region.getRegionY();
		// Draws the visible part of the bar region
		this.addActor(new Actor(){
				@Override
				public void draw(Batch batch, float parentAlpha) {
					batch.draw(region, getX(), getY());
				}
		}); 
		this.label = labelScale;
		this.addActor(label);

		changeValue(value, TIME_ANIM);
	}

	/**
	 * Clamps the value to 0..1 and restarts the fill from zero. The label shows the clamped value:
	 * 0.9 reads 90% while the bar stops at the 0.8 cap, and a full bar hides the label. Partial
	 * fills use elasticOut, which can overshoot, hence the cap in act.
	 */
	public void changeValue(float target,float time){
		if(target > 1)target = 1;
		else if(target < 0) target = 0;
		value = target;
		if(value < 1){
			label.setText(String.valueOf((int)(value*100))+"%");
			label.getColor().a = 0;
			label.addAction(Actions.sequence(Actions.fadeIn(.5F),Actions.delay(.1f),Actions.fadeOut(.5F)));
		}else{
			label.getColor().a = 0;
		}
		fillActor.setScaleY(0);
		fillActor.clearActions();
		// Partial values are kept between 20% and 80% of the bar
		float goal = target;
		if(goal > 0){
			if(goal < .2f)goal = .2f;
			else if(goal < 1 && goal > .8f)goal = .8f;
		}
		fillActor.addAction(Actions.scaleTo(0, goal,time,
				value < 1 ? Interpolation.elasticOut : Interpolation.linear));
	}

	@Override
	public void act(float delta) {
		if (fillActor.getScaleY() > 1) {
			fillActor.setScaleY(1);
		}
		float heightDraw = this.barHeight * fillActor.getScaleY();
		// setRegionY moves only the region's top edge, so the drawn height equals heightDraw; for
		// example, barHeight 100, scale 0.5 and offset 20 start the region at 70.
		int startingHeight = (int) (barHeight - heightDraw + regionOffsetY);
		region.setRegionY(startingHeight); 
		super.act(delta);
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		label.setVisible(visible);
	}

	public void reinitTextures() {
		// The inner drawing actor reads the region field on every draw, so the new region takes
		// effect at once; the value is saved first because the reset to zero overwrites it.
		region = new TextureRegion(this.sprite);
		float lastValue = value;
		changeValue(0, 0);
		changeValue(lastValue, TIME_ANIM);
	}
}
