package com.gallenor.game.windows.elements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.gallenor.Config;
import com.gallenor.RockHeroAssets;
import com.selrotra.BaseGame;

/**
 * Counter box of the top bar: a background, an icon and a label, here the player's total score.
 */
public class ScoreBar extends Group {

	private final Label label;
	private Image icon;

	public ScoreBar(Sprite background) {
		this(background, Config.formatNumber(BaseGame.getInstance().getConfig().getTotalScore()));
	}

	protected ScoreBar(Sprite background, String text) {
		Image bg = new Image(background);
		setSize(bg.getWidth(), bg.getHeight());
		addActor(bg);
		label = new Label(text, new Label.LabelStyle(RockHeroAssets.getInstance().getFontTopBarCounters(), Color.WHITE));
		label.pack();
		label.setX((getWidth() - label.getPrefWidth()) * 0.5f);
		addActor(label);
	}

	public Label getLabel() {
		return label;
	}

	public Image getIcon() {
		return icon;
	}

	/**
	 * Puts the icon at x, y inside the box, in place of any earlier one.
	 */
	public void setIcon(Image icon, float x, float y) {
		if (this.icon != null)
			this.icon.remove();
		this.icon = icon;
		icon.setPosition(x, y);
		addActorBefore(label, icon);
	}
}
