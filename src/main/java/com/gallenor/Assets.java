/*
 * Loads, looks up and releases the game's textures, fonts, music and sounds through the libGDX
 * AssetManager held by the base class, and publishes them as static fields that screens read
 * directly. load() picks resolution-specific font and particle folders, installs loaders and
 * filter parameters, and loads the main-menu background synchronously. It then queues the startup
 * fonts, the language atlas, the menu music and the button and star sounds, which
 * setFontsAndSounds() fetches once the queue has finished. LoadMenu() and LoadGame() queue assets
 * for each screen, and setResourcesMainMenu() and setResourcesGame() turn them into sprites, label
 * styles and button skins after the manager reports full progress. UnloadMenu(), UnloadGame() and
 * unload() release them again, the last one tearing down the manager itself.
 */
package com.gallenor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader.BitmapFontParameter;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.selrotra.BaseAssets;
import com.selrotra.BaseConfig;
import com.selrotra.BaseGame;
import com.selrotra.c.a;
import com.selrotra.e.a.b;
import com.selrotra.enums.BUTTONSTYLES;
import com.selrotra.enums.NOTES;
import com.selrotra.enums.SONGS;
import com.selrotra.enums.enumGraphicQuality;
import com.selrotra.enums.enumGuitarStyle;
import com.selrotra.game.data.classicmode.SongInfo;
import com.selrotra.j;
import com.selrotra.resources.AbstractResource;
import com.selrotra.resources.Resource;

public class Assets extends BaseAssets 
{
	//Loading Screen Resources
	public static Sprite backgroundLoading;
	/**
	 * Both sprites are cut from atlasLoading in load(), and unloadLoading() disposes their
	 * textures.
	 */
	public static Sprite barBack;
	public static Sprite loadingBar;
	public static Image imgLoading;
	public static Image imgBarRed;
	public static Image imgBarGreen;

	/**
	 * Font file names are relative: every manager key is FontDirectory plus one of these names,
	 * and load() first appends a resolution folder to FontDirectory. Lookups must therefore build
	 * the key exactly the same way, or manager.get will not find the font.
	 */
	private static final String PathFontButtons       = "ReklameScript-Bold-34-Shadow.fnt";
	
	public static final String PathFntQuatroSlab25      = "ReklameWhite25.fnt";
	public static final String PathFntQuatroSlabBlack30 = "ReklameWhite30.fnt";
	public static final String PathFntReklameBold12       			  = "ReklameScript-Bold-12.fnt";
	public static final String PathFntReklameBold22       			  = "ReklameScript-Bold-12.fnt";
	public static final String PathFntReklameBlack34 				  = "ReklameBlack34.fnt";
	public static final String PathFntReklameCombo      			  = "ReklameCombo.fnt";
	public static final String PathFntQuatroSlabWhite30Out 			  = "ReklameWhite30Out.fnt";
	/**
	 * Size comments beside the manager.load calls give the point size of each file; this is the 17
	 * entry.
	 */
	public static final String PathFntReklameBoldProgress 			  = "ReklameScript-Bold-17-Progress.fnt";
	public static final String PathFntCommon 						  = "ReklameScript-Bold-27.fnt";
	public static final String PathFntCommonTitles 					  = "ReklameScript-Bold-34.fnt";

	public static Sprite sprLblHitBackground;
	
	/**
	 * Text sprites from the language atlas; setFontsAndSounds() assigns several of them by region
	 * name and passes the remaining names to create().
	 */
	public static Sprite sprLangPause; 
	public static Sprite sprLangScore; 
	public static Sprite sprLangHitRate; 
	public static Sprite sprLangMaxCombo; 			 
	public static Sprite sprLangGlobalScores; 	 
	public static Sprite sprLangPlay; 				 
	public static Sprite sprLangSettings; 			
	public static Sprite sprLangPlaySongsOnYourDevice;
	public static Sprite sprLangLowGraphics;
	public static Sprite sprLangSound; 
	public static Sprite sprLangVibration; 		
	public static Sprite sprLangResume; 		
	public static Sprite sprLangSubmitScore; 	
	public static Sprite sprLangViewGlobalScores; 
	public static Sprite sprLangMoreGames; 	 
	public static Sprite sprLangMenu; 	 	
	public static Sprite sprLangNormal; 	 
	public static Sprite sprLangEasy; 	 
	public static Sprite sprLangHard; 	 	
	public static Sprite sprLangSelectTrack; 
	public static Sprite sprLangSelectStyle; 
	public static Sprite sprLangCancel; 		
	public static Sprite sprLangHelp1; 		
	public static Sprite sprLangHelp2; 		
	public static Sprite sprLangHelp3; 		 
	public static Sprite sprLangHelp4; 		
	
	/**
	 * Background texture paths are null until load() assigns them, so LoadMenu(), LoadGame() and
	 * UnloadGame() must run after load().
	 */
	public static String PathBgMainMenu;
	public static String PathBgHelp;
	public static String PathBgMenues;
	public static String PathBgGame;
	public static String PathBgGameOver;
	
	public static Sprite sprPopSmall;
	
	public static String PathMscGame           = "data/sounds/musicMenu.ogg";
	public static String PathSndButtonTouched  = "data/sounds/button1.ogg";	 
	public static String PathSndButton  	   = "data/sounds/button2.ogg";	 
	
	/**
	 * Prefix only: load() appends 1 to 3 and ".ogg", giving data/sounds/star1.ogg through
	 * data/sounds/star3.ogg.
	 */
	public static String PathSndStars	  	   = "data/sounds/star";
	
	/**
	 * atlas is reassigned by each setter: the language atlas in setFontsAndSounds(), the menu
	 * atlas in setResourcesMainMenu() and the game atlas in setResourcesGame(). unload() disposes
	 * whichever was assigned last. atlasLoading is built straight from a file, outside the
	 * manager.
	 */
	public static TextureAtlas atlas, atlasLoading;
	
	/**
	 * mscGame is fetched from the manager in setFontsAndSounds() and stays null before that, so
	 * getGameMusic() returns null until then.
	 */
	public static Music mscGame;
	public static Music song;
	
	public static Sound sndButtonTouched;
	/**
	 * Three entries, index 0 to 2 holding star1 to star3, filled in setFontsAndSounds().
	 */
	public static Sound[] sndStar;  

	public static Sprite sprBgSelectedTrack;
	public static Sprite sprBgTrackName;	
	private static Sprite sprBtnCancel;
	private static Sprite sprBtnAccept;
	public static Sprite sprClose;
	
	public static Sprite sprMainMenuBackground;
	public static Sprite sprHelpBackground;
	public static Sprite sprMenuBackground;	
	
	public static Sprite sprPauseWindow; 
	public static Sprite sprGameOverWindow; 
	public static Sprite sprLevelCompletedWindow;
	
