package com.selrotra.resources;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;

/**
 * Builds a BitmapFont from a TrueType file with gdx-freetype. The directory is where the ttf
 * files sit; callers hand the file itself to createFont.
 */
public class FontGenerator {
	private final int fontSize;
	private FreeTypeFontParameter parameters = new FreeTypeFontParameter();

	public FontGenerator(String directory, int fontSize) {
		this.fontSize = fontSize;
	}

	public void setFontParameters(FreeTypeFontParameter parameters) {
		this.parameters = parameters;
	}

	public BitmapFont createFont(FileHandle ttf, String name, int size) {
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(ttf);
		try {
			parameters.size = size > 0 ? size : fontSize;
			BitmapFont font = generator.generateFont(parameters);
			font.getData().name = name;
			return font;
		} finally {
			generator.dispose();
		}
	}
}
