/*
 * Shows one skin preview between left and right arrow buttons and cycles through the previews with
 * wrap-around. It starts at the preview matching the configured GameSkin. Pressing an arrow plays
 * a scale-and-sound effect and then calls previousSkin or nextSkin. These fade the preview out,
 * step the index, swap the drawable, fade it back in and save the matching GameSkin to the config.
 * While a fade is running, further presses are ignored.
 */
package com.gallenor.screens.rockhero2;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.gallenor.RockHeroAssets;
import com.selrotra.BaseGame;
import com.selrotra.enums.GameSkin;
import com.selrotra.game.windows.elements.ScaleButtonAction;

class SkinSelection extends Group {
    SpriteDrawable[] skinPreviews;
    int selectedIndex = -1;
    ImageButton leftButton;
    ImageButton rightButton;
    Image previewImage;

    public SkinSelection(Sprite leftSprite, Sprite rightSprite, SpriteDrawable[] skinPreviews, float scale) {
        this.skinPreviews = skinPreviews;
        // The preview index follows the order of GameSkin
        selectedIndex = BaseGame.instance.config.getGameSkin().ordinal();

        leftButton = new ImageButton(new SpriteDrawable(leftSprite));
        leftButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Acts on touch down rather than on release; the skin changes only when the
                // button's scale animation finishes and runs its callback.
                ScaleButtonAction.scaleAndPlaySound(1f, 0.7f, RockHeroAssets.getInstance().getSndButton(),
                                                    leftButton, new Runnable() {
                            @Override
                            public void run() {
                                previousSkin();
                            }
                        });
                // Returning true tells the stage this listener handled the touch.
                return true;
            }
        });
        rightButton = new ImageButton(new SpriteDrawable(rightSprite));
        rightButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                ScaleButtonAction.scaleAndPlaySound(1f, 0.7f, RockHeroAssets.getInstance().getSndButton(),
                                                    rightButton, new Runnable() {
                            @Override
                            public void run() {
                                nextSkin();
                            }
                        });
                return true;
            }
        });
        // The group width leaves room for the arrows: a 400 wide preview at scale 0.45 is 180, and
        // with 60 wide buttons 1.8 * 60 adds 108, for a width of 288.
        setWidth(skinPreviews[selectedIndex].getSprite().getWidth() * scale + leftButton.getWidth() * 1.8f);
        setHeight(skinPreviews[selectedIndex].getSprite().getHeight() * scale);

        previewImage = new Image(skinPreviews[selectedIndex]);
        previewImage.setTouchable(Touchable.disabled);
        previewImage.setScale(scale);
        // Centres the scaled preview, e.g. (288 - 180) * 0.5 = 54.
        previewImage.setX((getWidth() - previewImage.getWidth() * previewImage.getScaleX()) * .5f);
        previewImage.setY(0);
        addActor(previewImage);
        // Both arrows overlap the group's edges: a 60 wide left button sits at x = -24, and the
        // right one at 288 - 42 = 246, extending 18 past the right edge.
        leftButton.setX(-leftButton.getWidth() * .4f);
        leftButton.setY((getHeight() - leftButton.getHeight()) * .4f);
        rightButton.setY((getHeight() - rightButton.getHeight()) * .4f);
        rightButton.setX(getWidth() - rightButton.getWidth() * .7f);
        addActor(leftButton);
        addActor(rightButton);
    }

    protected void previousSkin() {
        // The running fade counts as an action, so presses during a transition are dropped rather
        // than queued.
        if (!previewImage.hasActions()) {
            previewImage.addAction(Actions.sequence(Actions.parallel(Actions.fadeOut(0.1f)), Actions.run(
                    new Runnable() {
                        @Override
                        public void run() {
                            selectedIndex -= 1;
                            // Wraps from the first preview to the last, e.g. with three previews,
                            // index 0 becomes -1 and then 2.
                            if (selectedIndex < 0) {
                                selectedIndex = skinPreviews.length - 1;
                            }
                            // Removing and re-adding the preview makes it the group's last child,
                            // so it now draws above the arrow buttons.
                            previewImage.remove();
                            previewImage.addAction(Actions.fadeIn(0.1f));
                            addActor(previewImage);
                            previewImage.setDrawable(skinPreviews[selectedIndex]);
                            BaseGame.instance.config.setGameSkin(GameSkin.values()[selectedIndex]);
                        }
                    })));
        }
    }


    protected void nextSkin() {
        if (!previewImage.hasActions()) {
            previewImage.addAction(Actions.sequence(Actions.parallel(Actions.fadeOut(0.1f)), Actions.run(
                    new Runnable() {
                        @Override
                        public void run() {
                            selectedIndex += 1;
                            // Wraps from the last preview to the first, e.g. with three previews,
                            // index 2 becomes 3 and then 0.
                            if (selectedIndex >= skinPreviews.length) {
                                selectedIndex = 0;
                            }
                            previewImage.remove();
                            previewImage.addAction(Actions.fadeIn(0.1f));
                            addActor(previewImage);
                            previewImage.setDrawable(skinPreviews[selectedIndex]);
                            BaseGame.instance.config.setGameSkin(GameSkin.values()[selectedIndex]);
                        }
                    })));
            previewImage.setDrawable(skinPreviews[selectedIndex]);
        }
    }
}
