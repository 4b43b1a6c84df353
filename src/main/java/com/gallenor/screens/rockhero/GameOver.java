/*
 * Builds the game-over popup and turns the player's choice into a screen change once the ad step
 * is done. A scaled background, a popup with its title, a message panel and two buttons all sit in
 * one container. The container bounces in from a tenth of its size while a one-shot sound plays.
 * The buttons stay hidden and the container ignores touches until the bounce ends. A press stores
 * the chosen button and calls showAds, which runs at most once; onScreenExit can also start the ad
 * flow when the user leaves without pressing.
 */
package com.gallenor.screens.rockhero;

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

/**
 * This screen is shown when you miss too many hits, so the game is over
 */
public class GameOver extends RockHeroScreenHandler implements AdsListener{

	/**
	 * Set by the first call to showAds or onScreenExit, so later presses or exits never start a
	 * second ad flow on this screen.
	 */
	private boolean adsShown;

	 /**
	  * Compared by reference in afterAdsShown; it stays null when the screen is left without a
	  * press, which routes back like the menu button.
	  */
	 Button buttonPressed;
	 Group container = new Group();
	
	private ResourcePackage resources = Resources.getInstance().getPackage("GameOverPackage");
	final BaseGame game = BaseGame.instance;
	final private GroupImage imgBack=new GroupImage();
	private Image bgText;
	private ShadowLabel lblMsg;
	private final GroupImage imgBackground;
	private final Image imgTitle;
	final ImageButton btnReplay;
	final ImageButton btnMenu;
	private final IMusic music;
	
	

