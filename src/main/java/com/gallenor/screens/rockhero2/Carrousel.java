/*
 * Builds the mode-selection carousel: a horizontally paged scroll pane holds the classic and local
 * mode buttons over a background strip, and a selector image follows whichever page is in view.
 * The constructor loads sprites and localized labels from the mode-selection resource package and
 * lays out three backing slots around the screen centre. It then gives each paged button a click
 * listener that plays a press animation and afterwards runs the matching buttonActions entry. Each
 * frame, act maps the pane's scroll percent to currentPage, grows the button now in view, shrinks
 * the previous one and re-centres the selector. setOnExit must be called before a classic or local
 * press, because those actions run exitCallback.
 */
package com.gallenor.screens.rockhero2;

import com.badlogic.gdx.graphics.Color;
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
     * Button whose press is in progress. While it is non-null, further clicks are refused and act
     * skips page-change scaling; each button action clears it.
     */
    ShadowedLabelTextButton activeButton;
    Runnable exitCallback;
    /**
     * Indexed by mode: 0 classic, 1 local, 2 career. The same index selects the label, backing
     * slot and action, and in act the page number.
     */
    ShadowedLabelTextButton[] buttons = new ShadowedLabelTextButton[3];
    private Image[] pageBackgrounds = new Image[3];
    private String[] buttonTexts = new String[3];
    Runnable[] buttonActions = new Runnable[3];
    /**
     * Page derived from the scroll position in act. It is reset to -1 at the end of construction
     * so the first act sees a change and only enlarges a button.
     */
    int currentPage = 0;
    private Table contentTable;
    private SpriteDrawable bgDrawable;
    private SpriteDrawable selectedDrawable;
    private Image selectorImage;
    private Image backgroundImage;
    private PagedScrollPane pager;

    public Carrousel() {
        ResourcePackage rp = Resources.getInstance().getPackage("ModeSelectionPackage");
        // Classic action: runs the owner's exit callback, switches to classic song selection, then
        // releases the click lock.
        buttonActions[0] = new Runnable() {
            public void run() {
                exitCallback.run();
                BaseGame.instance.setActualScreen(Screens.CLASSIC_MUSIC_SELECTION);
                activeButton = null;
            }
        };
        // The career action does nothing but release the lock.
        buttonActions[2] = new Runnable() {
            public void run() {
                activeButton = null;
            }
        };
        buttonActions[1] = new Runnable() {
            public void run() {
                exitCallback.run();
                BaseGame.instance.setActualScreen(Screens.LOCAL_MUSIC_SELECTION);
                activeButton = null;
            }
        };

        contentTable = new Table();
        contentTable.setTransform(true);

        bgDrawable = new SpriteDrawable(rp.get("shop-selector-bg", Sprite.class));
        selectedDrawable = new SpriteDrawable(rp.get("shop-selector-selected", Sprite.class));
        selectorImage = new Image(selectedDrawable);

        pageBackgrounds[0] = new Image(bgDrawable);
        pageBackgrounds[1] = new Image(bgDrawable);
        pageBackgrounds[2] = new Image(bgDrawable);

        final float pageY = BaseConfig.screenHeight * 0.28f;

        // Middle slot is centred, and the side slots sit 15 px to either side of it. Example:
        // screenWidth 800 and slot width 200 give x 300, left 300-15-200 = 85 and right 15+300+200
        // = 515.
        pageBackgrounds[1].setPosition((BaseConfig.screenWidth - bgDrawable.getMinWidth()) * 0.5f, pageY);
        pageBackgrounds[0].setPosition(pageBackgrounds[1].getX() - 15f - bgDrawable.getMinWidth(), pageY);
        pageBackgrounds[2].setPosition(15f + (pageBackgrounds[1].getX() + pageBackgrounds[1].getWidth()), pageY);

        backgroundImage = new Image(rp.get("background", Sprite.class));
        backgroundImage.setSize(BaseConfig.screenWidth, BaseConfig.screenHeight * 0.5f);


        LanguageManager instance = LanguageManager.getInstance();

        buttonTexts[0] = instance.getString("btnClassic");
        buttonTexts[1] = instance.getString("btnLocal");
        buttonTexts[2] = instance.getString("btnCareer");

        Label.LabelStyle modeSelectionStyle = rp.get("modeSelectionButtonStyle", Label.LabelStyle.class);
        TextButton.TextButtonStyle classicButtonStyle = new TextButton.TextButtonStyle(new SpriteDrawable(rp.get("btnClassic", Sprite.class)), new SpriteDrawable(rp.get("btnClassicTouched", Sprite.class)), null, modeSelectionStyle.font);
        TextButton.TextButtonStyle localButtonStyle = new TextButton.TextButtonStyle(new SpriteDrawable(rp.get("btnLocal", Sprite.class)), new SpriteDrawable(rp.get("btnLocalTouched", Sprite.class)), null, modeSelectionStyle.font);
        // Career has no pressed sprite and a gray font, and the button is disabled further down.
        TextButton.TextButtonStyle careerButtonStyle = new TextButton.TextButtonStyle(new SpriteDrawable(rp.get("btnCareer", Sprite.class)), null, null, modeSelectionStyle.font);
        careerButtonStyle.fontColor = Color.GRAY;

        buttons[0] = new ShadowedLabelTextButton(buttonTexts[0], classicButtonStyle);

        buttons[0].setTransform(true);
        buttons[2] = new ShadowedLabelTextButton(buttonTexts[2], careerButtonStyle, -15f);

        buttons[2].setTransform(true);


        buttons[1] = new ShadowedLabelTextButton(buttonTexts[1], localButtonStyle);

        buttons[1].setTransform(true);

        buttons[0].setPosition(0 - buttons[0].getWidth(), (BaseConfig.screenHeight - buttons[0].getHeight()) * 0.5f);
        // A top-aligned origin makes the scale actions pivot about the button's top centre.
        buttons[0].setOrigin(Align.top);
        alignLabel(buttons[0], 0, buttons[0].getHeight() - buttons[0].getLabel().getHeight());

        buttons[2].setPosition(BaseConfig.screenWidth - buttons[2].getWidth(), (BaseConfig.screenHeight - buttons[2].getHeight()) * 0.5f);
        buttons[2].setOrigin(Align.top);

        buttons[2].setDisabled(true);
        alignLabel(buttons[2], buttons[2].getWidth() - buttons[2].getLabel().getWidth(), buttons[2].getHeight() - buttons[2].getLabel().getHeight());

        buttons[1].setPosition((BaseConfig.screenWidth - buttons[1].getWidth()) * 0.5f, (BaseConfig.screenHeight - buttons[1].getHeight()) * 0.5f);
        buttons[1].setOrigin(Align.top);
        alignLabel(buttons[1], 0, buttons[1].getHeight() - buttons[1].getLabel().getHeight());

        // Centres the selector in the current slot: x = slotX + slotWidth/2 - selectorWidth/2, and
        // likewise for y.
        selectorImage.setPosition(pageBackgrounds[currentPage].getX() + ((pageBackgrounds[currentPage].getWidth() * 0.5f) - (selectorImage.getWidth() * 0.5f)), pageBackgrounds[currentPage].getY() + ((pageBackgrounds[currentPage].getHeight() * 0.5f) - (selectorImage.getHeight() * 0.5f)));
        backgroundImage.setPosition(0, (BaseConfig.screenHeight * 0.84f) - backgroundImage.getHeight());

        pager = new PagedScrollPane();

        pager.setPageSpacing(0);
        // Scrolling is allowed on the x axis and disabled on the y axis.
        pager.setScrollingDisabled(false, true);
        pager.setupFadeScrollBars(0, 0);


        pager.setWidth(BaseConfig.screenWidth);
        pager.setHeight(BaseConfig.screenHeight);
        pager.setPosition(0, 0);
        pager.setSmoothScrolling(true);


        // Add order is draw order: the background first, then the pager, then the slots, with the
        // selector on top.
        addActor(backgroundImage);
        addActor(pager);

        addActor(pageBackgrounds[0]);
        addActor(pageBackgrounds[1]);
        addActor(selectorImage);

        // Builds pages for indices 0 and 1.
        for (int i = 0; i < 2; i++) {
            final int index = i;
            final ClickListener invalidator = new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // A press counts only when no other press is pending, this button has no
                    // running action (such as act's scaling), its page is the one in view, and it
                    // is enabled.
                    if (activeButton == null && buttons[index].getActions().size <= 0 && currentPage == index && !buttons[index].isDisabled()) {
                        activeButton = buttons[index];
                        RockHeroAssets.playSound(RockHeroAssets.getInstance().getSndButton(), BaseConfig.soundsVolume);
                        // Shrinks to 0.7 in 0.1 s and returns to the scale read at click time.
                        // Only after that does it run the mode's action.
                        buttons[index].addAction(Actions.sequence(Actions.scaleTo(0.7f, 0.7f, 0.1f), Actions.scaleTo(buttons[index].getScaleX(), buttons[index].getScaleY(), 0.1f), Actions.run(buttonActions[index])));
                        super.clicked(event, x, y);
                    }

                }
            };
            buttons[i].addListener(invalidator);

            // Each button gets its own Table, which becomes one page. Padding is top, left,
            // bottom, right: page 0 uses 100/5 on the sides, page 1 uses 32/100, and both use 160
            // at the bottom.
            Table container = new Table();
            container.add(buttons[i]).expand();
            if (i == 0) {
                container.pad(0, 100, 160, 5);
            } else if (i == 1) {
                container.pad(0, 32, 160, 100);
            } else {

                container.pad(0, 10, 160, 5);
            }
            pager.addPage(container);
        }

        // Lays out the pages now so the scroll extents exist before act reads the percent.
        pager.validate();
        setSize(backgroundImage.getWidth(), backgroundImage.getHeight());

        // Activate the one in view
        currentPage = -1;

        // Starting look: classic eases to 0.9, the others sit at 0.8, and career is hidden.
        buttons[0].addAction(Actions.scaleTo(0.9f, 0.9f, 0.40f));
        buttons[1].setScale(0.8f);
        buttons[2].setScale(0.8f);
        buttons[2].setVisible(false);


    }

    /**
     * Bottom-aligns the label text and moves the label horizontally to x.
     */
    private void alignLabel(ShadowedLabelTextButton button, float x, float y) {
        button.getLabel().setAlignment(Align.bottom);
        button.getLabel().setX(x);
    }

    @Override
    public void act(float delta) {
        // Runs super.act first so queued scale actions advance before new ones are added.
        super.act(delta);
        System.out.println("currentPage " + currentPage);

        // Check visibility and active states
        int previousPage = currentPage;

        // Scroll percent 0.9 or more means page 1; anything lower means page 0. Example: 0.5 gives
        // 0 and 0.95 gives 1.
        if (pager.getScrollPercentX() >= 0.9f) {
            currentPage = 1;
        } else {
            currentPage = 0;
        }
        if (previousPage != currentPage) {
            // During a press this returns before any scaling or selector move, but currentPage has
            // already changed.
            if (activeButton != null) return;
            // On the first frame previousPage is -1, so there is nothing to shrink.
            if (previousPage != -1) {
                buttons[previousPage].addAction(Actions.scaleTo(0.8f, 0.8f, 0.40f));
            }
            buttons[currentPage].addAction(Actions.scaleTo(1.1f, 1.1f, 0.40f));


        }
        // Re-centred every frame so the selector tracks the current slot.
        selectorImage.setPosition(pageBackgrounds[currentPage].getX() + ((pageBackgrounds[currentPage].getWidth() * 0.5f) - (selectorImage.getWidth() * 0.5f)), pageBackgrounds[currentPage].getY() + ((pageBackgrounds[currentPage].getHeight() * 0.5f) - (selectorImage.getHeight() * 0.5f)));
    }

    /**
     * Returns 0 or 1, or -1 until the first act.
     */
    public int getPosition() {
        return currentPage;
    }

    /**
     * Passes the page index as a scroll percent, so 0 scrolls to the first page and 1 to the last.
     * act then derives currentPage from the new percent.
     */
    public void setPosition(int i) {
        pager.setScrollPercentX(i);
    }

    /**
     * Run by the classic and local actions before the screen switch.
     */
    public void setOnExit(Runnable runnable) {
        exitCallback = runnable;
    }
}