	/**
	 * Sized by BaseConfig.availableBackgrounds, but setResourcesGame() writes indexes 0 and 1, so
	 * that setting must be at least 2.
	 */
	public static Sprite sprGameBackground[];
	
	public static Sprite sprFretboardLines;
	/**
	 * Indexed by enumGuitarStyle ordinal and sized by BaseConfig.availableFretboards.
	 * setResourcesGame() fills only the DEFAULT slot; the others stay null, which the filter loop
	 * there skips.
	 */
	public static Sprite sprFretboards[];
	public static Sprite sprFretboardEnds[];
	public static Sprite sprFretboardFrets[];	
	public static Sprite sprGameFretboardEnd; 
	public static Sprite sprConnectingDots[];
	public static Sprite sprBtnPressed[];

	/**
	 * Three countdown-style digits, regions imgNumber1 to imgNumber3 at indexes 0 to 2.
	 */
	public static Sprite sprNumber[];
	public static Sprite sprLblGood;
	public static Sprite sprLblNice;
	public static Sprite sprLblBad;
	public static Sprite sprLblMiss;
	public static Sprite sprLblPerfect;
	public static Sprite sprLblCombo; 
	 
	public static Sprite sprBlackCover;
	public static Sprite sprFireBack;
	public static Sprite sprScoreBackground;  
	public static Sprite sprStarsBack;
	public static Sprite sprCompletedScore; 
	public static Sprite sprSongInDevice;
	
	public static Sprite sprScoreBack;
	public static Sprite sprTopHudBack;	
	
	public static Sprite btnSearchBg;
	
	public static Sprite sprFret1;
	public static Sprite sprFret2;
	
	public static Sprite sprStringRed;
	public static Sprite sprStringGreen;
	public static Sprite sprStringBlue;
	
	public static Sprite sprBtnExplodeEnabled;
	public static Sprite sprBtnExplodeDisabled;
	public static Sprite sprBtnSlowdownEnabled;
	public static Sprite sprBtnSlowdownDisabled;
	
	public static Sprite sprBtnTxtRed;
	public static Sprite sprBtnTxtBlue;
	public static Sprite sprBtnTxtGreen;
	public static Sprite sprBtnTxtOrange;	
	public static NinePatch sprBtnTxtRedPatch;	
	public static Sprite sprBtnTxtGrey;
	public static Sprite sprBtnTxtSearch;
	
	public static Sprite sprTitle;
	public static Sprite sprBtnPause;
	public static Sprite sprBtnLike;
	public static Sprite sprBtnPlayTracks;
	public static Sprite sprBtnShare;
	public static Sprite sprBtnRate;
	public static Sprite sprBtnSettings;
	public static Sprite sprBtnHelp;	
	public static Sprite sprBtnPlay;
	public static Sprite sprBtnScore;
	public static Sprite sprBtnMoreGames;
	public static Sprite sprBtnReplay;
	
	public static Sprite sprBtnMenu;
	public static Sprite sprPopUpScore;
	public static Sprite sprBtnSettingOn, sprBtnSettingOff; 
	
	public static Sprite sprPopUpSelectStyleAndDifficulty;	
	public static Sprite sprBtnHeavy;
	public static Sprite sprBtnTechno;
	public static Sprite sprBtnRock;
	public static Sprite sprBtnFromMyPhone;
	public static Sprite sprBtnBack;
	
	public static Sprite sprSettingPopUp;
	public static Sprite sprEasy;
	public static Sprite sprNormal; 
	public static Sprite sprHard;
	public static Sprite sprSeparatorLine;
	/**
	 * Instance field rather than static; setResourcesMainMenu() fills it and uses it for the
	 * blueAdd button style.
	 */
	private Sprite btnAdd;
	
	public static Sprite sprStar1;
	public static Sprite sprStar2;
	public static Sprite sprStar3;
	
	public static Sprite sprBtnMenuRed;
	public static Sprite sprBtnMenuGreen;
	public static Sprite sprBtnMenuOrange;
	public static Sprite sprBtnMenuBlue;
	public static Sprite sprBtnPlus;
	public static Sprite sprBtnLess;
	private static Sprite sprBtnPlayGame;
	
	public static Sprite sprStarBarFrame;
	public static Sprite sprStarBarFill;
	public static Sprite sprManiaBarBack;
	public static Sprite sprManiaBarFore;	
	public static NinePatch sprScrollbar9;
	public static NinePatch sprKnob9;
	
	/**
	 * Fonts are owned by the manager: once their file is unloaded these references point to
	 * disposed fonts, so they must not be drawn after UnloadGame() or UnloadMenu() releases them.
	 */
	private static BitmapFont fontReklameBlack34;
	public static BitmapFont fontQuatroSlabBlack25;
	public static BitmapFont fontQuatroSlabBlack30;
	public static BitmapFont fontQuatroSlabWhite25;
	public static BitmapFont fontQuatroSlabWhite40;
	public static BitmapFont fontButtons;	
	public static BitmapFont fontReklameProgress;
	public static BitmapFont fontReklameBold22;
	public static BitmapFont fontCommon;
	public static BitmapFont fontCommonTitle;
	public static BitmapFont fontReklameCombo;
	public static BitmapFont fontQuatroSlabWhite30Out;
	public static LabelStyle styleReklameCombo;
	public static LabelStyle styleReklameBold22;
	public static LabelStyle styleReklameProgress;
	private static LabelStyle styleReklameBlack34;
	public static LabelStyle styleQuatroSlabBlack30;
	public static LabelStyle styleQuatroSlabWhite40;
	public static LabelStyle styleQuatroSlabBlack25;
	public static LabelStyle styleQuatroSlabWhite25;
	public static LabelStyle styleButtons;	
	private static LabelStyle styleCommonTxt;
	public static LabelStyle styleCommonTitle;
	
	/**
	 * Returns the menu music fetched in setFontsAndSounds(), or null before that call.
	 */
	@Override
	public Music getGameMusic()
	{
		return mscGame;
	}
	/**
	 * Exposes the shared manager declared in the base class.
	 */
	@Override
	public AssetManager getManager() 
	{
		return manager;
	}

	/**
	 * Releases only the loading-screen atlas and its sprites' textures; everything else is
	 * released by unload().
	 */
	public static void dispose()
	{
		unloadLoading();
	}
	
	/**
	 * Does nothing while sound is disabled. Sound.stop() halts every playing instance of this
	 * sound before play() starts a new one, so rapid repeated calls restart the effect instead of
	 * layering it. A null sound throws.
	 */
	public static void playSound(Sound snd, float volume)
	{
		if (BaseConfig.isSoundEnabled())
		{
			snd.stop();
			snd.play(volume);
		}
	}
	
