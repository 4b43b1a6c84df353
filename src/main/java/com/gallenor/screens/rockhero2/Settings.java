/*
 * Builds the settings screen: a centred popup on a menu background with a graphics quality
 * checkbox, a vibration checkbox, a skin picker, consent and privacy buttons, and a back button.
 * Apart from the background texture, every asset comes from the SettingsPackage resource package.
 * Each checkbox writes its change into BaseConfig and stores it with setBooleanSetting straight
 * away. When the GDPR bridge says the consent button belongs here, the constructor also builds a
 * hidden confirmation popup, which that button later reveals. Touch events go straight to the
 * stage, where the actor listeners handle them.
 */
package com.gallenor.screens.rockhero2;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.gallenor.RockHeroAssets;
import com.gallenor.game.windows.elements.ConsentPopup;
import com.gallenor.game.windows.elements.IconButton;
import com.gallenor.game.windows.elements.RockHeroScreenHandler;
import com.selrotra.BaseAssets;
import com.selrotra.BaseConfig;
import com.selrotra.BaseGame;
import com.selrotra.enums.BUTTONSTYLES;
import com.selrotra.enums.enumBooleanSettings;
import com.selrotra.enums.enumGraphicQuality;
import com.selrotra.game.windows.elements.CommonButtonListener;
import com.selrotra.lang.LanguageManager;
import com.selrotra.media.music.IMusic;
import com.selrotra.media.music.MusicWrapper;
import com.selrotra.resources.ResourcePackage;
import com.selrotra.resources.Resources;
import com.selrotra.scene2d.GroupImage;

public class Settings extends RockHeroScreenHandler {
    private final GroupImage background;
    private final Image popup;

    private Label soundLabel;
    final ImageButton graphicsCheckbox;
    private Label effectsLabel;
    final ImageButton vibrationCheckbox;
    private Label vibrationLabel;
    private Label skinLabel;
    private SkinSelection skinSelection;
    LanguageManager languageManager;

    private ResourcePackage resourcePackage;
    final BaseGame baseGame;
    private final ImageButton backButton;
    private IMusic music;

