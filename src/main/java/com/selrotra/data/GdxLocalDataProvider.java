/*
 * Serves a file from libGDX local storage through the data-provider interface; every operation
 * first calls init, which creates the handle only once, so construction does not touch Gdx.files.
 */
package com.selrotra.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.InputStream;

public class GdxLocalDataProvider extends AbstractFileDataProvider {

  private FileHandle file;  

  public GdxLocalDataProvider(String path) {
    super(path);
  }

  public void init() {
    if (file == null) {
      file = Gdx.files.local(getPath());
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
    // Passing false overwrites the file rather than appending to it.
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
