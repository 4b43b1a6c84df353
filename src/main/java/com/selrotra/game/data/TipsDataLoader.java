/*
 * Reads a JSON array of tip strings from an internal file and hands them out one at a time. It
 * resumes from an index kept through BaseConfig.player.
 */
package com.selrotra.game.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.selrotra.BaseConfig;
import com.selrotra.d_2;

import java.util.ArrayList;

public class TipsDataLoader {

	private Json json;
	private String tipsDataFilePath = d_2.j;
	private FileHandle initialFile;

	/**
	 * Static, so every instance shares the tips from the last successful load.
	 */
	private static ArrayList<String> tipsArray;
	private static int currentTip = 0;

	public TipsDataLoader() {
		json = new Json();
		json.setOutputType(JsonWriter.OutputType.json);
		initialFile = Gdx.files.internal(tipsDataFilePath);

	}

	/**
	 * Needs load to have filled tipsArray. With 3 tips and stored index 2, it returns tip 2, wraps
	 * the index to 0 and stores 0 through b().
	 */
	public String getCurrentTip() {
		currentTip = BaseConfig.player.h();
		String currTip = tipsArray.get(currentTip++);
		if (currentTip >= tipsArray.size())
			currentTip = 0;
		BaseConfig.player.b(currentTip);
		return currTip;
	}

	public void load() {
		Gdx.app.log("DEBUG", "Loading tips data...");

		if (initialFile != null && initialFile.exists()) {
			String data = initialFile.readString();
			tipsArray = json.fromJson(ArrayList.class, data);
		}
	}
}