	/**
	 * Needs the sprites and atlas created in load(); calling it first throws on the null fields.
	 * Both dispose() and unload() call it.
	 */
	public static void unloadLoading()
	{
		loadingBar.getTexture().dispose();
		barBack.getTexture().dispose();
		atlasLoading.dispose();
	}
	
	/**
	 * Duration is in milliseconds and is handed to the platform's activity handler; the call is
	 * skipped entirely while BaseConfig.vibrate is false.
	 */
	public static void vibrate(long milliseconds)
	{
		if(BaseConfig.vibrate)
			BaseGame.instance.activityHandler.vibrate(milliseconds);
	}
	public static int countBars = 19;	

	/**
	 * Reset to false by LoadGame() and LoadMenu() and set to true the first time the matching
	 * setter finds loading complete. This keeps the setter from rebuilding sprites on every later
	 * call, while still letting it run again after a fresh load.
	 */
	boolean GameResourcesSetted;
	boolean MenuResourcesSetted;

	/**
	 * Linear filtering for the background JPEGs; built in setLoaders(), so it is null before
	 * load() runs.
	 */
	private TextureParameter textureParam;

	/**
	 * Linear-filtered fonts, used for every font load except the game fonts queued while
	 * Config.lowGraphics is set.
	 */
	public BitmapFontParameter fontHighParam;

	/**
	 * Nearest-filtered fonts, chosen only by LoadGame() when Config.lowGraphics is true.
	 */
	private BitmapFontParameter fontLowParam;


	/**
	 * Queues the gameplay fonts, backgrounds and atlas; the manager loads them asynchronously, and
	 * setResourcesGame() picks them up once getProgress() reaches 1.
	 */
	@Override
	public void LoadGame()
	{
		// Cleared so setResourcesGame() reads this new batch instead of keeping sprites from an
		// earlier round.
		GameResourcesSetted = false;
		
		BitmapFontParameter fontPar;
		// Low graphics picks nearest filtering for the fonts, otherwise linear; the choice applies
		// only to the fonts queued here.
		if (Config.lowGraphics)
			fontPar = fontLowParam;
		else
			fontPar = fontHighParam;
		
		manager.load(FontDirectory + PathFntCommon,				 BitmapFont.class, fontPar);//27
		manager.load(FontDirectory + PathFntCommonTitles,	 	 BitmapFont.class, fontPar);//34
		manager.load(FontDirectory + PathFntReklameBoldProgress, BitmapFont.class, fontPar);//17
		manager.load(FontDirectory + PathFntReklameBold12, 		 BitmapFont.class, fontPar);//12
		manager.load(FontDirectory + PathFntQuatroSlabWhite30Out,BitmapFont.class, fontPar);//30	
		manager.load(FontDirectory + PathFntReklameBlack34,  	  BitmapFont.class, fontPar);//34	 	
		manager.load(FontDirectory + PathFntReklameCombo,        BitmapFont.class, fontPar);
	    
		// These paths are assigned in load(), so this method must follow it.
		manager.load(PathBgGame, Texture.class, textureParam);			
		manager.load(PathBgGameOver, Texture.class, textureParam);			
		
	    // Registers the game atlas with the base-class resource list; the direct manager.load
	    // below queues the same file under the path that setResourcesGame() reads back.
	    load(	
			create(AbstractResource.ResourceType.TextureAtlas, "atlasGame", PathAtlasGame));
		
		manager.load(PathAtlasGame,      TextureAtlas.class);
		// Called after queuing so its work joins the same manager batch.
		particleFactory.b();
	}
	
	/**
	 * Queues the menu assets. The common, title, button and Black30 fonts it also needs were
	 * queued in load(), so setResourcesMainMenu() relies on both batches having loaded.
	 */
	@Override
	public void LoadMenu()
	{
		MenuResourcesSetted = false;
		
		// Always queued with high-quality filtering, unlike the game fonts.
		manager.load(FontDirectory + PathFntQuatroSlab25,        BitmapFont.class, fontHighParam);//25
		
		manager.load(PathAtlasMenus,     TextureAtlas.class);
		manager.load(PathBgMainMenu, Texture.class, textureParam);		
		manager.load(PathBgHelp, Texture.class, textureParam);	
		manager.load(PathBgMenues, Texture.class, textureParam);		
		 
		load(
			create(AbstractResource.ResourceType.TextureAtlas, "atlasMenu", PathAtlasMenus));		
		
	}
	
	/**
	 * Prepares BaseConfig.actualSong for playback and reports it through trackEvent.
	 */
	@Override
	public void LoadSong()
	{
		SongInfo actualSong = BaseConfig.actualSong;
		
		// A missing path falls back to Config.filePath; the value is written back into the shared
		// SongInfo.
		if (actualSong.path==null)
			actualSong.path = Config.filePath;
		// SELECTEDSONG entries keep their path as is and are reported as local_song_played; every
		// other song is reported as song_played.
		if (actualSong.id == SONGS.SELECTEDSONG)
		{
			com.selrotra.e.a.c.a().b(manager, actualSong.path);				
			BaseGame.instance.trackEvent( "gameplay","local_song_played", "name", BaseConfig.actualSong.name);
		}
		else
		{
			// Replaces every ".mp3" in the path, for example "songs/rock.mp3" becomes
			// "songs/rock.ogg". The rewritten path is stored back, so a second call finds no
			// ".mp3" left and leaves it unchanged.
			actualSong.path = actualSong.path.replace(".mp3", ".ogg");
			com.selrotra.e.a.c.a().a(manager, actualSong.path);
			BaseGame.instance.trackEvent( "gameplay","song_played", "name", BaseConfig.actualSong.name);
		}
	}
	
	/**
	 * Releases the gameplay-only assets. The common, title, progress, Bold12 and Black34 fonts
	 * stay loaded, and the common and title fonts are also read by setResourcesMainMenu().
	 */
	@Override
	public void UnloadGame() 
	{		
		//Fonts
		if (manager.isLoaded(FontDirectory + PathFntQuatroSlabWhite30Out) )
			manager.unload(FontDirectory + PathFntQuatroSlabWhite30Out);
		
		// The isLoaded guards make these unloads skip files that were never queued; manager.unload
		// on an unknown name throws.
		if (manager.isLoaded(FontDirectory + PathFntReklameCombo) )
			manager.unload(FontDirectory + PathFntReklameCombo);	

		com.selrotra.e.a.c.a().c();
		
		if(com.selrotra.game.a_2.a())
			com.selrotra.game.a_2.g();
		
		// Drops the game atlas from the base-class resource list and then from the manager.
		// Sprites cut from it must not be drawn afterwards.
		unload("atlasGame");
		if(manager.isLoaded(PathAtlasGame))
			manager.unload(PathAtlasGame);
		
		// Unguarded, so LoadGame() must have queued this background before this method runs.
		manager.unload(PathBgGameOver);	
		
		particleFactory.d();
		clearLabelStyles();
	}


	
	/**
	 * Releases the menu font queued in LoadMenu() and the menu atlas entry registered there.
	 */
	@Override
	public void UnloadMenu() 
	{		
		//Fonts
		if(manager.isLoaded(FontDirectory + PathFntQuatroSlab25))
			manager.unload(FontDirectory + PathFntQuatroSlab25);	
		
		unload("atlasMenu");
	}
	
