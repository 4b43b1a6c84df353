/*
 * Keeps the shop's item list as JSON, reading it with load and writing it with save through one
 * shared libGDX Json instance. Both file handles use the same relative path: the internal one is
 * the bundled read-only asset and the local one is the writable copy. getShopItems returns null
 * until load has run. After a save, the next load reads the local copy instead of the bundled one.
 */
package com.selrotra.game.data.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.selrotra.d_2;

import java.util.ArrayList;

public class ShopDataLoader {
    private String shopDataFilePath = d_2.i;
    private Json json = new Json();
    private ArrayList<ShopItem> merchandise;
    public enum guitarStatus
    {
        EQUIPED,
        LOCKED,
        BUYED
    }
    public enum powerUpTypes
    {
        SLOWDOWN,
        EXPLOTION
    }
    public enum guitarTypes
    {
        GUITAR1,
        GUITAR2,
        GUITAR3
    }
    public enum shopItemType
    {
        GUITAR,
        POWERUP
    }
    private FileHandle file, initialFile;
    public ShopDataLoader(){
        // Plain JSON output quotes every name, unlike the minimal format that libGDX Json uses by
        // default.
        json.setOutputType(JsonWriter.OutputType.json);
        this.initialFile = Gdx.files.internal(shopDataFilePath);
        this.file = Gdx.files.local(shopDataFilePath);

    }
    public ArrayList<ShopItem> getShopItems(){
        return merchandise;
    }

    public void load(){
        Gdx.app.log("DEBUG","Loading tips data...");
        // Prefer the locally saved copy, fall back to the bundled one
        if (file != null && file.exists() ) {
           merchandise= json.fromJson(ArrayList.class,file.readString());
        } else {
            merchandise= json.fromJson(ArrayList.class,initialFile.readString());
            Gdx.app.debug(getClass().getName(), "Local File not found " + file.path());
        }
    }
    public void save(){
        Gdx.app.log("DEBUG","Saving tips data...");
        if(merchandise==null){
            Gdx.app.log("DEBUG", "Nothing to save.");
        }else {
            json.toJson(merchandise);
            Gdx.app.debug(getClass().getName(), json.prettyPrint(merchandise));
            // Passing false overwrites the whole local file rather than appending to it.
            file.writeString(json.prettyPrint(merchandise),false);
        }
    }
}
