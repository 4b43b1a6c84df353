/*
 * Container for the location display records that LocationMapUIDataLoader reads from JSON; the
 * constructor starts the list empty rather than null.
 */
package com.selrotra.game.data.map;

import java.util.ArrayList;

public class LocationMapUIData {
    
    private ArrayList<LocationMapData> locationsUI;
    
    public LocationMapUIData() {
        locationsUI = new ArrayList<>();
    }
    
    public ArrayList<LocationMapData> getUserLocations() {
        return locationsUI;
    }
    
    public void setUserLocations(ArrayList<LocationMapData> userLocations) {
        this.locationsUI = userLocations;
    }

}
