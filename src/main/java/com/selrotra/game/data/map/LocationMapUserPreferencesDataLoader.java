/*
 * Keeps the player's location progress as a LocationMapUserPreferences, parsed from JSON in
 * normalLoad or set to an empty container in defaultActionFileNotFound, and written back by save.
 * The constructor turns encryption on, so saved files hold the encodeString form of the
 * pretty-printed JSON.
 */
package com.selrotra.game.data.map;

import com.badlogic.gdx.Gdx;
import com.selrotra.data.JsonDataLoader;

public class LocationMapUserPreferencesDataLoader extends JsonDataLoader {
    
    private LocationMapUserPreferences userLocations;
    
    public LocationMapUserPreferencesDataLoader(String filePath) {
        super(filePath);
        useEncryption = true;
    }

    @Override
    public void defaultActionFileNotFound() {
        userLocations = new LocationMapUserPreferences();
    }

    public LocationMapUserPreferences getUserLocationsMapData() {
        return userLocations;
    }

    @Override
    public void normalLoad(String fileText) {
        userLocations = json.fromJson(LocationMapUserPreferences.class, fileText);
    }

    @Override
    public void save() {
        Gdx.app.debug(getClass().getName(), "Saving songs data...");
        // A null container means nothing was loaded or set, so the file is left untouched.
        if(userLocations == null)
            Gdx.app.log("DEBUG", "Nothing to save.");
        else{
            json.toJson(userLocations);
            Gdx.app.debug(getClass().getName(), json.prettyPrint(userLocations));
            if(useEncryption)
                file.writeString(encodeString(json.prettyPrint(userLocations)), false);
            else
                file.writeString(json.prettyPrint(userLocations), false);
        }
    }

    public void setUserLocationsMapData(LocationMapUserPreferences userLocations) {
        this.userLocations = userLocations;
    }

}
