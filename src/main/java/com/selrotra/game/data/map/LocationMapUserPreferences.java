/*
 * Container for the player's per-level location records, read and written as JSON by
 * LocationMapUserPreferencesDataLoader; the constructor starts the list empty rather than null.
 */
package com.selrotra.game.data.map;

import java.util.ArrayList;

public class LocationMapUserPreferences {
    
    private ArrayList<LocationMapUserData> userLocations;
    
    public LocationMapUserPreferences() {
        userLocations = new ArrayList<>();
    }
    
    public ArrayList<LocationMapUserData> getUserLocations() {
        return userLocations;
    }
    
    public void setUserLocations(ArrayList<LocationMapUserData> userLocations) {
        this.userLocations = userLocations;
    }

}
