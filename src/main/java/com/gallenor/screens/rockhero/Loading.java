/*
 * Runs the loading screen. The constructor builds the background, a white full-screen layer with
 * the developer logo for the first launch, a progress bar carrying a particle effect, and a
 * message label. Each frame, act counts down the logo delay, fades the logo out, advances the
 * asset manager, animates the bar and, once isLoadingFinished holds, either opens the target
 * screen or calls showAds for first-load targets. showAds runs once and performs the first-load
 * asset setup. When no asset manager exists, loading is marked as aborted and act does nothing
 * beyond the base class.
 */
package com.gallenor.screens.rockhero;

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

/**
 * Screen with the loading panel. On the initial loading it shows the developer logo first,
 * then the loading legend and a progress bar while the assets are loaded.
 */
public class Loading extends RockHeroScreenHandler implements AdsListener{
	
	private static final boolean hideLogo = false;
	long startLoadTime=0;
	public Loading(Screens targetScreen, boolean showImages, boolean isInitialLoading) {
		
		super("Loading", true);
		
		// Ads are allowed unless the ADS_DISABLED setting is on; this choice also decides whether
		// the ads legend replaces the normal loading message.
		if(BaseConfig.getBooleanSetting(enumBooleanSettings.ADS_DISABLED)){
			canShowAds = false;
		}else{
			canShowAds = true;
		}
		this.isInitialLoading = isInitialLoading;
		game = BaseGame.instance;
		
		game.getActivityHandler().showBanner(false);
		
		resources = Resources.getInstance();				
		manager = resources.getManager();

		if(manager == null){
			// Every other field stays unset in this case, which is why act tests abortLoading
			// before it touches assets or manager.
			abortLoading = true;
			game.getActivityHandler().showToast("Something went wrong. Launch the game again.");
		} else {
			assets = RockHeroAssets.getInstance();	
			if(this.isInitialLoading)
				BaseConfig.setIntegerSetting("CountToShowOfferAgain",0);

			if(canShowAds && this.isInitialLoading) RockHeroAssets.getInstance().setLoadingMessage(LanguageManager.getInstance().getString("loading-ads-legend"));
			this.targetScreen = targetScreen;
			this.showImages = showImages;


			// Background, logos and progress bar
			if (showImages) {
				delay=.0f;
				stage.addActor(BaseAssets.createScaledImage(stage, assets.getManager().get(RockHeroAssets.PathBgLoading,Texture.class)));
				

				
				if(isInitialLoading){
					Pixmap pixmap = new Pixmap(BaseConfig.screenWidth, BaseConfig.screenHeight, Pixmap.Format.RGBA4444);
					pixmap.setColor(Color.WHITE);
					pixmap.fillRectangle(0,0,pixmap.getWidth(),pixmap.getHeight());
					// The texture is built from the pixmap data, so the pixmap can be disposed
					// right away; bgWhite itself is disposed in onScreenExit.
					bgWhite = new Texture(pixmap);
					pixmap.dispose();
					//Image create the developer logo (the first image when the app is launched)
					logoDeveloper = new Image(new SpriteDrawable(assets.getLoadingLogo()));

					logoDeveloper.setPosition((BaseConfig.screenWidth - logoDeveloper.getWidth()) * .5f, (BaseConfig.screenHeight - logoDeveloper.getHeight()) * .5f);
					logoGroupDeveloper = new Group();
					logoGroupDeveloper.addActor(new Image(bgWhite));
					logoGroupDeveloper.addActor(logoDeveloper);
					logoDeveloper.setVisible(false);

					logoPublisher = new Image(new SpriteDrawable(assets.getLoadingPublisherLogo()));
					// The logo is enlarged by 5% before it is centred, so the centring uses the
					// enlarged size.
					logoPublisher.setWidth(logoPublisher.getWidth() * 1.05f);
					logoPublisher.setHeight(logoPublisher.getHeight() * 1.05f);
					logoPublisher.setPosition((BaseConfig.screenWidth - logoPublisher.getWidth()) * .5f, (BaseConfig.screenHeight - logoPublisher.getHeight()) * .5f);


					delay = 5f;
					logoGroupPublisher = new Group();
				}
				progressBar = new ProgressBarOfDeath(assets.getBarBack(), assets.getLoadingBar(),
						assets.getBarBack().getWidth(), assets.getBarBack().getHeight(),
						assets.getLoadingBar().getWidth(), assets.getLoadingBar().getHeight(),
						-1.0f, 0.f);

				progressBar.changeValue(0, 0f);
				// Position in the screen
				progressBar.setPosition((BaseConfig.screenWidth * 0.5f) - progressBar.getWidth() * .5f, BaseConfig.screenHeight * .28f);
				// Add to stage
				stage.addActor(progressBar);


				ParticleFactory.getInstance().loadParticlesLoading();
				manager.finishLoading();
				ParticleFactory.getInstance().createParticle(ParticleFactory.getInstance().particleLoadingBar);
				fire = new ActorEffect(assets.getManager().get(ParticleFactory.getInstance().particleLoadingBar,ParticleEffect.class));
				fire.setPosition(BaseConfig.screenWidth  * .5f - fire.getWidth() * .6f, BaseConfig.screenHeight * .8f);
				fire.getEffect().reset();
				fire.getEffect().start();
				progressBar.addActor(fire);



			}
			// The start time for both timing events, measured after the images and the particle
			// effect are ready.
			startLoadTime=System.currentTimeMillis();

			Label.LabelStyle lbStyle = new Label.LabelStyle();
			lbStyle.font = assets.getFontButtons();



			// Without a font the label is never created; setMessage and the non-initial branch of
			// act check it for null.
			if (lbStyle.font != null) {
				lbStyle.fontColor = Color.WHITE;

				message = new Label(assets.getLoadingMessage(), lbStyle);
				message.setAlignment(Align.center);
				message.setWrap(true);
				message.setFontScale(0.35f);

				if(canShowAds && this.isInitialLoading){
					setMessage(LanguageManager.getInstance().getString("loading-ads-legend"));
				} else
					setMessage(assets.getLoadingMessage());

				if (showImages) {
					// Set message position
					message.setBounds(BaseConfig.screenWidth * .1f, message.getY(), BaseConfig.screenWidth * .9f, message.getY() + 40f);
					message.setPosition((BaseConfig.screenWidth - message.getWidth()) * .5f, progressBar.getY() + progressBar.getHeight() * 1.1f);
				}
			}


			// Added last, so the white layer and the logo are drawn above the bar and the message.
			if(isInitialLoading)
				// Add the developer logo on top of everything
				stage.addActor(logoGroupDeveloper);

		}
	}
	public void setMessage(String text){
		if(message!=null)
			message.setText(text);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (!abortLoading) {		// If the operation should be aborted the act method won't execute any code

			float progress = assets.getProgress();

			if (isInitialLoading) {

				// Uses the global frame time rather than the delta parameter to count down.
				delay -=Gdx.graphics.getDeltaTime();

				//Show Developer Logo
				logoDeveloper.setVisible(true);

				// Show for a determined time the developer logo
				if(delay <=3 && !logoDeveloper.hasActions()){
					logoDeveloper.addAction(Actions.sequence(
							Actions.fadeOut(0.2f),Actions.run(new Runnable() {
								@Override
								public void run() {
									logoGroupDeveloper.addAction(Actions.fadeOut(0.3f));
								}
							})));
				}
			}


			//Check for a delay to load the next assets
			if(delay <3){
				//When the developer logo is fully disappear then we show the loading legend and progress bar and continue loading the rest of textures
				if (isInitialLoading && logoDeveloper.getColor().a == 0 && !showMessage && showImages && assets.getLoadingMessage() != null && !assets.getLoadingMessage().equals("")) {
					stage.addActor(message);
					showMessage = true;
				}

				// Keep loading the queued assets
				if (assets.hasToUpdateAssetManager()) {
					manager.update();

					if (!updatingAssets) {
						updatingAssets = true;
					}
				}
			}


			if(!isInitialLoading){// if loading is not initial loading show the loading legend right away
				if(message != null && showImages){
					stage.addActor(message);
					showMessage = true;
				}
			}

			if (isLoadingFinished()) {

				// LOADING and FIRST_LOAD are not screens to switch to, so they go through showAds
				// and the first-load setup instead.
				if (targetScreen != Screens.LOADING && targetScreen != Screens.FIRST_LOAD) {
					game.trackTiming("loading",System.currentTimeMillis()-startLoadTime,"loading_assets","loading_"+targetScreen.name().toLowerCase());
					// Main-menu resources are set up first when the settings font is not loaded
					// and the target is a music-selection screen.
					if (assets.getFontSettings() == null && (targetScreen == Screens.CLASSIC_MUSIC_SELECTION || targetScreen == Screens.LOCAL_MUSIC_SELECTION)) {
						assets.setResourcesMainMenu();
					}
					game.goToScreen(targetScreen);
					//Call the method screenChanged from activityHandler
					game.activityHandler.screenChanged(enumScreensRockHero.getFromScreen(targetScreen));
				} else {
					showAds();
				}
			}

			updateProgress(progress);

			if (showImages) {
				// The flame follows the bar's fill edge between 5% and 92% progress and is removed
				// once progress passes 92%.
				if(progress >= 0.05f && progress  <= 0.92f){
					fire.setPosition(progressBar.getBarLeftPosition() - fire.getWidth() * .5f , progressBar.getHeight() * .5f);
				} else if (progress > 0.92f) {
					fire.remove();
				}

			}
		}
	}

