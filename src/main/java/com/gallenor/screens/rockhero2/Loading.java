/*
 * Shows a loading screen while assets load: an optional publisher logo and then a game logo over a
 * white full-screen texture, a progress bar with a particle effect, and a message label. The
 * constructor builds these actors. If the resource manager is null, it sets loadFailed instead,
 * and act then does nothing after super.act. Each frame, act counts logoTimer down from 8 when
 * logos are shown: the publisher logo fades at 5, the game logo fades at 3, and below 3 it
 * advances the asset manager. Once isLoadingDone holds, first-load targets go through showAds and
 * afterAdsShown; any other target records the load time and switches to that screen.
 */
package com.gallenor.screens.rockhero2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.gallenor.RockHeroAssets;
import com.gallenor.enums.enumScreensRockHero;
import com.gallenor.game.AdsListener;
import com.gallenor.game.windows.elements.RockHeroScreenHandler;
import com.selrotra.BaseAssets;
import com.selrotra.BaseConfig;
import com.selrotra.BaseGame;
import com.selrotra.ParticleFactory;
import com.selrotra.enums.Screens;
import com.selrotra.enums.enumBooleanSettings;
import com.selrotra.lang.LanguageManager;
import com.selrotra.resources.Resources;
import com.selrotra.scene2d.ActorEffect;
import com.selrotra.scene2d.ProgressBarOfDeath;

public class Loading extends RockHeroScreenHandler  implements AdsListener {
	private boolean adsShown;
	/**
	 * Set after the constructor's setup; both timing events measure from this value.
	 */
	long loadStartTime = 0;
	private boolean updateStarted = false;
	private boolean messageAdded = false;
	private boolean adsEnabled = true;
	private boolean showLogos;
	private final BaseGame game;
	private final Resources resources;
	private final AssetManager assetManager;
	private boolean loadFailed;
	private RockHeroAssets assets;
	Screens nextScreen;
	boolean animated;
	/**
	 * Seconds left in the logo sequence: 8 when logos are shown and 0 otherwise, so asset updates
	 * begin on the first frame.
	 */
	float logoTimer;
	private Texture whiteTexture;
	private Image gameLogo;
	Group logoGroup;
	private Image publisherLogo;
	Group publisherGroup;
	ProgressBarOfDeath progressBar;
	private ActorEffect loadingParticles;
	private Label loadingMessage;

