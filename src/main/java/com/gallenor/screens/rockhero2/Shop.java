/*
 * Builds and runs the in-game shop screen, where the player can buy a time-limited song pack,
 * coins or ad removal, or watch a video ad. The constructor loads assets, starts music, builds the
 * top bar, the back and view-ads buttons, two pop-up dialogs and the offer list, and subscribes to
 * purchase events. buildOffers first advances a stored offer state machine, then lays out the
 * three items in a fixed child order that inform later relies on by index when a purchase
 * succeeds. Each buy button runs a Runnable that checks connectivity before calling the IAP
 * provider. onScreenExit drops the event subscriptions before leaving.
 */
package com.gallenor.screens.rockhero2;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.color;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;

import com.selrotra.media.music.DefaultMusic;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.gallenor.Config;
import com.gallenor.MyGame;
import com.gallenor.RockHeroAssets;
import com.gallenor.game.GameSettings;
import com.gallenor.game.LabelOverride;
import com.gallenor.game.config.GameConfigHelper;
import com.gallenor.game.windows.elements.CountdownLabel;
import com.gallenor.game.windows.elements.ConsentPopup;
import com.gallenor.game.windows.elements.HudTopBar;
import com.gallenor.game.windows.elements.RockHeroScreenHandler;
import com.selrotra.BaseAssets;
import com.selrotra.BaseConfig;
import com.selrotra.BaseGame;
import com.selrotra.IAPProvider;
import com.selrotra.enums.enumBooleanSettings;
import com.selrotra.enums.enumIntegerSettings;
import com.selrotra.event.GenericEventFilter;
import com.selrotra.event.rockhero2.ShopPurchaseFailed;
import com.selrotra.event.rockhero2.ShopPurchaseSuccessfully;
import com.selrotra.events.EventService;
import com.selrotra.events.Subscriber;
import com.selrotra.events.types.Event;
import com.selrotra.filter.Filter;
import com.selrotra.game.windows.elements.ScaleButtonAction;
import com.selrotra.lang.LanguageManager;
import com.selrotra.media.music.IMusic;
import com.selrotra.media.music.MusicWrapper;
import com.selrotra.resources.ResourcePackage;
import com.selrotra.resources.Resources;

/**
 * The shop screen; it also listens for purchase result events so it can apply a purchase and grey
 * out the matching offer.
 */
public class Shop extends RockHeroScreenHandler implements Subscriber {

    /**
     * Buy action for the remove-ads item; when offline it shows the no-internet dialog instead,
     * and that dialog's hide handler leaves the screen.
     */
    private Runnable removeAdsAction = new Runnable() {
        @Override
        public void run() {
            if(BaseGame.getInstance().getActivityHandler().isConnectedToInternet())
                BaseGame.getInstance().getIAPProvider().purchase(BaseConfig.REMOVE_ADS_ITEM_KEY);
            else
                noInternetDialog.show();

        }
    };

    /**
     * Buy action for the coins item; before each online purchase request it adds one to a stored
     * counter named "TRANSACTION_" plus the coins key, so the counter records requests, not
     * completed purchases.
     */
    private Runnable coinsAction = new Runnable() {
        @Override
        public void run() {
            if(BaseGame.getInstance().getActivityHandler().isConnectedToInternet()){
                String integerSetting = "TRANSACTION_" + Config.COINS_ITEM_KEY;
                int times = BaseConfig.getIntegerSetting(integerSetting);
                BaseConfig.setIntegerSetting(integerSetting, times +1);
                BaseGame.getInstance().getIAPProvider().purchase(BaseConfig.COINS_ITEM_KEY);
            }
            else
                noInternetDialog.show();
        }
    };
    /**
     * Buy action for the song pack; it follows the same online check as the other two actions.
     */
    private Runnable packAction = new Runnable() {
        @Override
        public void run() {
            if(BaseGame.getInstance().getActivityHandler().isConnectedToInternet())
                BaseGame.getInstance().getIAPProvider().purchase(BaseConfig.PACK_ITEM_KEY);
            else
                noInternetDialog.show();
        }
    };
    /**
     * Asset package from which every shop sprite, the sound and the music are read.
     */
    private ResourcePackage shopPackage;
    /**
     * Played from inform after each successful purchase is applied.
     */
    private Sound buySound;
    private IMusic music;
    private Image background;
    /**
     * Full-screen layer shown behind a dialog; while visible it swallows taps and closes the
     * dialog that is open.
     */
    Image overlay;
    private HudTopBar scoreBox;
    /**
     * Both start at scale 0 and only become visible through their show callbacks.
     */
    ConsentPopup noAdsDialog, noInternetDialog;
    Button backButton;
    Button viewAdsButton;
    /**
     * Holds the offers in the order pack, spacer, coins, spacer, remove-ads; inform looks up
     * children 0 and 4, so this order must not change.
     */
    private VerticalGroup offersGroup;

