/*
 * Base for file sources that keeps the path passed at construction and leaves reading, writing,
 * streaming and existence checks to subclasses.
 */
package com.selrotra.data;

import java.io.InputStream;

public abstract class AbstractFileDataProvider {

  public abstract void saveData(String data);

  public abstract String getData();

  public abstract InputStream getInputStream();

  public abstract boolean exists();

  private String path;

  public AbstractFileDataProvider(String path) {
    this.path = path;
  }

  public String getPath() {
    return path;
  }

}
