/*
 * Builds the mode-selection menu: a scaled background, a note particle effect, a page carousel, a
 * title bar, back and shop buttons, and an internet-required popup with a dimming backdrop. The
 * shop button and the title bar's shop action both open the shop screen when online and show the
 * popup when offline. The carousel page is saved in the screen bag under "PAGE_POSITION" when the
 * screen is left and restored on construction and on enter. render adds up frame time and, after
 * permissionDelay, calls askForPermissions once. resume updates the shop button's opacity to match
 * connectivity.
 */
package com.gallenor.screens.rockhero2;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.gallenor.MyGame;
import com.gallenor.RockHeroAssets;
import com.gallenor.game.GameSettings;
import com.gallenor.game.LabelOverride;
import com.gallenor.game.config.GameConfigHelper;
import com.gallenor.game.windows.elements.ConsentPopup;
import com.gallenor.game.windows.elements.HudTopBar;
import com.gallenor.game.windows.elements.RockHeroScreenHandler;
import com.selrotra.BaseAssets;
import com.selrotra.BaseConfig;
import com.selrotra.BaseGame;
import com.selrotra.enums.Screens;
import com.selrotra.enums.enumBooleanSettings;
import com.selrotra.game.windows.elements.ScaleButtonAction;
import com.selrotra.lang.LanguageManager;
import com.selrotra.media.music.IMusic;
import com.selrotra.media.music.MusicWrapper;
import com.selrotra.resources.ResourcePackage;
import com.selrotra.resources.Resources;
import com.selrotra.scene2d.ActorEffect;

import java.util.HashMap;

public class ModeSelection extends RockHeroScreenHandler{
    private boolean permissionRequested;
    /**
     * No-op callback passed as both outcomes of the permission dialog, so asking has no follow-up
     * action here.
     */
    private Runnable permissionCallback = new Runnable() {
        @Override public void run() { }
    };
    private float elapsedTime = 0;
    /**
     * Threshold for elapsedTime, in the same units as delta, before the permission check runs.
     */
    private float permissionDelay = 0.6f;

    private ResourcePackage modePackage;

    final BaseGame game = BaseGame.instance;

    ImageButton shopButton;
    ImageButton backButton;

    private HudTopBar titleBox;
    private Image background;

    ActorEffect particles;
    Carrousel carousel;

    Image backdrop;
    ConsentPopup internetPopup;
    private IMusic music;

    public ModeSelection() {
        super("Mode Selection", true);
        game.activityHandler.showBanner(false);
        modePackage = Resources.getInstance().getPackage("ModeSelectionPackage");
        music = new MusicWrapper(modePackage.get("music",Music.class));
        // Background menu music is started only when a wrapper exists, at volume 0.5 and looping.
        if(music!=null)
            game.getAssets().playMusic(music, 0.5f, true);
        backdrop = new Image(Resources.getInstance().getPackage("SharedPackage").get("bg-transparency", Sprite.class));
        // Hidden until the popup shows, then it dims the screen and catches taps outside the
        // popup.
        backdrop.setVisible(false);

        background = BaseAssets.createScaledImage(RockHeroAssets.getInstance().getManager().get(RockHeroAssets.PathBgMenues, Texture.class));
        background.setPosition(0,0);

        final LanguageManager instance = LanguageManager.getInstance();
        internetPopup = new ConsentPopup( instance.getString("shop-internet-required"),instance.getString("ok") );
        // Centres the popup: each axis takes half of the space left after its size.
        internetPopup.setPosition((BaseConfig.screenWidth - internetPopup.getWidth())*.5f, (BaseConfig.screenHeight - internetPopup.getHeight())*.5f  );
        internetPopup.setOrigin(Align.center);
        internetPopup.setOnHide(new Runnable() {
            @Override public void run() {
                backdrop.setVisible(false);
                backdrop.clearListeners();
                // The backdrop is hidden, its tap listener dropped and its touchability disabled,
                // so taps reach the menu again while the popup scales to 0 over 0.2.
                backdrop.setTouchable(Touchable.disabled);
                internetPopup.addAction(Actions.scaleTo(0f, 0f, 0.2f));
            }
        });
        // Starts at scale 0 so the popup is invisible until onShow grows it.
        internetPopup.setScale(0f,0f);

        internetPopup.setOnShow(new Runnable() {
            @Override public void run() {
                backdrop.setVisible(true);
                // Old listeners are cleared before a new one is added, so repeated shows leave
                // only one tap-to-close listener.
                backdrop.clearListeners();
                backdrop.setTouchable(Touchable.enabled);
                backdrop.addListener(new ClickListener(){
                    @Override public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        internetPopup.hide();
                    }
                });
                internetPopup.addAction(Actions.scaleTo(1f, 1f, 0.2f));
            }
        });

