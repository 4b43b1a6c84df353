/*
 * Builds the combo indicator: a vertical group holding one timing-rating image (miss, bad, good or
 * perfect), a spacer table whose padding depends on the rating shown, and a label with the hit
 * count. setTiming swaps in the image for a rating, makes the whole group bounce from 1.1 down to
 * 0.75 scale, and shows the image briefly before fading it out. setComboHits updates the count,
 * which only shows from 3 hits upward, and fadeOutComboHits fades the count out until the next
 * setTiming.
 */
package com.selrotra.game;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.selrotra.BaseConfig;
import com.selrotra.VerticalGroupNG;
import com.selrotra.enums.enumComboLbl;
import com.selrotra.resources.ResourcePackage;
import com.selrotra.resources.Resources;

public class Combo extends VerticalGroupNG {


    public Image background;
    public int actualLabel;
    public Image[] imgTiming;
    int defaultTimingIndex = 0;
    private int comboHits;
    private Label comboHitsLabel;
    private float[] timingPaddingBottom;
    private final float[] timingPaddingTop;
    private Image currentTimingImage;
    private final Table timingTable;

    public Combo() {
        ResourcePackage keepGameAssets = Resources.getInstance().getPackage("GamePackage");
        // A negative spacing of -40 makes neighbouring children overlap vertically.
        space(-40);
        // The group starts 12% of the screen width left of the screen edge, 90% up the screen, is
        // 71% of the screen wide and 50 units tall.
        setBounds(BaseConfig.screenWidth * -0.12f, BaseConfig.screenHeight * 0.9f, BaseConfig.screenWidth * 0.71f, 50);
        setOrigin(getWidth() / 2f, getHeight() / 2f);
        // Images are indexed by enum ordinal; hideTimingImages touches indices 0 to 3, so all four
        // of those slots must be filled here.
        imgTiming = new Image[enumComboLbl.values().length];
        imgTiming[enumComboLbl.MISS.ordinal()] = new Image(new SpriteDrawable(keepGameAssets.get("lblMiss", Sprite.class)));
        imgTiming[enumComboLbl.BAD.ordinal()] = new Image(new SpriteDrawable(keepGameAssets.get("lblBad", Sprite.class)));
        imgTiming[enumComboLbl.GOOD.ordinal()] = new Image(new SpriteDrawable(keepGameAssets.get("lblGood", Sprite.class)));
        // Only the GOOD image is enlarged, by 10% in each direction.
        imgTiming[enumComboLbl.GOOD.ordinal()].setSize(imgTiming[enumComboLbl.GOOD.ordinal()].getWidth() * 1.1f, imgTiming[enumComboLbl.GOOD.ordinal()].getHeight() * 1.1f);
        imgTiming[enumComboLbl.PERFECT.ordinal()] = new Image(new SpriteDrawable(keepGameAssets.get("lblPerfect", Sprite.class)));
        // The bottom padding per rating is applied to timingTable in setTiming to space the count
        // label away from the rating image, for example 65 for GOOD and 24 for MISS.
        timingPaddingBottom = new float[imgTiming.length];

        timingPaddingBottom[enumComboLbl.MISS.ordinal()] = 24;
        timingPaddingBottom[enumComboLbl.BAD.ordinal()] = 34;
        timingPaddingBottom[enumComboLbl.GOOD.ordinal()] = 65;
        timingPaddingBottom[enumComboLbl.PERFECT.ordinal()] = 56;


        timingPaddingTop = new float[imgTiming.length];
        timingPaddingTop[enumComboLbl.MISS.ordinal()] = 0;
        timingPaddingTop[enumComboLbl.BAD.ordinal()] = 5;
        timingPaddingTop[enumComboLbl.GOOD.ordinal()] = 5;
        timingPaddingTop[enumComboLbl.PERFECT.ordinal()] = 14;
        // All images start hidden; the image at ordinal 0 is added only so that setTiming always
        // has a current image to remove.
        hideTimingImages();
        addActor(imgTiming[defaultTimingIndex]);
        currentTimingImage = imgTiming[defaultTimingIndex];
        comboHitsLabel = new Label("", keepGameAssets.get("styleComboHits", Label.LabelStyle.class));
        timingTable = new Table();
        addActor(timingTable);
        // The order of adding sets the vertical order: rating image first, then the spacer table,
        // then the count label.
        addActor(comboHitsLabel);
    }

    private void hideTimingImages() {
        imgTiming[0].setVisible(false);
        imgTiming[1].setVisible(false);
        imgTiming[2].setVisible(false);
        imgTiming[3].setVisible(false);
    }

    public void setTiming(enumComboLbl lbl) {
        // Restores the count label's alpha, which fadeOutComboHits may have left at 0.
        comboHitsLabel.getColor().a = 1;
        hideTimingImages();
        setScale(1.1f);
        actualLabel = lbl.ordinal();
        if (currentTimingImage != null)
            currentTimingImage.remove();
        addActorAt(0, imgTiming[actualLabel]);
        currentTimingImage = imgTiming[actualLabel];
        timingTable.padTop(timingPaddingTop[actualLabel]);
        timingTable.padBottom(timingPaddingBottom[actualLabel]);
        imgTiming[actualLabel].clearActions();
        // Alpha is set to 0, then Actions.alpha(1f) with no duration sets it straight back to 1,
        // so the image shows fully for 0.4 s and then fades out over 0.25 s, about 0.65 s in all.
        imgTiming[actualLabel].getColor().a = 0;
        imgTiming[actualLabel].setVisible(true);
        // A miss hides the count; it shows again only after setComboHits is called with 3 or more.
        if (lbl == enumComboLbl.MISS)
            comboHitsLabel.setVisible(false);
        // The group has just been set to scale 1.1 and bounces down to 0.75 over 0.2 s.
        addAction(Actions.sequence(
                Actions.alpha(1f),
                Actions.scaleTo(0.75f, 0.75f, 0.2f, Interpolation.bounce)));

        imgTiming[actualLabel].addAction(Actions.sequence(
                Actions.alpha(1f),
                Actions.delay(0.4f),
                Actions.fadeOut(0.25f)));
    }

    public void setComboHits(int comboHits) {
        this.comboHits = comboHits;
        comboHitsLabel.setText(String.valueOf(comboHits));
        // For example, a count of 2 stays hidden and a count of 3 shows "3".
        comboHitsLabel.setVisible(comboHits >= 3);
    }

    public void fadeOutComboHits() {
        // Leaves the label at alpha 0; setTiming restores it to 1.
        comboHitsLabel.addAction(Actions.fadeOut(0.25f));

    }
}
