/*
 * Builds the game's main menu as a scene2d stage: a background, pulsing flames, a fire particle
 * effect, the logo, and buttons that lead to the tutorial, the next screen, settings, rating, the
 * score box and, when enabled, Facebook like and share. A back request comes from onScreenExit or
 * from the BACK or ESCAPE key in keyUp, and both follow the same order. While the reward popup
 * shows, nothing happens; otherwise an open score box is closed, then an open exit popup is
 * cancelled, and failing both the exit confirmation opens over a touch-blocking overlay. The
 * showingPopup flag is shared by the score button, the score box's close callback and the exit
 * popup, so one overlay opens at a time. Raw touch input goes straight to the stage.
 */
package com.gallenor.screens.rockhero;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.gallenor.Config;
import com.gallenor.RockHeroAssets;
import com.gallenor.game.windows.elements.RockHeroScreenHandler;
import com.gallenor.game.windows.elements.ScoreBox2;
import com.gallenor.game.windows.elements.ConsentPopup;
import com.selrotra.BaseAssets;
import com.selrotra.BaseConfig;
import com.selrotra.BaseGame;
import com.selrotra.ImageButtonAction;
import com.selrotra.ParticleFactory;
import com.selrotra.enums.GameModes;
import com.selrotra.enums.Screens;
import com.selrotra.enums.enumIntegerSettings;
import com.selrotra.game.windows.elements.ScaleButtonAction;
import com.selrotra.lang.LanguageManager;
import com.selrotra.media.music.IMusic;
import com.selrotra.media.music.MusicWrapper;
import com.selrotra.resources.ResourcePackage;
import com.selrotra.resources.Resources;
import com.selrotra.scene2d.ActorEffect;
import com.selrotra.scene2d.GroupImage;

public class MainMenu extends RockHeroScreenHandler {

	/**
	 * True from the moment the score box or exit popup starts opening until popupConfirmExitCancel
	 * or the score box's onClosed callback clears it; while true, the score button and a further
	 * back press do not open another overlay.
	 */
	boolean showingPopup;
	/**
	 * Cancel path for the exit popup, used by its No button, by a tap on the overlay and by a back
	 * press while it is visible. The hasActions check makes repeat calls during the fade-out do
	 * nothing.
	 */
	final Runnable popupConfirmExitCancel = new Runnable() {
		@Override
		public void run() {
			if (!popupConfirmExit.hasActions()) {
				popupConfirmExit.addAction(Actions.sequence(Actions.fadeOut(.15f), Actions.run(new Runnable() {
					@Override
					public void run() {
						transparency.setTouchable(Touchable.disabled);
						transparency.clearListeners();
						transparency.setVisible(false);
						popupConfirmExit.remove();
						// fadeOut left alpha at 0 and the scale is reset to 0, so the next opening
						// scaleTo animation grows a fully opaque popup from nothing.
						popupConfirmExit.getColor().a = 1f;
						popupConfirmExit.setScale(0f, 0f);
						showingPopup = false;
					}
				})));
			}
		}
	};
	
	// TEST
	private float testValue = 0;

	BaseGame game;
	private ResourcePackage resources;

	IMusic music;

	private final GroupImage imgBack;
	Image transparency;

	private Image imgBackFire;
	private ActorEffect fire;
	private Image gameLogo;

	// Buttons
	final ImageButton btnPlay;
	final ImageButton btnMoreGames;
	final ImageButton btnRate;
	final ImageButton btnScore;
	final ImageButton btnSettings;
	final ImageButton btnHelp;
	ConsentPopup popupConfirmExit;
	ImageButtonAction btnLike;
	ImageButtonAction btnShare;
	ScoreBox2 scoreBox;
	private Group buttonGroup;

