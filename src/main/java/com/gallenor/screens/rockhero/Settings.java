/*
 * Builds the settings screen: a centred popup panel with a title, checkboxes for graphics effects
 * and vibration, a skin selector, consent and privacy buttons, and a back button. Most rows are
 * placed relative to the row above, so construction order matters when moving widgets. Each
 * checkbox click writes its BaseConfig value and persisted setting at once; there is no separate
 * save step. The revoke-consent button and its confirmation popup are only set up when
 * GdprBridge.ShouldIShowButtonInSettings() returns true. Raw touch input is forwarded to the
 * stage, and leaving the screen is held back while the game's reward popup is visible.
 */
package com.gallenor.screens.rockhero;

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
   
   ConsentPopup popupRevoke;
   /**
    * Field initializers run after the super constructor returns, so this package is available
    * throughout the constructor body but not to RockHeroScreenHandler's constructor.
    */
   private ResourcePackage resources = Resources.getInstance()
            .getPackage("SettingsPackage");
    private IMusic music;

    final BaseGame game;
    private final GroupImage imgBack;
    private final Image imgPopUp;
    Label.LabelStyle settingsItemStyle;
    LanguageManager lang;
    private Label lblSound;
    private Label lblEffects;
    final ImageButton checEffects;
    private Label lblVibration;
    final ImageButton checkVibration;
    private Label lblSkin;
    private SkinSelection skinSelection;
    private final ImageButton btnBack;

    public Settings(boolean isTransition) {
        super("Settings",isTransition);
        Skin skin = resources.get("skinBtns", Skin.class); 
        music = new MusicWrapper(resources.get("music", Music.class));
        game = BaseGame.instance;
        // Hides the banner while this screen is open.
        game.activityHandler.showBanner(false);
        // Background.
        imgBack = new GroupImage();
        imgBack.addActor(BaseAssets.createScaledImage(RockHeroAssets
                .getInstance().getManager()
                .get(RockHeroAssets.PathBgMenues, Texture.class)));
        stage.addActor(imgBack);
        Sprite spriteSettings = resources.get("settingsPopUp", Sprite.class);
        imgPopUp = new Image(spriteSettings);
        imgPopUp.setPosition(
                BaseConfig.screenWidth / 2 - spriteSettings.getWidth() / 2f,
                BaseConfig.screenHeight / 2 - spriteSettings.getHeight() / 2f);
        stage.addActor(imgPopUp);
        settingsItemStyle = resources.get("settingsItemStyle",
                Label.LabelStyle.class);
        lang = LanguageManager.getInstance();
        Label lblTitle = new Label(lang.getString("settings-title"),
                resources.get("settingsTitleStyle", Label.LabelStyle.class));
        // Centres the title horizontally on the panel, and the next line makes its top edge meet
        // the panel's top edge.
        lblTitle.setX(imgPopUp.getX() + imgPopUp.getWidth() / 2f
                - lblTitle.getWidth() / 2f);
        lblTitle.setY(imgPopUp.getY() + (imgPopUp.getHeight() - lblTitle.getHeight()));

        stage.addActor(lblTitle);

        // SOUND (label is created but not added to the stage)
        
        float x = BaseConfig.screenWidth * 0.15f;
        lblSound = new Label(lang.getString("sound"), settingsItemStyle);
        lblSound.setX(x);
        lblSound.setY(BaseConfig.screenHeight * 0.66f);

        // EFFECTS
        lblEffects = new Label(lang.getString("effects"), settingsItemStyle);
        lblEffects.setX(x);
        // Effects is the first visible row; later rows step downward from this y.
        lblEffects.setY(BaseConfig.screenHeight * 0.665f);

        stage.addActor(lblEffects);

        checEffects = new ImageButton(
                resources.get("checkboxStyle", ImageButton.ImageButtonStyle.class));
        // The checkbox sits 60% of the way across the panel and a quarter of a label height lower
        // than the label, to line up with the text.
        checEffects.setPosition(
                imgPopUp.getX() + imgPopUp.getWidth() * 0.6f,
                lblEffects.getY() - lblEffects.getHeight() * 0.25f);

        // Checked means HIGH graphics quality; any other quality shows the box unchecked.
        checEffects
                .setChecked(BaseConfig.graphicsConf == enumGraphicQuality.HIGH);
        checEffects.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                    // Button's own click listener is added in its constructor, before this one, so
                    // isChecked() below already reports the state after this click.
                    RockHeroAssets.playSound(
                        RockHeroAssets.getInstance().getSndButton(), BaseConfig.soundsVolume);

                if (checEffects.isChecked()) {
                    game.setGraphicsSettings(enumGraphicQuality.HIGH);
                } else {
                    game.setGraphicsSettings(enumGraphicQuality.LOW);
                }
                // The stored flag is the inverse of the box: checked stores LOW_GRAPHICS as false.
                BaseConfig.setBooleanSetting(
                        enumBooleanSettings.LOW_GRAPHICS, !checEffects.isChecked());
                super.clicked(event, x, y);
            }

        });
        stage.addActor(checEffects);

        lblVibration = new Label(lang.getString("vibration"), settingsItemStyle);
        lblVibration.setX(x);
        // One and a half label heights below Effects; with a 40-pixel label that is 60 pixels
        // lower.
        lblVibration.setY(lblEffects.getY() -(lblVibration.getHeight()*1.5f));
       
        stage.addActor(lblVibration);
        checkVibration = new ImageButton(
                resources.get("checkboxStyle", ImageButton.ImageButtonStyle.class));
        checkVibration.setPosition(checEffects.getX(),
                lblVibration.getY() - lblVibration.getHeight() * 0.25f);
        checkVibration.setChecked(BaseConfig.vibrate);
        checkVibration.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                    RockHeroAssets.playSound(
                        RockHeroAssets.getInstance().getSndButton(),
                        BaseConfig.soundsVolume);
                // Updates the runtime flag first, then persists that same value.
                BaseConfig.vibrate=checkVibration.isChecked();
                BaseConfig.setBooleanSetting(enumBooleanSettings.VIBRATE, BaseConfig.vibrate);
                super.clicked(event, x, y);
            }
        });
        stage.addActor(checkVibration);

        

        lblSkin = new Label(lang.getString("skin"), settingsItemStyle);
        lblSkin.setX(x);
        // The skin label sits 1.2 of its own heights below the vibration row.
        lblSkin.setY(lblVibration.getY() -lblSkin.getHeight()*1.2f);
        stage.addActor(lblSkin);
        skinSelection=new SkinSelection(
                            resources.get("btn-select-left", Sprite.class),
                            resources.get("btn-select-right", Sprite.class),
                resources.get("skinPreviews",SpriteDrawable[].class),
                0.45f);
        
                // Centred on the screen, with its top a tenth of its height below the skin label.
                skinSelection.setPosition((BaseConfig.screenWidth-skinSelection.getWidth())*0.5f,
                      lblSkin.getY() - skinSelection.getHeight()*1.1f);
                stage.addActor(skinSelection);

                 // Sized and positioned even when it is not added to the stage, because the
                 // privacy button takes its y from this button.
                 TextButton btnRevokeConsent = new TextButton("Revoke Consent", skin, BUTTONSTYLES.red.name());
        btnRevokeConsent.setHeight(btnRevokeConsent.getHeight() * 1.5f);
        btnRevokeConsent.setWidth(btnRevokeConsent.getWidth() * 1.2f);
        btnRevokeConsent.setX(BaseConfig.screenWidth / 2 - btnRevokeConsent.getWidth() / 2f);
        btnRevokeConsent.setY(skinSelection.getY() - btnRevokeConsent.getHeight()*1.2f);
        // popupRevoke exists only when CreatePopupRevoke runs, which happens under the same
        // GdprBridge check that adds this button to the stage.
        btnRevokeConsent.addListener(new CommonButtonListener() {
              @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                popupRevoke.show();
                
            }
        });
        if(BaseGame.instance.GdprBridge.ShouldIShowButtonInSettings())
            stage.addActor(btnRevokeConsent);
        TextButton btnPrivacyPolicy = new TextButton(lang.getString("privacy"), skin, BUTTONSTYLES.green.name());
        btnPrivacyPolicy.setHeight(btnPrivacyPolicy.getHeight() * 1.5f);
        btnPrivacyPolicy.setWidth(btnPrivacyPolicy.getWidth() * 1.2f);
        btnPrivacyPolicy.setX(BaseConfig.screenWidth / 2 - btnPrivacyPolicy.getWidth() / 2f);
        // Stacked below the revoke button's position, so when that button is hidden the privacy
        // button keeps the same place and leaves a gap above it.
        btnPrivacyPolicy.setY(btnRevokeConsent.getY() - btnPrivacyPolicy.getHeight()*1.1f);
        btnPrivacyPolicy.addListener(new CommonButtonListener() {
              @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The privacy button calls getCores() on the game's activity handler.
                BaseGame.instance.activityHandler.getCores();
                
            }
        });
        stage.addActor(btnPrivacyPolicy);

        Sprite backSprite = resources.get("btnBack", Sprite.class);
        // The Runnable hands navigation to game.BackScreen().
        btnBack = new IconButton(new SpriteDrawable(backSprite),
                new Runnable() {
                    @Override
                    public void run() {
                        game.BackScreen();
                    }
                });
        // Centred on the panel and straddling its bottom edge, half above and half below.
        btnBack.setPosition(
                imgPopUp.getX() + imgPopUp.getWidth() / 2f - btnBack.getWidth() / 2f,
                imgPopUp.getY() - btnBack.getHeight() / 2f);

        stage.addActor(btnBack);
        // Created last, so its actors are not yet on the stage; they are only added by the show
        // action.
        if(BaseGame.instance.GdprBridge.ShouldIShowButtonInSettings())
            CreatePopupRevoke();
    }
    private void CreatePopupRevoke() {
         // Full-stage image placed under the popup; as the topmost touchable actor it receives
         // touches instead of the settings controls while the popup is open.
         Image bg = new Image(resources.get("background", Sprite.class));
             bg.setWidth(stage.getWidth());
             bg.setHeight(stage.getHeight());
        popupRevoke = new ConsentPopup("If you revoke your consent, your user license for the application will be canceled automatically and you won't be able to play the game. ",
         "Revoke","Cancel");
  
          popupRevoke.setPosition((BaseConfig.screenWidth-popupRevoke.getWidth())*0.5f,(BaseConfig.screenHeight -popupRevoke.getHeight())*0.5f );
            popupRevoke.setVisible(false);
             // Confirm removes the popup and its background like cancel does, then hands over to
             // GdprBridge.OpenReviewConsentPopup().
             popupRevoke.setConfirmAction(new Runnable() {   
                @Override
                public void run() {
                    bg.remove();
                    popupRevoke.setVisible(false);
                    popupRevoke.setTouchable(Touchable.disabled);
                    popupRevoke.remove();
                    BaseGame.instance.GdprBridge.OpenReviewConsentPopup();
                }
            });
            // Cancel removes both actors from the stage, so a later show has to add them again.
            popupRevoke.setCancelAction(new Runnable() {   
                @Override
                public void run() {
                    bg.remove();
                    popupRevoke.setVisible(false);
                    popupRevoke.setTouchable(Touchable.disabled);
                    popupRevoke.remove();
                }
            });
            popupRevoke.setShowAction(new Runnable() {   
                
                @Override
                public void run() {
                   // The background is added before the popup, so the popup draws above it and
                   // above every settings widget.
                   stage.addActor(bg);
               
                    stage.addActor(popupRevoke);
                    popupRevoke.setVisible(true);
                     popupRevoke.setTouchable(Touchable.enabled);
                }
            });
    }
    /**
     * Each touch handler forwards raw input to the stage and returns whether the stage handled it.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        return stage.touchDown(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return stage.touchDragged(screenX, screenY, pointer);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return stage.touchUp(screenX, screenY, pointer, button);
    }
    @Override
public void onScreenExit() {
        // Exit is skipped while the reward popup is visible, so the screen stays open.
        if (!game.isRewardPopupVisible())
        super.onScreenExit();
}
}
