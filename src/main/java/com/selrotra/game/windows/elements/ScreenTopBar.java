/*
 * Top HUD bar that sizes itself to its background image and shows a title label; changeTitle swaps
 * the text and reinitTextures reapplies the shared title style.
 */
package com.selrotra.game.windows.elements;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.selrotra.BaseAssets;

import java.util.Observable;
import java.util.Observer;

public class ScreenTopBar extends Group implements Observer{

	private Label titleLabel;

	private boolean shortcutBarOpen = false;

	public ScreenTopBar(String screenTitle,boolean useShortcut) {
		Image bgImage = new Image(BaseAssets.getInstance().getSprBgHudTop());
		setSize(bgImage.getWidth(), bgImage.getHeight());
		addActor(bgImage);
		if(screenTitle != null){
			titleLabel = new Label(screenTitle, BaseAssets.styleCommonTitle);
			titleLabel.setAlignment(Align.bottom);
		}else {
			titleLabel = new Label("", BaseAssets.styleCommonTitle);
		}
		// Centering uses the label width at construction, and changeTitle does not reposition the
		// label, so later titles keep this x; the label's bottom sits at 40% of the bar height.
		titleLabel.setPosition(getWidth()/2 - titleLabel.getWidth()/2, getHeight()*.4f);

		addActor(titleLabel);
	}

	
	public void changeTitle(String title){
		titleLabel.setText(title);
	}
	
	public void reinitTextures(){
		titleLabel.setStyle(BaseAssets.styleCommonTitle);
	}

	@Override
	public void update(Observable observable, Object data) {

	}

	public void openShortcutBar(){
		shortcutBarOpen = true;
	}

}