    public Shop() {
        super("Shop", true);
        // Subscribes here and unsubscribes in onScreenExit, so purchase results reach this screen
        // only while it is open.
        EventService.instance().subscribe(ShopPurchaseSuccessfully.class, new GenericEventFilter(ShopPurchaseSuccessfully.class), this);
        EventService.instance().subscribe(ShopPurchaseFailed.class, new GenericEventFilter(ShopPurchaseFailed.class), this);
        shopPackage = Resources.getInstance().getPackage("ShopPackage");
        buySound = shopPackage.get("buySound", Sound.class);
        Music musicAsset = shopPackage.get("music", Music.class);
        // Falls back to DefaultMusic when the package has no music asset, so playMusic always
        // receives an IMusic.
        if (musicAsset == null)
            music = new DefaultMusic();
        else
            music = new MusicWrapper(musicAsset);
        // Music starts as soon as the screen is constructed, with 0.5f and true passed to
        // playMusic.
        BaseGame.getInstance().getAssets().playMusic(music, 0.5f, true);
        background = BaseAssets.createScaledImage(shopPackage.get("bg", Texture.class));
        background.setPosition(0, 0);
        stage.addActor(background);

        overlay = new Image(shopPackage.get("transparency", Sprite.class));
        overlay.setSize(BaseConfig.screenWidth, BaseConfig.screenHeight);
        overlay.setPosition(0, 0);
        // Hidden until a dialog opens; it is added to the stage later, after the offers and before
        // the dialogs, so it covers the shop while the dialogs draw above it.
        overlay.setVisible(false);


        scoreBox = new HudTopBar(this, Resources.getInstance().getPackage("SharedPackage").get("scorebox", Sprite.class));
        // Empty callback: taps on the top bar do nothing on this screen.
        scoreBox.setCallback(new Runnable() {
            @Override
            public void run() {
            }
        });
        scoreBox.getScoreBar().getLabel().setTouchable(Touchable.disabled);
        scoreBox.setPosition(0, BaseConfig.screenHeight - scoreBox.getHeight());
        stage.addActor(scoreBox);
        LanguageManager languageManager = LanguageManager.getInstance();
        String message = "\n"+languageManager.getString("no-ads-available");
        String ok = languageManager.getString("ok");
        noAdsDialog = new ConsentPopup(message, ok);
        noAdsDialog.setPosition((BaseConfig.screenWidth - noAdsDialog.getWidth())*0.5f,
                                (BaseConfig.screenHeight - noAdsDialog.getHeight())*0.5f);
        noAdsDialog.setOrigin(Align.center);
        // On hide, the overlay stops catching taps and loses its listener before the dialog
        // shrinks to scale 0 over 0.2 seconds.
        noAdsDialog.setOnHide(new Runnable() {
            @Override
            public void run() {
                overlay.setTouchable(Touchable.disabled);
                overlay.clearListeners();
                overlay.setVisible(false);
                noAdsDialog.addAction(scaleTo(0, 0, 0.2f));
            }
        });
        // Starts at scale 0 so the show callback can grow it from nothing to full size.
        noAdsDialog.setScale(0,0);
        noAdsDialog.setOnShow(new Runnable() {
            @Override
            public void run() {
                overlay.setVisible(true);
                overlay.setTouchable(Touchable.enabled);
                // Clears listeners first so repeated shows never stack several close listeners on
                // the overlay.
                overlay.clearListeners();
                overlay.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        noAdsDialog.hide();
                    }
                });
                noAdsDialog.addAction(scaleTo(1, 1, 0.2f));
            }
        });


        // Shown whenever a purchase, an ad view or a resume happens without a connection.
        noInternetDialog = new ConsentPopup(languageManager.getString("shop-internet-required"), ok);
        noInternetDialog.setPosition((BaseConfig.screenWidth - noInternetDialog.getWidth())*0.5f,
                                (BaseConfig.screenHeight - noInternetDialog.getHeight())*0.5f);
        noInternetDialog.setOrigin(Align.center);
        noInternetDialog.setScale(0,0);
        noInternetDialog.setOnHide(new Runnable() {
            @Override
            public void run() {
                overlay.setVisible(false);
                overlay.setTouchable(Touchable.disabled);
                overlay.clearListeners();
                noInternetDialog.addAction(scaleTo(0, 0, 0.2f));
                // Unlike the no-ads dialog, closing this one also leaves the shop.
                onScreenExit();
            }
        });
        noInternetDialog.setOnShow(new Runnable() {
            @Override
            public void run() {
                overlay.setVisible(true);
                overlay.setTouchable(Touchable.enabled);
                overlay.clearListeners();
                overlay.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        noInternetDialog.hide();
                    }
                });
                noInternetDialog.addAction(scaleTo(1, 1, 0.2f));
            }
        });
        SpriteDrawable backBtnDrawable = new SpriteDrawable(shopPackage.get("btn-back", Sprite.class));
        backButton = new ImageButton(backBtnDrawable);
        backButton.setScale(0.8f);
        // Transform is turned on so the 0.8 scale and later scale actions affect how the button
        // draws, scaling around the center origin.
        backButton.setTransform(true);
        backButton.setOrigin(Align.center);
        backButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Ignores taps while a press animation is still running, so one press cannot
                // trigger the exit twice.
                if(backButton.hasActions())
                    return;
                ScaleButtonAction.scaleAndPlaySound(0.8f,0.7f, RockHeroAssets.getInstance().getSndButton(), backButton, new Runnable() {
                    @Override
                    public void run() {
                        onScreenExit();

                    }
                });
            }
        });
        // Puts the center of the scaled button at 14% of screen height; with a 720 px screen and a
        // 100 px button that is 100.8 - 100*0.8*0.5 = 60.8.
        backButton.setPosition(BaseConfig.screenWidth*0.04f,BaseConfig.screenHeight*0.14f-backButton.getHeight()*backButton.getScaleY()*0.5f);
        stage.addActor(backButton);


        viewAdsButton = new ImageButton(new SpriteDrawable(shopPackage.get("btnViewAds", Sprite.class)));

        // Position is computed from the unscaled size because the 0.8 scale is applied afterwards.
        viewAdsButton.setX((BaseConfig.screenWidth-viewAdsButton.getWidth())*0.935f);
        viewAdsButton.setY(BaseConfig.screenHeight*0.14f-viewAdsButton.getHeight()*0.4f);
        viewAdsButton.setScale(0.8f);
        viewAdsButton.setTransform(true);
        viewAdsButton.setOrigin(Align.center);

        viewAdsButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Same guard as the back button: taps during the press animation are ignored.
                if(viewAdsButton.hasActions())
                    return;
                ScaleButtonAction.scaleAndPlaySound(0.8f,0.7f, RockHeroAssets.getInstance().getSndButton(), viewAdsButton, new Runnable() {
                    @Override
                    public void run() {
                        showCoinOfferAd();

                    }
                });


            }
        });
        stage.addActor(viewAdsButton);

        LanguageManager languageManagerInstance = LanguageManager.getInstance();

        String str = languageManagerInstance.getString("ok");
        String str2 = languageManagerInstance.getString("cancel");

        offersGroup = new VerticalGroup();

        buildOffers(offersGroup);

        Group shopMessageGroup = new Group();

        Image shopMessageBg = new Image(new SpriteDrawable(shopPackage.get("shopMessageBg", Sprite.class)));

        shopMessageGroup.setSize(shopMessageBg.getWidth(), shopMessageBg.getHeight());

        String get = LanguageManager.getInstance().getString("shop-footer");
        Label noThanksMsg = new Label(get, new LabelStyle(RockHeroAssets.getInstance().getFontButtons(), Color.WHITE));

        // Puts the footer text at 37.5% of the background height (0.75 * 0.5).
        noThanksMsg.setY(shopMessageBg.getHeight() * 0.75f * 0.5f);

        noThanksMsg.setAlignment(Align.center);
        // Centers the text across the screen width; the group sits at x 0, so this also centers it
        // within the footer background.
        noThanksMsg.setX((BaseConfig.screenWidth - noThanksMsg.getWidth()) * 0.5f);
        noThanksMsg.setTouchable(Touchable.disabled);

        shopMessageBg.setX(0);
        GameSettings settings = GameConfigHelper.getSettings(MyGame.getInstance().getConfig());
        // A configured "shop_footer" override rescales the font and shifts the text by the given
        // offsets, added to the computed position.
        if (settings.hasOverride("shop_footer")) {
            LabelOverride override = settings.getOverride("shop_footer");
            noThanksMsg.setFontScale(override.fontScaleX, override.fontScaleY);
            noThanksMsg.setPosition(noThanksMsg.getX() + override.offsetX, noThanksMsg.getY() + override.offsetY);
        }

       // Places the footer just above the view-ads button, three quarters of that button's height
       // up from its bottom.
       shopMessageGroup.setY(viewAdsButton.getY() + viewAdsButton.getHeight()*0.75f);
       shopMessageGroup.addActor(shopMessageBg);
       shopMessageGroup.addActor(noThanksMsg);

        // Add order sets draw order: offers and footer first, then the overlay, then the dialogs
        // on top.
        stage.addActor(offersGroup);
        stage.addActor(shopMessageGroup);
        stage.addActor(overlay);
        stage.addActor(noAdsDialog);
        stage.addActor(noInternetDialog);
    }

    /**
     * Checks connectivity first, then ad availability; only when both hold does it log a tracking
     * event and ask the activity handler to play the coin-offer video.
     */
    private void showCoinOfferAd() {
        if(!BaseGame.getInstance().getActivityHandler().isConnectedToInternet()){
            noInternetDialog.show();
            return;
        }

        if(BaseGame.getInstance().getAdProvider().isAdAvailable()){
            BaseGame.getInstance().trackEvent("ads","ads_seen_shop");
            BaseGame.getInstance().getActivityHandler().showCoinOfferVideoAd();
        } else {
            noAdsDialog.show();
        }
    }

    @Override
    public void resume() {
        super.resume();
        if(!BaseGame.getInstance().getActivityHandler().isConnectedToInternet()){
            noInternetDialog.show();
        }
    }

    /**
     * Returns the store price text for an item, or "0.00" when the provider throws
     * IllegalArgumentException for that key.
     */
    private String priceOf(String key) {
        String val = "0.00";
        IAPProvider iapProvider = BaseGame.getInstance().getIAPProvider();
        try {
            val = iapProvider.getItemPrice(key);
        } catch (IllegalArgumentException e) {
        }
        return val;
    }

    /**
     * Updates the pack offer state, then fills the group with the three offers and spacers and
     * centers it on screen.
     */
    private void buildOffers(VerticalGroup rVerticalGroup) {
        IAPProvider iapProvider = BaseGame.getInstance().getIAPProvider();

        // OFFER LOGIC 
        int integerSetting = BaseConfig.getIntegerSetting(enumIntegerSettings.OFFER_STATE);
        // Offer cycle stored in settings: 0 waits until the play count reaches SHOW_PACK_OFFER, 1
        // is the live offer until TIME_OFFER, and 2 is a cool-down twice as long as the offer.
        // After the cool-down the threshold becomes the play count plus 3, so with PLAYEDTIMES 12
        // the next offer starts at 15 plays. Each call advances at most one step.
        switch (integerSetting) {
            case 0:
                int playedTimes = BaseConfig.getIntegerSetting(enumIntegerSettings.PLAYEDTIMES);
                if(playedTimes >= BaseConfig.getIntegerSetting(enumIntegerSettings.SHOW_PACK_OFFER)){
                    BaseConfig.setIntegerSetting(enumIntegerSettings.OFFER_STATE, 1);
                    // The deadline is stored as an absolute time in milliseconds, so the countdown
                    // carries on across sessions.
                    BaseConfig.setLongSetting(enumIntegerSettings.TIME_OFFER,System.currentTimeMillis() + MyGame.instance.activityHandler.timeTillPackOfferEnds());
                }
                break;
            case 1:
                long timeLeft = BaseConfig.getLongSetting(enumIntegerSettings.TIME_OFFER) -  System.currentTimeMillis();
                if(timeLeft <= 0){
                    BaseConfig.setIntegerSetting(enumIntegerSettings.OFFER_STATE,2);
                    // The cool-down deadline reuses TIME_OFFER, so in state 2 it holds the end of
                    // the cool-down, not of the offer.
                    long newDate = System.currentTimeMillis() + 2*MyGame.instance.activityHandler.timeTillPackOfferEnds();
                    BaseConfig.setLongSetting(enumIntegerSettings.TIME_OFFER,newDate);
                }
                break;
            case 2:
                long timeLeft2 = BaseConfig.getLongSetting(enumIntegerSettings.TIME_OFFER) -  System.currentTimeMillis();
                if(timeLeft2 <= 0){
                    BaseConfig.setIntegerSetting(enumIntegerSettings.OFFER_STATE, 0);
                    int last = BaseConfig.getIntegerSetting(enumIntegerSettings.PLAYEDTIMES) + 3;
                    BaseConfig.setIntegerSetting(enumIntegerSettings.SHOW_PACK_OFFER, last);

                }
                break;
            default:
                break;

        }

        // The time left is computed from whatever TIME_OFFER holds now; createShopItem adds a
        // countdown only when it is positive, so a past deadline gives no timer.
        Group packItem = createPackItem(priceOf(Config.PACK_ITEM_KEY), shopPackage.get("itemPack", Sprite.class), packAction,
                    BaseConfig.getLongSetting(enumIntegerSettings.TIME_OFFER) -  System.currentTimeMillis(), "All songs !", "400");

        boolean containsAll = RockHeroAssets.allSongsAreUnlocked();
        boolean isUnavailable = iapProvider.isUnavailable(Config.PACK_ITEM_KEY);


        // GLOBAL OFFER LOGIC
        boolean addPackItem = !BaseConfig.getBooleanSetting(enumBooleanSettings.PACK_ITEM_BUYED) && !isUnavailable && !containsAll && BaseConfig.getIntegerSetting(enumIntegerSettings.OFFER_STATE) == 1;

        // A hidden pack is still added, with zero height and a zero spacer, so the remove-ads item
        // stays at child index 4 and the group's width, taken from child 0, still comes from the
        // pack.
        if(!addPackItem){
            if(iapProvider.isUnavailable(Config.PACK_ITEM_KEY))
                BaseGame.getInstance().getActivityHandler().showToast("Package item is unavailable.");
            setItemDisabled(packItem, true);
            // act(1) finishes the zero-duration tint from setItemDisabled at once, so the disabled
            // look applies before the first frame.
            packItem.act(1); // call act once to layout everything
            packItem.setSize(packItem.getWidth(), 0);
            packItem.setVisible(false);
            rVerticalGroup.addActor(packItem);
            rVerticalGroup.addActor(createSpacer(0,0));
        } else {
            rVerticalGroup.addActor(packItem);
            rVerticalGroup.addActor(createSpacer(0,30));
        }

        // Coins and remove-ads pass 0 as time left, so they never get a countdown; only their
        // sprite offsets differ.
        Group coinsItem = createShopItem(priceOf(Config.COINS_ITEM_KEY), shopPackage.get("itemCoins", Sprite.class), coinsAction, 0,20,0);
        if(iapProvider.isUnavailable(Config.COINS_ITEM_KEY)){
            BaseGame.getInstance().getActivityHandler().showToast("Coins item is unavailable.");
            setItemDisabled(coinsItem, true);
            coinsItem.act(1);
        }
        rVerticalGroup.addActor(coinsItem);
        rVerticalGroup.addActor(createSpacer(0, 30));

        Group removeAdsItem = createShopItem(priceOf(Config.REMOVE_ADS_ITEM_KEY), shopPackage.get("itemAds", Sprite.class), removeAdsAction, 0,31,0);

        // The remove-ads item is hidden when ads are already off or the store lacks it, but it is
        // still added to keep its index.
        if(BaseConfig.getBooleanSetting(enumBooleanSettings.ADS_DISABLED) || iapProvider.isUnavailable(Config.REMOVE_ADS_ITEM_KEY)){
            if(iapProvider.isUnavailable(Config.REMOVE_ADS_ITEM_KEY))
                BaseGame.getInstance().getActivityHandler().showToast("Ads removal item is unavailable.");
            setItemDisabled(removeAdsItem, true);
            removeAdsItem.setVisible(false);
            rVerticalGroup.addActor(removeAdsItem);
            removeAdsItem.act(1); // call act once to layout everything
        } else {
            rVerticalGroup.addActor(removeAdsItem);
            removeAdsItem.act(1);
        }


        // Layout to center
        rVerticalGroup.setScale(0.86f);
        // The group's height is the sum of the child heights; hidden items add nothing because
        // their height was set to 0 or they are spacers of height 0.
        float totalheight = 0;
        for (Actor actor : rVerticalGroup.getChildren()) {
            float h = actor.getHeight();
            totalheight += h;
        }
        // Uses child 0 for the width, which is always the pack item because it is added in both
        // branches.
        rVerticalGroup.setSize(rVerticalGroup.getChildren().get(0).getWidth(), totalheight);
        // Centers horizontally using the scaled width: with 1280 px screen, 1000 px width and 0.86
        // scale, x = (1280 - 860) / 2 = 210. Vertically it uses the unscaled height and places the
        // group at 93% of the free space.
        rVerticalGroup.setPosition((BaseConfig.screenWidth-rVerticalGroup.getWidth()*rVerticalGroup.getScaleX())*0.5f,
                                   (BaseConfig.screenHeight - rVerticalGroup.getHeight())*0.93f);

    }
    /**
     * Builds the pack entry through createShopItem with no sprite offsets; only the price, sprite,
     * action and time left are passed on.
     */
    private Group createPackItem(String priceItemPack, Sprite sprite, Runnable packAction,
                                long timeleft, String itemText, String itemCount) {
        return createShopItem(priceItemPack, sprite, packAction, timeleft, 0, 0);
    }

    /**
     * A new Table starts at size 0, so sizeBy gives the spacer exactly the requested size, such as
     * a 30 px vertical gap.
     */
    private Table createSpacer(float width, float height) {
        Table spacer = new Table();
        spacer.sizeBy(width, height);
        return spacer;
    }

    /**
     * Builds one offer: a background, the item sprite, a buy button whose label is the given price
     * text, and an optional countdown. The returned Group is sized to the background, so its
     * height is what buildOffers sums.
     */
    private Group createShopItem(String key, Sprite sprite, final Runnable action, final long timeleft, float xoffset, float yoffset) {

        TextButtonStyle buyBtnStyle = new TextButton.TextButtonStyle();
        buyBtnStyle.font = RockHeroAssets.getInstance().getFontButtons();
        buyBtnStyle.up = new SpriteDrawable(shopPackage.get("btnBuy", Sprite.class));

        Image bg = new Image(new SpriteDrawable(shopPackage.get("shopItemBg", Sprite.class)));
        bg.setAlign(Align.center);
        Group button = new Group();
        button.setSize(bg.getWidth(), bg.getHeight());
        button.addActor(bg);

        Image spriteRef = new Image(new SpriteDrawable(sprite));
        spriteRef.setX(5);
        // The sprite starts 5 px from the left and 69% of the way up the free vertical space, then
        // the offsets are added; with a 200 px background, a 100 px sprite and yoffset 20, y = 69
        // + 20 = 89.
        spriteRef.setY(0.69f *(bg.getHeight() - spriteRef.getHeight()));
        spriteRef.setX(spriteRef.getX()+xoffset);
        spriteRef.setY(spriteRef.getY()+yoffset);
        button.addActor(spriteRef);
        final TextButton buyButton = new TextButton(key, buyBtnStyle);
        buyButton.setOrigin(Align.center);
        buyButton.setTransform(true);
        buyButton.getLabel().setAlignment(Align.center);
        // The 25 px bottom padding raises the price label within the button image; a
        // "shop_buy_button" override adds its offsets to the left and bottom padding.
        buyButton.getLabelCell().padBottom(25);
        GameSettings settings = GameConfigHelper.getSettings(MyGame.getInstance().getConfig());
        if (settings.hasOverride("shop_buy_button")) {
            LabelOverride override = settings.getOverride("shop_buy_button");
            buyButton.getLabelCell().padLeft(buyButton.getLabelCell().getPadLeft()+override.offsetX);
            buyButton.getLabelCell().padBottom(buyButton.getLabelCell().getPadBottom()+override.offsetY);
        }
        buyButton.setY((bg.getHeight() - buyButton.getHeight()) * 0.5f);
        // Centers the button vertically and places it at 90% of the free horizontal space, near
        // the right edge.
        buyButton.setX((bg.getWidth() - buyButton.getWidth()) * 0.9f);
        button.addActor(buyButton);

        buyButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The purchase action runs in the callback handed to scaleAndPlaySound, not
                // directly on the tap.
                ScaleButtonAction.scaleAndPlaySound(1.0f, 0.9f, RockHeroAssets.getInstance().getSndButton(), buyButton, new Runnable() {
                    @Override
                    public void run() {
                        action.run();
                    }
                });

            }
        });

        Gdx.app.log("TimeLeft", ""+timeleft);

        if (timeleft > 0) {
            CountdownLabel timer = createTimerLabel(timeleft);
            // Places the countdown above the item's top edge (1.35 times the free height) and
            // right-aligned, one pixel past the free width.
            timer.setY((bg.getHeight() - timer.getHeight()) * 1.35f);
            timer.setX((bg.getWidth() - timer.getWidth())+1);
            // The timer is stored as the user object so setItemDisabled can find and remove it;
            // that cast expects nothing else to be stored there.
            button.setUserObject(timer);
            button.addActor(timer);


        }

        return button;
    }

    /**
     * Builds a countdown from the remaining milliseconds, the localized "pack-offer-msg" text and
     * the timer background image.
     */
    private CountdownLabel createTimerLabel(long timeleft) {
        LabelStyle labelStyle = new LabelStyle(RockHeroAssets.getInstance().getFontButtons(), Color.WHITE);
        Image img = new Image(new SpriteDrawable(shopPackage.get("offerPopupTimeCounter", Sprite.class)));
        String str1 = LanguageManager.getInstance().getString("pack-offer-msg");

        return new CountdownLabel(timeleft, str1, img, labelStyle);
    }


    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return super.keyUp(keycode);
    }

    @Override
    public void subscribe(Class type, Filter filter) {

    }

    /**
     * Traverses all actor of the parent and removes them if they claim to be of one of the types.
     */
    private void removeActorsOfTypes(Array<Actor> rArray, Class... rClasses) {

        for (int i = 0; i < rArray.size; i++) {
            for (int j = 0; j < rClasses.length; j++) {

                if (rArray.get(i).getClass().equals(rClasses[j])) {

                    rArray.get(i).remove();
                }
            }
        }
    }

    /**
     * The animated form of setItemDisabled, used after a purchase so the item fades to grey over
     * 0.6 seconds.
     */
    private void disableItem(Group button) {
        setItemDisabled(button, false);
    }

    /**
     * Tints the item translucent grey, either instantly or over 0.6 seconds, turns off its touch
     * input and removes its countdown and buy button so nothing in it can be pressed.
     */
    private void setItemDisabled(Group button, boolean skipAnimation) {
        // Clears running actions first so an older animation cannot override the grey tint.
        button.clearActions();
        float time = skipAnimation ? 0 : 0.6f;
        button.addAction(color(new Color(0.5f, 0.5f, 0.5f, 0.6f), time));

        button.setTouchable(Touchable.disabled);
        // Walk all element in order to remove labels and buttons, which could interact with
        // the user

        Object userObject = button.getUserObject();
        if (userObject != null) {
            ((CountdownLabel) userObject).remove();
        }

        removeActorsOfTypes(button.getChildren(),
                CountdownLabel.class,
                TextButton.class);

    }

    @Override
    public void inform(Event rEvent) {

        if (rEvent.getClass().equals(ShopPurchaseFailed.class)) {

        } else if (rEvent.getClass().equals(ShopPurchaseSuccessfully.class)) {
            ShopPurchaseSuccessfully scoreUpdate = (ShopPurchaseSuccessfully) rEvent;
            if (scoreUpdate.handled)
                return;
            String second = scoreUpdate.itemKey;

            if (second.equals(BaseConfig.PACK_ITEM_KEY)) {
                RockHeroAssets.unlockAllSongs();
                BaseConfig.setBooleanSetting(enumBooleanSettings.PACK_ITEM_BUYED,true);
                disableAds2();
                // A pack purchase greys out both the pack entry at index 0 and the remove-ads
                // entry, since the pack also turns ads off.
                Group button = (Group) offersGroup.getChildren().get(0);
                disableItem(button);
                Group button2 = (Group) offersGroup.getChildren().get(4);
                buySound.play();
                disableItem(button2);
                scoreUpdate.handled = true;
            } else if (second.equals(BaseConfig.REMOVE_ADS_ITEM_KEY)) {
                disableAds2();
                Group button2 = (Group) offersGroup.getChildren().get(4);
                buySound.play();
                disableItem(button2);
                scoreUpdate.handled = true;
            } else if (second.equals(BaseConfig.COINS_ITEM_KEY)) {
                disableAds2();
                // Adds the fixed coin amount to the stored coin total.
                Config.setCurrentCoins(Config.getCoins()+Config.COIN_SHOP_ITEM_VALUE);
                Group button2 = (Group) offersGroup.getChildren().get(4);
                buySound.play();
                disableItem(button2);
                scoreUpdate.handled = true;
            }
        }
    }

    /**
     * Acts only the first time ads are turned off, so later purchases neither repeat the platform
     * call nor show the toast again.
     */
    private void disableAds2() {
        if(!BaseConfig.getBooleanSetting(enumBooleanSettings.ADS_DISABLED)){
            BaseConfig.setBooleanSetting(enumBooleanSettings.ADS_DISABLED,true);
            BaseGame.getInstance().getActivityHandler().disableAds();
            BaseGame.getInstance().getActivityHandler().showToast("Ads disabled");
        }
    }

    @Override
    public void onScreenExit() {
        EventService.instance().unsubscribeAll(this);
        super.onScreenExit();
    }


}
