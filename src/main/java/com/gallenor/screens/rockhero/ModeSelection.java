/*
 * Mode selection screen, built entirely in the constructor: it starts looping music from
 * ModeSelectionPackage, then adds a scaled background, a note particle effect, the mode buttons
 * and a top bar styled by RockHeroUI.setTopBar. scene2d draws actors in the order they are added,
 * so the top bar ends up drawn above everything else. render counts shown time and, once past a
 * short delay, asks for permissions at most once per instance. The back key and onScreenExit both
 * close open overlays before anything else happens.
 */
package com.gallenor.screens.rockhero;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.gallenor.MyGame;
import com.gallenor.RockHeroAssets;
import com.gallenor.actions.ActionDispatcher;
import com.gallenor.game.windows.elements.RockHeroScreenHandler;
import com.gallenor.game.windows.elements.HudTopBar;
import com.gallenor.game.windows.elements.ModeButtonGroup;
import com.selrotra.BaseAssets;
import com.selrotra.BaseConfig;
import com.selrotra.BaseGame;
import com.selrotra.enums.enumBooleanSettings;
import com.selrotra.lang.LanguageManager;
import com.selrotra.media.music.IMusic;
import com.selrotra.media.music.MusicWrapper;
import com.selrotra.resources.ResourcePackage;
import com.selrotra.resources.Resources;
import com.selrotra.scene2d.ActorEffect;

public class ModeSelection extends RockHeroScreenHandler {
	
	private ResourcePackage resources;
	private IMusic music;
	private Image background;
	
	private HudTopBar topBar;
	private ModeButtonGroup buttonGroup;
	
	private ActorEffect noteEffect;
	
	/**
	 * Set on the first askForPermissions call whatever its outcome, so render stops calling it.
	 */
	private boolean alreadyAskedForPermissions;
	/**
	 * No-op callback passed as both outcomes of the permission prompt.
	 */
	private Runnable voidAction = new Runnable(){
		@Override
		public void run(){
		}
	};
	/**
	 * Seconds; render adds each frame's delta, and the prompt waits until this exceeds
	 * askForPermissionDelay.
	 */
	private float timeShown = 0;
	private float askForPermissionDelay = 0.6f;
	
	private final BaseGame game;
	
	
	public ModeSelection() {
		super("Mode Selection", true);
		
		game = BaseGame.instance;
		game.activityHandler.showBanner(false);
		resources = Resources.getInstance().getPackage("ModeSelectionPackage");
		music = new MusicWrapper(resources.get("music", Music.class));
		
		if(music!=null)
			game.getAssets().playMusic(music, 0.5f, true);
		
		// Background texture comes from the RockHeroAssets manager, so it must already be loaded
		// when this constructor runs.
		background = BaseAssets.createScaledImage(RockHeroAssets.getInstance().getManager().get(RockHeroAssets.PathBgMenues, Texture.class));
		background.setPosition(0, 0);

		ResourcePackage shared = Resources.getInstance().getPackage(
				"SharedPackage");
		
		topBar = new HudTopBar(this, shared.get("topHud", Image.class), shared.get("scorebox", Sprite.class));
		topBar.setWidth(BaseConfig.screenWidth);
		topBar.setPosition(0, BaseConfig.screenHeight - topBar.getHeight());
		topBar.setTitle(LanguageManager.getInstance().getString("modeselection-title"));
		
		ActionDispatcher.getInstance()
			.getAction("PICKS_AS_PLAYS_AND_LIFES", "DISABLE_TOP_BAR_REFRESH")
			.execute(topBar);
		
		// Layout runs after the title is set, since it sizes and places the title label.
		RockHeroUI.setTopBar(topBar, resources);

		buttonGroup = new ModeButtonGroup();
		// Buttons start at 55% of screen height, e.g. y=704 on a 1280-pixel-high screen.
		buttonGroup.setY(BaseConfig.screenHeight * 0.55f);

		BaseGame.instance.getScreenBag(BaseGame.instance.actualScreen);
		

		noteEffect = new ActorEffect(resources.get("particleNotes", ParticleEffect.class));
		// The emitter sits at horizontal centre, 80% of height; reset then start restarts the
		// effect from its beginning.
		noteEffect.getEffect().setPosition(BaseConfig.screenWidth / 2, BaseConfig.screenHeight * 0.8f);
		noteEffect.getEffect().reset();
		noteEffect.getEffect().start();

		stage.addActor(background);
		stage.addActor(noteEffect);
		
		stage.addActor(buttonGroup);
		
		stage.addActor(topBar);
	}
	
	@Override
	public void render() {
		super.render();
		
		timeShown += delta;
		
		// Example: at a delta of 0.016 per frame, timeShown first exceeds 0.6 on the 38th frame
		// (0.608), and the prompt runs then.
		if(!alreadyAskedForPermissions && timeShown > askForPermissionDelay){
			askForPermissions();
		}
	}
	
	@Override
	public boolean keyUp(int keycode) {
		//Botón BACK
		boolean retval = true;
		
		// Each branch that handles the key returns true; only when no popup, reward popup or top
		// bar consumes it does the parent decide.
		if (isPopupOpen())
			closePopup();
		else if(game.isRewardPopupVisible()){
			game.closeRewardPopup();
		}
		else if(topBar.handleKeyUp()){
			;
		}
		else
			retval = super.keyUp(keycode);
		
		return retval;
	}

	private void askForPermissions(){
		// Asks only if this prompt was never shown before and write permission is missing; the
		// setting is stored before showing, so later sessions skip it too.
		if(!BaseConfig.getBooleanSetting(enumBooleanSettings.ASKED_FOR_PERMISSION_MODESELECTION) &&
				!game.activityHandler.hasWritePermission()){
			BaseConfig.setBooleanSetting(enumBooleanSettings.ASKED_FOR_PERMISSION_MODESELECTION, true);
			
			((MyGame) game)
			.showRequiresPermissionsForInternetSongs(voidAction, voidAction);
		}
		alreadyAskedForPermissions = true;
	}
	
	@Override
	public void onScreenExit() {
		// While an overlay is open, exit only closes it and returns; the effect is released and
		// the parent's exit runs only when nothing is open.
		if (isPopupOpen())
			closePopup();
		else if(game.isRewardPopupVisible())
			return;
		else if(topBar.handleKeyUp())
			return;
		else {
			noteEffect.remove();
			noteEffect.dispose();
			super.onScreenExit();
		}
	}
	
	@Override
	public void resume(){
		super.resume();
		// On resume the pick counter is refreshed on the coin label, since the count may have
		// changed while the app was paused.
		ActionDispatcher.getInstance()
			.getAction("PICKS_AS_PLAYS_AND_LIFES", "SET_PICK_COUNTER")
			.execute(topBar.getCoinBar().getLabel());
	}
	
	@Override
	public void onScreenEnter() {
		super.onScreenEnter();
		ActionDispatcher.getInstance()
			.getAction("PICKS_AS_PLAYS_AND_LIFES", "SET_PICK_COUNTER")
			.execute(topBar.getCoinBar());
	}
	
	@Override
	public void dispose() {
		super.dispose();
		noteEffect.dispose();
	}
}
