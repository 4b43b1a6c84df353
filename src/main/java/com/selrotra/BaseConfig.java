/*
 * Holds the game's global tuning constants, per-round statistics and mutable runtime state as
 * static fields, and wraps a libGDX Preferences store with typed get and set helpers keyed by a
 * string or by an enum's toString(). Every setter writes and flushes at once; the string and
 * boolean getters also store a default for a missing key, while the integer and long getters only
 * return 0. The static preferences field must be assigned before any setting helper or save runs,
 * or they throw NullPointerException. Subclasses supply getTotalScore, and constructing one
 * records it in the static instance. setSound keeps the sound flag and volume and pushes them to
 * SoundPlayer and PopupManager.
 */
package com.selrotra;

import com.selrotra.media.music.SoundPlayer;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.selrotra.enums.GameSkin;
import com.selrotra.enums.PRESSDOWN;
import com.selrotra.enums.enumBooleanSettings;
import com.selrotra.enums.enumDifficultySettings;
import com.selrotra.enums.enumGraphicQuality;
import com.selrotra.enums.enumIntegerSettings;
import com.selrotra.enums.StringSettings;
import com.selrotra.game.data.classicmode.SongInfo;
import com.selrotra.rate.PopupManager;

public abstract class BaseConfig
{
    public static final boolean DEBUG = false;
    /**
     * Set by every constructor call, so it refers to the most recently created subclass instance.
     */
    protected static BaseConfig instance;
    public static boolean CareerModuleEnabled;

    public BaseConfig()
    {
        instance = this;
    }

    public static final int MAX_LENGHT_NAME = 64;
    public static final int MAX_LENGHT_NAME_DISPLAY = 22;
    public static final boolean AdsEnabledInGame = false;
    public static final int MAX_LENGTH_GENRE_DISPLAY = 7;
    public final static int PERFECT_HIT_VALUE = 100;

    public static final String TRANSACTION = "TRANSACTION_";

    /**
     * Filled in by setPurchaseItemKeys; null until that is called.
     */
    public static String PACK_ITEM_KEY;
    public static String COINS_ITEM_KEY;
    public static String REMOVE_ADS_ITEM_KEY;

    public final static int GREAT_HIT_VALUE = 50;
    public final static int GOOD_HIT_VALUE = 25;
    public final static int BAD_HIT_VALUE = 8;

    public static float STAR_HIT_VALUE = 0.05f;
    public final static float MANIA_HIT_VALUE = 0.05f;

    /**
     * Evaluated once during class initialization as 0.05 / 3 ≈ 0.0167; later assignments to
     * STAR_HIT_VALUE do not update it.
     */
    public static float RAY_PER_STAR_HIT_VALUE = STAR_HIT_VALUE / 3f;
    public final static float MANIA_MISS_VALUE = 0.1f;
    public final static int LARGE_NOTE_PRESS_VALUE = 1;
    public final static int CONNECTED_NOTE_PRESS_VALUE = 1;

    public final static int SPECIAL_MODE_SECONDS = 9;
    public final static int RAY_MODE_SECONDS = 12;
    public final static int SPECIALMODE_HIT_VALUE = 15;
    public final static int SLOW_MODE_SECONDS = 12;

    public final static float OneKilometerInPixels = 10000;

    public final static float MAX_MANIA_BAR = 1;
    public final static float MAX_STARS_BAR = 1;
    public final static float MAX_RAYS_BAR = 1;

    public final static int MAX_STRINGS = 3;

    /**
     * Backing store for all the setting helpers below, each of which dereferences it directly.
     */
    public static Preferences preferences;

    public static int maxCombo;
    public static int totalNotes;
    public static int perfectHits;
    public static int niceHits;
    public static int goodHits;
    public static int badHits;
    public static int hitRate;
    public static float mania;
    public static int missHits;
    public static String actualLocation;

    public static int screenWidth = 0;
    public static int screenHeight = 0;

    public static int circleRadius;

    //graphics
    public static float[] PressdownPosition;
    public static Vector2[][] StringVectors;

    public static enumGraphicQuality graphicsConf;

    public final static float PIXEL_PER_METER = 64;


    /**
     * 1 / 64 = 0.015625 metres per pixel, the inverse of PIXEL_PER_METER.
     */
    public final static float METER_PER_PIXEL = 1.0f / PIXEL_PER_METER;

    public static boolean PlayerModuleEnabled = false;
    public static int availableBackgrounds = 2;
    /**
     * Counted once from the PRESSDOWN enum when the class is initialized.
     */
    public static int PRESSDOWN_TYPES = PRESSDOWN.values().length;
    public static float timeBetwenScreens = 0.4f;
    public static float bannerHeightMenus;
    public static float bannerHeightTop;
    public static float bannerHeightBottom;


    public static float songDuration = 0.0f;

