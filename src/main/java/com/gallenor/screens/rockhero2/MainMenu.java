/*
 * Builds and runs the game's main menu screen: it plays the menu music, lays out a background,
 * looping flames, a fire particle, the logo, a row of buttons and a score counter on the stage,
 * and wires each button to a screen change, an external action or a popup. The shared
 * buttonsLocked flag is set by the score, shop and more-coins clicks and by opening the exit
 * popup, and each popup's close path, the coins window and EnableButtonsForAds clear it again.
 * Popups use one full-screen dimmer, whose tap listener is replaced on each opening so that a tap
 * closes whichever popup is showing. The back key and onScreenExit close an open internet popup or
 * coins window first, and otherwise open or dismiss the exit popup.
 */
package com.gallenor.screens.rockhero2;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.selrotra.game.windows.elements.ScaleButtonAction.beatLikeHeart;
import static com.selrotra.game.windows.elements.ScaleButtonAction.scaleAndPlaySound;

import com.selrotra.media.music.DefaultMusic;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;
import com.gallenor.Config;
import com.gallenor.RockHeroAssets;
import com.gallenor.game.config.GameConfigHelper;
import com.gallenor.game.windows.elements.CoinsWindow;
import com.gallenor.game.windows.elements.ConsentPopup;
import com.gallenor.game.windows.elements.RockHeroScreenHandler;
import com.selrotra.BaseAssets;
import com.selrotra.BaseConfig;
import com.selrotra.BaseGame;
import com.selrotra.ImageButtonAction;
import com.selrotra.ParticleFactory;
import com.selrotra.enums.GameModes;
import com.selrotra.enums.Screens;
import com.selrotra.enums.enumIntegerSettings;
import com.selrotra.lang.LanguageManager;
import com.selrotra.media.music.IMusic;
import com.selrotra.media.music.MusicWrapper;
import com.selrotra.resources.ResourcePackage;
import com.selrotra.resources.Resources;
import com.selrotra.scene2d.ActorEffect;
import com.selrotra.scene2d.GroupImage;

public class MainMenu extends RockHeroScreenHandler {
	/**
	 * The singleton captured when the screen is built; resume checks both this field and
	 * BaseGame.getInstance() for null before using it.
	 */
	BaseGame game = BaseGame.instance;
	private ActorEffect fireEffect;
	IMusic menuMusic;
	private Image logo;
	/**
	 * While true, the score, shop and more-coins buttons and the back-key path to the exit popup
	 * do nothing; the rate, config and help buttons never read it.
	 */
	boolean buttonsLocked;
	TextButton playButton;
	ImageButton rateButton;
	ImageButton scoreButton;
	ImageButton configButton;
	ImageButton helpButton;
	/**
	 * A full-screen image that, once visible and touchable, sits above every button and takes taps
	 * meant for them; it is added to the stage just before the popups so they draw over it.
	 */
	Image dimmer;
	private GroupImage background;
	final ConsentPopup internetPopup;
	ImageButton shopButton;
	private Image flames;
	TextButton moreCoinsButton;
	ConsentPopup exitPopup;
	ImageButtonAction facebookLikeButton, facebookShareButton;
	// Fades out and removes the exit popup, then unlocks the buttons
	final Runnable exitAction = new Runnable() {
		@Override
		public void run() {
			// The hasActions guard ignores repeat calls while the popup is still fading or
			// growing, so a fast double tap queues only one fade-and-remove.
			if (!exitPopup.hasActions()) {
				dimmer.setVisible(false);
				dimmer.setTouchable(Touchable.disabled);
				dimmer.clearListeners();
				exitPopup.addAction(sequence(fadeOut(0.15f), Actions.run(new Runnable() {
					@Override
					public void run() {
						exitPopup.remove();
						// Alpha goes back to 1 and scale to 0 after removal, so the next opening,
						// which scales from 0 to 1, starts hidden by scale rather than by
						// transparency.
						exitPopup.getColor().a = 1.0f;
						exitPopup.setScale(0, 0);
						buttonsLocked = false;
					}
				})));
			}
		}

	};

	CoinsWindow coinsWindow;
	Group counterGroup;
	ConsentPopup noAdsPopup;

	/**
	 * Every menu sprite, font, the music and the fire particle come from this package, looked up
	 * by name; dispose drops the reference.
	 */
	private ResourcePackage menuPackage = Resources.getInstance().getPackage(
			"MenuPackage");

