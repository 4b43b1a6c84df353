/*
 * Reads a libGDX internal file for the data-provider interface; every operation first calls init,
 * which creates the handle only once, so construction does not touch Gdx.files.
 */
package com.selrotra.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.InputStream;

public class GdxInternalDataProvider extends AbstractFileDataProvider {

  private FileHandle file;  

  public GdxInternalDataProvider(String path) {
    super(path);
  }

  public void init() {
    if (file == null) {
      file = Gdx.files.internal(getPath());

    }
  }

  @Override
  public String getData() {
    init();
    return file.readString();
  }

  @Override
  public void saveData(String data) {
    init();
    file.writeString(data, false);
  }

  @Override
  public InputStream getInputStream() {
    init();
    return file.read();
  }

  @Override
  public boolean exists() {
    init();
    return file.exists();
  }
}
