/*
 * Maps each screen id to a handler class and, optionally, to a resource plan, and builds handlers
 * on demand by reflection. Subclasses fill the maps through registerScreen. Instantiate then finds
 * the declared constructor matching the given parameter types and calls it. Each failure is logged
 * and returns null.
 */
package com.gallenor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectMap;
import com.selrotra.enums.Screens;
import com.selrotra.resources.ResourcePackagePlan;
import com.selrotra.screens.ScreenHandler;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class AbstractScreenDefinitions
{
	private ObjectMap<Screens, Class<? extends ScreenHandler>> screenClasses;
	private ObjectMap<Screens, ResourcePackagePlan> screenPlans;
	private String lastErrorMessage;

	public AbstractScreenDefinitions()
	{
		screenClasses = new ObjectMap<Screens, Class<? extends ScreenHandler>>();
		screenPlans = new ObjectMap<Screens, ResourcePackagePlan>();
	}

	protected void registerScreen(Screens screenId, Class<? extends ScreenHandler> screenClass, ResourcePackagePlan plan)
	{
		screenClasses.put(screenId, screenClass);
		// A null plan leaves any earlier plan for that id in place, so the two maps can hold
		// different key sets.
		if (plan != null)
			screenPlans.put(screenId, plan);
	}

	public ScreenHandler Instantiate(Screens screenKey, Class<?>[] params, Object[] values)
	{
		// Reset on each call, so a message from an earlier failure does not survive a later
		// success.
		lastErrorMessage = null;
		try
		{
			// The key must already be registered, and params must match the constructor's declared
			// types exactly and in order.
			Constructor<? extends ScreenHandler> ctor = screenClasses.get(screenKey).getDeclaredConstructor(params);
			// Allows private or protected constructors to be called too.
			ctor.setAccessible(true);
			return ctor.newInstance(values);
		}
		catch (NoSuchMethodException nsme)
		{
			logError(nsme);
		}
		catch (SecurityException se)
		{
			logError(se);
		}
		catch (InstantiationException e)
		{
			logError(e);
		}
		catch (IllegalAccessException e)
		{
			logError(e);

		}
		catch (IllegalArgumentException e)
		{
			logError(e);
		}
		catch (InvocationTargetException e)
		{
			// Only this branch sets lastErrorMessage, taken from the exception thrown by the
			// constructor itself. The other failures leave it null.
			Throwable cause = e.getTargetException();
			lastErrorMessage = cause.getMessage();
			if (lastErrorMessage == null)
				lastErrorMessage = "Failed with null message.";
			Gdx.app.error("Instancing Screen", lastErrorMessage);
			e.printStackTrace();
		}

		Gdx.app.error("MyGame", "Failed to instantiate " + screenKey.name());
		return null;
	}

	public String getLastErrorMessage()
	{
		return lastErrorMessage;
	}

	private void logError(Exception e)
	{
		Gdx.app.error("Instancing Screen", e.getMessage());
		e.printStackTrace();
	}

	public ObjectMap<Screens, ResourcePackagePlan> getScreenPlans()
	{
		return screenPlans;
	}

	public ObjectMap<Screens, Class<? extends ScreenHandler>> getScreens()
	{
		return screenClasses;
	}

}
