/*
 * Shows three game-mode buttons on a horizontally paged scroll pane over a background strip, with
 * three selector images below them and a highlight image that follows the current page. Each
 * frame, act() turns the pane's horizontal scroll percent into selectedIndex, grows the newly
 * selected button to 1.1, shrinks the previous one to 0.8 and recentres the highlight. A click
 * only counts on the selected button while it has no running actions; it plays a sound, squashes
 * the button and then runs that page's callback. setOnExit must be called before the first two
 * buttons are clicked, since their callbacks run exitCallback before switching screens.
 */
package com.gallenor.screens.rockhero;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.gallenor.RockHeroAssets;
import com.selrotra.BaseConfig;
import com.selrotra.BaseGame;
import com.selrotra.enums.Screens;
import com.selrotra.lang.LanguageManager;
import com.selrotra.resources.ResourcePackage;
import com.selrotra.resources.Resources;
import com.selrotra.scene2d.PagedScrollPane;
import com.selrotra.scene2d.ShadowedLabelTextButton;

class Carrousel extends Group {
    public static final String PAGE_POSITION = "PAGE_POSITION";

    /**
     * Index i of buttons, labels, callbacks and selectorImages all refer to the same page, in
     * left-to-right scroll order, because pages are added in loop order.
     */
    ShadowedLabelTextButton[] buttons = new ShadowedLabelTextButton[3];
    private Table container;
    private SpriteDrawable normalDrawable, selectedDrawable;
    private Image[] selectorImages = new Image[3];
    private String[] labels = new String[3];
    Runnable[] callbacks = new Runnable[3];
    Runnable exitCallback;
    private Image selectionHighlight;
    private Image background;
    private float offset = 0;
    /**
     * Current page, recomputed from the scroll position on every act(); it is -1 only between
     * construction and the first act().
     */
    int selectedIndex = 0;
    private PagedScrollPane pagedPane;