    public Settings(boolean isTransition) {
        super("Settings", isTransition);
        // Every later lookup by key, such as skinBtns, music or settingsPopUp, reads from this
        // package.
        resourcePackage = Resources.getInstance().getPackage("SettingsPackage");
        Skin skinBtns = resourcePackage.get("skinBtns", Skin.class);

        music = new MusicWrapper(resourcePackage.get("music", Music.class));
        baseGame = BaseGame.instance;
        // Passes false to showBanner before any actor is built for this screen.
        baseGame.activityHandler.showBanner(false);
        background = new GroupImage();
        background.addActor(BaseAssets.createScaledImage(RockHeroAssets.getInstance().getManager()
                                                                       .get(RockHeroAssets.PathBgMenues, Texture.class)));

        stage.addActor(background);

        Sprite popupBg = resourcePackage.get("settingsPopUp", Sprite.class);
        popup = new Image(popupBg);
        // Centres the popup using its scaled size, for example a 720 wide screen and a 600 wide
        // popup at scale 1 give x = (720 - 600) * 0.5 = 60.
        popup.setPosition((BaseConfig.screenWidth - popup.getWidth() * popup.getScaleX()) * .5f,
                          BaseConfig.screenHeight / 2 - popup.getHeight() * popup.getScaleY() / 2);
        stage.addActor(popup);

        Label.LabelStyle labelTextStyle = resourcePackage.get("settingsItemStyle", Label.LabelStyle.class);
        languageManager = LanguageManager.getInstance();

        Label titleLabel = new Label(languageManager.getString("settings-title"),
                                     resourcePackage.get("settingsTitleStyle", Label.LabelStyle.class));
        // The title is centred on the popup horizontally, and its top edge is aligned with the
        // popup's top edge.
        titleLabel.setX(popup.getX() + popup.getWidth() / 2 - titleLabel.getWidth() / 2);
        titleLabel.setY(popup.getY() + (popup.getHeight() - titleLabel.getHeight()));
        stage.addActor(titleLabel);

        // Left column for all item labels, 10% of the popup width inside its left edge: with the
        // popup at x 60 and 600 wide, margin = 60 + 60 = 120.
        float margin = popup.getWidth() * .1f + popup.getX();

        soundLabel = new Label(languageManager.getString("sound"), labelTextStyle);
        soundLabel.setX(margin);
        soundLabel.setY(BaseConfig.screenHeight * .66f);

        effectsLabel = new Label(languageManager.getString("effects"), labelTextStyle);
        effectsLabel.setX(margin);
        effectsLabel.setY(BaseConfig.screenHeight * .665f);
        stage.addActor(effectsLabel);

        graphicsCheckbox = new ImageButton(resourcePackage.get("checkboxStyle", ImageButton.ImageButtonStyle.class));
        // The checkbox column sits at 60% of the popup width, e.g. 60 + 360 = 420. The checkbox is
        // lowered by a quarter of the label height so that it lines up with the label text.
        graphicsCheckbox.setPosition((popup.getX() + popup.getWidth() * .6f),
                                     effectsLabel.getY() - effectsLabel.getHeight() * .25f);
        // Starts checked only for HIGH quality, so any other quality shows the box unchecked.
        graphicsCheckbox.setChecked(BaseConfig.graphicsConf == enumGraphicQuality.HIGH);
        graphicsCheckbox.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                RockHeroAssets.playSound(RockHeroAssets.getInstance().getSndButton(), BaseConfig.soundsVolume);
                // isChecked already reflects the new state when clicked runs, so checked selects
                // HIGH and unchecked selects LOW.
                if (graphicsCheckbox.isChecked()) {
                    baseGame.setGraphicsSettings(enumGraphicQuality.HIGH);
                } else {
                    baseGame.setGraphicsSettings(enumGraphicQuality.LOW);
                }
                // The stored flag is the inverse of the box: checked saves LOW_GRAPHICS as false.
                BaseConfig.setBooleanSetting(enumBooleanSettings.LOW_GRAPHICS, !graphicsCheckbox.isChecked());
                super.clicked(event, x, y);
            }
        });
        stage.addActor(graphicsCheckbox);

        vibrationLabel = new Label(languageManager.getString("vibration"), labelTextStyle);
        vibrationLabel.setX(margin);
        // Each row below is placed from the row above it and its own height (1.5 label heights
        // here, then 1.2 for the skin label). Changing one row's height therefore moves every row
        // beneath it.
        vibrationLabel.setY(effectsLabel.getY() - vibrationLabel.getHeight() * 1.5f);
        stage.addActor(vibrationLabel);

        vibrationCheckbox = new ImageButton(resourcePackage.get("checkboxStyle", ImageButton.ImageButtonStyle.class));
        vibrationCheckbox.setPosition(graphicsCheckbox.getX(),
                                      vibrationLabel.getY() - vibrationLabel.getHeight() * .25f);
        vibrationCheckbox.setChecked(BaseConfig.vibrate);
        vibrationCheckbox.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                RockHeroAssets.playSound(RockHeroAssets.getInstance().getSndButton(), BaseConfig.soundsVolume);
                // The runtime flag is updated before it is saved, so the rest of the game sees the
                // new value without reloading settings.
                BaseConfig.vibrate = vibrationCheckbox.isChecked();
                BaseConfig.setBooleanSetting(enumBooleanSettings.VIBRATE, BaseConfig.vibrate);
                super.clicked(event, x, y);
            }
        });
        stage.addActor(vibrationCheckbox);

        skinLabel = new Label(languageManager.getString("skin"), labelTextStyle);
        skinLabel.setX(margin);
        skinLabel.setY(vibrationLabel.getY() - skinLabel.getHeight() * 1.2f);
        stage.addActor(skinLabel);

        skinSelection = new SkinSelection(resourcePackage.get("btn-select-left", Sprite.class),
                                          resourcePackage.get("btn-select-right", Sprite.class),
                                          resourcePackage.get("skinPreviews", SpriteDrawable[].class), .45f);
        // Centred on the screen rather than on the popup, and placed 1.1 of its own height below
        // the skin label.
        skinSelection.setPosition((BaseConfig.screenWidth - skinSelection.getWidth()) * .5f,
                                  skinLabel.getY() - skinSelection.getHeight() * 1.1f);
        stage.addActor(skinSelection);

        TextButton revokeButton = new TextButton(languageManager.getString("revoke-consent"), skinBtns,
                                                 BUTTONSTYLES.green.name());
        // Enlarges the default button by 1.5 in height and 1.2 in width, then centres it on the
        // screen.
        revokeButton.setHeight(revokeButton.getHeight() * 1.5F);
        revokeButton.setWidth(revokeButton.getWidth() * 1.2F);
        revokeButton.setX(BaseConfig.screenWidth / 2 - revokeButton.getWidth() / 2);
        revokeButton.setY(skinSelection.getY() - revokeButton.getHeight() * 1.2F);

        revokeButton.addListener(new CommonButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Reads revokePopup when the click happens. It has been assigned by then because
                // the button is only added to the stage under the same bridge check that builds
                // the popup.
                revokePopup.show();
            }
        });

        // The revoke button is always created and positioned, but only added to the stage when the
        // bridge allows it.
        if (BaseGame.instance.GdprBridge.ShouldIShowButtonInSettings()) {
            stage.addActor(revokeButton);
        }

        TextButton privacyButton = new TextButton(languageManager.getString("privacy"), skinBtns,
                                                  BUTTONSTYLES.green.name());
        privacyButton.setHeight(privacyButton.getHeight() * 1.5F);
        privacyButton.setWidth(privacyButton.getWidth() * 1.2F);
        privacyButton.setX(BaseConfig.screenWidth / 2 - privacyButton.getWidth() / 2);
        // Placed from revokeButton's Y even when that button is not shown, so the privacy button
        // keeps the same position either way.
        privacyButton.setY(revokeButton.getY() - privacyButton.getHeight() * 1.1F);
        privacyButton.addListener(new CommonButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                BaseGame.instance.activityHandler.getCores();
            }
        });
        stage.addActor(privacyButton);

        Sprite bBack = resourcePackage.get("btnBack", Sprite.class);
        // Mirrors the back sprite horizontally before it is wrapped in a drawable for the icon
        // button.
        bBack.flip(true, false);

        backButton = new IconButton(new SpriteDrawable(bBack), new Runnable() {
            @Override
            public void run() {
                baseGame.BackScreen();
            }
        });
        // Centred on the popup's bottom edge, so half of the button hangs below the popup.
        backButton.setPosition(popup.getX() + popup.getWidth() * .5f - backButton.getWidth() * .5f,
                               popup.getY() - backButton.getHeight() * .5f);
        stage.addActor(backButton);
        // Built last, after every other actor is on the stage. The popup is only added to the
        // stage in its onShow callback, so it ends up above everything else.
        if (BaseGame.instance.GdprBridge.ShouldIShowButtonInSettings()) {
            showRevokeConsentPopup();
        }
    }

    /**
     * Stays null unless the bridge check passes; it is only used through the revoke button and the
     * callbacks set up below.
     */
    ConsentPopup revokePopup;

    private void showRevokeConsentPopup() {
        // Builds the hidden popup that asks the user to confirm revoking consent
        Image darkenBg = new Image(resourcePackage.get("background", Sprite.class));
        // Stretched to the full stage size so that it dims and covers everything behind the popup.
        // It is captured by the callbacks below, which requires it to be effectively final.
        darkenBg.setWidth(stage.getWidth());
        darkenBg.setHeight(stage.getHeight());
        revokePopup = new ConsentPopup(languageManager.getString("revoke-consent-text"), languageManager.getString(
                "revoke"), languageManager.getString("cancel"));
        revokePopup.setPosition((BaseConfig.screenWidth - revokePopup.getWidth()) * .5f,
                                (BaseConfig.screenHeight - revokePopup.getHeight()) * .5f);
        revokePopup.setVisible(false);
        // Confirm tears the popup down the same way cancel does, then hands off to the bridge's
        // consent review popup.
        revokePopup.setOnConfirm(new Runnable() {
            @Override
            public void run() {
                darkenBg.remove();
                revokePopup.setVisible(false);
                revokePopup.setTouchable(Touchable.disabled);
                revokePopup.remove();
                BaseGame.instance.GdprBridge.OpenReviewConsentPopup();
            }
        });
        // Removes both actors but keeps the popup object, so onShow can add them again and the
        // popup can be reopened.
        revokePopup.setOnCancel(new Runnable() {
            @Override
            public void run() {
                darkenBg.remove();
                revokePopup.setVisible(false);
                revokePopup.setTouchable(Touchable.disabled);
                revokePopup.remove();
            }
        });
        // Adds the dimming image first and the popup after it, so the popup draws on top and
        // receives touches before the background.
        revokePopup.setOnShow(new Runnable() {
            @Override
            public void run() {
                stage.addActor(darkenBg);
                stage.addActor(revokePopup);
                revokePopup.setVisible(true);
                revokePopup.setTouchable(Touchable.enabled);
            }
        });
    }


    /**
     * Each touch override passes raw screen coordinates to the stage and returns whether some
     * actor handled the event.
     */
    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        return stage.touchDown(x, y, pointer, button);
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return stage.touchDragged(screenX, screenY, pointer);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return stage.touchUp(screenX, screenY, pointer, button);
    }
}