	/**
	 * Initializes sprites, fonts and label styles from the loaded game assets
	 */
	@Override
	public void setResourcesGame()
	{		
		// getProgress() reaches 1 only when every queued asset has finished, and before that
		// manager.get would throw. Until then the method returns without work, so callers can call
		// it again until it takes effect.
		if (!GameResourcesSetted && manager.getProgress()>=1){		
			GameResourcesSetted = true;
			load(
					create(new Resource(AbstractResource.ResourceType.TextureAtlas, "atlasGame", PathAtlasGame)));
			atlas = manager.get(PathAtlasGame,TextureAtlas.class);
			// The filter is set on whole atlas pages: LOW quality uses nearest for both
			// directions, and other settings use linear magnification with trilinear mipmap
			// minification.
			for (Texture t : atlas.getTextures())
			{
				if (BaseConfig.graphicsConf == enumGraphicQuality.LOW)
					t.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
				else
					t.setFilter(TextureFilter.Linear, TextureFilter.MipMapLinearLinear);
			}
			// scale() comes from the base class; each createSprite call returns a new Sprite, so
			// two fields cut from the same region can be moved and sized independently.
			sprPopSmall = scale(atlas.createSprite("popUpSmall"));		
			sprStarsBack = scale(atlas.createSprite("Stars"));			
			sprFireBack = scale(atlas.createSprite("fretboardEffectFlames"));
			
			create(AbstractResource.ResourceType.Sprite, "luzFondo");				
			create(AbstractResource.ResourceType.Sprite, "Background");
			
			sprMenuBackground = scale(atlas.createSprite("menuBackground"));
			
			sprFretboards = new Sprite[BaseConfig.availableFretboards];
			sprFretboardEnds = new Sprite[BaseConfig.availableFretboards];
			// Only the default guitar style gets art here; see the field comment for the null
			// slots.
			sprFretboards[enumGuitarStyle.DEFAULT.ordinal()] = scale(atlas.createSprite("fretboard0"));
			sprFretboardEnds[enumGuitarStyle.DEFAULT.ordinal()] = scale(atlas.createSprite("fretboardEnd0"));		
			
			// Sprites share the Texture of their atlas page, so setFilter on any one of these
			// sprites changes the filter of every region on that page. On LOW quality this
			// overrides the Nearest filter chosen above for the pages involved.
			TextureFilter filter = TextureFilter.MipMapLinearLinear;
			for (int i = 0; i< enumGuitarStyle.values().length; i++)
				if (sprFretboards[i] != null)
					sprFretboards[i].getTexture().setFilter(TextureFilter.Linear, filter);
			
		
			sprFretboardLines = scale(atlas.createSprite("guitarStrings"));
			
			sprFretboardLines.getTexture().setFilter(TextureFilter.Linear, filter);
							
			create(AbstractResource.ResourceType.Sprite, "lblGood");	
			create(AbstractResource.ResourceType.Sprite, "lblGreat");
			create(AbstractResource.ResourceType.Sprite, "lblBad");		
			create(AbstractResource.ResourceType.Sprite, "lblMiss");
			create(AbstractResource.ResourceType.Sprite, "lblPerfect");
			create(AbstractResource.ResourceType.Sprite, "lblCombo");
	
			
			sprLblHitBackground = scale(atlas.createSprite("lblHitBackground"));
			
			sprNumber = new Sprite[3];
			sprNumber[0] = scale(atlas.createSprite("imgNumber1"));
			sprNumber[1] = scale(atlas.createSprite("imgNumber2"));
			sprNumber[2] = scale(atlas.createSprite("imgNumber3"));
			
			sprTopHudBack = scale(atlas.createSprite("hudTopFrame"));			
			sprScoreBack = scale(atlas.createSprite("gameHud"));
			sprBlackCover = scale(atlas.createSprite("blackCover"));
			
			sprBtnReplay = scale(atlas.createSprite("btnReplay"));			
			create(AbstractResource.ResourceType.Sprite, "btnMenu");
			sprBtnMenu  = scale(atlas.createSprite("btnMenu"));
			sprBtnBack  = scale(atlas.createSprite("btnBack"));
			// Copies the back-button sprite and mirrors it horizontally; flipping the copy leaves
			// sprBtnBack itself untouched.
			sprBtnPlayGame = new Sprite(sprBtnBack);		
			sprBtnPlayGame.flip(true, false);
			// Left unscaled here. setResourcesMainMenu() later replaces this field with a scaled
			// sprite from the menu atlas.
			sprBtnPause = atlas.createSprite("btnPause");
			
			sprGameOverWindow = scale(atlas.createSprite("gameOverWindow"));
			sprGameOverWindow.getTexture().setFilter(TextureFilter.Linear, filter);
			
			create(AbstractResource.ResourceType.Sprite, "gameCompletedWindow");
			sprLevelCompletedWindow =  scale(atlas.createSprite("gameCompletedWindow"));
			sprLevelCompletedWindow.getTexture().setFilter(TextureFilter.Linear, filter);
			
			sprGameBackground = new Sprite[BaseConfig.availableBackgrounds];
			sprGameBackground[0] = scale(atlas.createSprite("background1"));
			sprGameBackground[1] = scale(atlas.createSprite("background2"));
			
			
			sprGameFretboardEnd = scale(atlas.createSprite("hudBottomFrame"));
								
			create(AbstractResource.ResourceType.Sprite, "bg-transparency");	
			
			sprBtnAccept = scale(atlas.createSprite("btnAccept"));
			sprBtnCancel = scale(atlas.createSprite("btnCancel"));
			
			// Same region as sprPopSmall but a separate Sprite, so the pause window can be sized
			// without affecting the small pop-up.
			sprPauseWindow = scale(atlas.createSprite("popUpSmall"));		
						
			sprManiaBarBack = scale(atlas.createSprite("maniaBarBorder"));
			sprManiaBarFore = scale(atlas.createSprite("maniaBarRed"));
			sprStarBarFrame = scale(atlas.createSprite("starBarFrame"));
			sprStarBarFill = scale(atlas.createSprite("starBarFill"));
			sprStarBarFrame.getTexture().setFilter(TextureFilter.Linear, filter);
			sprStarBarFill.getTexture().setFilter(TextureFilter.Linear, filter);
				
			// Indexed by NOTES ordinal. The three LARGE entries share the Sprite objects of their
			// base colour, so any position, size or tint set on one is seen through the other.
			// NOTES constants not listed stay null, which the filter loop below skips.
			sprNote = new Sprite[NOTES.values().length];				
			sprNote[NOTES.STAR.ordinal()] = scale(atlas.createSprite("noteStar"));
			sprNote[NOTES.PICK.ordinal()] = scale(atlas.createSprite("notePick"));	
			sprNote[NOTES.RED.ordinal()] = scale(atlas.createSprite("noteRed"));
			sprNote[NOTES.GREEN.ordinal()] = scale(atlas.createSprite("noteGreen"));
			sprNote[NOTES.BLUE.ordinal()] = scale(atlas.createSprite("noteBlue"));			
			sprNote[NOTES.ORANGE.ordinal()] = scale(atlas.createSprite("noteOrange"));
			sprNote[NOTES.VIOLET.ordinal()] = scale(atlas.createSprite("noteViolet"));	
			sprNote[NOTES.LARGERED.ordinal()] = sprNote[NOTES.RED.ordinal()];
			sprNote[NOTES.LARGEGREEN.ordinal()] = sprNote[NOTES.GREEN.ordinal()];
			sprNote[NOTES.LARGEBLUE.ordinal()] = sprNote[NOTES.BLUE.ordinal()];
	
			for (Sprite sp : sprNote)
				if (sp != null)
					sp.getTexture().setFilter(TextureFilter.Linear, filter);
	
			// Also indexed by NOTES ordinal; STAR reuses the orange dot object, and any constants
			// not listed stay null.
			sprConnectingDots = new Sprite[NOTES.values().length];
			sprConnectingDots[NOTES.RED.ordinal()] = scale(atlas.createSprite("noteConnectDotRed"));
			sprConnectingDots[NOTES.GREEN.ordinal()] = scale(atlas.createSprite("noteConnectDotGreen"));
			sprConnectingDots[NOTES.BLUE.ordinal()] = scale(atlas.createSprite("noteConnectDotBlue"));			
			sprConnectingDots[NOTES.VIOLET.ordinal()] = scale(atlas.createSprite("noteConnectDotViolet"));
			sprConnectingDots[NOTES.ORANGE.ordinal()] = scale(atlas.createSprite("noteConnectOrange"));
			sprConnectingDots[NOTES.STAR.ordinal()] = sprConnectingDots[NOTES.ORANGE.ordinal()];
			
			sprFret1 = scale(atlas.createSprite("fret1"));
			sprFret2 = scale(atlas.createSprite("fret2"));			
			
			sprBtnExplodeEnabled = scale(atlas.createSprite("btnExplodeEnabled"));
			sprBtnExplodeDisabled = scale(atlas.createSprite("btnExplodeDisabled"));
			// Indexed by the f field of each Config.b constant, so every f must lie between 0 and
			// the constant count minus one.
			sprBtn = new Sprite[Config.b.values().length];
			sprBtn[Config.b.RED.f] = scale(atlas.createSprite("btnRed"));
			sprBtn[Config.b.GREEN.f] = scale(atlas.createSprite("btnGreen"));
			sprBtn[Config.b.BLUE.f] = scale(atlas.createSprite("btnBlue"));
			sprBtn[Config.b.ORANGE.f] = scale(atlas.createSprite("btnOrange"));
			sprBtn[Config.b.VIOLET.f] = scale(atlas.createSprite("btnViolet"));
			for (int i = 0; i<Config.b.values().length; i++)
				if (sprBtn[i] != null)
					sprBtn[i].getTexture().setFilter(TextureFilter.Linear, filter);

			createPack(AbstractResource.ResourceType.Sprite, "buttonPressed", new String[]{"redButtonPressed","blueButtonPressed","greenButtonPressed"});
			
			sprBtnSlowdownEnabled = scale(atlas.createSprite("btnSlowmoEnabled"));
			sprBtnSlowdownDisabled = scale(atlas.createSprite("btnSlowmoDisabled"));
			
			// Sized by the Config.b count but indexed by NOTES ordinals, so each ordinal used here
			// must be smaller than that count.
			sprLargeNoteLine = new Sprite[Config.b.values().length];
			sprLargeNoteLine[NOTES.RED.ordinal()] = scale(atlas.createSprite("largeNoteLineRed"));
			sprLargeNoteLine[NOTES.GREEN.ordinal()] = scale(atlas.createSprite("largeNoteLineGreen"));
			sprLargeNoteLine[NOTES.BLUE.ordinal()] = scale(atlas.createSprite("largeNoteLineBlue"));			
			sprLargeNoteLine[NOTES.VIOLET.ordinal()] = scale(atlas.createSprite("largeNoteLineViolet"));
			sprLargeNoteLine[NOTES.ORANGE.ordinal()] = scale(atlas.createSprite("largeNoteLineOrange"));			
			
			sprStar1 = scale(atlas.createSprite("bigStar1"));
			sprStar2 = scale(atlas.createSprite("bigStar2"));
			sprStar3 = scale(atlas.createSprite("bigStar3"));			
			
			// Separate Sprite objects over the same btnGreen and btnRed regions as sprBtn, so the
			// menu copies can be resized on their own.
			sprBtnMenuGreen = scale(atlas.createSprite("btnGreen"));
			sprBtnMenuRed = scale(atlas.createSprite("btnRed"));			
			
			//SONGS
			com.selrotra.e.a.c.a().d();	
			
			((BaseGame)BaseGame.instance).refToActualMusic = com.selrotra.e.a.c.a().e();
			// refToActualMyMusic is set, cast to the d type, only when b() reports true; otherwise
			// it is cleared to null so no stale reference survives.
			if (com.selrotra.e.a.c.a().b())
				BaseGame.instance.refToActualMyMusic = (com.selrotra.e.a.d) (com.selrotra.e.a.c.a().e());
			else
				BaseGame.instance.refToActualMyMusic = null;
					
			// f() is checked first and g() only when f() is false, so at most one of the two
			// localised toasts is shown, and its matching state is recorded through a(...).
			if (com.selrotra.e.a.c.a().f())
			{
				BaseGame.instance.activityHandler.showToast(BaseGame.instance.langMan.a("cantAccessStorageInfo"));
				com.selrotra.e.a.c.a().a(com.selrotra.e.a.c.a.cannotAccess);
			}
			else
				if (com.selrotra.e.a.c.a().g())
				{
					BaseGame.instance.activityHandler.showToast(BaseGame.instance.langMan.a("canAccessStorageInfo"));
					com.selrotra.e.a.c.a().a(com.selrotra.e.a.c.a.canAccess);
				}
			
			
			// Both fonts were queued in load() and are shared with the menu, so this reads the
			// same manager entries as setResourcesMainMenu().
			fontCommon = manager.get(FontDirectory+PathFntCommon, BitmapFont.class);
			fontCommonTitle = manager.get(FontDirectory+PathFntCommonTitles, BitmapFont.class);			
			styleCommonTitle = new LabelStyle();
			styleCommonTitle.font = fontCommonTitle;
			styleCommonTxt = new LabelStyle();
			styleCommonTxt.font = fontCommon;
			
			fontReklameCombo = manager.get(FontDirectory+PathFntReklameCombo, BitmapFont.class);
			
			fontReklameBlack34 = manager.get(FontDirectory+PathFntReklameBlack34, BitmapFont.class);
			create("ReklameBlack34", fontReklameBlack34);
			styleReklameBlack34 = new LabelStyle();
			styleReklameBlack34.font = fontReklameBlack34;
			
			// The Bold22 field and style hold the font loaded from the PathFntReklameBold12 file
			// queued in LoadGame().
			fontReklameBold22 = manager.get(FontDirectory+PathFntReklameBold12, BitmapFont.class);
			fontReklameProgress = manager.get(FontDirectory+PathFntReklameBoldProgress, BitmapFont.class);
			create("ReklameBold22", fontReklameBold22);
			
			styleReklameBold22 = new LabelStyle();
			styleReklameBold22.font = fontReklameBold22;
			
			create("ReklameProgress", fontCommonTitle);
			styleReklameProgress = new LabelStyle();
			styleReklameProgress.font = fontReklameProgress;
			
			// Queued in LoadGame() and released again in UnloadGame().
			fontQuatroSlabWhite30Out = manager.get(FontDirectory+PathFntQuatroSlabWhite30Out, BitmapFont.class);
			
			create("ReklameCombo", fontReklameCombo);
			styleReklameCombo = new LabelStyle();
			styleReklameCombo.font = fontReklameCombo;
			
			create("QuatroSlabWhite30Out", fontQuatroSlabWhite30Out);
			styleQuatroSlabWhite30Out= new LabelStyle();
			styleQuatroSlabWhite30Out.font = fontQuatroSlabWhite30Out;						
		}
	}
	
