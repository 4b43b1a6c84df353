/*
 * Holds the current language as a lazily created singleton. changeLaguage builds a libGDX
 * I18NBundle from data/languages/lang and sets the JVM default Locale, and the getters read that
 * state. getInstance starts with no bundle and no language, so changeLaguage must run before
 * getString, getResourceId or getLanguage. destroy drops the singleton.
 */
package com.selrotra.lang;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Locale;

public class LanguageManager {
    /**
     * Only these codes pass eLanguages.valueOf; any other code counts as a failed load.
     */
    public enum eLanguages {
        en, es, fr, it, de, ja, pt, ru
    }

    private I18NBundle bundle;
    private eLanguages language;
    private static LanguageManager instance;
    private String usedLanguage;


    private static final String LANGUAGE_PATH = "data/languages/lang";

    private LanguageManager() {

    }

    /**
     * On failure only language falls back to en; usedLanguage keeps the requested code.
     */
    private LanguageManager(String langCode) {
        this.usedLanguage = langCode;
        try {
            Locale locale = new Locale(langCode, langCode.toUpperCase());
            Locale.setDefault(locale);

            bundle = I18NBundle.createBundle(Gdx.files.internal(LANGUAGE_PATH), locale);
            language = eLanguages.valueOf(langCode);
            usedLanguage = langCode;
        } catch (Exception e) {
            e.printStackTrace();
            language = eLanguages.en;
        }
    }

    public static LanguageManager getInstance() {
        if (instance == null) {
            instance = new LanguageManager();
        }
        return instance;
    }

    public void changeLaguage(String langCode) {
        this.usedLanguage = langCode;
        try {
            // The country part repeats the code in upper case, so "pt" gives pt_PT.
            Locale locale = new Locale(langCode, langCode.toUpperCase());
            Locale.setDefault(locale);

            bundle = I18NBundle.createBundle(Gdx.files.internal(LANGUAGE_PATH), locale);
            // valueOf runs after the bundle is built, so a code with no constant, such as "zh",
            // throws here and setDefaultLanguage resets everything to English.
            language = eLanguages.valueOf(langCode);

        } catch (Exception e) {
            setDefaultLanguage();
        }
    }

    private void setDefaultLanguage() {
        language = eLanguages.en;
        usedLanguage = "en";
        Locale locale = new Locale("en", "EN");
        Locale.setDefault(locale);
        bundle = I18NBundle.createBundle(Gdx.files.internal(LANGUAGE_PATH), locale);
    }


    public Array<String> getLanguages() {
        Array<String> languages = new Array<>();

        languages.add("en");

        // The base lang file has no "lang_" in its name, which is why en is added by hand;
        // lang_es.properties yields "es".
        for (FileHandle handle : Gdx.files.internal("data/languages").list()) {
            if (handle.name().contains("lang_")) {
                languages.add(handle.name().replace("lang_", "").replace(".properties", ""));
            }
        }
        return languages;
    }

    /**
     * Gets the specific language string for resources like backgrpund images sounds etc.
     *
     * @param resourceName external resource name
     * @return Yhe string identifier for the current language and the specified
     * resource
     */
    public String getResourceId(String resourceName) {
        // With Spanish selected, "menu-bg" gives "menu-bg-es".
        return resourceName + "-" + language.toString();
    }

    public eLanguages getLanguage() {
        return language;
    }

    public String getString(String key) {
        return bundle.get(key);
    }

    public String getString(String key, Object... args) {
        return bundle.format(key, args);
    }

    public String getUsedLanguage() {
        return usedLanguage;
    }

    private boolean isLangChangedByUser;

    public boolean isLangChangedByUser() {
        return isLangChangedByUser;
    }

    public static void destroy() {
        instance = null;
    }


}
