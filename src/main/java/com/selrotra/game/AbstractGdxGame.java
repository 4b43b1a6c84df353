/*
 * Base class for the game's application listener: it supplies empty lifecycle callbacks, sends
 * every published event to the shared EventService instance, and keeps two ad flags, one for
 * whether an ad is on top and one for whether an ad is showing, which callers read and set.
 * Subclasses supply ad-end handling, screen display, ad eligibility, the rewarded-video coin grant
 * and its failure message, and the main menu.
 */
package com.selrotra.game;

import com.badlogic.gdx.ApplicationListener;
import com.selrotra.events.EventService;
import com.selrotra.events.Publisher;
import com.selrotra.events.types.Event;

import java.util.Observable;

public abstract class AbstractGdxGame extends Observable implements ApplicationListener, Publisher {

    private boolean isAdOnTop;
    private boolean isShowingAd;

    public void create() {

    }

    public void dispose() {

    }

    public void pause() {

    }

    public void render() {

    }

    public void resize(int width, int height) {

    }

    public void resume() {

    }

    @Override
    public void publish(Event e) {
        // Every subclass publishes through this same singleton, so its events reach the same
        // EventService as the rest of the game.
        EventService.instance().publish(e);
    }

    public abstract boolean onAdDisplayEnd();

    public abstract void show();

    public void onBackKeyPressed() {

    }

    public void setAdOnTop(boolean adOnTop) {
        isAdOnTop = adOnTop;
    }

    public boolean IsAdOnTop() {
        return isAdOnTop;
    }

    public boolean isShowingAd() {
        return isShowingAd;
    }

    public void setShowingAd(boolean showingAd) {
        isShowingAd = showingAd;
    }

    public abstract boolean isOnGame();

    public abstract boolean canShowAds();

    public abstract void addCoinsFromRewardedVideo();

    public abstract void showMainMenu();

    public abstract void showMessageRewardedVideoFail();
}
