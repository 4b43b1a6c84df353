/*
 * Holds game-wide state in static fields and saves player progress through the inherited
 * preferences store. LoadConfig must run first: it binds the preferences, writes defaults for
 * missing keys, and copies stored values into statics such as usedLanguage, vibrate and
 * difficulty. Scores and hit rates are stored under keys built from a prefix, a difficulty and the
 * upper-cased song code, and saving keeps only the higher of the old and new value. Instance
 * methods read those stored values to fire achievements, and add up a total score over the
 * classic, local and external song lists. That total is cached until scoreUpdated() marks it
 * stale.
 */
package com.gallenor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.gallenor.enums.FRETSTYLE;
import com.selrotra.enums.PRESSDOWN;
import com.gallenor.enums.SONGSTYLE;
import com.gallenor.enums.enumAchievements;
import com.gallenor.enums.enumRockHeroSongs;
import com.selrotra.BaseConfig;
import com.selrotra.BaseGame;
import com.selrotra.enums.SONGS;
import com.selrotra.enums.enumBooleanSettings;
import com.selrotra.enums.enumDifficultySettings;
import com.selrotra.enums.enumGraphicQuality;
import com.selrotra.enums.enumIntegerSettings;
import com.selrotra.enums.StringSettings;
import com.selrotra.game.data.classicmode.SongInfo;
import com.selrotra.game.data.songs.SongDataLoader;
import com.selrotra.game.data.songs.SongTrack;
import com.selrotra.integration.achievements.AchievementsHandler;

/**
 * Almost all state here is static and shared. The only instance state is the total-score cache, so
 * achievement checks and getTotalScore need a Config instance.
 */
public class Config extends BaseConfig {
	/**
	 * Set by LoadConfig from the LANGUAGE setting, which is first written as "en" when the key is
	 * missing.
	 */
	public static String usedLanguage = "";
	/**
	 * Mirrors IS_LANG_CHANGED_BY_USER. LoadConfig stores false for it when the key is absent.
	 */
	public static boolean isLangChangedByUser;
	public static boolean playerFemale = true;
	
	public static String songPath = "";
	public static int COIN_OFFER_VALUE = 10;

	public static String filePath = "";
	public static int availableBackgrounds = 3;
	public static int availableFretboards = 4;
	/**
	 * Evaluated once at class initialization, so it equals the number of PRESSDOWN constants at
	 * that time.
	 */
	public static int PRESSDOWN_TYPES = PRESSDOWN.values().length;
	public static int availableExplodePowerups = 1;
	public static int availableSlowmoPowerups = 1;
	public static final boolean DEBUG_MEM = false;

	public static float timeBetwenScreens = 0.5f;

	public static SONGSTYLE actualStyle = SONGSTYLE.METAL;
	public static FRETSTYLE actualFretboard = FRETSTYLE.FLAMES;


	//Rate variables
	public static final int SHOW_RATE_POPUP_FIRST_TIME = 4;

	// Banner height variables
	public static float bannerHeightTop;
	public static float bannerHeightBottom;
	public static float bannerHeightMenus;

	// Pack offer variables
	public static final int SHOW_PACK_OFFER_FREQUENCY = 3;

	//Rate Variables
	public static boolean hasRate;

	// Input variables
	public static int circleRadius;

	public static float songDuration = 0f;
	public static int maxStarNotes = 20;

	public static float timeToArriveNote = 2f;

	public static int noteRateEasy = 2;
	public static int noteRateMedium = 4;
	public static int noteRateHard = 5;

	public static long timeNoteToVibrate = 10;

	public static boolean showNoteTime = false;
	
	public static boolean overrideSongDataLoading = false;

	public static SongTrack actualTrack;
	public static String actualSongPath;
	public static String customSongDataPath = null;
	//Game variables
	public static String difficulty;
	public static float mania;
	public static int maxCombo;
	public static int badHits;
	public static int goodHits;
	public static int missHits;
	public static int niceHits;
	public static int perfectHits;
	public static int score;
	public static int hitRate;
	public static int playedTimes;

	public static boolean lowGraphics;
	public static final int COIN_SHOP_ITEM_VALUE = 400;