	/**
	 * Initializes sprites, fonts, label styles and button skins from the loaded menu assets
	 */
	@Override
	public void setResourcesMainMenu()
	{
		// Same one-shot guard as setResourcesGame(), driven by MenuResourcesSetted.
		if (!MenuResourcesSetted && manager.getProgress()>=1){		
			MenuResourcesSetted = true;
			// Menu sprites below reference this atlas's pages, so it must stay loaded for as long
			// as the menu draws them.
			atlas = manager.get(PathAtlasMenus,TextureAtlas.class);		
			create(AbstractResource.ResourceType.Sprite, "popUpScore");
			create(AbstractResource.ResourceType.Sprite, "btnGreen");
			create(AbstractResource.ResourceType.Sprite, "btnOrange");
			create(AbstractResource.ResourceType.Sprite, "btnRed");
			create(AbstractResource.ResourceType.Sprite, "btnBlue");			
			create(AbstractResource.ResourceType.Sprite, "Title");			
			create(AbstractResource.ResourceType.Sprite, "btnHelp");
			create(AbstractResource.ResourceType.Sprite, "btnMoreGames");
			create(AbstractResource.ResourceType.Sprite, "btnRate");
			create(AbstractResource.ResourceType.Sprite, "btnConfig");			
			create(AbstractResource.ResourceType.Sprite, "btnPlay");
			create(AbstractResource.ResourceType.Sprite, "btnScore");
			create(AbstractResource.ResourceType.Sprite, "ScoreBox");

			sprBtnLike  = scale(atlas.createSprite("fbBtnLike"));
			sprBtnShare = scale(atlas.createSprite("fbBtnShare"));

			create(AbstractResource.ResourceType.Sprite, "popUpSelectStyleAndDifficulty");	
			create(AbstractResource.ResourceType.Sprite, "btnBack");			

			create(AbstractResource.ResourceType.Sprite, "btnHeavy");
			create(AbstractResource.ResourceType.Sprite, "btnTechno");
			create(AbstractResource.ResourceType.Sprite, "btnRock");
			create(AbstractResource.ResourceType.Sprite, "btnDeviceSong");
		
			
			create(AbstractResource.ResourceType.Sprite, "settingsPopUp");
			create(AbstractResource.ResourceType.Sprite, "btnOn");
			create(AbstractResource.ResourceType.Sprite, "btnOff");		
			
			create(AbstractResource.ResourceType.Sprite, "easyPanel");
			create(AbstractResource.ResourceType.Sprite, "mediumPanel");
			create(AbstractResource.ResourceType.Sprite, "hardPanel");
			
			create(AbstractResource.ResourceType.Sprite, "smallStar1");
			create(AbstractResource.ResourceType.Sprite, "smallStar2");
			create(AbstractResource.ResourceType.Sprite, "smallStar3");
			
			create(AbstractResource.ResourceType.Sprite, "bg-transparency");			
			
			create(AbstractResource.ResourceType.Sprite, "helpBack");									
			create(AbstractResource.ResourceType.Sprite, "track-list-bg");
			
			sprBtnTxtRed = scale(atlas.createSprite("btnRed"));
			sprBtnTxtGreen = scale(atlas.createSprite("btnGreen"));
			sprBtnTxtBlue = scale(atlas.createSprite("btnBlue"));
			sprBtnTxtOrange = scale(atlas.createSprite("btnOrange"));
						
			sprBtnPlus = scale(atlas.createSprite("btn-plus-track"));
			sprBtnLess = scale(atlas.createSprite("btn-less-track"));
			// Overwrites the unscaled game-atlas sprite stored by setResourcesGame().
			sprBtnPause = scale(atlas.createSprite("track-btn-pause"));
	
			// createPatch needs a region that carries nine-patch split data and throws if the
			// region is missing or has no splits.
			sprScrollbar9 = atlas.createPatch("scrollBg9patch");//Not sprite
			sprKnob9 = atlas.createPatch("scrollKnob9patch");	
			
			create(AbstractResource.ResourceType.Sprite, "selected-track-bg");
			create(AbstractResource.ResourceType.Sprite, "track-item-bg");
			create(AbstractResource.ResourceType.Sprite, "tooltip-title-bg");
			create(AbstractResource.ResourceType.Sprite, "track-item-bg");			

			create(AbstractResource.ResourceType.Sprite, "btn-add");
			create(AbstractResource.ResourceType.Sprite, "close");
			create(AbstractResource.ResourceType.Sprite, "btn-search");
			create(AbstractResource.ResourceType.Sprite, "btnBack");
			create(AbstractResource.ResourceType.Sprite, "btn-play-tracks");	
			
			sprBgTrackName = scale(atlas.createSprite("tooltip-title-bg"));	
			sprSeparatorLine = scale(atlas.createSprite("track-item-separator"));	
			
			btnSearchBg = scale(atlas.createSprite("track-item-bg"));
			btnAdd =  scale(atlas.createSprite("btn-add"));	
			sprClose = scale(atlas.createSprite("close"));
			sprBtnTxtSearch = scale(atlas.createSprite("btn-search"));
			
			create(AbstractResource.ResourceType.Sprite, "confirm-popup-bg");
			create(AbstractResource.ResourceType.Sprite, "btn-green-large");
			create(AbstractResource.ResourceType.Sprite, "btn-red-large");		
			
			fontCommon = manager.get(FontDirectory+PathFntCommon, BitmapFont.class);
			fontCommonTitle = manager.get(FontDirectory+PathFntCommonTitles, BitmapFont.class);
		  
			styleCommonTitle = new LabelStyle();
			styleCommonTitle.font = fontCommonTitle;
			styleCommonTxt = new LabelStyle();
			styleCommonTxt.font = fontCommon;
			
			// The Black30 file was queued in load() and the White25 file in LoadMenu(), so both
			// batches must be complete.
			fontQuatroSlabBlack30 = manager.get(FontDirectory+PathFntQuatroSlabBlack30, BitmapFont.class);			
			fontQuatroSlabWhite25 = manager.get(FontDirectory+PathFntQuatroSlab25, BitmapFont.class);
			
			fontButtons = manager.get(FontDirectory+PathFontButtons, BitmapFont.class);
			styleButtons = new LabelStyle();
			styleButtons.font = fontButtons;
			
			// These names register fontQuatroSlabBlack25, which setFontsAndSounds() assigns, so
			// that method must run before this one.
			create("QuatroSlabBlack30", fontQuatroSlabBlack25);
			styleQuatroSlabBlack30 = new LabelStyle();
			styleQuatroSlabBlack30.font = fontQuatroSlabBlack30;			
	
			create("QuatroSlabBlack25", fontQuatroSlabBlack25);
			styleQuatroSlabBlack25 = new LabelStyle();
			styleQuatroSlabBlack25.font = fontQuatroSlabBlack25;
			
			create("QuatroSlabWhite25", fontQuatroSlabBlack25);
			styleQuatroSlabWhite25 = new LabelStyle();
			styleQuatroSlabWhite25.font = fontQuatroSlabWhite25;
			
			// A fresh Skin is built each time the menu resources are set. The keys are
			// BUTTONSTYLES names plus "default", and "default" and blue share the same blue art
			// and button font.
			skinBtns = new Skin();
			skinBtns.add("default", createButtonStyle(new SpriteDrawable(sprBtnTxtBlue),fontButtons));	
			skinBtns.add(BUTTONSTYLES.blueAdd.name(), createButtonStyle(new SpriteDrawable(btnAdd),fontButtons));
			skinBtns.add(BUTTONSTYLES.orangeSearch.name(), createButtonStyle(new SpriteDrawable(sprBtnTxtSearch),fontButtons));

			skinBtns.add(BUTTONSTYLES.blue.name(), createButtonStyle(new SpriteDrawable(sprBtnTxtBlue),fontButtons));
			skinBtns.add(BUTTONSTYLES.orange.name(), createButtonStyle(new SpriteDrawable(sprBtnTxtOrange),fontButtons));
			skinBtns.add(BUTTONSTYLES.green.name(), createButtonStyle(new SpriteDrawable(sprBtnTxtGreen),fontButtons));
			skinBtns.add(BUTTONSTYLES.red.name(), createButtonStyle(new SpriteDrawable(sprBtnTxtRed),fontButtons));		
			
			
		}
	}

