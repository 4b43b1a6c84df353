package com.selrotra.resources;

/**
 * A resource of a given type, stored under a key and loaded from a path.
 */
public class Resource extends AbstractResource {
	private final String path;

	public Resource(ResourceType type, String key, String path) {
		super(type, key);
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