	public static final int CoinsForLife = 10;
	public static final int CoinsForUnlockSong = 100;	
	/**
	 * True only when the easy max score of each of the nine songs (three each of metal, techno and
	 * rock) is above zero. Any song still at zero makes it false.
	 */
	private boolean allEasySongsCompleted() {
		getBaseConfig();
		if(BaseConfig.getIntegerSetting(enumRockHeroSongs.MAXSCORE_EASY_SONG1METAL)>0&&BaseConfig.getIntegerSetting(enumRockHeroSongs.MAXSCORE_EASY_SONG2METAL)>0&&BaseConfig.getIntegerSetting(enumRockHeroSongs.MAXSCORE_EASY_SONG3METAL)>0&&BaseConfig.getIntegerSetting(enumRockHeroSongs.MAXSCORE_EASY_SONG1TECHNO)>0&&BaseConfig.getIntegerSetting(enumRockHeroSongs.MAXSCORE_EASY_SONG2TECHNO)>0&&BaseConfig.getIntegerSetting(enumRockHeroSongs.MAXSCORE_EASY_SONG3TECHNO)>0&&BaseConfig.getIntegerSetting(enumRockHeroSongs.MAXSCORE_EASY_SONG1ROCK)>0&&BaseConfig.getIntegerSetting(enumRockHeroSongs.MAXSCORE_EASY_SONG2ROCK)>0&&BaseConfig.getIntegerSetting(enumRockHeroSongs.MAXSCORE_EASY_SONG3ROCK)>0) return true;
		return false;
	}
	/**
	 * Same nine-song rule as the easy check, applied to the MEDIUM score keys.
	 */
	private boolean allNormalSongsCompleted() {
		getBaseConfig();
		if(BaseConfig.getIntegerSetting(enumRockHeroSongs.MAXSCORE_MEDIUM_SONG1METAL)>0&&BaseConfig.getIntegerSetting(enumRockHeroSongs.MAXSCORE_MEDIUM_SONG2METAL)>0&&BaseConfig.getIntegerSetting(enumRockHeroSongs.MAXSCORE_MEDIUM_SONG3METAL)>0&&BaseConfig.getIntegerSetting(enumRockHeroSongs.MAXSCORE_MEDIUM_SONG1TECHNO)>0&&BaseConfig.getIntegerSetting(enumRockHeroSongs.MAXSCORE_MEDIUM_SONG2TECHNO)>0&&BaseConfig.getIntegerSetting(enumRockHeroSongs.MAXSCORE_MEDIUM_SONG3TECHNO)>0&&BaseConfig.getIntegerSetting(enumRockHeroSongs.MAXSCORE_MEDIUM_SONG1ROCK)>0&&BaseConfig.getIntegerSetting(enumRockHeroSongs.MAXSCORE_MEDIUM_SONG2ROCK)>0&&BaseConfig.getIntegerSetting(enumRockHeroSongs.MAXSCORE_MEDIUM_SONG3ROCK)>0) return true;
		return false;
	}
	/**
	 * Same nine-song rule, applied to the HARD score keys.
	 */
	private boolean allHardSongsCompleted() {
		getBaseConfig();
		if(BaseConfig.getIntegerSetting(enumRockHeroSongs.MAXSCORE_HARD_SONG1METAL)>0&&BaseConfig.getIntegerSetting(enumRockHeroSongs.MAXSCORE_HARD_SONG2METAL)>0&&BaseConfig.getIntegerSetting(enumRockHeroSongs.MAXSCORE_HARD_SONG3METAL)>0&&BaseConfig.getIntegerSetting(enumRockHeroSongs.MAXSCORE_HARD_SONG1TECHNO)>0&&BaseConfig.getIntegerSetting(enumRockHeroSongs.MAXSCORE_HARD_SONG2TECHNO)>0&&BaseConfig.getIntegerSetting(enumRockHeroSongs.MAXSCORE_HARD_SONG3TECHNO)>0&&BaseConfig.getIntegerSetting(enumRockHeroSongs.MAXSCORE_HARD_SONG1ROCK)>0&&BaseConfig.getIntegerSetting(enumRockHeroSongs.MAXSCORE_HARD_SONG2ROCK)>0&&BaseConfig.getIntegerSetting(enumRockHeroSongs.MAXSCORE_HARD_SONG3ROCK)>0) return true;
		return false;
	}
	/**
	 * Checks all 27 stored hit rates (9 songs times 3 difficulties). Each one, passed through the
	 * inherited getStarsCant, must give exactly 3. The && chain stops at the first song that falls
	 * short.
	 */
	private boolean allSongsCompletedWithThreeStars() {
		getBaseConfig();
		if(getStarsCant(BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_EASY_SONG1METAL))==3&&
				getStarsCant(BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_EASY_SONG2METAL))==3&&
				getStarsCant(BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_EASY_SONG3METAL))==3&&
				getStarsCant(BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_MEDIUM_SONG1METAL))==3&&
				getStarsCant(BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_MEDIUM_SONG2METAL))==3&&
				getStarsCant(BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_MEDIUM_SONG3METAL))==3&&
				getStarsCant(BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_HARD_SONG1METAL))==3&&
				getStarsCant(BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_HARD_SONG2METAL))==3&&
				getStarsCant(BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_HARD_SONG3METAL))==3&&
				
				getStarsCant(BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_EASY_SONG1TECHNO))==3&&
				getStarsCant(BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_EASY_SONG2TECHNO))==3&&
				getStarsCant(BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_EASY_SONG3TECHNO))==3&&
				getStarsCant(BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_MEDIUM_SONG1TECHNO))==3&&
				getStarsCant(BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_MEDIUM_SONG2TECHNO))==3&&
				getStarsCant(BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_MEDIUM_SONG3TECHNO))==3&&
				getStarsCant(BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_HARD_SONG1TECHNO))==3&&
				getStarsCant(BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_HARD_SONG2TECHNO))==3&&
				getStarsCant(BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_HARD_SONG3TECHNO))==3&&
				
				getStarsCant(BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_EASY_SONG1ROCK))==3&&
				getStarsCant(BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_EASY_SONG2ROCK))==3&&
				getStarsCant(BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_EASY_SONG3ROCK))==3&&
				getStarsCant(BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_MEDIUM_SONG1ROCK))==3&&
				getStarsCant(BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_MEDIUM_SONG2ROCK))==3&&
				getStarsCant(BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_MEDIUM_SONG3ROCK))==3&&
				getStarsCant(BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_HARD_SONG1ROCK))==3&&
				getStarsCant(BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_HARD_SONG2ROCK))==3&&
				getStarsCant(BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_HARD_SONG3ROCK))==3
				) return true;
		return false;
	}
	
	/**
	 * Needs each of the same 27 hit rates to equal exactly 100. A song at 99 on any difficulty
	 * makes the result false.
	 */
	private boolean allSongsCompletedWithAllNotes() {
		getBaseConfig();
		if(BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_EASY_SONG1METAL)==100&&
				BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_EASY_SONG2METAL)==100&&
				BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_EASY_SONG3METAL)==100&&
				BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_MEDIUM_SONG1METAL)==100&&
				BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_MEDIUM_SONG2METAL)==100&&
				BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_MEDIUM_SONG3METAL)==100&&
				BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_HARD_SONG1METAL)==100&&
				BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_HARD_SONG2METAL)==100&&
				BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_HARD_SONG3METAL)==100&&
				
				BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_EASY_SONG1TECHNO)==100&&
				BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_EASY_SONG2TECHNO)==100&&
				BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_EASY_SONG3TECHNO)==100&&
				BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_MEDIUM_SONG1TECHNO)==100&&
				BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_MEDIUM_SONG2TECHNO)==100&&
				BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_MEDIUM_SONG3TECHNO)==100&&
				BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_HARD_SONG1TECHNO)==100&&
				BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_HARD_SONG2TECHNO)==100&&
				BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_HARD_SONG3TECHNO)==100&&
				
				BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_EASY_SONG1ROCK)==100&&
				BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_EASY_SONG2ROCK)==100&&
				BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_EASY_SONG3ROCK)==100&&
				BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_MEDIUM_SONG1ROCK)==100&&
				BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_MEDIUM_SONG2ROCK)==100&&
				BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_MEDIUM_SONG3ROCK)==100&&
				BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_HARD_SONG1ROCK)==100&&
				BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_HARD_SONG2ROCK)==100&&
				BaseConfig.getIntegerSetting(enumRockHeroSongs.HITRATE_HARD_SONG3ROCK)==100
				) return true;
		return false;
	}
	/**
	 * Builds the key at call time. Upper-casing the code means "song1metal" and "SONG1METAL" read
	 * the same stored value.
	 */
	public static int getClassicSongHitrate(enumDifficultySettings difficulty, String songCode)
	{
		return BaseConfig.getIntegerSetting("HITRATE_" + difficulty.toString() + "_" + songCode.toUpperCase());
	}
	/**
	 * Uses the same key scheme as the hit rate, with the MAXSCORE_ prefix. saveSongScore writes
	 * these keys.
	 */
	public static int getClassicSongMaxScore(enumDifficultySettings difficulty, String songCode)
	{
		return BaseConfig.getIntegerSetting("MAXSCORE_" + difficulty.toString() + "_" + songCode.toUpperCase());
	}
	
	/**
	 * A song counts as won if any difficulty has a max score above zero. HARD is checked first,
	 * and the || stops at the first match.
	 */
	public static boolean isSongAlreadyWon(String songCode)
	{
		if(BaseConfig.getIntegerSetting("MAXSCORE_" + enumDifficultySettings.HARD.toString() + "_" + songCode.toUpperCase())>0||
			BaseConfig.getIntegerSetting("MAXSCORE_" + enumDifficultySettings.MEDIUM.toString() + "_" + songCode.toUpperCase())>0||
			BaseConfig.getIntegerSetting("MAXSCORE_" + enumDifficultySettings.EASY.toString() + "_" + songCode.toUpperCase())>0) return true;
		return false;
		
	}
	/**
	 * saveHitrate indexes this array by difficulty ordinal, so its order must follow the enum
	 * order. Only ordinals 0 to 2 have an entry here.
	 */
	private static final String[] HitrateVar = { "HITRATE_EASY_", "HITRATE_MEDIUM_", "HITRATE_HARD_" };
	/**
	 * Indexed with the fixed positions 0, 1 and 2 in saveSongScore, matching easy, medium and
	 * hard.
	 */
	private static final String[] ScoreVar = { "MAXSCORE_EASY_", "MAXSCORE_MEDIUM_", "MAXSCORE_HARD_" };
	/**
	 * Last computed total, returned while scoreUpdated is false.
	 */
	private int lastScoreCheck;
	/**
	 * Starts true so the first getTotalScore call computes the total instead of returning the
	 * initial 0.
	 */
	private boolean scoreUpdated=true;
	
	
	// Recomputes the total only after scoreUpdated() was called, otherwise returns the cached value
	@Override
	public int getTotalScore()
	{
		int value = 0;
		if(!scoreUpdated)
		{
			value = lastScoreCheck;
		}
		else
		{
			// Cleared before summing, so later calls reuse lastScoreCheck until scoreUpdated()
			// sets the flag again.
			scoreUpdated=false;
			// Each of the three helpers reads its song list again, so one recompute walks every
			// known song.
			value += getTotalScoreClassicSongs();
			value += getTotalScoreExternalSongs();
			value += getTotalScoreLocalSongs();
			
			lastScoreCheck = value;
		}
		
		return value;
	}
	
	/**
	 * Each call creates a new SongDataLoader on the classic songs data file. For each listed song
	 * it adds the stored easy, medium and hard max scores, read from preferences by song code.
	 */
	private int getTotalScoreClassicSongs()
	{
		int value = 0;
		Gdx.app.debug("Config", "Loading Classic songs scores.");
		SongDataLoader loader = new SongDataLoader(RockHeroAssets.pathClassicSongsDataFile, 0);		
		Array<SongInfo> songs = loader.getSongs().getSongs();
    	for(int i=0;i<songs.size;i++)
    	{
    		// Upper-cased here, and again inside getClassicSongMaxScore. Either way the key
    		// matches the upper-case form.
    		String songCode = songs.get(i).code.toUpperCase();
    		int easyPoints = getClassicSongMaxScore(enumDifficultySettings.EASY, songCode);
    		int mediumPoints = getClassicSongMaxScore(enumDifficultySettings.MEDIUM, songCode);
    		int hardPoints = getClassicSongMaxScore(enumDifficultySettings.HARD, songCode);
    		
    		value+=easyPoints;
    		value+=mediumPoints;
    		value+=hardPoints;
    	}
		return value;
	}
	
	/**
	 * Loads the local songs file with a new loader. Unlike the classic path, scores come from
	 * SongInfo.getScore for each difficulty rather than from preference keys built here.
	 */
	private int getTotalScoreLocalSongs()
	{
		int value = 0;
		Gdx.app.debug("Config", "Loading Local songs scores.");
		SongDataLoader loader = new SongDataLoader(RockHeroAssets.pathLocalSongsDataFile, 1);		
		Array<SongInfo> songs = loader.getSongs().getSongs();
    	for(int i=0;i<songs.size;i++)
    	{
    		SongInfo song = songs.get(i);
    		int easyPoints = song.getScore(enumDifficultySettings.EASY);
    		int mediumPoints = song.getScore(enumDifficultySettings.MEDIUM);
    		int hardPoints = song.getScore(enumDifficultySettings.HARD);
    		
    		value+=easyPoints;
    		value+=mediumPoints;
    		value+=hardPoints;
    	}
		return value;
	}
	
	/**
	 * Reads the shared external-song loader held by RockHeroAssets instead of creating one. It
	 * also adds the legend score, which the other two sums do not include.
	 */
	private int getTotalScoreExternalSongs() {
		int value = 0;
		Gdx.app.debug("Config", "Loading Internet songs scores.");
		Array<SongInfo> songs = RockHeroAssets.getInstance().getExternalSongsDataLoader().getSongs().getSongs();
    	for(int i=0;i<songs.size;i++)
    	{
    		SongInfo song = songs.get(i);
    		int easyPoints = song.scoreModeEasy;
    		int mediumPoints = song.scoreModeMedium;
    		int hardPoints = song.scoreModeHard;
    		int legendPoints = song.scoreModeLegend;
    		
    		value+=easyPoints;
    		value+=mediumPoints;
    		value+=hardPoints;
    		value+=legendPoints;
    	}
		return value;
	}
	
	/**
	 * Re-evaluates all five conditions on every call and fires each one that holds. Whether a
	 * repeat fire of an achievement is ignored depends on the AchievementsHandler.
	 */
	public void checkAchievements()
	{
			if(allEasySongsCompleted()) getAchievementsHandler().fireAchievement(enumAchievements.onEasySongsCompleted.name());
			if(allNormalSongsCompleted()) getAchievementsHandler().fireAchievement(enumAchievements.onNormalSongsCompleted.name());
			if(allHardSongsCompleted()) getAchievementsHandler().fireAchievement(enumAchievements.onHardSongsCompleted.name());

			if(allSongsCompletedWithThreeStars()) getAchievementsHandler().fireAchievement(enumAchievements.onAllSongsWithThreeStarsCompleted.name());
			if(allSongsCompletedWithAllNotes()) getAchievementsHandler().fireAchievement(enumAchievements.onAllSongsWithAllNotesCompleted.name());
	}
	/**
	 * Keeps the larger of the stored and new values, with a missing key read as 0. For example,
	 * stored 800 and new 650 writes 800, while new 900 writes 900. It flushes on every call, so
	 * each save is persisted at once.
	 */
	private static void setCurrentOrMaxValue(String key, int value) {
		
		int actualValue  = preferences.getInteger(key,0);
		if(actualValue>=value) 
			{
				value = actualValue;
			}
		
		preferences.putInteger(key, value);
    	preferences.flush();
    }

	/**
	 * Saves easy, medium and hard max scores under MAXSCORE_ keys for the song code. The song's
	 * legend score is not written here.
	 */
	public static void saveSongScore(SongInfo song) {	
		setCurrentOrMaxValue(ScoreVar[0] + song.code.toUpperCase(), song.scoreModeEasy);
		setCurrentOrMaxValue(ScoreVar[1] + song.code.toUpperCase(), song.scoreModeMedium);
		setCurrentOrMaxValue(ScoreVar[2] + song.code.toUpperCase(), song.scoreModeHard);
	}
	

	/**
	 * With difficulty MEDIUM (ordinal 1) and code "song2rock", this keeps the higher hit rate
	 * under HITRATE_MEDIUM_SONG2ROCK.
	 */
	public static void saveHitrate(String code, int hitrate, enumDifficultySettings difficulty) {
		setCurrentOrMaxValue(HitrateVar[difficulty.ordinal()] + code.toUpperCase(), hitrate);
	}


	public static void saveConfig() {

	}

	/**
	 * Binds the static preferences to the store named by key. Every getter and setter here reads
	 * that field, so this must run before any of them. Each block below either writes a default
	 * for a missing key and sets the matching static, or copies the stored value into it.
	 */
	public static void LoadConfig(String key)
	{
		preferences = Gdx.app.getPreferences(key);
		
		// graphicsConf follows LOW_GRAPHICS. On first run it becomes HIGH and false is stored.
		if (!preferences.contains(enumBooleanSettings.LOW_GRAPHICS.toString())){ 
			graphicsConf = enumGraphicQuality.HIGH;
			setBooleanSetting(enumBooleanSettings.LOW_GRAPHICS,false);
		}
		else {
			if(BaseConfig.getBooleanSetting(enumBooleanSettings.LOW_GRAPHICS)) graphicsConf = enumGraphicQuality.LOW;
			else graphicsConf =  enumGraphicQuality.HIGH; 
		}
		
		if (!preferences.contains(StringSettings.LANGUAGE.toString())){
			setStringSetting(StringSettings.LANGUAGE,"en");
			usedLanguage = "en";
		}
		else{
			usedLanguage =BaseConfig.getStringSetting(StringSettings.LANGUAGE);
		}

		if (!preferences.contains(enumBooleanSettings.IS_LANG_CHANGED_BY_USER.toString())){
			setBooleanSetting(enumBooleanSettings.IS_LANG_CHANGED_BY_USER,false);
			isLangChangedByUser = false;
		}
		else{
			isLangChangedByUser = BaseConfig.getBooleanSetting(enumBooleanSettings.IS_LANG_CHANGED_BY_USER);
		}

		// Difficulty is stored as a string under a literal key, not an enum key. It is copied into
		// the static difficulty at the end of this method.
		if (!preferences.contains("Difficulty")){
			setDifficultySetting("Difficulty",enumDifficultySettings.EASY.toString());
		}

		if (!preferences.contains(enumIntegerSettings.MAX_LEVEL_REACHED.toString())) setIntegerSetting(enumIntegerSettings.MAX_LEVEL_REACHED,1);

		if (!preferences.contains(enumIntegerSettings.SENSITIVITY.toString())) setIntegerSetting(enumIntegerSettings.SENSITIVITY,5);

		// setSound is called on both paths, so the static sound state always matches the stored
		// SOUND value after loading.
		if (!preferences.contains(enumBooleanSettings.SOUND.toString())) {
			setBooleanSetting(enumBooleanSettings.SOUND,true);
			setSound(true);
		}else{
			setSound(getBooleanSetting(enumBooleanSettings.SOUND));
		}
		
		if (!preferences.contains(enumBooleanSettings.VIBRATE.toString())) {
			setBooleanSetting(enumBooleanSettings.VIBRATE,true);
			vibrate = true;
		}else{
			vibrate = getBooleanSetting(enumBooleanSettings.VIBRATE);
		}

		// The rate-popup counter is set to SHOW_RATE_POPUP_FIRST_TIME only when the key is missing
		// and PLAYEDTIMES is 0. A store that already has plays but no key gets no value here.
		if (!preferences.contains(enumIntegerSettings.CHECK_RATE_POPUP.name()) && 
				getIntegerSetting(enumIntegerSettings.PLAYEDTIMES)==0){
			setIntegerSetting(enumIntegerSettings.CHECK_RATE_POPUP, SHOW_RATE_POPUP_FIRST_TIME);
		}
		
		// The first pack-offer threshold is PLAYEDTIMES plus SHOW_PACK_OFFER_FREQUENCY; for
		// example, 7 plays gives 10. The offer time and state are set to 0 at the same time.
		if (!preferences.contains(enumIntegerSettings.SHOW_PACK_OFFER.name())){
			setIntegerSetting(enumIntegerSettings.SHOW_PACK_OFFER, getIntegerSetting(enumIntegerSettings.PLAYEDTIMES) + SHOW_PACK_OFFER_FREQUENCY);
			setLongSetting(enumIntegerSettings.TIME_OFFER, 0l);
			setIntegerSetting(enumIntegerSettings.OFFER_STATE, 0);
		}
		
		// Read last, after the default above has been written, so a fresh store yields EASY's
		// string form.
		difficulty = getStringSetting("Difficulty");

	}
	
	/**
	 * Coins live only in preferences under COINS. There is no static copy to keep in sync.
	 */
	public static int getCoins() {
		return BaseConfig.getIntegerSetting(enumIntegerSettings.COINS);
	}

	public static void setCurrentCoins(int coins) {
		setIntegerSetting(enumIntegerSettings.COINS,coins);
	}
	
	/**
	 * Counts external songs whose id is DOWNLOADEDSONG. The one-song achievement fires only at
	 * exactly 1 and the three-song one only at exactly 3, so counts of 2 or 4 and more fire
	 * neither.
	 */
	public void checkAchievementsForDownloadedSongs()
	{
		Array<SongInfo> songs = getExternalSongs();
		int downloadedSongsCount=0;
		for(int i=0;i<songs.size;i++)
		{
			SongInfo song = songs.get(i);
			if(song.id == SONGS.DOWNLOADEDSONG)
			{
				downloadedSongsCount++;
			}
		}
		if(downloadedSongsCount == 1) getAchievementsHandler().fireAchievement(enumAchievements.onDownloadSongFromInternet.name());
		if(downloadedSongsCount == 3) getAchievementsHandler().fireAchievement(enumAchievements.onDownload3SongsFromInternet.name());
		
	}
	
	/**
	 * Static and changeable through setGameName. It starts as "Rock Hero".
	 */
	private static String gameName = "Rock Hero";
	
	public static String getGameName()
	{
		return gameName;
	}
	
	public static void setGameName(String name)
	{
		gameName = name;
	}

	/**
	 * Returns the number of decimal digits of the absolute value, with 0 giving 1. For example,
	 * -4521 becomes 4521, matches >= 1000, and returns 4.
	 */
	public static int getLenghtOfNumber(int originalNumber)
	{
		int lenght = 1;
		int number = originalNumber;
		if(number<0) number = -number;
	    if(number >= 1000000000) lenght = 10;
	    else if(number >= 100000000) lenght = 9;
	    else if(number >= 10000000) lenght = 8;
	    else if(number >= 1000000) lenght = 7;
	    else if(number >= 100000) lenght = 6;
	    else if(number >= 10000) lenght = 5;
	    else if(number >= 1000) lenght = 4;
	    else if(number >= 100) lenght = 3;
	    else if(number >= 10) lenght = 2;
	    
		
		return lenght;
	}
	
	/**
	 * Picks the unit suffix from the digit count and prints one decimal place. For example, 12345
	 * has 5 digits and gives "12.3K", 2500000 gives "2.5M", and 999 gives "999". String.format
	 * uses the default locale, so the decimal separator can differ by device.
	 */
	public static String formatNumber(int number)
	{	
		String result = "";
		int lenght = getLenghtOfNumber(number);
		
	    // Negative numbers take the same branch as their absolute value. For example, -4500 gives
	    // "-4.5K".
	    if(lenght>=10) result = String.format("%1.1fG", (float) number/1000000000);
	    else if(lenght>=7) result = String.format("%1.1fM", (float) number/1000000);
	    else if(lenght>=4) result = String.format("%1.1fK", (float) number/1000);
	    else result = String.valueOf(number);
		
		return result;
	}
	
	/**
	 * The achievement checks get songs and the handler through these protected methods rather than
	 * touching RockHeroAssets or BaseGame directly.
	 */
	protected Array<SongInfo> getExternalSongs() {
		return RockHeroAssets.getInstance().getExternalSongsDataLoader().getSongs().getSongs();
	}
	
	protected AchievementsHandler getAchievementsHandler() {
		return BaseGame.instance.achievementsHandler;
	}
	
	/**
	 * Returns this object. The completion checks call it and discard the result.
	 */
	protected BaseConfig getBaseConfig() {
		return this;
	}

	/**
	 * Callers should call this after a score changes so the next getTotalScore recomputes instead
	 * of returning the cached lastScoreCheck.
	 */
	public void scoreUpdated() {
		scoreUpdated=true;
	}

}
