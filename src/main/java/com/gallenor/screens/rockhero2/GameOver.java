/*
 * Builds the game-over screen: a scaled background, then a popup with a title, a fading message
 * panel and replay and menu buttons, all held in rootGroup, which bounces in from a tenth of its
 * size. Input on the group stays disabled and both buttons stay hidden until the bounce finishes.
 * A click records the pressed button in selectedButton and calls showAds. showAds and onScreenExit
 * share the adsShown flag, so only the first of them makes an ad request. afterAdsShown reads
 * selectedButton to choose between going back and going to the next screen.
 */
package com.gallenor.screens.rockhero2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.gallenor.RockHeroAssets;
import com.gallenor.game.AdsListener;
import com.gallenor.game.windows.elements.RockHeroScreenHandler;
import com.selrotra.BaseAssets;
import com.selrotra.BaseConfig;
import com.selrotra.BaseGame;
import com.selrotra.game.windows.elements.ScaleButtonAction;
import com.selrotra.lang.LanguageManager;
import com.selrotra.media.music.IMusic;
import com.selrotra.media.music.MusicWrapper;
import com.selrotra.resources.ResourcePackage;
import com.selrotra.resources.Resources;
import com.selrotra.scene2d.GroupImage;
import com.selrotra.scene2d.ShadowLabel;

public class GameOver extends RockHeroScreenHandler implements AdsListener {
	/**
	 * Set by the first call to showAds or onScreenExit; every later call to either returns at
	 * once.
	 */
	private boolean adsShown;
	/**
	 * Set just before showAds by a click callback. It stays null if the screen exits without a
	 * click, and afterAdsShown then goes back, the same as for the menu button.
	 */
	Button selectedButton;
	Group rootGroup = new Group();
	private ResourcePackage resourcePackage = Resources.getInstance().getPackage("GameOverPackage");
	final BaseGame game = BaseGame.instance;
	private final GroupImage backdrop = new GroupImage();
	private Image messageBackground;
	private ShadowLabel messageLabel;

	// ////////////////////////////////////////////////////////////////////////////////////////
	// //////// COMMON MEMBERS
	private final GroupImage popup;
	private final Image titleImage;

	final ImageButton replayButton;
	final ImageButton menuButton;
	private final IMusic gameOverSfx;

