/*
 * Reads the map level list from JSON into a MapData, preferring the local copy of the file over
 * the internal one at the same path. The local copy is Base64-decoded before parsing, while the
 * internal one is parsed as plain text. getMapData stays null until load has run.
 */
package com.selrotra.game.data.map;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.selrotra.d_2;

public class JSonHandler {

	private MapData mapData;

	private Json json = new Json();

	private String mapDataFilePath = d_2.k;
	
	private FileHandle initialFile;
	
	private FileHandle file;
	
	public JSonHandler() {
		json.setOutputType(JsonWriter.OutputType.json);
		initialFile = Gdx.files.internal(mapDataFilePath);
		file = Gdx.files.local(mapDataFilePath);
	}

	//Encode/Decode
	public String decodeString(String str) {
		return Base64Coder.decodeString(str);
	}
		
	public String encodeString(String str) {
		return Base64Coder.encodeString(str);
	}

	public MapData getMapData(){
		return mapData;
	}
		
	public void load(){
		Gdx.app.log("DEBUG", "Loading songs data...");
		String text;
		// The encoded local copy wins whenever it exists, so the internal file is only read when
		// no local copy is present.
		if(file != null && file.exists()){
			text = decodeString(file.readString());
			mapData = json.fromJson(MapData.class, text);
		}else{
			text = initialFile.readString();
			mapData = json.fromJson(MapData.class, text);
			Gdx.app.log("DEBUG", "File not found " + file.path());
		}			
	}
}
