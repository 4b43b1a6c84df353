/*
 * Reads a file through java.io for the data-provider interface, reporting a missing file by
 * printing the exception and returning null instead of throwing.
 */
package com.selrotra.data;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Scanner;

public class CommonDataProvider extends AbstractFileDataProvider {
  
  private File file;
  public CommonDataProvider(String path) {
    super(path);
    file = new File(path);
  }

  @Override
  public void saveData(String data) {
    
  }

  @Override
  public String getData() {
    
    try {
      // The \A delimiter makes the whole file one token; an empty file makes next throw
      // NoSuchElementException.
      return new Scanner( file ).useDelimiter("\\A").next();
    } catch (FileNotFoundException e) {
       e.printStackTrace();
       
    }
    
    return null;
  }

  @Override
  public InputStream getInputStream() {
    
    
    FileInputStream fis = null;
    try {
      fis = new FileInputStream(file);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    }
    
    return fis;
  }

  @Override
  public boolean exists() {
    
    return file.exists();
  }

}
