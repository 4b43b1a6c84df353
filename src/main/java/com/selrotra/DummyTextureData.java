/*
 * Texture data for a 1×1 RGBA4444 pixmap that is always prepared, so a texture can be built
 * without reading any file.
 */
package com.selrotra;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * Texture data of a DummyTexture: one pixel, always prepared.
 */
class DummyTextureData implements TextureData {

	DummyTextureData(DummyTexture texture) {
	}

	@Override
	public TextureDataType getType() {
		return TextureDataType.Pixmap;
	}

	@Override
	public boolean isPrepared() {
		return true;
	}

	@Override
	public void prepare() {
	}

	/**
	 * Each call allocates a fresh pixmap; because disposePixmap returns true, the texture disposes
	 * it after the upload.
	 */
	@Override
	public Pixmap consumePixmap() {
		return new Pixmap(1, 1, Pixmap.Format.RGBA4444);
	}

	@Override
	public boolean disposePixmap() {
		return true;
	}

	/**
	 * The type is Pixmap, so the upload goes through consumePixmap; reaching this method throws.
	 */
	@Override
	public void consumeCustomData(int target) {
		throw new GdxRuntimeException("This TextureData implementation does not upload data itself");
	}

	@Override
	public int getWidth() {
		return 1;
	}

	@Override
	public int getHeight() {
		return 1;
	}

	@Override
	public Pixmap.Format getFormat() {
		return Pixmap.Format.RGBA4444;
	}

	@Override
	public boolean useMipMaps() {
		return false;
	}

	/**
	 * Managed, so after a context loss the texture can be rebuilt from this data, which needs no
	 * preparing.
	 */
	@Override
	public boolean isManaged() {
		return true;
	}
}
