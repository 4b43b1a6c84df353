/*
 * Keeps one LocationMapUIData, filled by normalLoad from JSON text or replaced by an empty one in
 * defaultActionFileNotFound. Both constructors mark the loader read-only, so save writes nothing
 * unless readOnly is cleared later.
 */
package com.selrotra.game.data.map;

import com.badlogic.gdx.Gdx;
import com.selrotra.data.JsonDataLoader;

public class LocationMapUIDataLoader extends JsonDataLoader {
    
    private LocationMapUIData uiLocations;
    
    public LocationMapUIDataLoader(String filePath) {
        super(filePath);
        readOnly = true;
    }
    
    public LocationMapUIDataLoader(String filePath, boolean withCompression) {
        this(filePath);
        useCompression = withCompression;
    }

    @Override
    public void defaultActionFileNotFound() {
        // Unlike the song loader, the base handler is not called here; only an empty container is
        // set.
        uiLocations = new LocationMapUIData();
    }

    public LocationMapUIData getUserLocationsMapData() {
        return uiLocations;
    }

    @Override
    public void normalLoad(String fileText) {
        uiLocations = json.fromJson(LocationMapUIData.class, fileText);
    }

    @Override
    public void save() {
        if(!readOnly){
            Gdx.app.debug(getClass().getName(), "Saving songs data...");
            if(uiLocations == null)
                Gdx.app.debug(getClass().getName(), "Nothing to save.");
            else{
                json.toJson(uiLocations);
                Gdx.app.debug(getClass().getName(), json.prettyPrint(uiLocations));
                // The pretty-printed JSON goes through encodeString only when useEncryption is
                // set, and the false flag overwrites the file instead of appending.
                if(useEncryption)
                    file.writeString(encodeString(json.prettyPrint(uiLocations)), false);
                else
                    file.writeString(json.prettyPrint(uiLocations), false);
            }
        }
    }

    public void setUserLocationsMapData(LocationMapUIData uiLocations) {
        this.uiLocations = uiLocations;
    }

}