	// ////////////////////////////////////////////////////////////////////////////////////////
	// //////// CONSTRUCTOR
	public GameOver(boolean isTransition) {
		super("GameOver", isTransition);
	
		// Background
		backdrop.addActor(BaseAssets.createScaledImage(RockHeroAssets.getInstance().getManager().get(RockHeroAssets.PathBgGameOver, Texture.class)));
		stage.addActor(backdrop);

		messageBackground = new Image(resourcePackage.get("bgMessage", Sprite.class));

		messageLabel = new ShadowLabel(LanguageManager.getInstance().getString("tooManyMisses"), new Label.LabelStyle(resourcePackage.get("font", BitmapFont.class), Color.WHITE), 2f, -4f);

		messageLabel.setAlignment(Align.center);

		// Including the text in a Table to stick it to the message background
		messageBackground.setOrigin(Align.center);
		messageLabel.setOrigin(Align.center);

		// Shrinks the text to fit 95% of the panel width; for example, a 400-wide panel and a
		// 500-wide label give a scale of 380 / 500 = 0.76.
		if (messageLabel.getWidth() > 0.95f * messageBackground.getWidth()) {
			messageLabel.setFontScale(0.95f * messageBackground.getWidth() / messageLabel.getWidth());
		}

		final Table table = new Table();
		table.setOrigin(Align.center);
		table.setFillParent(false);
		table.setBackground(messageBackground.getDrawable());
		table.setSize(messageBackground.getWidth(), messageBackground.getHeight());
		table.add(messageLabel).fill().expand().center().padBottom(20f);
		table.setVisible(false);
		// The panel stays hidden for half a second, reappears at alpha 0.3 and then fades to full
		// opacity over one second.
		table.addAction(Actions.sequence(Actions.delay(0.5f), Actions.visible(true), Actions.alpha(0.3f), Actions.fadeIn(1f, Interpolation.linear)));

		// ////////////////////////////////////////////////////////////////////////////////////////
		// //////// INIT HUD MEMBERS
		this.popup = new GroupImage();
		popup.addActor(resourcePackage.get("gameover_popup", Sprite.class));
		// Centres the popup horizontally and puts its vertical centre at 55% of the screen height.
		popup.setX((BaseConfig.screenWidth * 0.5f) - (popup.getWidth() * 0.5f));
		popup.setY((BaseConfig.screenHeight * 0.55f) - (popup.getHeight() * 0.5f));
		rootGroup.addActor(popup);

		// Centres the panel on the backdrop width and vertically inside the popup; for example, a
		// popup at y 300 that is 400 tall with a 200-tall panel gives y = 300 + 100 = 400.
		table.setPosition(backdrop.getWidth() * 0.5f - messageBackground.getWidth() * 0.5f, popup.getY() + (popup.getHeight() - messageBackground.getHeight()) * 0.5f);

		titleImage = resourcePackage.get("gameover_title", Image.class);
		// Sets the title's y so that half its height rises above the popup's top edge.
		titleImage.setY(popup.getY() + popup.getHeight() - titleImage.getHeight() * 0.5f);
		titleImage.setX((BaseConfig.screenWidth - titleImage.getWidth()) * 0.5f);
		rootGroup.addActor(titleImage);

		replayButton = new ImageButton(new SpriteDrawable(resourcePackage.get("btnReplay", Sprite.class)));
		replayButton.setX((BaseConfig.screenWidth * 0.27f));
		// Both buttons straddle the popup's bottom edge, half above it and half below.
		replayButton.setY(popup.getY() - (replayButton.getHeight() / 2.0f));
		replayButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The choice of button and the ad request go into the Runnable handed to
				// scaleAndPlaySound. The choice is recorded before showAds so that afterAdsShown
				// can read it.
				ScaleButtonAction.scaleAndPlaySound(RockHeroAssets.getInstance().getSndButtonTouched(), replayButton, new Runnable() {

					@Override
					public void run() {
						game.trackEvent("gameplay", "song_retried", "name", BaseConfig.actualSong.name);
						selectedButton = replayButton;
						showAds();
					}
				});
				super.clicked(event, x, y);
			}
		});
		rootGroup.addActor(replayButton);

		menuButton = new ImageButton(new SpriteDrawable(resourcePackage.get("btnMenu", Sprite.class)));
		menuButton.setX((BaseConfig.screenWidth * 0.51f));
		menuButton.setY(popup.getY() - (menuButton.getHeight() / 2.0f));
		menuButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ScaleButtonAction.scaleAndPlaySound(RockHeroAssets.getInstance().getSndButtonTouched(), menuButton, new Runnable() {

					@Override
					public void run() {
						selectedButton = menuButton;
						showAds();
					}
				});
				super.clicked(event, x, y);
			}
		});
		rootGroup.addActor(menuButton);

		game.activityHandler.showBanner(false);

		this.replayButton.setVisible(false);
		this.menuButton.setVisible(false);
		// Stays disabled until the bounce-in action at the end of the constructor enables it, so
		// the buttons cannot be pressed while the group is still scaling.
		rootGroup.setTouchable(Touchable.disabled);

		// Added last, so the message panel draws above the popup, the title and the buttons.
		rootGroup.addActor(table);

		rootGroup.setSize(popup.getWidth(), popup.getHeight());
		rootGroup.setOrigin(Align.center);

		gameOverSfx = resourcePackage.get("sfx", MusicWrapper.class);
		gameOverSfx.setLooping(false);
		gameOverSfx.setVolume(BaseConfig.soundsVolume);
		// Plays once at the sounds volume; afterAdsShown stops it only on the replay path.
		gameOverSfx.play();

		// Snaps the group to 0.1 scale, then bounces it to full size over one second about the
		// centre origin set above, and after that turns on input and shows the buttons.
		rootGroup.addAction(Actions.sequence(Actions.scaleTo(0.1f, 0.1f),
				Actions.scaleTo(1f, 1f, 1f, Interpolation.bounceOut),
				Actions.run(new Runnable() {
					public void run() {
						rootGroup.setTouchable(Touchable.enabled);
						if(replayButton != null) replayButton.setVisible(true);
						if(menuButton != null) menuButton.setVisible(true);
					}})
				));
			
		stage.addActor(rootGroup);
	}

	@Override
	public void showButtons() {
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	@Override
	protected void reinitTextures() {
	}
	
	/**
	 * Runs at most once. If the game cannot show ads, it goes straight to afterAdsShown; otherwise
	 * it hands the request to the activity handler's onGameOver.
	 */
	public void showAds() {
		if(adsShown) return;
		
		adsShown = true;
		if(!game.canShowAds()){
			afterAdsShown();
		}else{
			game.activityHandler.onGameOver();
		}
	}

	@Override
	public void afterAdsShown() {
		// Compares selectedButton by reference: the menu button or null goes back, and the replay
		// button moves on to the next screen.
		if(selectedButton == menuButton){
			game.BackScreen();
		}else if(selectedButton == replayButton){
			// The sound is stopped only here, before replaying.
			gameOverSfx.stop();
			game.NextScreen();
		}else{
			game.BackScreen();
		}
	}

	@Override
	public void onScreenExit() {
		// Asks for the game-over ad without checking canShowAds, and marks the flag so that a
		// later click will not ask again.
		if(adsShown) return;
		
		adsShown = true;
		game.activityHandler.onGameOver();
	}
}