	/**
	 * Runs the startup load: part synchronously, the rest queued for setFontsAndSounds().
	 */
	@Override
	public void load()
	{		
		// The resolution folder is appended to the base-class directories, for example a
		// 720-pixel-wide screen selects "/768/" while exactly 480 selects "/480/".
		if (BaseConfig.screenWidth > 480)
		{
			FontDirectory += "/768/";
			ParticleEffectDirectory+="/768/";
		}
		else
		{
			FontDirectory += "/480/";
			ParticleEffectDirectory+="/480/";
		}
		
		// Must come before any Music is queued, so the menu music uses the replacement loader, and
		// before the loads below, which pass textureParam and fontHighParam.
		setLoaders();
		
		PathAtlasMenus = "data/Atlas/Menus/atlasMenu.atlas";
		PathAtlasGame = "data/Atlas/Game/atlasGame.atlas";			

		PathBgMainMenu = "data/bg/MainMenuBackground.jpg";
		PathBgHelp = "data/bg/helpBack.jpg";
		PathBgMenues = "data/bg/Background.jpg";
		PathBgGame = "data/bg/bgGame.jpg";
		PathBgGameOver = "data/bg/BackgroundGameOver.jpg";
		
		pathLocalSongsDataFile = "data/localsongs.json";		
				
		// The main-menu background is loaded with finishLoading(), which blocks until everything
		// queued so far is ready; the assets queued after it load asynchronously.
		manager.load(PathBgMainMenu,Texture.class, textureParam);
		
		manager.finishLoading();
		
		particleFactory = new j(manager);
		particleFactory.c.addAll(j.g,j.h,j.i,j.j,
				j.m,j.n,j.o,
				j.p,j.q,
				j.r,j.s,j.f);	
		
		a.a_2 language = BaseGame.instance.getLanguageManager().a();
		
		// Built from the language value, for example a value printing as "en" gives
		// data/Atlas/Lang/en/atlasEN.atlas.
		PathAtlasLang = "data/Atlas/Lang/"+language.toString()+"/atlas"+language.toString().toUpperCase()+".atlas";
		
		// Queued with high-quality filtering whatever Config.lowGraphics says; the menu and game
		// setters and setFontsAndSounds() read these fonts.
		manager.load(FontDirectory + PathFntCommon,	BitmapFont.class, fontHighParam);//27
		manager.load(FontDirectory + PathFntCommonTitles,BitmapFont.class, fontHighParam);//34
		manager.load(FontDirectory + PathFntQuatroSlabBlack30,        BitmapFont.class, fontHighParam);
		manager.load(FontDirectory + PathFontButtons, BitmapFont.class, fontHighParam);//34
		
		
		
		   // Queued on the manager and also registered as a base-class resource under "atlasLang";
		   // setFontsAndSounds() reads it back by PathAtlasLang.
		   manager.load(PathAtlasLang,      TextureAtlas.class);
			load(
					create(AbstractResource.ResourceType.TextureAtlas, "atlasLang", PathAtlasLang));
			manager.load(PathMscGame, Music.class);
			manager.load(PathSndButtonTouched,  Sound.class);
			manager.load(PathSndButton,  Sound.class);
			
			
			//Loading Resources
			atlasLoading = new TextureAtlas( Gdx.files.internal("data/atlasLoading.atlas"));	
			loadingBar = atlasLoading.createSprite("loadingBar");
			barBack = atlasLoading.createSprite("bar");

			
			// i runs 0 to 2, queuing star1.ogg to star3.ogg. setFontsAndSounds() rebuilds these
			// names with a literal prefix equal to PathSndStars, so changing that field means
			// changing the literal too.
			for (int i = 0; i< 3; i++)
				manager.load(PathSndStars+(i+1)+".ogg", Sound.class);		 
	}
	
