/*
 * Contract for a font source that loads fonts by key, singly or from a directory filtered by
 * extensions. It fetches or generates BitmapFonts by key with an optional charset, and disposes
 * them.
 */
package com.selrotra.assets;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public interface TTFFontLoader 
{
	
	public abstract String loadFont(String key);
	public abstract String loadFont(String key, String font);
	
	public abstract void loadFontDirectory(String directory, String[] extensions);
	
	public abstract BitmapFont getFont(String key, String charset);
	public abstract BitmapFont getFont(String key);
	
	public abstract BitmapFont getOrGenerateFont(String key, String charset);
	public abstract BitmapFont getOrGenerateFont(String key);
	
	public abstract BitmapFont disposeFont(BitmapFont font);
	
}
