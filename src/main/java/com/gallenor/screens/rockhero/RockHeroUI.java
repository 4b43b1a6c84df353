/*
 * Positions the parts of a HudTopBar: the coin bar, the score bar with their icons and labels, and
 * the title label. Every placement is a fraction of the screen width or of the bar's own size, so
 * the layout scales with resolution. Some offsets depend on how many digits the coin count or
 * score text has.
 */
package com.gallenor.screens.rockhero;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.gallenor.Config;
import com.gallenor.game.windows.elements.ScoreBar;
import com.gallenor.game.windows.elements.HudTopBar;
import com.gallenor.game.windows.elements.CoinBar;
import com.selrotra.BaseConfig;
import com.selrotra.resources.ResourcePackage;

/**
 * Contains methods to construct reusable user interface parts
 *
 */
public class RockHeroUI {

	/**
	 * Call after the title text is set; the label positions depend on current text and sizes.
	 * Example: a 720-pixel-wide screen puts the coin bar at x=316.8 and the score bar at x=504.
	 */
	public static void setTopBar(HudTopBar topBar, ResourcePackage rp) {

		CoinBar coinBarPrivate = topBar.getCoinBar();
		ScoreBar scoreBarPrivate = topBar.getScoreBar();

		topBar.setCoinBarPosition((float) BaseConfig.screenWidth * 0.44f, coinBarPrivate.getHeight() * 0.4f);
		topBar.setScoreBarPosition((float) BaseConfig.screenWidth * 0.7f, scoreBarPrivate.getHeight() * 0.33f);
		coinBarPrivate.setIcon(rp.get("coinIconBg", Image.class), coinBarPrivate.getWidth() * 0.29f, coinBarPrivate.getHeight() * 0.22f);


		Label label1 = coinBarPrivate.getLabel();
		label1.setY((coinBarPrivate.getHeight() - label1.getHeight()) * 1.1f);
		
		// From 100 to 999 coins the label is moved right: x = w - (w - labelWidth) * 0.35, e.g.
		// w=200 and labelWidth=60 give 151; at 1000 or more x is left as it was.
		if (Config.getCoins() < 100) { // 1 or 2 digits
			coinBarPrivate.getLabel().setY((coinBarPrivate.getHeight() - coinBarPrivate.getLabel().getHeight()) * 1.1f);
		} else if (Config.getCoins() < 1000) { // 3 digits
			label1.setX(coinBarPrivate.getWidth()
					- ((coinBarPrivate.getWidth() - label1.getWidth()) * 0.35f));
		}
		Image image3 = rp.get("starIconBg", Image.class);
		image3.setScaleX(1.1f);
		scoreBarPrivate.setIcon(image3, scoreBarPrivate.getWidth() * .28f, scoreBarPrivate.getHeight() * 0.078f);
		scoreBarPrivate.getLabel().setY((scoreBarPrivate.getHeight() - scoreBarPrivate.getLabel().getHeight()) * .12f);
		scoreBarPrivate.getLabel().setAlignment(Align.left);
		// Counts characters of the current text: up to three get a wider gap after the icon, e.g.
		// an icon 50 wide gives x=70, otherwise x=50.
		if (scoreBarPrivate.getLabel().getText().length() <= 3) { // 1, 2 or 3 digits
			scoreBarPrivate.getLabel().setX((scoreBarPrivate.getIcon().getWidth() * 1.4f));
		} else {
			scoreBarPrivate.getLabel().setX((scoreBarPrivate.getIcon().getWidth() * 1.0f));
		}

		Image imageTopHud = topBar.getBackground();
		Label labelTopHud = topBar.getTitleLabel();
		// Halves the title label's size, then centres it at 35% of the width the background leaves
		// free and at 57% of the bar height.
		labelTopHud.setSize(labelTopHud.getWidth() * 0.5f, labelTopHud.getHeight() * 0.5f);
		labelTopHud.setPosition((imageTopHud.getWidth() - labelTopHud.getWidth()) * .35f,
				topBar.getHeight() * 0.57f);
	}
}
