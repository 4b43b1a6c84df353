/*
 * Loading screen base: each render advances the asset manager's queue one step, tells the screen
 * manager to finish loading once the queue reports done, and eases a displayed progress value
 * toward the real progress. Most Screen callbacks are left empty.
 */
package com.selrotra.screens;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.selrotra.assets.Assets;

public class LoadingScreenCore implements Screen {
    private float displayedProgress;
    protected int width;
    protected int height;
    protected Stage stage;

    protected LoadingScreenCore() {
    }

    @Override
    public void dispose() {
    }

    @Override
    public void show() {
    }

    @Override
    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void render(float delta) {
        if (Assets.getInstance().getManager().update()) {
            ScreenManager.getInstance().finishLoading();
        }
        // Moves a tenth of the remaining gap each frame: with 0 shown and 0.5 real, shown becomes
        // 0.05, then 0.095.
        this.displayedProgress = Interpolation.linear.apply(displayedProgress, Assets.getInstance().getManager().getProgress(), 0.1f);
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    public void toPortrait() {
    }

    public void toLandscape() {
    }

    public void setStage(Stage stage) {
        this.stage = stage;
    }

}