	public GameOver(boolean isTransition) {
		super("GameOver", isTransition);
		


		
	
		// Adding the background
		imgBack.addActor(BaseAssets.createScaledImage(RockHeroAssets.getInstance().getManager().get(RockHeroAssets.PathBgGameOver, Texture.class)));
		
		stage.addActor(imgBack);
		
		bgText = new Image(resources.get("bgMessage",Sprite.class));
		lblMsg = new ShadowLabel(LanguageManager.getInstance().getString("tooManyMisses"),new Label.LabelStyle(resources.get("font",BitmapFont.class), Color.WHITE), 2,-4);
		lblMsg.setAlignment(Align.center);
		
		bgText.setOrigin(Align.center);
		lblMsg.setOrigin(Align.center);
		// The text may fill at most 95% of the panel width. For example, with a 400 px panel the
		// limit is 380, so a 475 px label gets a font scale of 380 / 475 = 0.8.
		if(lblMsg.getWidth() > bgText.getWidth() * 0.95f){
			// Scale for long languages
			lblMsg.setFontScale((bgText.getWidth() * 0.95f) / lblMsg.getWidth());
		}
		
		Table table = new Table();
		table.setOrigin(Align.center);
		table.setFillParent(false);
		
		
		
		
		table.setBackground(bgText.getDrawable());
		table.setSize(bgText.getWidth(), bgText.getHeight());
		
		table.add(lblMsg).fill().expand().center().padBottom(20f);
		table.setVisible(false);
		
		// The message starts centered on the background and fades in after a short delay
		table.setPosition(imgBack.getWidth() * 0.5f - bgText.getWidth() * 0.5f, imgBack.getHeight() * 0.5f - bgText.getHeight() * 0.5f);
		
		// alpha(0.3f) has no duration, so it applies at once; the panel then appears at 30%
		// opacity and reaches full opacity over one second.
		table.addAction(Actions.sequence(Actions.delay(0.5f), Actions.visible(true), Actions.alpha(0.3f), Actions.fadeIn(1f, Interpolation.linear)));
				
				

		
		// Adding the background
		
		imgBackground =new GroupImage();
		imgBackground.addActor(resources.get("gameover_popup",Sprite.class));
		imgBackground.setX(BaseConfig.screenWidth  * 0.5f - imgBackground.getWidth() * 0.5f);
		// Centred horizontally, with its vertical centre at 55% of the screen height rather than
		// at the middle.
		imgBackground.setY(BaseConfig.screenHeight * 0.55f - imgBackground.getHeight() * 0.5f);
		container.addActor(imgBackground);	
		
		// Adjusts the position of the panel message
		table.setPosition(imgBack.getWidth() * 0.5f - bgText.getWidth() * 0.5f, imgBackground.getY() + (imgBackground.getHeight() - bgText.getHeight()) * 0.5f);
		
		// Adding game over title
		imgTitle = resources.get("gameover_title",Image.class);
		// Puts the title's vertical centre on the popup's top edge, so half of the title sticks
		// out above it.
		imgTitle.setY(imgBackground.getY() +  imgBackground.getHeight() - imgTitle.getHeight() * 0.5f);
		imgTitle.setX((BaseConfig.screenWidth- imgTitle.getWidth()) * 0.5f);
		container.addActor(imgTitle);
		
		
		
		// Adding the button to try again
		btnReplay = new ImageButton(new SpriteDrawable(resources.get("btnReplay",Sprite.class)));
		btnReplay.setX(BaseConfig.screenWidth * 0.27f);
		btnReplay.setY(imgBackground.getY() - btnReplay.getHeight()/2f);
		btnReplay.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {			
				ScaleButtonAction.scaleAndPlaySound(RockHeroAssets.getInstance().getSndButtonTouched(), btnReplay, new Runnable() {
					@Override
					public void run() {
						// Track the retry, then show ads before replaying
						game.trackEvent("gameplay", "song_retried", "name", BaseConfig.actualSong.name);

						
						// This must be set before showAds, because afterAdsShown can run
						// synchronously inside showAds and reads this field to choose the screen.
						buttonPressed = btnReplay;
						 showAds();
						 
					}
				});		
				super.clicked(event, x, y);
			}
		});
		container.addActor(btnReplay);

		// Adding the button to return to the menu
		btnMenu = new ImageButton(new SpriteDrawable(resources.get("btnMenu",Sprite.class)));
		btnMenu.setX(BaseConfig.screenWidth * 0.51f);
		btnMenu.setY(imgBackground.getY() - btnMenu.getHeight()/2f);
		btnMenu.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {			
				ScaleButtonAction.scaleAndPlaySound(RockHeroAssets.getInstance().getSndButtonTouched(), btnMenu, new Runnable() {
					@Override
					public void run() {

						buttonPressed = btnMenu;
						 showAds();
					}
				});
				super.clicked(event, x, y);
			}
		});
		container.addActor(btnMenu);


		game.activityHandler.showBanner(false);

		
		btnReplay.setVisible(false);
		btnMenu.setVisible(false);
		
		// Blocks clicks during the scale-in animation; the final step of that animation turns
		// touches back on.
		container.setTouchable(Touchable.disabled);
		
		container.addActor(table); // The message at the end
		// The container takes the title's size, so the centred origin, which is the pivot for the
		// bounce scale, comes from the title's dimensions.
		container.setSize(imgTitle.getWidth(),imgTitle.getHeight());
		container.setOrigin(Align.center);
		
		
		music=resources.get("sfx",MusicWrapper.class);
		music.setLooping(false);
		music.setVolume(BaseConfig.soundsVolume);
		// The sound is set to play once, at the sound-effects volume.
		music.play();
		
		//Add the animation for lose game
		container.addAction(Actions.sequence(
				Actions.scaleTo(0.1f,0.1f),
				Actions.scaleTo(1f,1f,1f,Interpolation.bounceOut),
				Actions.run(new Runnable() {
					
					@Override
					public void run() {
						// Runs only after the one-second bounce-out scale finishes, so the buttons
						// become usable and visible together.
						container.setTouchable(Touchable.enabled);
						if(btnReplay!=null)
							btnReplay.setVisible(true);
						if(btnMenu!=null)
							btnMenu.setVisible(true);
					}
				})
				
				));
		stage.addActor(container);


		
		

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
	public void showAds(){
		
		if(!adsShown){
			
			adsShown = true;
			// When ads are not allowed, routing happens at once through afterAdsShown; otherwise
			// the platform handler's onGameOver is called.
			if(game.canShowAds()){
				game.activityHandler.onGameOver();
			} else {

				afterAdsShown();
			}
		}
	}
	@Override
	public void afterAdsShown() {
		
		// The menu button goes back and the replay button goes forward; any other value, including
		// null, also goes back.
		if(buttonPressed == btnMenu){
			game.BackScreen();
		} else if(buttonPressed == btnReplay){
			game.NextScreen();
		} else {

			game.BackScreen();
		}
	}
	@Override
	public void onScreenExit() {
		//Show ads when is exiting the screen without user interaction
		if(!game.isRewardPopupVisible() && !adsShown){
			
			adsShown = true;
			game.activityHandler.onGameOver();
		}
	}



	
}