    public static float timeToArriveNote;
    public static float timeToPutLineEasy = 0.2f;
    public static float timeToPutLineMedium = 0.15f;
    public static float timeToPutLineHard = -0.05f;

    public static boolean hasRate;

    public static SongInfo actualSong;
    public static float actualTime;

    public static float musicVolumeMissed = 0.55f;
    public static float musicVolumeHitted = 1.0f;
    public static float soundsVolume = 1f;

    public static int maxStarNotes = 20;

    public abstract int getTotalScore();

    public static final int MAX_STARS = 3;
    public static int noteRateEasy = 2;
    public static int noteRateMedium = 4;
    public static int noteRateHard = 5;

    public static long timeNoteToVibrate = 10;
    public static boolean showNoteTime = false;

    public static boolean vibrate;


    public static boolean isLangChangedByUser; //saber si el usuari cambio el idioma por mi cuenta
    public static boolean playerFemale; //sexo del jugador
    public static boolean facebookEnabled = false;

    private static boolean soundEnabled;
    /**
     * Starts at soundsVolume's initial 1f, because that field is declared and initialized earlier
     * in the class; holds the volume that setSound restores when sound is turned back on.
     */
    private static float lastSoundsVolume = soundsVolume;

    /**
     * Maps a percentage to 0–3 stars: above 0 and below 70 gives 1, 70 up to below 90 gives 2, and
     * 90 or more gives 3, while 0 or less gives 0; for example 85 → 2, 70 → 2 and 95.5 → 3.
     */
    public static int getStarsCant(float starsPerc)
    {
        if (starsPerc > 0)
        {
            if (starsPerc < 70)
                return 1;
            else if (starsPerc < 90)
                return 2;
            else
                return 3;
        }
        else
            return 0;

    }

    public static boolean USE_OLD_BACK_KEY = false;

    public static String usedLanguage = "";

    public static boolean ShopModuleEnabled = false;

    /**
     * Persists the language and the user-changed-language flag; sound and graphics quality are
     * written only when PlayerModuleEnabled is false, and then graphicsConf must be non-null.
     */
    public static void save()
    {
        setStringSetting(StringSettings.LANGUAGE, BaseConfig.usedLanguage);
        setBooleanSetting(enumBooleanSettings.IS_LANG_CHANGED_BY_USER, BaseConfig.isLangChangedByUser);
        if (!PlayerModuleEnabled)
        {
            setBooleanSetting(enumBooleanSettings.SOUND, isSoundEnabled());
            // Stored as the enum ordinal, so reordering the enumGraphicQuality constants would
            // change what already saved values mean.
            setIntegerSetting(enumIntegerSettings.GRAPHICS, graphicsConf.ordinal());
        }
    }

    public static void setDifficultySetting(enumDifficultySettings setting, String key)
    {
        setDifficultySetting(setting.toString(), key);
    }

    /**
     * Writes through the same string store as setStringSetting and flushes at once.
     */
    public static void setDifficultySetting(String setting, String key)
    {
        BaseConfig.preferences.putString(setting, key);
        BaseConfig.preferences.flush();
    }

    /**
     * Returns the stored string; when the key is absent it returns an empty string and also writes
     * and flushes that empty string, so the key exists afterwards.
     */
    public static String getStringSetting(String setting)
    {
        String result = "";
        if (preferences.contains(setting))
        {
            result = preferences.getString(setting);
        }
        else
        {
            setStringSetting(setting, result);
        }

        return result;
    }

    public static String getStringSetting(StringSettings setting)
    {
        return getStringSetting(setting.toString());
    }

    public static void setStringSetting(StringSettings setting, String key)
    {
        setStringSetting(setting.toString(), key);
    }

    public static void setStringSetting(String setting, String key)
    {
        BaseConfig.preferences.putString(setting, key);
        BaseConfig.preferences.flush();
    }

    /**
     * Checks for the key only; unlike the getters it never writes a default.
     */
    public static boolean isSet(String setting)
    {
        return preferences.contains(setting);
    }

    /**
     * An absent key reads as false, and false is then stored and flushed under it.
     */
    public static boolean getBooleanSetting(String setting)
    {
        boolean result = false;
        if (preferences.contains(setting))
        {
            result = preferences.getBoolean(setting);
        }
        else
        {
            setBooleanSetting(setting, false);
        }

        return result;
    }

    public static boolean getBooleanSetting(enumBooleanSettings setting)
    {
        return getBooleanSetting(setting.toString());
    }


    public static void setBooleanSetting(enumBooleanSettings setting,
                                         boolean key)
    {
        setBooleanSetting(setting.toString(), key);

    }

    public static void setBooleanSetting(String setting,
                                         boolean key)
    {
        BaseConfig.preferences.putBoolean(setting, key);
        BaseConfig.preferences.flush();

    }

