package com.selrotra.screens;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.selrotra.assets.Assets;
import com.selrotra.events.ContextLostEvent;
import com.selrotra.events.EventService;

import java.util.HashMap;

/**
 * Provides access to screen management with some configuration, like allowing automatic orientation changes.
 */
public class ScreenManager implements ApplicationListener {

    /**
     * The Stage used by all the activities in the game.
     */
    private Stage stage;
    /**
     * The screen currently displayed.
     */
    public static BaseScreen current = null;
    /**
     * If a loading screen is displayed, this points to the screen that will be the next one to be displayed.
     */
    public static BaseScreen next = null;
    /**
     * Maps screen names and screen objects.
     */
    private HashMap<String, BaseScreen> screens = null;
    /**
     * Added banner height for landscape orientation.
     */
    private float landscapeBannerHeight;
    /**
     * Added banner height for portrait orientation.
     */
    private float portraitBannerHeight;
    /**
     * Desire screen height.
     */
    private float designHeight;
    /**
     * Desire screen width.
     */
    private float designWidth;
    /**
     * Screen width given at initialization.
     */
    private float screenWidth;
    /**
     * Screen height given at initialization.
     */
    private float screenHeight;
    /**
     * True if screen is currently in landscape orientation.
     */
    private boolean inLandscape = true;
    /**
     * Indicates if in current screen we do auto-rotation.
     */
    private boolean autoRotate = true;
    /**
     * Loading screen currently being displayed. It might be either {@link #defaultLoadingScreen} or {@link #alternateLoadingScreen}
     */
    private LoadingScreenCore activeLoadingScreen;
    /**
     * The default loading screen used when going to a screen whose resources need to be loaded first.
     */
    private LoadingScreenCore defaultLoadingScreen;
    /**
     * The alternate loading screen used when going to a screen whose resources had been already loaded once.
     */
    private LoadingScreenCore alternateLoadingScreen;
    /**
     * True if screen is currently rotating.
     */
    private boolean rotating;
    private static ScreenManager instance;

    /**
     * Singleton. Both loading screens and a NullScreen as current exist before any screen is
     * registered.
     */
    private ScreenManager() {
        screens = new HashMap<String, BaseScreen>();
        defaultLoadingScreen = new LoadingScreenCore();
        alternateLoadingScreen = new LoadingScreenCore();
        current = new NullScreen();
    }

    /**
     * Lazy creation that is not synchronized. After dispose clears instance, the next call builds
     * a fresh manager.
     */
    public static ScreenManager getInstance() {
        if (instance == null) {
            instance = new ScreenManager();
        }
        return instance;
    }

    @Override
    public void create() {

    }

    /**
     * These stored sizes are what the rotation methods swap. Calling init directly changes only
     * the design size.
     */
    public void initialize(float width, float height) {
        screenWidth = width;
        screenHeight = height;
        init(width, height);
    }

    /**
     * Executes 'Next' screen for currently shown screen.
     */
    public void next() {
        // Names that are unregistered or null are ignored.
        BaseScreen next = screens.get(current.getNext());
        if (next != null) {
            setScreen(next);
        }
    }

    /**
     * Executes 'Back' screen for currently shown screen.
     */
    public void back() {
        BaseScreen prev = screens.get(current.getBack());
        if (prev != null) {
            setScreen(prev);
        }
    }

