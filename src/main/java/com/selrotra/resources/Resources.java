/*
 * Keeps one shared registry that loads and unloads resource plans and packages through an
 * AssetManager and records which are active. setManager must be given a manager before any load,
 * and configure must map screens to plans before the screen-based calls. Switching screens
 * compares the old and new plans' packages so shared packages stay loaded, and the plan at the
 * front of activePlans counts as current.
 */
package com.selrotra.resources;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.selrotra.enums.Screens;

public class Resources {

	//{Begin atlas paths
	public static final String PathAtlasMenu = "data/Atlas/Menu/atlasMenu.atlas";
	public static final String PathAtlasGame = "data/Atlas/Game/atlasGame.atlas";
	public static final String PathAtlasEndgame = "data/Atlas/Endgame/atlasEndgame.atlas";
	// }End
	private ObjectMap<Screens, ResourcePackagePlan> screenPlans;
	/**
	 * Index 0 holds the current plan; switchPlan inserts there.
	 */
	private Array<ResourcePackagePlan> activePlans = new Array<ResourcePackagePlan>();
	private Array<ResourcePackage> activePackages = new Array<ResourcePackage>();
	private AssetManager manager;
	private static volatile Resources instance;

	public void loadPlan(ResourcePackagePlan plan) {
		plan.load(manager);
		activePlans.add(plan);

		for (ResourcePackage pack : plan.getPackages()) {
			activePackages.add(pack);
		}
	}

	public void unloadPackagePlan(ResourcePackagePlan plan) {
		plan.unload();
		// The plan leaves by identity, while each of its packages leaves by equals, so the first
		// active package with the same name is removed.
		activePlans.removeValue(plan, true);
		for (ResourcePackage pack : plan.getPackages()) {
			activePackages.removeValue(pack, false);
		}
	}

	public void loadPackage(ResourcePackage rp) {
		rp.load(manager);
		activePackages.add(rp);
	}

	public void unloadPackage(ResourcePackage rp) {
		rp.unload();
		activePackages.removeValue(rp, true);
	}

	public ResourcePackage getPackage(String name) {
		for (int i = 0, n = activePackages.size; i < n; i++) {
			ResourcePackage pack = activePackages.get(i);
			if (pack.getName().equals(name)) {
				return pack;
			}
		}
		return null;
	}

	public boolean update() {
		return manager.update();
	}

	public AssetManager getManager() {
		return manager;
	}

	public void dispose() {
		for (int i = 0, n = activePlans.size; i < n; i++) {
			ResourcePackagePlan plan = activePlans.get(i);
			plan.unload();
		}
		activePlans.clear();
		for (int i = 0, n = activePackages.size; i < n; i++) {
			ResourcePackage rp = activePackages.get(i);
			rp.unload();
		}
		activePackages.clear();
	}

	/**
	 * Created on first call and reused afterwards.
	 */
	public static Resources getInstance() {
		if (instance == null) {
			instance = new Resources();
		}
		return instance;
	}

	public void configure(ObjectMap<Screens, ResourcePackagePlan> screenPlans) {
		this.screenPlans = screenPlans;
	}


	private void switchPlan(ResourcePackagePlan currentPlan,
	                        ResourcePackagePlan viewPlan) {
		if (currentPlan == null) {
			loadPlan(viewPlan);
		} else {
			if (!currentPlan.equals(viewPlan)) {

				Array<ResourcePackage> oldPackages = new Array<ResourcePackage>(
						currentPlan.getPackages());
				Array<ResourcePackage> newPackages = new Array<ResourcePackage>(
						viewPlan.getPackages());

				// Containment uses equals, so packages match by name. Example: old {A, B} and new
				// {B, C} unloads A, loads C and leaves B loaded.
				for (int i = 0, n = oldPackages.size; i < n; i++) {
					ResourcePackage rp = oldPackages.get(i);
					if (!newPackages.contains(rp, false)) {
						rp.unload();
						activePackages.removeValue(rp, false);
					}
				}

				for (int i = 0, n = newPackages.size; i < n; i++) {	
					ResourcePackage rp = newPackages.get(i);
					if (!oldPackages.contains(rp, false)) {
						rp.load(manager);
						activePackages.add(rp);
					}
				}
				// Putting the new plan at index 0 makes getCurrentPlan return it.
				activePlans.removeValue(currentPlan, false);
				activePlans.insert(0, viewPlan);
			}
		}
	}

	public void swapPlan(Screens oldScreen, Screens currentScreen) {
		// Nothing happens when the new screen has no plan; an old screen without one yields null,
		// and switchPlan then loads the new plan whole.
		if (screenPlans.containsKey(currentScreen))
			swapPlan(screenPlans.get(oldScreen), screenPlans.get(currentScreen));
	}

	public void swapPlan(ResourcePackagePlan oldPlan, ResourcePackagePlan currentPlan) {
		// With no active plan, currentPlan is loaded whole.
		if (activePlans.size == 0 && oldPlan != null)
			loadPlan(currentPlan);
		else
			switchPlan(oldPlan, currentPlan);
	}

	public void loadPlanFor(Screens screenName) {
		ResourcePackagePlan plan = screenPlans.get(screenName);
		// The plan is loaded but not recorded in activePlans, so getCurrentPlan and dispose do not
		// see it.
		plan.load(manager);
	}

	public ResourcePackagePlan getCurrentPlan() {
		return activePlans.size > 0 ? activePlans.get(0) : null;
	}

	public void setManager(AssetManager manager) {
		this.manager = manager;
	}
}
