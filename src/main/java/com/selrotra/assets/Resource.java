/*
 * An entry from a list file, pairing a path with its asset class, plus a loaded flag and an
 * attached value. Assets matches entries by path.
 */
package com.selrotra.assets;

import com.badlogic.gdx.assets.AssetLoaderParameters;

public class Resource {
	
	public Class<?> type;
	public String path;
	public AssetLoaderParameters<?> loader;
	public boolean loaded;
	private Object value;
	
	public Resource(Class<?> type, String path)
	{
		this.type=type;
		this.path = path;
	}
	
	@Override
	public boolean equals(Object resource) {
		//DEFINO LA COMPARACION DE LOS RECURSOS
		if(resource instanceof Resource)
		{ 
			// Two entries are equal when their paths match ignoring case, so "Sound/A.ogg" and
			// "sound/a.ogg" count as one.
			return this.path.equalsIgnoreCase(((Resource) resource).path);
		}
		return this==resource;
	}
	
	public Object getValue()
	{
		return value;
	}
	
	public void setValue(Object e)
	{
		value = e;
	}
}
