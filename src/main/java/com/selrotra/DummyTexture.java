/*
 * Gives a Texture whose constructors all ignore their arguments and pass the parent a fresh 1x1
 * RGBA4444 pixmap. Loading, reloading, drawing and disposal do nothing, and size queries report
 * 1x1 with depth 0. The static managed-texture hooks are empty, the status text never lists a
 * texture, and the managed count is always zero.
 */
package com.selrotra;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;

public class DummyTexture extends Texture {
	/**
	 * No argument is ever read: file, format, mipmap, size and data choices in every constructor
	 * below give the same 1x1 texture.
	 */
	public DummyTexture () {
		super(new Pixmap(1, 1, Pixmap.Format.RGBA4444));
	}

	public DummyTexture (String internalPath) {
		super(new Pixmap(1, 1, Pixmap.Format.RGBA4444));
	}

	public DummyTexture (FileHandle file) {
		super(new Pixmap(1, 1, Pixmap.Format.RGBA4444));
	}

	public DummyTexture (FileHandle file, boolean useMipMaps) {
		super(new Pixmap(1, 1, Pixmap.Format.RGBA4444));
	}

	public DummyTexture (FileHandle file, Pixmap.Format format, boolean useMipMaps) {
		super(new Pixmap(1, 1, Pixmap.Format.RGBA4444));
	}

	public DummyTexture (Pixmap pixmap) {
		super(new Pixmap(1, 1, Pixmap.Format.RGBA4444));
	}

	public DummyTexture (Pixmap pixmap, boolean useMipMaps) {
		super(new Pixmap(1, 1, Pixmap.Format.RGBA4444));
	}

	public DummyTexture (Pixmap pixmap, Pixmap.Format format, boolean useMipMaps) {
		super(new Pixmap(1, 1, Pixmap.Format.RGBA4444));
	}

	public DummyTexture (int width, int height, Pixmap.Format format) {
		super(new Pixmap(1, 1, Pixmap.Format.RGBA4444));
	}

	public DummyTexture (TextureData data) {
		super(new Pixmap(1, 1, Pixmap.Format.RGBA4444));
	}

	/**
	 * The data is ignored, so the texture keeps the contents it got at construction.
	 */
	@Override
	public void load (TextureData data) {

	}

	@Override
	protected void reload () {

	}

	@Override
	public void draw (Pixmap pixmap, int x, int y) {

	}

	/**
	 * Fixed at 1 so the size matches the 1x1 pixmap whatever the constructor was given.
	 */
	@Override
	public int getWidth () {
		return 1;
	}

	@Override
	public int getHeight () {
		return 1;
	}

	@Override
	public int getDepth () {
		return 0;
	}

	/**
	 * Builds a new DummyTextureData on each call, so two calls never return the same object.
	 */
	@Override
	public TextureData getTextureData () {
		return new DummyTextureData(this);
	}

	@Override
	public boolean isManaged () {
		return true;
	}

	@Override
	public void dispose () {

	}

	/**
	 * These static hooks have empty bodies, so calling them with any application or manager has no
	 * effect.
	 */
	public static void clearAllTextures (Application app) {

	}

	public static void invalidateAllTextures (Application app) {

	}

	public static void setAssetManager (AssetManager manager) {

	}

	/**
	 * Only the opening and closing text are appended, so the result is always "Managed
	 * textures/app: { }".
	 */
	public static String getManagedStatus () {
		StringBuilder builder = new StringBuilder();
		builder.append("Managed textures/app: { ");
		builder.append("}");
		return builder.toString();
	}

	/** @return the number of managed textures currently loaded */
	public static int getNumManagedTextures () {
		return 0;
	}
}