	public Loading(Screens nextScreen, boolean animated, boolean showLogos) {
		super("Loading", true);
		
		// True unless the ADS_DISABLED setting is on.
		adsEnabled = BaseConfig.getBooleanSetting(enumBooleanSettings.ADS_DISABLED)?false:true;
		
		this.showLogos = showLogos;
		
		game = BaseGame.instance;
		game.getActivityHandler().showBanner(false);
		
		resources = Resources.getInstance();
		assetManager = resources.getManager();
		// With no manager, none of the actors are built and only a toast is shown.
		if(assetManager == null){
			loadFailed = true;
			game.getActivityHandler().showToast("Something went wrong. Launch the game again.");
		}else{

			assets = RockHeroAssets.getInstance();

			if(this.showLogos){
				BaseConfig.setIntegerSetting("CountToShowOfferAgain", 0);
			}
			if(adsEnabled && this.showLogos){
				RockHeroAssets.getInstance().setLoadingMessage(LanguageManager.getInstance().getString("loading-ads-legend"));
			}
			
			this.nextScreen = nextScreen;
			this.animated = animated;

			if (animated) {
				logoTimer = 0;
				
				RockHeroAssets.getInstance();
				stage.addActor(BaseAssets.createScaledImage(stage, assets.getManager().get(RockHeroAssets.PathBgLoading, Texture.class)));
				
				if(showLogos){
					// Fills a screen-sized pixmap with white to back the logos. The pixmap is
					// freed once the texture exists, and onScreenExit disposes the texture.
					Pixmap pixmap = new Pixmap(BaseConfig.screenWidth, BaseConfig.screenHeight, Pixmap.Format.RGBA4444);
					pixmap.setColor(Color.WHITE);
					pixmap.fillRectangle(0, 0, pixmap.getWidth(), pixmap.getHeight());
					whiteTexture = new Texture(pixmap); 
					pixmap.dispose();
					gameLogo = new Image(new SpriteDrawable(assets.getLoadingLogo()));
					gameLogo.setPosition((BaseConfig.screenWidth - gameLogo.getWidth())* 0.5f, (BaseConfig.screenHeight - gameLogo.getHeight())* 0.5f);
					
					logoGroup = new Group();
					logoGroup.addActor(new Image(whiteTexture));
					logoGroup.addActor(gameLogo);
					
					// Stays hidden behind the publisher logo until the timer reaches 5.
					gameLogo.setVisible(false);
					
					publisherLogo = new Image(new SpriteDrawable(assets.getLoadingPublisherLogo()));
					// Enlarges the publisher logo by 5% before centring it, so the centring uses
					// the larger size.
					publisherLogo.setWidth(publisherLogo.getWidth() * 1.05f);
					publisherLogo.setHeight(publisherLogo.getHeight() * 1.05f);
					publisherLogo.setPosition((BaseConfig.screenWidth - publisherLogo.getWidth())* 0.5f, (BaseConfig.screenHeight - publisherLogo.getHeight())* 0.5f);
					
					logoTimer = 8;
					publisherGroup = new Group();
					publisherGroup.addActor(publisherLogo);
				}
				
				
				progressBar = new ProgressBarOfDeath(assets.getBarBack(), assets.getLoadingBar(), assets.getBarBack().getWidth(), assets.getBarBack().getHeight(), assets.getLoadingBar().getWidth(), assets.getLoadingBar().getHeight(), -1, 0);
				// Starts the bar empty with no animation time.
				progressBar.changeValue(0, 0);
				progressBar.setPosition(BaseConfig.screenWidth * 0.5f - progressBar.getWidth() * 0.5f, BaseConfig.screenHeight * 0.28f);
				stage.addActor(progressBar);

				ParticleFactory.getInstance().loadParticlesLoading();
				
				// Blocks until every queued asset is loaded, including the loading particles
				// queued just above, so the get on the particle effect below finds it.
				assetManager.finishLoading();
				
				ParticleFactory.getInstance().createParticle(ParticleFactory.getInstance().particleLoadingBar);

				loadingParticles = new ActorEffect(assets.getManager().get(ParticleFactory.getInstance().particleLoadingBar, ParticleEffect.class));
				loadingParticles.setPosition(BaseConfig.screenWidth * 0.5f - loadingParticles.getWidth() * 0.6f, (BaseConfig.screenHeight * 0.8f));
				loadingParticles.getEffect().reset();
				loadingParticles.getEffect().start();
				progressBar.addActor(loadingParticles);
			}

			loadStartTime = System.currentTimeMillis();

			Label.LabelStyle labelStyle = new Label.LabelStyle();
			labelStyle.font = assets.getFontButtons();
			// The label is built only when a button font exists; setMessage checks for null to
			// cover the case where it is not.
			if(labelStyle.font != null){
				labelStyle.fontColor = Color.WHITE;
				loadingMessage = new Label(assets.getLoadingMessage(), labelStyle);			
				loadingMessage.setAlignment(Align.center);
				loadingMessage.setWrap(true);
				loadingMessage.setFontScale(0.35f);
				if(adsEnabled && this.showLogos){
					setMessage(LanguageManager.getInstance().getString("loading-ads-legend"));
				} else {					
					setMessage(assets.getLoadingMessage());
				}
				
				if (animated) {
					// Makes the label 90% of the screen width, then centres it and places it just
					// above the bar, at 1.1 times the bar height over the bar's y.
					loadingMessage.setBounds(BaseConfig.screenWidth * 0.1f, loadingMessage.getY(), BaseConfig.screenWidth * 0.9f, loadingMessage.getY() + 40f);		
					loadingMessage.setPosition((BaseConfig.screenWidth - loadingMessage.getWidth())* 0.5f, progressBar.getY() + progressBar.getHeight() *1.1f);
				}
			}
			if(this.showLogos){
				stage.addActor(logoGroup);
				stage.addActor(publisherGroup);
			}
		}
	}

	public void setMessage(String message){
		if(loadingMessage != null){
			loadingMessage.setText(message);
		}
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if(loadFailed) return;

		final float progress = assets.getProgress();

		if(showLogos){
			
			// Counts down by the frame time reported by Gdx.graphics.
			logoTimer -= Gdx.graphics.getDeltaTime();
			// At 5 seconds left, fades the publisher logo and then its group, and reveals the game
			// logo underneath.
			if(logoTimer <= 5 && !publisherLogo.hasActions()){
				publisherLogo.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.run(new Runnable() { public void run() {
					publisherGroup.addAction(Actions.fadeOut(0.3f));
				}})));
				gameLogo.setVisible(true);
			}
			