        titleBox = new HudTopBar(this, Resources.getInstance().getPackage("SharedPackage").get("scorebox",Sprite.class));
        titleBox.setPosition(0,BaseConfig.screenHeight - titleBox.getHeight());
        titleBox.setTitle(LanguageManager.getInstance().getString("modeselection-title"));
        titleBox.setShopAction(new Runnable() {
            @Override public void run() {
                if(game.getActivityHandler().isConnectedToInternet())
                    BaseGame.getInstance().setActualScreen(Screens.SHOP);
                else
                    internetPopup.show();
            }
        });
        Label titleLabel = titleBox.getTitleLabel();
        // The label is halved in size and then placed near the bar's centre (49% across, 55% up).
        titleLabel.setSize(titleLabel.getWidth()*.5f, titleLabel.getHeight()*.5f);
        titleLabel.setPosition(titleBox.getWidth()*.49f - titleLabel.getWidth()*.5f, titleBox.getHeight()*.55f);


        carousel = new Carrousel();
        carousel.setOnExit(new Runnable() {
            @Override public void run() {
                particles.remove();
                particles.dispose();
                // Does the same cleanup as onScreenExit: stops the particles and saves the current
                // page for the next visit.
                BaseGame.instance.getScreenBag(BaseGame.instance.actualScreen).put("PAGE_POSITION", carousel.getPosition());
            }
        });
        HashMap<String,Object> bag = BaseGame.instance.getScreenBag(BaseGame.instance.actualScreen);
        // Restores the page from an earlier visit; the value is stored as an Integer by the exit
        // paths.
        if(bag.containsKey("PAGE_POSITION"))
            carousel.setPosition((Integer)bag.get("PAGE_POSITION"));



        particles = new ActorEffect( modePackage.get("particleNotes", ParticleEffect.class) );

        particles.getEffect().setPosition(BaseConfig.screenWidth / 2, BaseConfig.screenHeight * 0.8f);
        particles.getEffect().reset();
        particles.getEffect().start();

