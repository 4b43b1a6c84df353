/*
 * Groups resource packages so they load, unload and set together, each call passed to every
 * package in array order; the plan's name and equality come from those packages.
 */
package com.selrotra.resources;

import com.badlogic.gdx.assets.AssetManager;

import java.util.Arrays;

public class ResourcePackagePlan {

	private ResourcePackage[] packages;
	private String name = "";

	/**
	 * The name joins each package's hashCode in decimal, e.g. codes 12 and -7 give "12-7"; with no
	 * packages it stays empty.
	 */
	public ResourcePackagePlan(ResourcePackage... packages) {
		this.packages = packages;
		
		for (int i = 0; i < this.packages.length; i++) {
			name += String.valueOf(packages[i].hashCode()); 
		}
	}


	public void load(AssetManager manager) {
		for (ResourcePackage resourcePlan : packages) {
			resourcePlan.load(manager);
		}
	}

	public void unload() {
		for (ResourcePackage resourcePlan : this.packages) {
			resourcePlan.unload();
		}
	}

	public ResourcePackage[] getPackages() {
		return packages;
	}

	public String getName() {
		return name;
	}


	public void set() {
		for (ResourcePackage resourcePlan : packages) {
			resourcePlan.set();
		}
	}

	@Override
	public boolean equals(Object o) {
		if(this == o)
			return true;
		if( o == null || getClass() != o.getClass())
			return false;
		ResourcePackagePlan that = (ResourcePackagePlan) o;
		// Packages compare by element equals, which for ResourcePackage means same names.
		return name.equals(that.name) && Arrays.equals(packages, that.packages);
	}
	
	@Override
	public int hashCode() {
		int result = name.hashCode()*31;
		result += Arrays.hashCode(packages);
		result += name.hashCode()*31;
		return result;
	}
	
	@Override
	public String toString() {
		return getName();
	}
}