	Screens targetScreen;
	private final AssetManager manager;
	private final Resources resources;
	private boolean updatingAssets = false;
	private boolean abortLoading;
	private final BaseGame game;
	private RockHeroAssets assets;
	boolean showImages;
	float delay;
	private Texture bgWhite;
	private Image logoDeveloper;
	Group logoGroupDeveloper;
	private Image logoPublisher;
	private Group logoGroupPublisher;
	private boolean showMessage = false;
	ProgressBarOfDeath progressBar;
	private ActorEffect fire;
	private Label message;
	private boolean canShowAds=true;
	private boolean isInitialLoading;
	/**
	 *
	 * @return true if all required loading operations are finished, false otherwise
	 */
	private boolean isLoadingFinished()
	{
		// Example: on the first launch with delay at 0.4 and the manager done, this is still
		// false; the bar value must also reach 1, and it lags behind the manager because
		// changeValue animates.
		return (!isInitialLoading || delay <= 0f ) && (manager.getProgress() >= 1f) && (progressBar == null || progressBar.getValue() >= 1f);
	}

	/**
	 *
	 * @param progress updates the progress bar value (and eases the transition)
	 */
	public void updateProgress(float progress) {
		if(progressBar != null)
			progressBar.changeValue(progress, ProgressBarOfDeath.TIME_ANIM);
	}



	@Override
	public void onScreenExit() {
		
		// This is null on ordinary loads, which never create the white texture.
		if(bgWhite!=null)
			bgWhite.dispose();

		super.onScreenExit();
	}

	public void showAds() {
		// The guard matters because act calls this on every frame after loading finishes.
		if(!adsShown){
			
			adsShown = true;
		
			BaseGame.instance.activityHandler.afterFirstLoading();
			afterAdsShown();
		}
	}

	@Override
	public void afterAdsShown() {

		// Runs the first-load asset setup, sets the main-menu resources and the shared package,
		// then records how long the first load took since startLoadTime.
		assets.firstLoad();
		game.assets.setResourcesMainMenu();
		Resources.getInstance().getPackage("SharedPackage").set();
		game.trackTiming("loading",System.currentTimeMillis()-startLoadTime,"loading_assets","first_load");
	}
	private boolean adsShown;
}
