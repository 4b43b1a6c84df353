/*
 * Base screen with an optional title bar at the top of the stage and a full-stage background table
 * anchored to the top. The argument constructors pass name, background, transition and sound to
 * ScreenPoppeable, then get a background texture from a loaded asset, from a file or directly.
 * They then call init, which reads stage, so the superclass must have created it first. Touches go
 * to the stage, and most other mouse and key input reports unhandled. Back handling closes popups
 * before leaving the screen.
 */
package com.selrotra.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.selrotra.BaseAssets;
import com.selrotra.BaseGame;
import com.selrotra.enums.Screens;
import com.selrotra.game.windows.elements.ScreenTopBar;

public abstract class AbstractEntitledScreen extends ScreenPoppeable {

    protected ScreenTopBar topBar;
    private Image bg;
    protected String title;
    private boolean isTransition;
    protected Texture bgTexture;
    protected Table bgTable;
    /**
     * Asset path of the background texture; it stays null when the Texture constructor is used.
     */
    protected String txtPath;

    private void init(String title, boolean showShortcutBar, boolean paths, boolean showTopBar) {

        this.title = title;
        if (showTopBar) {
            topBar = new ScreenTopBar(this.title, showShortcutBar);
            // Places the bar so its top edge meets the stage top; this relies on the bar's height
            // already being set by its constructor.
            topBar.setPosition(0,stage.getHeight()-topBar.getHeight());
        }
        bgTable = new Table();
        bgTable.setFillParent(true);
        bgTable.top();
        // The table is added before the top bar so the bar draws over it.
        stage.addActor(bgTable);
        if (showTopBar) {
            stage.addActor(topBar);
        }
    }

    /**
     * Skips init, so topBar and bgTable stay null; the null checks on topBar below cover this
     * case.
     */
    public AbstractEntitledScreen() {
        super();
    }

    public AbstractEntitledScreen(String name, Sprite background, boolean transition, String title, String txtPath, boolean showShortcutBar,boolean showTopBar, Sound sound) {
        super(name, background, transition,sound);
        this.isTransition = transition;
        this.txtPath = txtPath;
        // Uses the texture the asset manager already holds, and otherwise loads a new one straight
        // from the internal file at the same path.
        if (BaseAssets.getInstance().getManager().isLoaded(this.txtPath)) {
            bgTexture = BaseAssets.getInstance().getManager().get(this.txtPath, Texture.class);
        } else {
            bgTexture = new Texture(Gdx.files.internal(this.txtPath));
        }
        init(title, showShortcutBar, true,showTopBar);
    }

    public AbstractEntitledScreen(String name, Sprite background, boolean transition, String title, Texture txtPath, boolean showShortcutBar,boolean showTopBar, Sound sound) {
        super(name, background, transition,sound);
        this.isTransition = transition;
        this.bgTexture = txtPath;
        // This constructor leaves txtPath null.
        init(title, showShortcutBar, false,showTopBar);
    }

    @Override
    public boolean keyDown(int keycode) {
        // Reports the key as handled whenever a top bar exists, whatever the key code.
        return topBar != null;
    }

    @Override
    public void onScreenExit() {
        // Each back action closes one layer: an open popup, else a visible reward popup, and only
        // when neither shows does the superclass exit run.
        if (isPopupOpen()) {
            closePopup();
        } else {
            if (BaseGame.getInstance().isRewardPopupVisible()) {
                BaseGame.getInstance().closeRewardPopup();
            } else {
                super.onScreenExit();
            }

        }
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    /**
     * Touch events go straight to the stage, whose result says whether an actor handled them.
     */
    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        return stage.touchDown(x, y, pointer, button);
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return stage.touchDragged(x, y, pointer);
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        return stage.touchUp(x, y, pointer, button);
    }




    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public void create() {

    }

    @Override
    public void resize(int width, int height) {
        // true keeps the camera centred on the resized viewport.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {

    }

    @Override
    public void showSwapIn(Screens nextScreen) {
    }

    @Override
    public void showSwapOut() {
    }

    @Override
    public void showButtons() {

    }

    public void showPicks(boolean b) {
        if (topBar != null) {
        }
    }

    public void changeTitle(String title) {
        // The title is stored even when there is no top bar.
        this.title = title;
        if (topBar != null) {
            topBar.changeTitle(this.title);
        }
    }

    @Override
    protected void reinitTextures() {
        if (topBar != null) {
            topBar.reinitTextures();
        }
    }

    @Override
    public void reset() {
        BaseGame.instance.activityHandler.showBanner(false);
        if (topBar != null){
        }
    }


    @Override
    public void onScreenEnter(){
        // Only for transition screens: leftover actions on the stage root are dropped on entry so
        // they stop running.
        if (isTransition) {

            Group stageGroup = stage.getRoot();
            if (stageGroup.hasActions()) {
                stageGroup.clearActions();
            }
        }
    }

}