			// At 3 seconds left, fades the game logo and then the white group that holds it.
			if(logoTimer <= 3 && !gameLogo.hasActions()){
				gameLogo.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.run(new Runnable() { public void run() {
					logoGroup.addAction(Actions.fadeOut(0.3f));
				}})));
			}
		}

		// Assets advance only after the logos are nearly gone; without logos the timer is 0, so
		// this runs at once.
		if(logoTimer < 3){
			if(showLogos){
				// The message is added once the game logo is fully transparent; messageAdded keeps
				// it from being added again.
				if(gameLogo.getColor().a == 0 && !messageAdded && animated && assets.getLoadingMessage() != null && !assets.getLoadingMessage().equals("")){
					stage.addActor(loadingMessage);
					messageAdded = true;
				}
			}
			if (assets.hasToUpdateAssetManager()) {
				assetManager.update();	
				if(!updateStarted){
					updateStarted = true;
				}
			}
		}
		
		if(!showLogos && loadingMessage != null && animated){
			stage.addActor(loadingMessage);
			messageAdded = true;
		}
		
		if (isLoadingDone()) {
			// The first-load targets do not switch screens here; they load the main-menu resources
			// through showAds.
			if (nextScreen == Screens.LOADING || nextScreen == Screens.FIRST_LOAD) {
				showAds();
			} else {
				game.trackTiming("loading", System.currentTimeMillis() - loadStartTime, "loading_assets", "loading_" + nextScreen.name().toLowerCase());
			
				// Main-menu resources are loaded first when the settings font is missing and the
				// target is one of the music selection screens.
				if(assets.getFontSettings() == null && (nextScreen == Screens.CLASSIC_MUSIC_SELECTION 
						|| nextScreen == Screens.LOCAL_MUSIC_SELECTION)){
					assets.setResourcesMainMenu();
				}
				game.goToScreen(nextScreen);
				game.activityHandler.screenChanged(enumScreensRockHero.getFromScreen(nextScreen));
			}
		}
		

		updateProgress(progress);

		if (animated) {	
			// Keeps the particles on the bar's leading edge between 5% and 92% progress, and
			// removes them once progress passes 92%.
			if (progress >= 0.05F && progress <= 0.92F) {
				loadingParticles.setPosition(progressBar.getBarLeftPosition() - loadingParticles.getWidth() * 0.5f, progressBar.getHeight() * 0.5f);
			} else if(progress > 0.92F) {
				loadingParticles.remove();
			}
		}
	}

	private boolean isLoadingDone(){
		// Requires three conditions: the logo time has run out (or logos are off), the manager
		// reports full progress, and any bar has finished animating to 1. A bar can lag behind the
		// manager, so this can wait a few frames after loading ends.
		return ((!showLogos || logoTimer <= 0) && assetManager.getProgress() >= 1.0f && (progressBar == null || progressBar.getValue() >= 1.0f));
	}
	
	public void updateProgress(float progress) {
		if(progressBar != null){
			progressBar.changeValue(progress, ProgressBarOfDeath.TIME_ANIM);
		}

	}

	@Override
	public void onScreenExit() {
		// The texture exists only when logos were built.
		if (whiteTexture != null) {
			whiteTexture.dispose();
		}

		super.onScreenExit();

	}
	
	/**
	 * Runs at most once. It notifies the activity handler and then calls afterAdsShown directly,
	 * without checking adsEnabled.
	 */
	public void showAds() {
		if(adsShown) return;		
		adsShown = true;

		BaseGame.instance.activityHandler.afterFirstLoading();
		afterAdsShown();
	}

	@Override
	public void afterAdsShown() {
		// Finishes the first load: it sets up the main-menu and shared resources and then records
		// the total time under first_load.
		assets.firstLoad();
		game.assets.setResourcesMainMenu();
		Resources.getInstance().getPackage("SharedPackage").set();
			
		game.trackTiming("loading", System.currentTimeMillis() - loadStartTime, "loading_assets", "first_load");
	}
}