    public Carrousel() {
        ResourcePackage rp = Resources.getInstance().getPackage("ModeSelectionPackage");
        // Pages 0 and 1 run the exit hook first and then switch screen; page 2's callback is
        // empty, so clicking it only plays the sound and the squash animation.
        callbacks[0] = new Runnable() {
            @Override
            public void run() {
                exitCallback.run();
                BaseGame.instance.setActualScreen(Screens.CLASSIC_MUSIC_SELECTION);
            }
        };
        callbacks[2] = new Runnable() {
            @Override
            public void run() {
            }
        };
        callbacks[1] = new Runnable() {
            @Override
            public void run() {
                exitCallback.run();
                BaseGame.instance.setActualScreen(Screens.LOCAL_MUSIC_SELECTION);
            }
        };
        container = new Table();
        container.setTransform(true);
        normalDrawable = new SpriteDrawable(rp.get("shop-selector-bg", Sprite.class));
        selectedDrawable = new SpriteDrawable(rp.get("shop-selector-selected", Sprite.class));

        selectionHighlight = new Image(selectedDrawable);

        selectorImages[0] = new Image(normalDrawable);
        selectorImages[1] = new Image(normalDrawable);
        selectorImages[2] = new Image(normalDrawable);

        // The centre selector is horizontally centred at 20% of screen height; the outer two sit
        // one selector width plus 15 units to its left and right.
        selectorImages[1].setPosition((BaseConfig.screenWidth - normalDrawable.getMinWidth()) * 0.5f, BaseConfig.screenHeight * 0.2f);
        selectorImages[0].setPosition((selectorImages[1].getX()) - 15 - normalDrawable.getMinWidth(), BaseConfig.screenHeight * 0.2f);
        selectorImages[2].setPosition((selectorImages[1].getX() + selectorImages[1].getWidth()) + 15, BaseConfig.screenHeight * 0.2f);


        background = new Image(rp.get("background", Sprite.class));
        background.setSize(BaseConfig.screenWidth, BaseConfig.screenHeight*0.5f);

        final LanguageManager instance = LanguageManager.getInstance();
        labels[0] = instance.getString("btnClassic");
        labels[1] = instance.getString("btnLocal");
        labels[2] = instance.getString("btnCareer");

        Label.LabelStyle style = rp.get("modeSelectionButtonStyle", Label.LabelStyle.class);


        TextButton.TextButtonStyle classicStyle = new TextButton.TextButtonStyle(
                new SpriteDrawable(rp.get("btnClassic", Sprite.class)),
                new SpriteDrawable(rp.get("btnClassicTouched", Sprite.class)),
                null,
                style.font);
        TextButton.TextButtonStyle localStyle = new TextButton.TextButtonStyle(
                new SpriteDrawable(rp.get("btnLocal", Sprite.class)),
                new SpriteDrawable(rp.get("btnLocalTouched", Sprite.class)),
                null,
                style.font);
        TextButton.TextButtonStyle onlineStyle = new TextButton.TextButtonStyle(
                new SpriteDrawable(rp.get("btnCareer", Sprite.class)),
                null,
                null,
                style.font);
        buttons[0] = new ShadowedLabelTextButton(labels[0], classicStyle);
        buttons[0].setTransform(true);


        buttons[2] = new ShadowedLabelTextButton(labels[2], onlineStyle, -15);
        buttons[2].setTransform(true);


        buttons[1] = new ShadowedLabelTextButton(labels[1], localStyle);
        buttons[1].setTransform(true);

        buttons[0].setPosition(0 - buttons[0].getWidth(), (BaseConfig.screenHeight - buttons[0].getHeight()) * 0.5F);
        buttons[0].setOrigin(Align.top);
        alignLabel(buttons[0], buttons[0].getWidth() - buttons[0].getWidth(), buttons[0].getHeight() - buttons[0].getLabel().getHeight() - 0);


        buttons[2].setPosition(BaseConfig.screenWidth - buttons[2].getWidth(), (BaseConfig.screenHeight - buttons[2].getHeight()) * 0.5f);
        buttons[2].setOrigin(Align.left);
        alignLabel(buttons[2], buttons[2].getWidth() - buttons[2].getWidth() + 15, buttons[2].getHeight() - buttons[2].getLabel().getHeight() - 0);


        buttons[1].setPosition((BaseConfig.screenWidth - buttons[1].getWidth()) * 0.5f, (BaseConfig.screenHeight - buttons[1].getHeight()) * 0.5f);
        buttons[1].setOrigin(Align.top);
        alignLabel(buttons[1], buttons[1].getWidth() - buttons[1].getWidth(), buttons[1].getHeight() - buttons[1].getLabel().getHeight() - 0);

        // Centres the highlight on selector 0, because selectedIndex is still 0 at this point: x =
        // dotX + dotWidth/2 - highlightWidth/2, and likewise for y.
        selectionHighlight.setPosition(
                selectorImages[selectedIndex].getX() + (selectorImages[selectedIndex].getWidth() * 0.5f - selectionHighlight.getWidth() * 0.5f),
                selectorImages[selectedIndex].getY() + (selectorImages[selectedIndex].getHeight() * 0.5f - selectionHighlight.getHeight() * 0.5f)
        );

        background.setPosition(0, (BaseConfig.screenHeight - background.getHeight()) * 0.5f);

        this.pagedPane = new PagedScrollPane();
        this.pagedPane.setPageSpacing(0);
        this.pagedPane.setScrollingDisabled(false, true);
        this.pagedPane.setupFadeScrollBars(0, 0);
        pagedPane.setWidth(BaseConfig.screenWidth);
        pagedPane.setHeight(BaseConfig.screenHeight);
        pagedPane.setPosition(0, 0);
        pagedPane.setSmoothScrolling(true);

        addActor(background);
        addActor(pagedPane);
        addActor(selectorImages[0]);
        addActor(selectorImages[1]);
        addActor(selectorImages[2]);
        addActor(selectionHighlight);
        for (int i = 0; i < buttons.length; ++i) {
            final int j = i;

            buttons[i].addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // only the centered, idle button reacts
                    if (buttons[j].getActions().size <= 0 && selectedIndex == j) {
                        RockHeroAssets.playSound(RockHeroAssets.getInstance().getSndButton(), BaseConfig.soundsVolume);
                        // The grow-back target is read at click time, normally 1.1 for the
                        // selected button; the callback runs only after both 0.1 s steps, and the
                        // running sequence blocks further clicks until it ends.
                        buttons[j].addAction(Actions.sequence(Actions.scaleTo(0.7f, 0.7f, 0.1f), Actions.scaleTo(buttons[j].getScaleX(), buttons[j].getScaleY(), 0.1f), Actions.run(callbacks[j])));
                        super.clicked(event, x, y);
                    }
                }
            });
            Table table = new Table();
            table.add(buttons[i]).expand();
            // The first page gets a wide left pad of 100 and the last page a right pad of 46.875;
            // every page gets 40 at the bottom and 5 on its inner sides.
            if (i == 0) table.pad(0, 100, 40, 5);
            else if (i == 2) table.pad(0, 5, 40, 46.875f);
            else table.pad(0, 5, 40, 5);
            pagedPane.addPage(table);
        }

        pagedPane.validate();
        setSize(background.getWidth(), background.getHeight());
        // Setting -1 makes the first act() treat the computed page as a change, so only that
        // button gets the grow action and no previous index is read.
        selectedIndex = -1;
        buttons[0].setScale(0.8f);
        buttons[1].setScale(0.8f);
        buttons[2].setScale(0.8f);


    }

    /**
     * Only sets the button label's text alignment to bottom.
     */
    private void alignLabel(ShadowedLabelTextButton button, float dx, float dy) {
        button.getLabel().setAlignment(Align.bottom);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        int previousIndex = selectedIndex;

        // The thresholds split the scroll range into three bands: for example 0.2 gives page 0,
        // 0.5 gives page 1 and 0.8 gives page 2.
        if (pagedPane.getScrollPercentX() > 0.65f) selectedIndex = 2;
        else if (pagedPane.getScrollPercentX() > 0.325f) selectedIndex = 1;
        else selectedIndex = 0;

        if (previousIndex != selectedIndex) {
            // Scale actions are queued, not replaced, so a fast scroll can leave overlapping grow
            // and shrink actions on a button; a clicked button only reacts once they have all
            // finished.
            if (previousIndex != -1) buttons[previousIndex].addAction(Actions.scaleTo(0.8f, 0.8f, 0.4f));
            buttons[selectedIndex].addAction(Actions.scaleTo(1.1f, 1.1f, 0.4f));
        }
        // Repositioned every frame, not only on a change, so the highlight always stays centred
        // over the selected selector image.
        selectionHighlight.setPosition(
                selectorImages[selectedIndex].getX() + (selectorImages[selectedIndex].getWidth() * 0.5f - selectionHighlight.getWidth() * 0.5f),
                selectorImages[selectedIndex].getY() + (selectorImages[selectedIndex].getHeight() * 0.5f - selectionHighlight.getHeight() * 0.5f)
        );

    }

    /**
     * Returns the page from the last act(), or -1 if act() has not run yet.
     */
    public int getPosition() {
        return selectedIndex;
    }

    /**
     * Maps a page index to a scroll percent by halving it: 0 gives 0, 1 gives 0.5 and 2 gives 1.0,
     * which act() then reads back as pages 0, 1 and 2, since 0.5 is above 0.325 but not above
     * 0.65.
     */
    public void setPosition(int position) {
        pagedPane.setScrollPercentX(position * 0.5f);
    }

    /**
     * Stores the hook that callbacks 0 and 1 run before changing screen.
     */
    public void setOnExit(Runnable runnable) {
        exitCallback = runnable;
    }


}
