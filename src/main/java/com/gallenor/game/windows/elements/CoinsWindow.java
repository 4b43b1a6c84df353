package com.gallenor.game.windows.elements;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.selrotra.resources.ResourcePackage;

/**
 * The score box as the Rock Hero 2 menu and results open it: over the dimming layer of the given
 * package, closed until shown on a stage.
 */
public class CoinsWindow extends ScoreBox2 {

	public CoinsWindow(ResourcePackage resources) {
		super(null, new Image(resources.get("bg-transparency", Sprite.class)));
		setVisible(false);
	}

	public void show(Stage stage) {
		stage.addActor(this);
		open();
	}

	public boolean isShowing() {
		return isOpen();
	}

	public void setCloseAction(Runnable action) {
		setOnClosed(action);
	}
}