	public MainMenu(boolean isTransition) {
		super("MainMenu", isTransition);

		game.getActivityHandler().showBanner(false);

		game.getActivityHandler().showPlusOne();

		Music menuMusicMusic = menuPackage.get("music", Music.class);
		

		// With no "music" entry, menuMusic falls back to DefaultMusic, so it is non-null wherever
		// it is passed to playMusic or stopMusic.
		if (menuMusicMusic == null)
			menuMusic = new DefaultMusic();
		else
			menuMusic = new MusicWrapper(menuMusicMusic);

		game.getAssets().playMusic(menuMusic,0.5f,true);
		
		BitmapFont font = Resources.getInstance()
				.getPackage("SharedPackage").get("titleFont", BitmapFont.class);

		BitmapFont buttonFont = menuPackage.get(
				"buttonPlayFont", BitmapFont.class);

		final LanguageManager localization = LanguageManager.getInstance();

		background = new GroupImage();
		background
				.addActor(BaseAssets.createScaledImage(RockHeroAssets
						.getInstance().getManager()
						.get(RockHeroAssets.PathBgMenues, Texture.class)));

		// Sized to the whole screen and hidden until a popup's open action shows it.
		dimmer = new Image(menuPackage.get("bg-transparency", Sprite.class));
		dimmer.setVisible(false);
		dimmer.setSize(BaseConfig.screenWidth, BaseConfig.screenHeight);

		// Actors draw in the order they are added, so the background goes first and the dimmer and
		// popups are added last, on top.
		stage.addActor(background);

		flames = new Image(menuPackage.get("fretboardFlames", Sprite.class));
		// Alpha starts at 0, so the first fadeOut keeps the flames invisible for 1.5 s and the
		// first fade in peaks at 3 s; after that the loop repeats every 3 s.
		flames.addAction(forever(sequence(fadeOut(1.5f), fadeIn(1.5f))));
		flames.getColor().a = 0.0f;
		flames.setY(100);
		flames.setX(-50);

		stage.addActor(flames);

		// On a 480x800 screen this gives (240, 640); the fire effect is then shifted left by 0.6
		// of its own width.
		final float centerX = BaseConfig.screenWidth * 0.5f;
		final float centerY = BaseConfig.screenHeight * 0.8f;


		fireEffect = new ActorEffect(menuPackage.get("fireParticle",ParticleEffect.class));
		fireEffect.setPosition(centerX - (fireEffect.getWidth() * 0.6f), centerY);
		// reset followed by start restarts the effect from its first frame.
		fireEffect.getEffect().reset();
		fireEffect.getEffect().start();

		logo = new Image(new SpriteDrawable(menuPackage.get("gameLogo",
				Sprite.class)));
		// The x uses 0.48 of the free width instead of 0.5, so a 300-wide logo on a 480-wide
		// screen sits at 86.4 instead of 90, slightly left of center; the y is 56% of the screen
		// height.
		logo.setPosition((BaseConfig.screenWidth - logo.getWidth()) * .48f,
				BaseConfig.screenHeight * 0.56f);

		playButton = new TextButton(localization.getString("btnPlay"),
				new TextButtonStyle(new SpriteDrawable(menuPackage.get(
						"btnPlay", Sprite.class)), null, null, buttonFont));


		// Russian text gets 10 extra units of top padding inside the play button.
		if (LanguageManager.getInstance().getUsedLanguage().equals("ru"))
			playButton.padTop(10);


		// This centers the scaled width and puts the bottom 0.9 of the scaled height below
		// mid-screen: 800 high with a 120-high button at scale 1 gives y = 400 - 108 = 292. It is
		// computed before padBottom(52), so that padding does not enter this position.
		playButton.setPosition(
				BaseConfig.screenWidth / 2 - ((playButton.getWidth() * playButton.getScaleX()) / 2),
				BaseConfig.screenHeight / 2 - ((playButton.getHeight() * .9f) * playButton.getScaleY()));

		playButton.padBottom(52);
		// Only on a first session (PLAYEDTIMES of 0) does the button get the beatLikeHeart action,
		// with the arguments 1f and 1.1f.
		if (Config.getIntegerSetting(enumIntegerSettings.PLAYEDTIMES) == 0)
			beatLikeHeart(1f,1.1f,playButton);
		
		playButton.addListener(new ClickListener(){
			@Override
			public void clicked (InputEvent event, float x, float y) {
				// Clearing the actions stops the heartbeat once the button is clicked.
				playButton.clearActions();
				scaleAndPlaySound(RockHeroAssets.getInstance().getSndButton(), playButton,new Runnable() {
					@Override
					public void run() {
						// PLAYEDTIMES is read again at click time: a first session stops the menu
						// music and goes to the tutorial, and any later one goes to NextScreen.
						if (Config.getIntegerSetting(enumIntegerSettings.PLAYEDTIMES) == 0){
							game.getAssets().stopMusic(menuMusic);
					    	game.setActualMode(GameModes.TUTORIAL);
					    	game.setActualScreen(Screens.TUTORIAL);
						}else
							game.NextScreen();
					}
				});
				super.clicked(event, x, y);
			}
		});

		// The label cell always gets 8 units of top padding; its bottom padding changes only when
		// the game config has a "mainmenu_btnplay" override.
		final Cell<Label> cell = playButton.getLabelCell();
		cell.padTop(8);
		if(GameConfigHelper.getSettings(game.config).hasOverride("mainmenu_btnplay"))
			cell.padBottom(GameConfigHelper.getSettings(game.config).getOverride("mainmenu_btnplay").bottomPadding);


		stage.addActor(playButton);

		rateButton = new ImageButton(new SpriteDrawable(menuPackage.get(
				"btnRate", Sprite.class)));
		// The rate button's right edge ends 0.05 of its width left of center, and the score button
		// starts 0.05 of its width right of it. Both sit at 9.6% of the height minus 1.4, which is
		// 75.4 on an 800-high screen.
		rateButton
				.setPosition(
						BaseConfig.screenWidth / 2 - (rateButton
								.getWidth() * 1.05f),
						BaseConfig.screenHeight * 0.096f - 1.4f);

		rateButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// isStartingExternalActivity blocks a second launch; the flag is set only inside
				// the Runnable, just before onRateClick, and resume clears it again after one
				// second.
				if (!game.isStartingExternalActivity()) {
					scaleAndPlaySound(
							RockHeroAssets.getInstance().getSndButton(), rateButton,
							new Runnable() {
								@Override
								public void run() {
									game.setStartingExternalActivity(true);
									game.getActivityHandler().onRateClick();
								}
							});
					super.clicked(event, x, y);
				}
			}
		});
		stage.addActor(rateButton);

		scoreButton = new ImageButton(new SpriteDrawable(menuPackage.get(
				"btnScore", Sprite.class)));
		scoreButton
				.setPosition(
						BaseConfig.screenWidth / 2 + (scoreButton
								.getWidth() * 0.05f),
						BaseConfig.screenHeight * 0.096f - 1.4f);

		scoreButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The lock is taken before the isShowing check, so a click while the window is
				// already open leaves buttonsLocked true until the coins window's close action
				// clears it.
				if (!buttonsLocked) {
					buttonsLocked = true;

					if (!coinsWindow.isShowing()) {
					scaleAndPlaySound(RockHeroAssets.getInstance().getSndButton(), scoreButton, new Runnable() {
						@Override
						public void run() {
							coinsWindow
									.show(stage);
						}
					});



					super.clicked(event, x, y);
					}
				}
			}
		});
		stage.addActor(scoreButton);

		configButton = new ImageButton(new SpriteDrawable(menuPackage.get(
				"btnConfig", Sprite.class)));
		// The config button sits left of the rate button, with a gap of 0.1 of the config button's
		// width.
		configButton.setPosition(rateButton.getX() - configButton.getWidth()
				* 1.1f, BaseConfig.screenHeight * 0.096f - 1.4f);

		configButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				scaleAndPlaySound(RockHeroAssets.getInstance().getSndButton(),
						configButton, new Runnable() {
							@Override
							public void run() {
								game.setActualScreen(Screens.SETTINGS);
							}
						});

				super.clicked(event, x, y);
			}
		});
		stage.addActor(configButton);

		helpButton = new ImageButton(new SpriteDrawable(menuPackage.get(
				"btnHelp", Sprite.class)));
		// Top-left corner, 3 units below the top edge.
		helpButton.setPosition(0, BaseConfig.screenHeight - helpButton.getHeight()- 3);

		helpButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				scaleAndPlaySound(RockHeroAssets.getInstance().getSndButton(), helpButton, new Runnable() {
					@Override
					public void run() {
						game.getAssets().stopMusic(menuMusic);
				    	game.setActualMode(GameModes.TUTORIAL);
				    	game.setActualScreen(Screens.TUTORIAL);
					}
				});
				super.clicked(event, x, y);
			}
		});

		stage.addActor(helpButton);


		// Centered on the screen, with its origin at its middle so the 0.2 s scale animations grow
		// and shrink it about its center; scale 0 keeps it invisible until opened.
		internetPopup= new ConsentPopup(localization.getString("shop-internet-required"), localization.getString("ok"));
		internetPopup.setPosition((BaseConfig.screenWidth - internetPopup.getWidth()) * 0.5f, (BaseConfig.screenHeight - internetPopup.getHeight()) * 0.5f);
		internetPopup.setOrigin(Align.center);

		internetPopup.setCloseAction(new Runnable() {
			@Override
			public void run() {
				// Dimmer input is turned off at once, but buttonsLocked is cleared only after the
				// 0.2 s shrink ends, so no button can reopen it in the middle of the animation.
				dimmer.clearListeners();
				dimmer.setTouchable(Touchable.disabled);
				dimmer.setVisible(false);
				internetPopup.addAction(sequence(scaleTo(0.0f, 0.0f, 0.2f), Actions.run(new Runnable() {
					@Override
					public void run() {
						buttonsLocked = false;
					}
				})));				
			}
		});

		internetPopup.setScale(0.0f, 0.0f);

		internetPopup.setOpenAction(new Runnable() {
			@Override
			public void run() {
				// Old dimmer listeners are cleared first, so a dimmer tap hides only this popup
				// and not one opened earlier.
				dimmer.setVisible(true);
				dimmer.setTouchable(Touchable.enabled);
				dimmer.clearListeners();
				dimmer.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						internetPopup.hide();
					}
				});
				
				internetPopup.addAction(scaleTo(1.0f, 1.0f, 0.2f));
			}
		});

		shopButton = new ImageButton(new SpriteDrawable(menuPackage.get(
				"btnShop", Sprite.class)));
		shopButton.setPosition(scoreButton.getX() + scoreButton.getWidth()
				* 1.1f, BaseConfig.screenHeight * 0.096f);
		
		// When offline at build time the shop button is drawn at 75% alpha; resume sets this alpha
		// again.
		if (!game.getActivityHandler().isConnectedToInternet()) {
            shopButton.getColor().a = 0.75f;
        }

		shopButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!buttonsLocked) {
					buttonsLocked = true;

					// Offline clicks open the internet popup instead, and the lock taken above
					// stays until that popup's close action runs.
					if (game.getActivityHandler().isConnectedToInternet()) {
                        scaleAndPlaySound(RockHeroAssets.getInstance().getSndButton(), shopButton, new Runnable() {
                            @Override
                            public void run() {
                                game.setActualScreen(Screens.SHOP);
                            }
                        });
                    } else
                        internetPopup.show();



					super.clicked(event, x, y);
				}
			}
		});
		stage.addActor(shopButton);

		// Uses the shared titleFont and the "btnMoreGames" sprite. Its width is 1.1 times its
		// padded preferred width, and it is centered below the play button by 1.11 of its own
		// height: a 60-high button sits 66.6 below the play button's y.
		moreCoinsButton = new TextButton(localization.getString("btnMoreCoins"), new TextButtonStyle( new SpriteDrawable(menuPackage.get("btnMoreGames", Sprite.class)), null, null, font));
		moreCoinsButton.padBottom(35);
		moreCoinsButton.padLeft(5);
		moreCoinsButton.padRight(10);
		moreCoinsButton.setWidth(moreCoinsButton.getPrefWidth() * 1.1f);
		moreCoinsButton.setPosition(BaseConfig.screenWidth /2 - moreCoinsButton.getWidth() / 2, playButton.getY() - moreCoinsButton.getHeight() * 1.11f);

		moreCoinsButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				if (!buttonsLocked) {
					buttonsLocked = true;	

					// The connection is checked at click time, and onMoreCoinsClicked checks it
					// again when the Runnable runs.
					if (game.getActivityHandler().isConnectedToInternet())
					{
						scaleAndPlaySound(RockHeroAssets.getInstance().getSndButton(), moreCoinsButton, new Runnable() {
							@Override
							public void run() {
								onMoreCoinsClicked();
							}
						});					
					}
					else
						internetPopup.show();

					super.clicked(event, x, y);

				}


			}
		});

		stage.addActor(moreCoinsButton);

		/*	Pop actions	*/
		exitPopup = new ConsentPopup(localization.getString("exitpopup"),localization.getString("yes"), localization.getString("no"));

		exitPopup.setCloseAction(new Runnable() {
			@Override
			public void run() {
				// The popup is removed right away and buttonsLocked cleared in the same step as
				// BackScreen, and the hasActions guard skips calls while it is still animating.
				if (!exitPopup.hasActions()) {
					exitPopup.addAction(sequence(fadeOut(0.4f),	scaleTo(0.1f, 0.1f)));
					BaseGame.instance.BackScreen();
					exitPopup.remove();
					buttonsLocked = false;
				}
			}
		});

		// This only wires the dimmer to exitAction; the bounce scale-in is queued by keyUp and
		// onScreenExit.
		exitPopup.setOpenAction(new Runnable() {
			@Override
			public void run() {
				dimmer.setVisible(true);
				dimmer.setTouchable(Touchable.enabled);
				dimmer.clearListeners();
				dimmer.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						exitAction.run();
					}
				});
			}
		});

		// The popup's back action runs the same close path as a dimmer tap.
		exitPopup.setBackAction(exitAction);

		exitPopup.setPosition(	(BaseConfig.screenWidth - exitPopup.getWidth())	* 0.5f, (BaseConfig.screenHeight - exitPopup.getHeight()) * 0.5f);
		// The center origin makes the bounceOut scale-up grow from the middle.
		exitPopup.setOrigin(exitPopup.getWidth() * 0.5f,exitPopup.getHeight() * 0.5f);
		exitPopup.setScale(0.0f, 0.0f); 	



		// The Facebook buttons exist only when facebookEnabled is set; otherwise both fields stay
		// null, and the same flag guards adding them to the stage.
		if (game.config.facebookEnabled) {
			facebookLikeButton = new ImageButtonAction(new SpriteDrawable(menuPackage.get("fbBtnLike", Sprite.class)),	new SpriteDrawable(menuPackage.get("fbBtnLike", Sprite.class)));
			facebookLikeButton.addListener(new ClickListener(){
				public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y)
				{
					super.clicked(event, x, y);

					// Connectivity is checked inside the Runnable; when offline a connectionError
					// toast is shown and the external-activity flag stays false.
					if(!game.isStartingExternalActivity()){
						scaleAndPlaySound(RockHeroAssets.getInstance().getSndButton(), facebookLikeButton, new Runnable() {
							@Override
							public void run() {
								if (game.getActivityHandler().isConnectedToInternet())
								{
									String link = game.getActivityHandler().getLikeLink();
									game.setStartingExternalActivity(true);
									game.getFacebookAdapter().likePressed(link);
								}
								else
                                    game.getActivityHandler().showToast(LanguageManager.getInstance().getString("connectionError"));
							}
						});
					}
				}
			});		
			facebookLikeButton.setX(0);
			// Placed at the left edge, one unit below the space the help button's height would
			// take under it.
			facebookLikeButton.setY(helpButton.getY() - helpButton.getHeight() - 1);

			facebookShareButton = new ImageButtonAction(new SpriteDrawable(menuPackage.get("fbBtnShare", Sprite.class)),new SpriteDrawable(menuPackage.get("fbBtnShare", Sprite.class)));
			facebookShareButton.addListener(new ClickListener(){
				public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y)
				{
					super.clicked(event, x, y);

					if(!game.isStartingExternalActivity()){

						scaleAndPlaySound(RockHeroAssets.getInstance().getSndButton(), facebookShareButton, new Runnable() {
							@Override
							public void run() {
								if (game.getActivityHandler().isConnectedToInternet())
								{
									String link =  game.getActivityHandler().getShareGameLink();
									game.setStartingExternalActivity(true);
									game.getFacebookAdapter().publishFeed("", link, link);
								}
								else
                                    game.getActivityHandler().showToast(LanguageManager.getInstance().getString("connectionError"));

							}
						});
					}
				}
			});
			// The share button hangs 32% of its width past the right edge. Its y is offset by the
			// height difference plus 12: a like button 60 high and a share button 70 high gives
			// the like button's y + 22.
			facebookShareButton.setX(BaseConfig.screenWidth - facebookShareButton.getWidth() * 0.68f);
			facebookShareButton.setY(facebookLikeButton.getY() + (facebookShareButton.getHeight() - facebookLikeButton.getHeight()) + 12);
		}
		
		Image star = new Image(new SpriteDrawable(menuPackage.get("star",Sprite.class)));
		final LabelStyle counterStyle = new LabelStyle(menuPackage.get("counterFont",BitmapFont.class), Color.WHITE);
		
		// The total score is formatted once here; nothing in this screen refreshes the label
		// later.
		String scoreText = Config.formatNumber(BaseGame.instance.config.getTotalScore()); 
		star.setX(5);
		
		
		coinsWindow = new CoinsWindow(Resources.getInstance().getPackage("SharedPackage"));
		coinsWindow.setPosition((BaseConfig.screenWidth - coinsWindow.getWidth()) * 0.5f, (BaseConfig.screenHeight - coinsWindow.getHeight()) * 0.5f);
		// This is where the lock taken by the score-button click is released.
		coinsWindow.setCloseAction(new Runnable() {
			@Override
			public void run() {
				buttonsLocked = false;
			}
		});
		
		
		final Label scoreLabel = new Label(scoreText, counterStyle);
		scoreLabel.setAlignment(Align.left);
		scoreLabel.setOriginX(0);
		// The star sits at x = 5, so the label starts 6 units past the star's right edge and is
		// vertically centered on it.
		scoreLabel.setPosition(star.getWidth() + 11, star.getY() + ((star.getHeight() - scoreLabel.getHeight()) * 0.5f));

		counterGroup = new Group();

		counterGroup.setSize(scoreLabel.getWidth() + star.getWidth() + 5, star.getHeight());

		counterGroup.addActor(scoreLabel);
		counterGroup.addActor(star);

		// Placed at 69.4% of the width and 94% of the height, near the top-right.
		counterGroup.setPosition(BaseConfig.screenWidth * 0.694f, BaseConfig.screenHeight * 0.94f);
		
		counterGroup.addListener(new ClickListener(){
			@Override
			public void clicked (InputEvent event, float x, float y) {
				// The counter does not read buttonsLocked; instead it ignores clicks while any
				// action is attached to it.
				if(counterGroup.getActions().size <= 0)
				{
					scaleAndPlaySound(RockHeroAssets.getInstance().getSndButton(), counterGroup, new Runnable() {
						@Override
						public void run() {
							coinsWindow.show(stage);
						}
					});	
					super.clicked(event, x, y);
				}
			}
		});
		
		// The leading newline pushes the message down one line in the popup.
		noAdsPopup = new ConsentPopup("\n" + localization.getString("no-ads-available"), localization.getString("ok"));
		noAdsPopup.setPosition((BaseConfig.screenWidth - noAdsPopup.getWidth()) * 0.5f, (BaseConfig.screenHeight - noAdsPopup.getHeight()) * 0.5f);
		noAdsPopup.setOrigin(Align.center);
		
		noAdsPopup.setCloseAction(new Runnable() {
			@Override
			public void run() {
				dimmer.setTouchable(Touchable.disabled);
				dimmer.clearListeners();
				dimmer.setVisible(false);
				// Unlike the internet popup, the lock is released immediately instead of after the
				// 0.2 s shrink.
				noAdsPopup.addAction(scaleTo(0.0f, 0.0f, 0.2f));
				buttonsLocked = false;
			}
		});

		noAdsPopup.setScale(0.0f, 0.0f);
		noAdsPopup.setOpenAction(new Runnable() {
			@Override
			public void run() {
				dimmer.setVisible(true);
				dimmer.setTouchable(Touchable.enabled);
				dimmer.clearListeners();
				dimmer.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						noAdsPopup.hide();
						// Both a dimmer tap and the close action release buttonsLocked.
						// EnableButtonsForAds is the other public way to release it.
						buttonsLocked = false;
					}
				});

				noAdsPopup.addAction(scaleTo(1.0f, 1.0f, 0.2f));
			}
		});

		
		
		// These actors are added after the buttons so they draw above them, then the dimmer, then
		// the two popups on top; exitPopup is added later, when opened, so it lands above all of
		// these.
		stage.addActor(fireEffect);
		stage.addActor(counterGroup);
		stage.addActor(logo);
		if (game.config.facebookEnabled){
			stage.addActor(facebookLikeButton);
			stage.addActor(facebookShareButton);
		}
		stage.addActor(dimmer);
		stage.addActor(internetPopup);
		stage.addActor(noAdsPopup);
	}
	
	/**
	 * A public way to clear buttonsLocked, for callers outside this class; the ad path in
	 * onMoreCoinsClicked itself never clears it.
	 */
	public void EnableButtonsForAds(){
		buttonsLocked = false;
	}
	
	/**
	 * When online with an ad available, it tracks the event and shows the coin video; when online
	 * without an ad it opens noAdsPopup; when offline it opens internetPopup. The lock taken by
	 * the click stays set on the video path.
	 */
	final void onMoreCoinsClicked() {
        if (BaseGame.getInstance().getActivityHandler().isConnectedToInternet()) {
            if (BaseGame.getInstance().getAdProvider().isAdAvailable()) {
                BaseGame.getInstance().trackEvent("ads", "ads_seen_mainMenu");
                BaseGame.getInstance().getActivityHandler().showCoinOfferVideoAd();
            } else {
                noAdsPopup.show();
            }

        } else {
            internetPopup.show();
        }
    }
	
	@Override
	public void resume () {
		super.resume();
		// The flag is cleared one second after resume, so rate, like and share clicks stay blocked
		// during that first second back.
		Timer.schedule(new Task(){
			@Override
			public void run () {
				if (game != null && BaseGame.getInstance() != null)
					game.setStartingExternalActivity(false);
			}
		}, 1);
		
		// Refreshes the shop button's alpha, since connectivity may have changed while the app was
		// paused.
		if (BaseGame.getInstance().getActivityHandler().isConnectedToInternet()) {
            shopButton.getColor().a = 1.0f;
        } else {
            shopButton.getColor().a = 0.75f;
        }
	}

	@Override
	public void onScreenExit() {
		// Checks in order: the internet popup, then the coins window, and only then the exit
		// popup.
		if(internetPopup.isVisible())
			internetPopup.hide();
		else if(coinsWindow.isShowing())
			coinsWindow.hide();
		else{
			// A scale below 0.8 counts as closed and opens the popup if unlocked; a popup still
			// bouncing at 0.5 is also treated as closed, but the lock is already held, so nothing
			// happens.
			if (exitPopup.getScaleX() < 0.8f) {
				if (!buttonsLocked) {
					buttonsLocked = true;
					dimmer.setVisible(true);
					exitPopup.addAction(sequence(Actions.run(exitPopup.getHideRunnable()),scaleTo(1f, 1f, 0.8f, Interpolation.bounceOut)));
					stage.addActor(exitPopup);
				}
			} else
				exitAction.run();
		}
	}

	@Override
	public boolean keyUp(int keyCode) {
		// This is a constant true; each branch that closes something returns it without calling
		// super.
		final boolean handled = true;

		// This handling runs only when USE_OLD_BACK_KEY is false; unlike onScreenExit, it never
		// dismisses an exit popup that is already open.
		if(!BaseConfig.USE_OLD_BACK_KEY){
			if (Keys.BACK == keyCode || Keys.ESCAPE == keyCode) {
				if (internetPopup.isVisible()) {
					internetPopup.hide();
					return handled;
				} else if(coinsWindow.isShowing()) {
					coinsWindow.hide();
					return handled;
				} else if (!buttonsLocked) {
					buttonsLocked = true;

					dimmer.setVisible(true);
					exitPopup.addAction(sequence(Actions.run(exitPopup.getHideRunnable()),scaleTo(1f, 1f, 0.8f, Interpolation.bounceOut)));

					stage.addActor(exitPopup);
				}
			}
		}

		// Reached for other keys, and after opening the exit popup or finding the lock held.
		return super.keyUp(keyCode);
	}

	/**
	 * Touches go straight to the stage, and its result is returned as the handled flag.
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
	public void dispose() {
		super.dispose();
		// References are dropped so the screen no longer holds the package or the music.
		menuPackage = null;

		menuMusic = null;

		// The null check plus the null assignment below mean a second dispose call does not return
		// the same effect to ParticleFactory's particleFire pool twice.
		if (fireEffect != null){
			fireEffect.remove();
			ParticleFactory.getInstance().freeParticle(fireEffect.getEffect(), ParticleFactory.getInstance().particleFire);
		}
		fireEffect = null;
		
	}
}