    /**
     * Accepts any enum and uses its toString() as the key, so it reads the same entry as the
     * String overload.
     */
    public static int getIntegerSetting(Enum setting)
    {
        BaseConfig config = BaseConfig.instance;

        return getIntegerSetting(setting.toString());
    }

    /**
     * A missing key returns 0 without writing anything, unlike the string and boolean getters.
     */
    public static int getIntegerSetting(String setting)
    {
        int result = 0;
        if (preferences.contains(setting))
            result = preferences.getInteger(setting, result);

        return result;
    }

    public static long getLongSetting(enumIntegerSettings setting)
    {
        // Reads a long under an enumIntegerSettings key; returns 0 when the key is absent and
        // writes nothing.
        return (preferences.contains(setting.toString()))?preferences.getLong(setting.toString(),0):0;

    }

    public static void setIntegerSetting(enumIntegerSettings setting,
                                         int key)
    {
        setIntegerSetting(setting.toString(), key);
    }

    /**
     * Shares the enumIntegerSettings key space with setIntegerSetting but stores a long instead of
     * an int.
     */
    public static void setLongSetting(enumIntegerSettings setting,
                                         long key)
    {
        BaseConfig.preferences.putLong(setting.toString(), key);
        BaseConfig.preferences.flush();
    }


    public static void setIntegerSetting(String setting,
                                         int key)
    {
        BaseConfig.preferences.putInteger(setting, key);
        BaseConfig.preferences.flush();
    }

    // Used to set the first letter of the string to uppercase
    public static String capitalize(String line)
    {
        // Upper-cases the first character and lower-cases the rest, e.g. "hELLO" → "Hello"; an
        // empty string makes charAt(0) throw StringIndexOutOfBoundsException, and null throws
        // NullPointerException.
        return String.valueOf(line.charAt(0)).toUpperCase()
                + line.substring(1).toLowerCase();
    }

    /**
     * Turning sound off caches the current soundsVolume and sets it to 0; turning it on restores
     * the cached value, e.g. 0.8 → off gives 0 → on gives 0.8 again; both branches pass the new
     * volume to the popup button sound.
     */
    public static void setSound(boolean isSoundEnabled)
    {
        soundEnabled = isSoundEnabled;
        SoundPlayer.getInstance().setEnabled(isSoundEnabled);

        if (isSoundEnabled) //si se prende el audio volver a poner el volume de antes
        {
            soundsVolume = lastSoundsVolume;
            PopupManager.getInstance().setButtonTouchedVolume(soundsVolume);
        }
        else
        {		//cache current sound volume and turn sounds off
            lastSoundsVolume = soundsVolume;
            soundsVolume = 0;
            PopupManager.getInstance().setButtonTouchedVolume(soundsVolume);
        }
    }

    public static boolean isSoundEnabled()
    {
        return soundEnabled;
    }

    /**
     * Kept in memory only; it is never written to the preferences store.
     */
    private static int score;

    public static void setCurrentScore(int score)
    {
        BaseConfig.score = score;
    }

    public static int getCurrentScore()
    {
        return score;
    }

    /**
     * Cached skin, refreshed from preferences on every getGameSkin call.
     */
    private GameSkin currentGameSkin = null;
    public GameSkin DefaultGameSkin = null;
    private static final String GAME_SKIN = "GAME_SKIN";

    /**
     * Persists the skin name under GAME_SKIN and caches it; a null gameSkin throws
     * NullPointerException at toString().
     */
    public void setGameSkin(GameSkin gameSkin)
    {
        BaseConfig.setStringSetting(GAME_SKIN, gameSkin.toString());
        this.currentGameSkin = gameSkin;
    }

    /**
     * An empty saved name (as on a first read, which stores an empty string) or a name no GameSkin
     * constant matches falls back to DefaultGameSkin and saves it, so DefaultGameSkin must be set
     * before the first call.
     */
    public GameSkin getGameSkin()
    {
        String currentSkinString = BaseConfig.getStringSetting(GAME_SKIN);

        if (currentSkinString.equals(""))
        {
            this.setGameSkin(DefaultGameSkin);
        }
        else
        {
            try
            {
                // valueOf throws IllegalArgumentException for unknown names, which the catch below
                // turns into the default skin.
                this.currentGameSkin = GameSkin.valueOf(currentSkinString);
            }
            catch (IllegalArgumentException e)
            {
                this.setGameSkin(DefaultGameSkin);
            }
        }
        return this.currentGameSkin;
    }

    /**
     * Assigns the static purchase keys from an instance method, so the last call on any instance
     * wins.
     */
    public void setPurchaseItemKeys(String pack, String coins, String removeAds) {
        PACK_ITEM_KEY = pack;
        COINS_ITEM_KEY = coins;
        REMOVE_ADS_ITEM_KEY = removeAds;
    }
}
