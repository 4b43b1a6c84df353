/*
 * Loads name-to-text labels from data/languages/lang-<code>.xml into a Hashtable and serves
 * lookups. A lookup returns an empty string when a label is absent. loadLanguage must run before
 * the two-argument read, which compares against the loaded code.
 */
package com.selrotra.lang;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import java.util.Hashtable;
import java.util.Iterator;

public class LanguageXMLReader {
    
    private String loadedLanguage;
    private String languageDirectory = "data/languages/";
    private String languageFilePrefix = "lang-";
    private String languageFileExtension = ".xml";
    
    private Hashtable<String, String> Labels;

    public LanguageXMLReader() {
        Labels = new Hashtable<String, String>();
    }

    public void loadLanguage(String language) {
        try {
            // Set before parsing, so after a failed load it still names the requested language.
            loadedLanguage = language;
            long timestamp = System.currentTimeMillis();
            Gdx.app.log("TIME", "starting read lang string");

            FileHandle file = Gdx.files.internal(languageDirectory + languageFilePrefix + language + languageFileExtension);
            
            // read document
            XmlReader l_xmlReader = new XmlReader();
            XmlReader.Element l_root = l_xmlReader.parse(file);
            Array<XmlReader.Element> l_langLabels = l_root.getChildrenByName("label");
            Iterator<XmlReader.Element> l_labelIterator = l_langLabels.iterator();
            
            // readed labels
            while (l_labelIterator.hasNext()) {
                XmlReader.Element l_label = l_labelIterator.next();
                
                // Labels add to whatever is already held, so unloadLanguage must run before
                // switching languages; a repeated name keeps its last value.
                Labels.put(l_label.getAttribute("name"), l_label.getAttribute("value"));
            }
            
            long totalTime = (System.currentTimeMillis() - timestamp);
            Gdx.app.log("TIME", "lang string readed in " + Long.toString(totalTime) + "ms");
        } catch (Exception e) {
            // Any parse or attribute failure stops loading, and labels already added stay in the
            // table.
            e.printStackTrace();
        }
    }
    
    public void unloadLanguage() {
        Labels.clear();
    }
   
    
    public String read(String language, String LabelName) {
        // language must be loaded
        if (!loadedLanguage.equals(language)) {
            // On a mismatch this logs an error and returns "" rather than text from another
            // language.
            Gdx.app.error("LANG", "Language not loaded " + language);
            return "";
        }

        String value = Labels.get(LabelName);
        
        if (value == null) {
            return "";
        } else {
            return value;
        }
    }
    public String read(String LabelName) {
        // Does not check which language is loaded.
        String value = Labels.get(LabelName);
        
        if (value == null) {
            return "";
        } else {
            return value;
        }
    }

}
