/*
 * Loads a JSON-backed data set by choosing between a bundled copy and a local copy with the same
 * path, undoing optional LZMA compression and Base64 encoding, then passing the text to the
 * subclass's normalLoad. Subclasses supply save and may override defaultActionFileNotFound; the
 * one-argument constructor must run before load, since the no-argument one leaves the Json
 * instance and both file handles unset.
 */
package com.selrotra.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.StreamUtils;
import com.badlogic.gdx.utils.compression.Lzma;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class JsonDataLoader {
	// unCompress writes here and load reads it back.
	private static final String UNCOMPRESSED_FILE = "uncompressedFile.json";
	protected boolean useCompression = false;
	protected boolean useEncryption = false;
	protected boolean readOnly = false;
	protected Json json;
	protected String songDataFilePath;
	protected FileHandle initialFile;
	protected FileHandle file;

	public JsonDataLoader() {
	}

	public JsonDataLoader(String songDataFilePath) {
		json = new Json();
		this.songDataFilePath = songDataFilePath;
		json.setOutputType(JsonWriter.OutputType.json);
		
		initialFile = Gdx.files.internal(this.songDataFilePath);
		file = Gdx.files.local(this.songDataFilePath);
	}

	public JsonDataLoader(String songDataFilePath, boolean compresionEnabled,
			boolean encryptionEnabled) {
		this(songDataFilePath);
		this.useCompression = compresionEnabled;
		this.useEncryption = encryptionEnabled;
	}

	public void load() {

		Gdx.app.log("DEBUG", "Loading " + songDataFilePath + " data...");
		// The bundled copy is used when there is no local copy or readOnly is set; it is only
		// Base64-decoded, never decompressed.
		if (file == null || !file.exists() || readOnly) {

			if(initialFile != null && initialFile.exists()){
				String string = initialFile.readString();

				if (useEncryption) {
					string = decodeString(string);
				}
				normalLoad(string);
			}else{
				Gdx.app.log("DEBUG", "File not found " + file.path());	
				defaultActionFileNotFound();
			}
			

			
		} else {

			String string;
			if (useCompression) {
				// Decompression comes before decoding, so with both flags set the local file holds
				// LZMA data whose unpacked text is Base64.
				unCompress(file);
				string = new FileHandle(UNCOMPRESSED_FILE).readString();
			} else {
				string = file.readString();
			}

			if (useEncryption) {
				string = decodeString(string);
			}
			normalLoad(string);

		}

	}

	/**
	 * Does nothing unless overridden, so a missing data set otherwise leaves the loader unchanged.
	 */
	protected void defaultActionFileNotFound() {
		
	}

	public String encodeString(String string) {
		return Base64Coder.encodeString(string);
	}

	public String decodeString(String string) {

		return Base64Coder.decodeString(string);
	}

	/**
	 * The temporary file is opened by plain path, not through Gdx.files; both streams are closed
	 * even when decompression fails, and a failure is only printed.
	 */
	protected void unCompress(FileHandle sourceFile) {
		InputStream in = sourceFile.read();

		OutputStream out = new FileHandle(UNCOMPRESSED_FILE)
				.write(false);

		try {
			Lzma.decompress(in, out);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(out);
			StreamUtils.closeQuietly(in);
		}
	}

	protected void compress(FileHandle sourceFile) {

		InputStream in = sourceFile.read();

		FileHandle file = new FileHandle(new File("compressedFile.lzma"));
		OutputStream out = file.write(false);

		try {
			Lzma.compress(in, out);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

	protected abstract void normalLoad(String string);

	public abstract void save();

}