    /**
     * Adds a screen to the manager. It can then be retrieved using {@link #setScreen(String)}.
     *
     * @param newScreen The screen to be added
     * @return True if screen was added, false if a screen with that name already exists in the manager.
     */
    public boolean registerScreen(BaseScreen newScreen) {
        // Names are unique. A second screen with the same name is rejected and the first one is
        // kept.
        if (!screens.containsKey(newScreen.name())) {
            screens.put(newScreen.name(), newScreen);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets the registered screen with the given name as the active one.
     */
    public void setScreen(String name) {
        if (screens.containsKey(name)) {
            setScreen(screens.get(name));
        }
    }

    /**
     * Sets a new screen as the active one.
     */
    public void setScreen(BaseScreen newScreen) {

        // The default loading screen is used when this screen's assets are not loaded yet. The
        // alternate one is used when they are.
        if (!Assets.getInstance().isLoaded(newScreen.name())) {
            activeLoadingScreen = defaultLoadingScreen;
        } else {
            activeLoadingScreen = alternateLoadingScreen;
        }
        // The old screen is hidden and the stage cleared before resources are swapped from the old
        // name to the new one.
        if (current != null) {
            current.hide();
            clearStage();
            Assets.getInstance().swapResources(newScreen.name(), current.name());
            newScreen.load();
        } else {
            Assets.getInstance().Load(newScreen.name());
            newScreen.load();
        }
        // A non-null next makes render() draw the loading screen. Its render calls finishLoading,
        // which makes next current.
        next = newScreen;
        activeLoadingScreen.show();
    }

    /**
     * Removes actors, drops pending root actions such as the hide fade, and resets root alpha to 1
     * so the next screen does not start faded.
     */
    private void clearStage() {
        stage.clear();
        stage.getRoot().getActions().clear();
        stage.getRoot().getColor().a = 1;
    }

    @Override
    public void dispose() {
        Gdx.app.debug("ScreenManager", "Dispose");
        Assets.getInstance().Unload(current.name());
        if (activeLoadingScreen != null) {
            activeLoadingScreen.dispose();
            activeLoadingScreen = null;
        }
        if (current != null) {
            current.dispose();
        }
        Assets.getInstance().dispose();
        screens.clear();
        screens = null;
        defaultLoadingScreen = null;
        activeLoadingScreen = null;
        if(stage != null) {
            stage.dispose();
        }
        stage = null;
        current = null;
        // Clearing instance lets getInstance build a new manager after disposal.
        instance = null;
    }

    @Override
    public void resize(int width, int height) {
        Gdx.app.debug("ScreenManager", "resize " + width + "x" + height + " autorotate: " + this.autoRotate);
        if (current != null) {
            current.resize(width, height);
        } else {
            activeLoadingScreen.resize(width, height);
        }
        if (this.autoRotate) {
            // Rotation happens only when the window's shape disagrees with the flag. A square
            // window (width == height) never triggers one.
            if (width < height && this.inLandscape) {
                toPortrait();
            } else if (!this.inLandscape && width > height) {
                toLandscape();
            }
        }
    }

    @Override
    public void render() {
        // Nothing renders while rotating is set. While next is non-null, the loading screen
        // renders instead of current.
        if (!this.rotating) {
            float delta = Gdx.graphics.getDeltaTime();
            if (next != null) {
                activeLoadingScreen.render(delta);
            } else {
                current.render(delta);
            }
        }
    }

    @Override
    public void pause() {
        current.pause();
        activeLoadingScreen.pause();
    }

    @Override
    public void resume() {
        current.resume();
        activeLoadingScreen.resume();

        // Listeners get a ContextLostEvent on every resume, just as after each rotation.
        EventService.instance().publish(new ContextLostEvent());
    }

    /**
     * Sets the loading screen, i.e. the screen that will be displayed during resources loading.
     */
    public void setLoadingScreen(LoadingScreenCore screen) {
        // Only the default loading screen is replaced; the alternate stays. It receives the
        // current stage, which is null before init, and the current backbuffer size.
        defaultLoadingScreen = screen;
        activeLoadingScreen = defaultLoadingScreen;
        activeLoadingScreen.setStage(stage);
        defaultLoadingScreen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    public void init(float width, float height) {
        Gdx.app.debug("ScreenManager", "init  " + width + "x" + height);
        designWidth = width;
        designHeight = height;

        // Re-init keeps the same Stage object, so BaseScreen.stage and the loading screens stay
        // valid; only the viewport is replaced. The first init creates the stage and shares it
        // with BaseScreen.
        if (this.stage != null) {
            clearStage();
        }

        if (this.stage == null) {
            this.stage = new Stage(new StretchViewport(designWidth, designHeight));
            BaseScreen.stage = this.stage;
            if (activeLoadingScreen != null) {
                activeLoadingScreen.setStage(stage);
            }
        } else {
            this.stage.setViewport(new StretchViewport(designWidth, designHeight));
            // The true argument centers the camera on the new viewport.
            this.stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
        }

        BaseScreen activeScreen = current;
        Stage activeStage = stage;
        InputProcessor iMultiplex;
        // Same order as BaseScreen.show: the screen comes before the stage, so it handles Back
        // first.
        if (activeScreen != null) {
            iMultiplex = new InputMultiplexer();
            ((InputMultiplexer) iMultiplex).addProcessor(activeScreen);
            ((InputMultiplexer) iMultiplex).addProcessor(activeStage);
            Gdx.input.setInputProcessor(iMultiplex);
        } else {
            Gdx.input.setInputProcessor(stage);
        }
    }

    /**
     * Sets the banner height used for all screens.
     */
    public void setBannerHeight(float hL, float hP) {
        this.landscapeBannerHeight = hL;
        this.portraitBannerHeight = hP;
    }

    /**
     * Returns the banner height for the current orientation.
     */
    public float getBannerHeight() {
        return isInLandscape() ? landscapeBannerHeight : portraitBannerHeight;
    }

    /**
     * Returns the size of the banner in Stage coordinates (also, Y is top to bottom)
     */
    public float getBannerHeightInStageCoordinates() {
        // Converts the banner height from screen pixels, whose Y grows downward, into stage units.
        // For example, with a 720-high stage at 1:1, a 50 px banner maps to y 670, and 720 - 670 =
        // 50.
        Vector2 screenCoords = ScreenManager.getInstance().getStage().screenToStageCoordinates(new Vector2(0, ScreenManager.getInstance().getBannerHeight()));
        return ScreenManager.getInstance().getStage().getHeight() - screenCoords.y;
    }

    /**
     * Finishes loading, i.e. initializes the new screen.
     */
    public void finishLoading() {
        // next becomes current before initialize, and the asset file is marked loaded first.
        // Orientation is applied next, and show runs last, so input and the fade-in start on a
        // prepared screen.
        current = next;
        next = null;
        clearStage();
        Gdx.app.log("Screen", "Clearing Stage loading new screen " + current.getName());
        Assets.getInstance().resourceFileLoaded(current.name());
        //We make the screen inits its parts
        current.initialize(Assets.getInstance().getManager());

        // A screen loaded while the manager is rotated starts in that same orientation.
        if (inLandscape) {
            current.toLandscape();
        } else {
            current.toPortrait();
        }
        current.show();
    }

    /**
     * Rotates the screen to landscape orientation.
     */
    public void toLandscape() {
        Gdx.app.debug("ScreenManager", "toLandscape");
        // Does nothing when already in landscape.
        if (!this.inLandscape) {
            rotating = true;
            inLandscape = true;
            current.prepareRotate();
            //Use the larger dimension as width
            if (screenWidth > screenHeight) {
                init(screenWidth, screenHeight);
            } else {
                init(screenHeight, screenWidth);
            }
            //Show popups again
            current.toLandscape();
            rotating = false;
            EventService.instance().publish(new ContextLostEvent());
        }
    }

    /**
     * Rotates the screen to portrait orientation.
     */
    public void toPortrait() {
        Gdx.app.debug("ScreenManager", "toPortrait ");
        // Does nothing when already in portrait.
        if (this.inLandscape) {
            rotating = true;
            inLandscape = false;
            current.prepareRotate();
            //Use the smaller dimension as width
            if (screenWidth > screenHeight) {
                init(screenHeight, screenWidth);
            } else {
                init(screenWidth, screenHeight);
            }
            //Show popups again
            current.toPortrait();
            rotating = false;
            EventService.instance().publish(new ContextLostEvent());
        }
    }

    /**
     * Gets the current screen's Stage.
     *
     * @return Current screen's stage
     */
    public Stage getStage() {
        return stage;
    }

    /**
     * True if a 'Back' screen is set for current screen.
     *
     * @return True if a 'Back' screen is set for current screen
     */
    public boolean haveBackScreen() {
        // The null check on screens covers calls made after dispose.
        return screens != null && screens.get(current.getBack()) != null;
    }

    /***************************************************
     *
     * Getters / Setters
     *
     ***************************************************/
    public boolean isAutoRotateScreen() {
        return autoRotate;
    }

    public void setAutoRotateScreen(boolean autoRotateScreen) {
        this.autoRotate = autoRotateScreen;
    }

    public boolean isInLandscape() {
        return this.inLandscape;
    }

    /**
     * A loading screen is shown while an screen is loading.
     */
    public boolean isLoadingScreen() {
        return ScreenManager.next != null;
    }

    /** Returns the current screen being displayed. */
    public BaseScreen getCurrentScreen(){
        return current;
    }
}