	/**
	 * A null music is ignored. Looping and volume are applied on every call, but play() only when
	 * the track is not already playing, so repeated calls adjust a running track without
	 * restarting it.
	 */
	@Override
	public void playMusic(Music music, float volume, boolean loop)
	{		
		if (music!=null)
		{
			music.setLooping(loop);
			music.setVolume(volume);	
			
			if(!music.isPlaying())
				music.play();
		}
	}
	
	/**
	 * Needs everything queued in load() to have finished; manager.get throws for assets still
	 * pending.
	 */
	@Override
	public void setFontsAndSounds(){	
		
		// Reads the Black30 file, so fontQuatroSlabBlack25 and the fontQuatroSlabBlack30 set later
		// in setResourcesMainMenu() hold the same manager-owned font object.
		fontQuatroSlabBlack25 = manager.get(FontDirectory+PathFntQuatroSlabBlack30, BitmapFont.class);
		mscGame = manager.get(PathMscGame, Music.class);		
		sndButtonTouched = manager.get(PathSndButtonTouched, Sound.class);	
		sndButton = manager.get(PathSndButton, Sound.class);	
			
		// Regions below come from the language atlas; atlas is replaced again when a menu or game
		// atlas is set.
		atlas = manager.get(PathAtlasLang,TextureAtlas.class);		
		
		create(AbstractResource.ResourceType.Sprite, "cancel");
		create(AbstractResource.ResourceType.Sprite, "easy");
		
		sprLangGlobalScores = scale(atlas.createSprite("globalScores"));
		sprLangPause = scale(atlas.createSprite("pause"));
		
		create(AbstractResource.ResourceType.Sprite, "globalScores");
		create(AbstractResource.ResourceType.Sprite, "hard");
		
		create(AbstractResource.ResourceType.Sprite, "Help1");
		create(AbstractResource.ResourceType.Sprite, "Help2");
		create(AbstractResource.ResourceType.Sprite, "Help3");
		create(AbstractResource.ResourceType.Sprite, "Help4");
		
		sprLangHitRate = scale(atlas.createSprite("hitRate"));
		sprLangMaxCombo = scale(atlas.createSprite("maxCombo"));
		
		create(AbstractResource.ResourceType.Sprite, "menu");
		create(AbstractResource.ResourceType.Sprite, "moreGames");		
		create(AbstractResource.ResourceType.Sprite, "lowgraphics");
		create(AbstractResource.ResourceType.Sprite, "normal");
		
		create(AbstractResource.ResourceType.Sprite, "pause");
		create(AbstractResource.ResourceType.Sprite, "play");		
		
		
		create(AbstractResource.ResourceType.Sprite, "playSongsOnYourDevice");
		create(AbstractResource.ResourceType.Sprite, "resume");	
		sprLangScore = scale(atlas.createSprite("score"));
		create(AbstractResource.ResourceType.Sprite, "selectStyle");
		create(AbstractResource.ResourceType.Sprite, "selectTrack");
		sprLangSettings = scale(atlas.createSprite("settings"));
		sprLangSound = scale(atlas.createSprite("sound"));
		create(AbstractResource.ResourceType.Sprite, "submitScore");
		sprLangVibration = scale(atlas.createSprite("vibration"));
		create(AbstractResource.ResourceType.Sprite, "viewGlobalScores");	
		
		 // Three sounds, star1 to star3 at index 0 to 2, fetched with the literal prefix that
		 // matches PathSndStars.
		 sndStar = new Sound[3];
			for (int i = 0; i< 3; i++)
				sndStar[i] = manager.get("data/sounds/star"+(i+1)+".ogg", Sound.class);						 
	}
	