        backButton = new ImageButton(new SpriteDrawable( modePackage.get("btn-back", Sprite.class) ));
        // x is 10% of the free width; with screenWidth 1280 and a 200-wide button that gives 108,
        // and y puts the button's top at a quarter of the screen height.
        backButton.setPosition((BaseConfig.screenWidth - backButton.getWidth())*.1f, BaseConfig.screenHeight*.25f - backButton.getHeight());
        backButton.setTransform(true);
        backButton.setOrigin(Align.center);
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Taps during the running scale animation are ignored, so the back action cannot
                // fire twice.
                if (!backButton.hasActions()) {
                    ScaleButtonAction.scaleAndPlaySound(0.8f, 0.7f, RockHeroAssets.getInstance().getSndButton(), backButton, new Runnable() {
                        @Override public void run() {
                            // onScreenExit runs first so the carousel page is saved and the
                            // particles are released before leaving.
                            onScreenExit();
                            BaseGame.instance.BackScreen();
                        }
                    });
                }
            }
        });

        shopButton = new ImageButton(new SpriteDrawable(modePackage.get("btnShop", Sprite.class ) ) );
        // Mirrors the back button at 90% of the free width; its y uses the back button's height.
        shopButton.setPosition((BaseConfig.screenWidth - shopButton.getWidth())*.9f, BaseConfig.screenHeight*.25f - backButton.getHeight());
        shopButton.addListener(new ClickListener() {
            @Override public void clicked(InputEvent event, float x, float y) {
                if (!shopButton.hasActions()) {
                    ScaleButtonAction.scaleAndPlaySound(RockHeroAssets.getInstance().getSndButton(), shopButton, new Runnable() {
                        @Override public void run() {
                            if(game.getActivityHandler().isConnectedToInternet())
                                game.setActualScreen(Screens.SHOP);
                            else
                                internetPopup.show();
                        }
                    });
                }
            }
        });
        GameSettings gs = GameConfigHelper.getSettings(game.config);
        // A config override can rescale the title font and shift the label by offsetX from its
        // current x.
        if (gs.hasOverride("modeselection_title")) {
            LabelOverride lo = gs.getOverride("modeselection_title");
            Label label = titleBox.getTitleLabel();
            label.setFontScaleX(lo.fontScaleX);
            label.setFontScaleY(lo.fontScaleY);
            float xPos = label.getX();
            label.setX(xPos + lo.offsetX);
        }

        // Actors added later are drawn on top, so the backdrop covers the menu and the popup sits
        // above the backdrop.
        stage.addActor(background);
        stage.addActor(particles);
        stage.addActor( carousel  );

        stage.addActor(titleBox);
        stage.addActor(backButton);
        stage.addActor(shopButton);
        stage.addActor(backdrop);
        stage.addActor(internetPopup);
        if(!game.getActivityHandler().isConnectedToInternet())
            shopButton.getColor().a = 0.75f;
    }

    @Override public void resume() {
        super.resume();

        if(BaseGame.getInstance().getActivityHandler().isConnectedToInternet())
            shopButton.getColor().a = 1f;
        else
            shopButton.getColor().a = 0.75f;
    }

    @Override public void render() {
        super.render();
        elapsedTime += delta;
        // Once permissionRequested is set, askForPermissions is never called again from here.
        if (!permissionRequested && elapsedTime > permissionDelay) {
            askForPermissions();
        }
    }

    @Override public boolean keyDown(int keycode) {
        // Key presses are not consumed; handling happens on key up.
        return false;
    }



    @Override public boolean keyUp(int keycode) {
        // Back-style keys first close the internet popup; when the title bar has its own popup
        // open the key is consumed without action, and otherwise the base handler decides.
        boolean capture = true;
        if(internetPopup.isVisible())
            internetPopup.hide();
        else if(!titleBox.isShowingPopup())
            capture = super.keyUp(keycode);
        return capture;
    }

    // asks only once, and only when write permission is missing
    private void askForPermissions() {
        // The setting is stored as asked before the dialog opens, so it is shown once across
        // sessions and never when write permission is already granted.
        if (!BaseConfig.getBooleanSetting(enumBooleanSettings.ASKED_FOR_PERMISSION_MODESELECTION) && !game.activityHandler.hasWritePermission()) {
            BaseConfig.setBooleanSetting(enumBooleanSettings.ASKED_FOR_PERMISSION_MODESELECTION, true);
            ((MyGame) game).showRequiresPermissionsForInternetSongs(permissionCallback, permissionCallback);
        }
        // Set whether or not the dialog was shown, which stops render from calling this again.
        permissionRequested = true;
    }

    @Override public void onScreenExit() {
        // Leaving is blocked while either popup is open, so the particles and saved page stay as
        // they are.
        if(!internetPopup.isVisible() &&  !titleBox.isShowingPopup()  ){
            particles.remove();
            particles.dispose();
            BaseGame.instance.getScreenBag(BaseGame.instance.actualScreen).put("PAGE_POSITION", carousel.getPosition());
            super.onScreenExit();
        }

    }



    @Override public void onScreenEnter() {
        super.onScreenEnter();
        HashMap<String,Object> bag = BaseGame.instance.getScreenBag(BaseGame.instance.actualScreen);
        if(bag.containsKey("PAGE_POSITION"))
            carousel.setPosition((Integer)bag.get("PAGE_POSITION"));

    }


    @Override
    public void dispose() {
        super.dispose();
        // Releases the particle effect, which this screen created itself.
        particles.dispose();
    }
}