	/**
	 * Actors added to the stage later draw above earlier ones, so the order of addActor calls
	 * below sets the layering; the popup is added only when opened, which puts it above the
	 * overlay.
	 */
	public MainMenu(boolean isTransition) {
		super("MainMenu", isTransition);
		game = BaseGame.getInstance();
		resources = Resources.getInstance().getPackage("MenuPackage");
		game.getActivityHandler().showBanner(false);
		game.getActivityHandler().showPlusOne();
		music = new MusicWrapper(resources.get("music", Music.class));
		game.getAssets().playMusic(music, 0.5f, true);

		// Fonts
		BitmapFont titleFont = Resources.getInstance().getPackage("SharedPackage").get("titleFont", BitmapFont.class);
		BitmapFont buttonPlayFont = resources.get("buttonPlayFont", BitmapFont.class);

		// Language
		LanguageManager instance = LanguageManager.getInstance();
		// Background
		imgBack = new GroupImage();
		// The background texture comes from the RockHeroAssets manager rather than the MenuPackage
		// used for the other menu assets.
		imgBack.addActor(BaseAssets.createScaledImage(RockHeroAssets.getInstance().getManager()
				.get(RockHeroAssets.PathBgMenues, Texture.class)));
		
		transparency = new Image(resources.get("bg-transparency", Sprite.class));
		// The overlay stays hidden and untouchable until a back request shows it behind the exit
		// popup.
		transparency.setVisible(false);
		transparency.setSize(BaseConfig.screenWidth, BaseConfig.screenHeight);
		
		stage.addActor(imgBack);

		imgBackFire = new Image(resources.get("fretboardFlames", Sprite.class));
		// Alpha is forced to 0 after the endless loop is attached, so the first fadeOut runs from
		// 0 to 0 and the flames stay hidden for 1.5 s before the first fade-in.
		imgBackFire.addAction(Actions.forever(Actions.sequence(Actions.fadeOut(1.5f), Actions.fadeIn(1.5f))));
		imgBackFire.getColor().a = 0;
		imgBackFire.setY(100f);
		imgBackFire.setX(-50f);
		stage.addActor(imgBackFire);

		fire = new ActorEffect(resources.get("fireParticle", ParticleEffect.class));
		// The x position offsets the screen centre by 0.6 of the effect width; with a 480-wide
		// screen and a 100-wide effect that is 240 - 60 = 180.
		fire.setPosition(BaseConfig.screenWidth * .5f - fire.getWidth() * .6f, BaseConfig.screenHeight * .8f);
		// The effect is reset before start so it plays from its beginning.
		fire.getEffect().reset();
		fire.getEffect().start();

		gameLogo = new Image(resources.get("gameLogo", Sprite.class));
		gameLogo.setPosition((BaseConfig.screenWidth - gameLogo.getWidth()) * .48f, BaseConfig.screenHeight * .56f);
		// Buttons
		// -- Play --
		btnPlay = new ImageButton(new SpriteDrawable(resources.get("btnPlay", Sprite.class)));
		// Centred horizontally; y is relative to buttonGroup, which is later raised by a further
		// 6% of screen height.
		btnPlay.setPosition(BaseConfig.screenWidth / 2 - btnPlay.getWidth() / 2, BaseConfig.screenHeight * .185f);
		btnPlay.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ScaleButtonAction.scaleAndPlaySound(RockHeroAssets.getInstance().getSndButton(), btnPlay,
						new Runnable() {
							@Override
							public void run() {
								// A player who has never played (PLAYEDTIMES is 0) is sent to the
								// tutorial with the menu music stopped; everyone else goes on
								// through NextScreen.
								if (Config.getIntegerSetting(enumIntegerSettings.PLAYEDTIMES) == 0) {
									game.getAssets().stopMusic(music);
									game.setActualMode(GameModes.TUTORIAL);
									game.setActualScreen(Screens.TUTORIAL);
								} else {
									game.NextScreen();
								}
							}
						});
				super.clicked(event, x, y);
			}
		});
	
		// -- More Games --
		btnMoreGames = new ImageButton(new SpriteDrawable(resources.get("btnMoreGames", Sprite.class)));
		btnMoreGames.setPosition(BaseConfig.screenWidth * .22f, BaseConfig.screenHeight * .042f);
		btnMoreGames.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				ScaleButtonAction.scaleAndPlaySound(RockHeroAssets.getInstance().getSndButton(), btnMoreGames,
						new Runnable() {
							@Override
							public void run() {
								game.getActivityHandler().onMoreGamesClick();
							}
						});
				super.clicked(event, x, y);
			}
		});
		// Gap on each side of the screen centre, 12% of the More Games width; with a 100-wide
		// button on a 480-wide screen, Rate sits at 240 - 100 - 12 = 128 and Score at 240 + 12 =
		// 252.
		float x = btnMoreGames.getWidth() * 0.12f;
		// -- Rate --

		btnRate = new ImageButton(new SpriteDrawable(resources.get("btnRate", Sprite.class)));
		btnRate.setPosition(BaseConfig.screenWidth / 2f - btnMoreGames.getWidth() - x, btnMoreGames.getY());
		btnRate.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ScaleButtonAction.scaleAndPlaySound(RockHeroAssets.getInstance().getSndButton(), btnRate,
						new Runnable() {
							@Override
							public void run() {
								game.getActivityHandler().onRateClick();
							}
						});
				super.clicked(event, x, y);
			}
		});

		// -- Score --

		btnScore = new ImageButton(new SpriteDrawable(resources.get("btnScore", Sprite.class)));
		btnScore.setPosition(BaseConfig.screenWidth / 2f + x, btnMoreGames.getY());
		btnScore.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The flag is set before the press animation so a second tap during it cannot
				// queue another open; the score box's onClosed callback clears it again.
				if (!showingPopup && !popupConfirmExit.isVisible()) {
					showingPopup = true;

					ScaleButtonAction.scaleAndPlaySound(RockHeroAssets.getInstance().getSndButton(), btnScore,
							new Runnable() {
								@Override
								public void run() {
									scoreBox.open();
								}
							});
					super.clicked(event, x, y);
				}

			}
		});

		// -- Settings --
		btnSettings = new ImageButton(new SpriteDrawable(resources.get("btnConfig", Sprite.class)));
		// Top-right corner, lowered by 1.1 button heights so a tenth of its height is left as a
		// margin above it.
		btnSettings.setPosition(BaseConfig.screenWidth - btnSettings.getWidth(), BaseConfig.screenHeight
				- btnSettings.getHeight() * 1.1f);
		btnSettings.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ScaleButtonAction.scaleAndPlaySound(RockHeroAssets.getInstance().getSndButton(), btnSettings,
						new Runnable() {
							@Override
							public void run() {
								game.setActualScreen(Screens.SETTINGS);
							}
						});
				super.clicked(event, x, y);
			}
		});

		// -- Help --
		btnHelp = new ImageButton(new SpriteDrawable(resources.get("btnHelp", Sprite.class)));
		btnHelp.setPosition(BaseConfig.screenWidth * .68f, BaseConfig.screenHeight - btnHelp.getHeight() * 1.1f);
		btnHelp.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ScaleButtonAction.scaleAndPlaySound(RockHeroAssets.getInstance().getSndButton(), btnHelp,
						new Runnable() {
							@Override
							public void run() {
								// Help always opens the tutorial, whatever the PLAYEDTIMES count,
								// stopping the menu music first.
								game.getAssets().stopMusic(music);
								game.setActualMode(GameModes.TUTORIAL);
								game.setActualScreen(Screens.TUTORIAL);
							}
						});
				super.clicked(event, x, y);
			}
		});
		
		//popup confirm exit

		popupConfirmExit = new ConsentPopup(instance.getString("exitpopup"), instance.getString("yes"),
				instance.getString("no"));
		popupConfirmExit.setOnConfirm(new Runnable() {
			@Override
			public void run() {
				// The hasActions guard keeps a repeated Yes press from calling BackScreen twice,
				// because the queued fade and scale actions stay on the popup.
				if (!popupConfirmExit.hasActions()) {
					popupConfirmExit.addAction(Actions.sequence(Actions.fadeOut(.4f), Actions.scaleTo(0.1f, 0.1f)));
					BaseGame.instance.BackScreen();
					popupConfirmExit.remove();
				}
			}
		});
		popupConfirmExit.setOnCancel(popupConfirmExitCancel);
		// Centred on screen with its origin at its middle, so the scale animations grow and shrink
		// it about the centre; scale 0 keeps it invisible until opened.
		popupConfirmExit.setPosition((BaseConfig.screenWidth - popupConfirmExit.getWidth()) * .5f,
				(BaseConfig.screenHeight - popupConfirmExit.getHeight()) * .5f);
		popupConfirmExit.setOrigin(popupConfirmExit.getWidth() * .5f, popupConfirmExit.getHeight() * .5f);
		popupConfirmExit.setScale(0f, 0f);

		// The like and share buttons exist only when Facebook is enabled, start hidden, and are
		// added to buttonGroup under the same condition.
		if (game.config.facebookEnabled) {
			btnLike = new ImageButtonAction(new SpriteDrawable(resources.get("fbBtnLike", Sprite.class)),
					new SpriteDrawable(resources.get("fbBtnLike", Sprite.class)));
			btnLike.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					ScaleButtonAction.scaleAndPlaySound(RockHeroAssets.getInstance().getSndButton(), btnLike,
							new Runnable() {
								@Override
								public void run() {
									// Without a connection the press only shows the localised
									// connectionError toast.
									if (game.getActivityHandler().isConnectedToInternet()) {
										String likeLink = game.getActivityHandler().getLikeLink();
										game.getFacebookAdapter().likePressed(likeLink);
									} else {
										game.getActivityHandler().showToast(
												LanguageManager.getInstance().getString("connectionError"));
									}
								}
							});
				}
			});
			btnLike.setX(BaseConfig.screenWidth * .221f);
			btnLike.setY(BaseConfig.screenHeight * .04375f);
			btnLike.setVisible(false);

			btnShare = new ImageButtonAction(new SpriteDrawable(resources.get("fbBtnShare", Sprite.class)),
					new SpriteDrawable(resources.get("fbBtnShare", Sprite.class)));
			btnShare.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					ScaleButtonAction.scaleAndPlaySound(RockHeroAssets.getInstance().getSndButton(), btnShare,
							new Runnable() {
								@Override
								public void run() {
									if (game.getActivityHandler().isConnectedToInternet()) {
										String shareGameLink = game.getActivityHandler().getShareGameLink();
										game.getFacebookAdapter().publishFeed("", shareGameLink, shareGameLink);
									} else {
										game.getActivityHandler().showToast(
												LanguageManager.getInstance().getString("connectionError"));
									}
								}
							});
				}
			});
			btnShare.setX(BaseConfig.screenWidth * .035416f);
			btnShare.setY(BaseConfig.screenHeight * .04625f);
			btnShare.setVisible(false);
		}		
		
		
		// The score box gets its own instance of the bg-transparency sprite, separate from the
		// exit popup's overlay.
		scoreBox = new ScoreBox2(this, new Image(resources.get("bg-transparency", Sprite.class)));
		scoreBox.setVisible(false);
		scoreBox.setTouchable(null);
		
		// Clearing the flag here lets the score button and back requests open overlays again once
		// the box has closed.
		scoreBox.setOnClosed(new Runnable() {
			
			@Override
			public void run() {
				showingPopup = false;
			}
		});
		
		stage.addActor(fire);
		stage.addActor(gameLogo);

		buttonGroup = new Group();
		buttonGroup.addActor(btnPlay);
		buttonGroup.addActor(btnRate);
		buttonGroup.addActor(btnScore);
		if(game.config.facebookEnabled) {
			buttonGroup.addActor(btnLike);
			buttonGroup.addActor(btnShare);
		}
		stage.addActor(buttonGroup);
		buttonGroup.setY(BaseConfig.screenHeight * .06f);

		stage.addActor(scoreBox);
		stage.addActor(btnSettings);
		stage.addActor(btnHelp);
		// Added last so that, once visible, the overlay covers and blocks every earlier actor.
		stage.addActor(transparency);
	}

	@Override
	public void onScreenExit() {
		// While the reward popup is visible the back request is ignored entirely.
		if(!game.isRewardPopupVisible()){
			if(scoreBox.isOpen()){
				scoreBox.close();
			}else{
				if(popupConfirmExit.isVisible()){
					popupConfirmExitCancel.run();
				}else{	
					if(!showingPopup){
						showingPopup = true;
						transparency.setVisible(true);
						transparency.setTouchable(Touchable.enabled);
						transparency.clearListeners();
						// The listener is cleared and then re-added on each opening, so the
						// overlay holds a single cancel listener; the cancel runnable clears it
						// again.
						transparency.addListener(new ClickListener(){
							@Override
							public void clicked(InputEvent event, float x, float y) {
								super.clicked(event, x, y);
								popupConfirmExitCancel.run();
							}
						});		
						// The popup bounces from scale 0 to 1 over 0.8 s and is added after the
						// overlay is shown, which places it on top.
						popupConfirmExit.addAction(Actions.scaleTo(1, 1, .8f, Interpolation.bounceOut));
						stage.addActor(popupConfirmExit);
					}
					
				}												
			}
			
		}
		
	}

	@Override
	public boolean keyUp(int keycode) {		
		boolean handled = true;
		// BACK and ESCAPE are handled here only when USE_OLD_BACK_KEY is false; they always report
		// handled, even when nothing changes, and every other key goes to the parent handler.
		if(!BaseConfig.USE_OLD_BACK_KEY && (Keys.BACK==keycode || Keys.ESCAPE==keycode)) {			
			if(!game.isRewardPopupVisible()) {				
				if(scoreBox.isOpen()) {					
					scoreBox.close();
				}else {
					if(popupConfirmExit.isVisible()) {
						popupConfirmExitCancel.run();
					}else {						
						if(!showingPopup) {
							showingPopup = true;
							// Unlike onScreenExit, the popup opens only when no action is still
							// pending on it, and it uses a 0.7 s bounce.
							if(!popupConfirmExit.hasActions()) {
								popupConfirmExit.addAction(Actions.scaleTo(1, 1, .7f, Interpolation.bounceOut));
								stage.addActor(popupConfirmExit);
								
								transparency.setVisible(true);
								transparency.setTouchable(Touchable.enabled);
								transparency.clearListeners();
								transparency.addListener(new ClickListener(){
									@Override
									public void clicked(InputEvent event, float x, float y) {
										super.clicked(event, x, y);
										popupConfirmExitCancel.run();
									}
								});				
							}
						}						
					}
				}
			}			
		}
		else {	
			handled = super.keyUp(keycode);
		}
		return handled;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Touches are passed straight to the stage, so the buttons and listeners above receive
		// them.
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
	public void dispose() {
		// Nulling fire after it is freed means a second dispose call skips the removal and the
		// return to ParticleFactory.
		super.dispose();		
		resources = null;
		music = null;
		if(fire != null){
			fire.remove();
			// The fire effect goes back to the factory's particleFire pool after its actor leaves
			// the stage.
			ParticleFactory.getInstance().freeParticle(fire.getEffect(), ParticleFactory.getInstance().particleFire);
		}
		fire = null;
	}

}