	/**
	 * Installs custom loaders for Music and for com.selrotra.e.a.d. Every Music queued
	 * afterwards, the menu track included, goes through the replacement loader.
	 */
	public void setLoaders()
	{
		manager.setLoader(Music.class, new com.selrotra.e.a.a(resolver));
		manager.setLoader(com.selrotra.e.a.d.class, new b(resolver));
		
		// High uses linear filtering and low uses nearest; LoadGame() chooses between them from
		// Config.lowGraphics.
		fontHighParam = new BitmapFontParameter();
		fontHighParam.magFilter = TextureFilter.Linear;
		fontHighParam.minFilter = TextureFilter.Linear;
		
		fontLowParam = new BitmapFontParameter();
		fontLowParam.magFilter = TextureFilter.Nearest;
		fontLowParam.minFilter = TextureFilter.Nearest;
		
		// Linear filtering for the background JPEGs queued in load() and LoadMenu() and
		// LoadGame().
		textureParam = new TextureParameter();
		textureParam.magFilter = TextureFilter.Linear;
		textureParam.minFilter = TextureFilter.Linear;
	}
	
	public void unloadSong() 
	{		
		
	}
	
	/**
	 * Full teardown: menu assets and loading-screen assets first, then the static atlas, music and
	 * sound objects disposed directly. The manager entries are unloaded only when they are still
	 * loaded, and the manager is disposed last.
	 */
	@Override
	public void unload() 
	{		
		UnloadMenu();
		unloadLoading();
		
		com.selrotra.e.a.c.a().dispose();
		
		if(com.selrotra.game.a_2.a())
			com.selrotra.game.a_2.g();
		
		// atlas is whichever atlas a setter assigned most recently.
		if (atlas!=null)
			atlas.dispose();	
		
 		if (mscGame!=null)
 			mscGame.dispose();		

		if (sndButtonTouched!=null)
			sndButtonTouched.dispose();
		
		// The isLoaded guards prevent the throw that unloading an unknown name would cause.
		if (manager.isLoaded(PathMscGame) )
			manager.unload(PathMscGame);
		
		if (manager.isLoaded(PathSndButtonTouched) )
			manager.unload(PathSndButtonTouched);
		
		if (manager.isLoaded(PathSndButton) )
			manager.unload(PathSndButton);
		
		// Disposing the manager frees every asset it still holds; nothing fetched from it may be
		// used afterwards.
		if (manager != null)
			manager.dispose();
	}
}
