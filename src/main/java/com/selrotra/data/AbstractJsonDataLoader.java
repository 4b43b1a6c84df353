/*
 * Base for loaders that hold a data path, compression, encryption and read-only flags, and two
 * file providers, an initial one and a local one, leaving loading, saving and string encoding to
 * subclasses.
 */
package com.selrotra.data;

public abstract class AbstractJsonDataLoader {
	protected boolean useCompression = false;
	protected boolean useEncryption = false;
	protected boolean readOnly = false;
	protected String songDataFilePath;
	protected AbstractFileDataProvider initialProvider;
	protected AbstractFileDataProvider localProvider;

	public abstract void load();

	public abstract void save();

	public abstract String encodeString(String string);

	public abstract String decodeString(String string);

	public AbstractJsonDataLoader(String songDataFilePath,
			AbstractFileDataProvider initialDataProvider,
			AbstractFileDataProvider localDataProvider) {
		this.songDataFilePath = songDataFilePath;
		this.initialProvider = initialDataProvider;
		this.localProvider = localDataProvider;
	}

	/**
	 * Chains to the three-argument constructor, then sets the two flags; readOnly keeps its false
	 * default.
	 */
	public AbstractJsonDataLoader(String songDataFilePath, boolean compresionEnabled,
			boolean encryptionEnabled,
			AbstractFileDataProvider initialDataProvider,
			AbstractFileDataProvider localDataProvider) {

		this(songDataFilePath, initialDataProvider, localDataProvider);
		this.useCompression = compresionEnabled;
		this.useEncryption = encryptionEnabled;
	}

}
