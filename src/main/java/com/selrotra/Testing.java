/*
 * Drives a running game from test code: it observes a BaseGame and queues screen transitions,
 * reflective method calls on the current screen, and actions tied to a screen. On a game event
 * with code 0, update releases those whose screen is current. registerScreens and setGame must run
 * first, because the checks compare game.actualScreen with the queued screen and the registered
 * class with game.refToScreenActual. A test thread can block in waitTillFinish or on getLock until
 * update calls notifyAll.
 */
package com.selrotra;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Timer;
import com.selrotra.enums.Screens;
import com.selrotra.screens.ScreenHandler;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Observable;
import java.util.Observer;

public class Testing implements Observer {

	class PendingCall extends PendingAction {
		public PendingCall(Screens screen, String methodName,
				Object... args) {
			this.screen = screen;
			this.methodName = methodName;
			this.args = args;
		}
		
		/**
		 * Llamada a este metodo con el metodo testing.callMethodAndThen, cuando se termine la ejecucion de este metodo se
		 * llama la funcion establecida con este
		 * */
		public void setOnComplete(Runnable onComplete){
			this.onComplete = onComplete;
		}
		
		@Override
		void run(){
			if(onComplete!=null){
				onComplete.run();
			}
		}
		
		public float delay;
		public Screens screen;
		public String methodName;
		public Object[] args;
		private Runnable onComplete;
	}
	
	public class ScheduledAction{
		public ScheduledAction(Screens screen,Runnable action,float delay){
			this.action = action;
			this.screen = screen;
			this.delay = delay;
		}
		
		public Screens screen;
		public Runnable action;
		public float delay;

		/**
		 * If the screen is already current, the action leaves the queue and starts now; otherwise
		 * update starts it when the screen becomes current.
		 */
		public void then(final Runnable action,final float delay) {
			this.action = action;
			this.delay = delay;
			if (game.actualScreen == screen
					&& screenClasses.get(screen).isInstance(game.refToScreenActual)) {
				scheduledActions.removeValue(this, true);
				runAfterDelay(action, delay);
			}
		}

		/**
		 * Keeps the existing delay, which is 0 for actions made by when.
		 */
		public void then(final Runnable procedure) {
			this.action = procedure;
			if (game.actualScreen == screen
					&& screenClasses.get(screen).isInstance(game.refToScreenActual)) {
				scheduledActions.removeValue(this, true);
				runAfterDelay(procedure, delay);
			}
		}
	}
	
	private abstract class PendingAction {
		abstract void run();
	}

	private class PendingTransition extends PendingAction {

		public Screens screen;
		public float delay;
		private Runnable onComplete;

		public PendingTransition(Screens screen, float delay) {
			this.screen = screen;
			this.delay = delay;
		}
		
		@Override
		void run() {
			if(onComplete!=null){
				onComplete.run();
			}
		}
	}

	private ObjectMap<String, Object> records = new ObjectMap<String, Object>();

	protected boolean waiting;
	private Runnable procedure = null;
	private Array<PendingCall> pendingCalls = new Array<PendingCall>();
	private Array<PendingTransition> pendingTransitions = new Array<PendingTransition>();
	private Array<ScheduledAction> scheduledActions = new Array<ScheduledAction>();
	BaseGame game;
	private Object lock = new Object();
	private static volatile Testing instance;
	private ObjectMap<Screens,Class<? extends ScreenHandler>> screenClasses;
	/**
	 * Length in milliseconds and start time of the last timed transition; goTo queues new
	 * transitions until it has passed.
	 */
	private long transitionDelayMs;
	private long transitionStartTime;

	private Testing() {

	}

	public Testing registerScreens(
			ObjectMap<Screens, Class<? extends ScreenHandler>> screenClasses) {
		this.screenClasses = screenClasses;
		return this;
	}

	public Testing goTo(final Screens screen) {
		return goTo(screen, 0);
	}

	public Testing goTo(final Screens screen, float delay) {
		// Delay 1.5 sets transitionDelayMs to 1500, so any goTo within the next 1.5 s is queued
		// instead of started.
		if (pendingTransitions.size == 0
				&& System.currentTimeMillis() - transitionStartTime > transitionDelayMs) {
			if (delay > 0) {
				Timer.schedule(new Timer.Task() {
					@Override
					public void run() {
						// Posting with postRunnable makes the switch happen on the render thread.
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								game.setActualScreen(screen);
							}
						});
					}

				}, delay);

				transitionDelayMs = (int) (delay * 1e3f);
				transitionStartTime = System.currentTimeMillis();
			} else {
				Gdx.app.postRunnable(new Runnable() {				
					@Override
					public void run() {
						game.setActualScreen(screen);
					}
				});
			}
		} else {
			// Appended at the end; update takes transitions back with pop, which removes the last
			// one.
			pendingTransitions.insert(pendingTransitions.size,new PendingTransition(screen, delay));
		}
		return this;
	}

	private void scheduleCall(final PendingCall pendingCall) {
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				invokeCall(pendingCall);
			}
		}, pendingCall.delay);
	}
	
	final void dispatchCall(final PendingCall pendingCall){
		if(pendingCall.delay > 0)
			scheduleCall(pendingCall);
		else
			invokeCall(pendingCall);
	}

	private void invokeCall(final PendingCall pendingCall) {
		try {
			Class<?> partypes[] = null;
			// With no varargs, args is an empty array and only a no-argument method matches; every
			// element must be non-null, since its class is read.
			if (pendingCall.args != null) {
				partypes = new Class<?>[pendingCall.args.length];
				int j = 0;
				for (final Object obj : pendingCall.args) {
					// boxed arguments are matched against primitive parameters
					if (obj.getClass() == Integer.class) {
						partypes[j] = Integer.TYPE;
					} else if (obj.getClass() == Float.class) {
						partypes[j] = Float.TYPE;
					} else if (obj.getClass() == Double.class) {
						partypes[j] = Double.TYPE;
					} else if (obj.getClass() == Boolean.class) {
						partypes[j] = Boolean.TYPE;
					} else {
						partypes[j] = obj.getClass();
					}
					j++;
				}
			}
			// Searches only the screen's own class, with exact parameter types: callMethod(screen,
			// "setLevel", 3) finds setLevel(int), but an argument that is a subclass of the
			// declared type does not match.
			final Method meth = game.refToScreenActual.getClass().getDeclaredMethod(
					pendingCall.methodName, partypes);
			meth.setAccessible(true);
			meth.invoke(game.refToScreenActual, pendingCall.args);
		} catch (final IllegalAccessException e) {
			e.printStackTrace();
		} catch (final IllegalArgumentException e) {
			e.printStackTrace();
		} catch (final InvocationTargetException e) {
			e.printStackTrace();
		} catch (final NoSuchMethodException e) {
			e.printStackTrace();
		} catch (final SecurityException e) {
			e.printStackTrace();
		}
		// Reached after success or any of the caught failures.
		pendingCall.run();
	}

	public Testing callMethod(Screens screen, String methodName,
			Object... args) {
		pendingCalls.insert(pendingCalls.size, new PendingCall(screen, methodName, args));
		// pop returns the call just appended, so it runs now when no transition is queued and its
		// screen is current; otherwise update dispatches it later.
		if(pendingTransitions.size==0 && game.actualScreen==screen){
			dispatchCall(pendingCalls.pop());
		}
		return this;
	}
	
	public Testing callMethodAndThen(final Screens screen, final String methodName,Runnable onComplete,final Object... args) {
		final PendingCall pendingCall = new PendingCall(screen, methodName, args);
		pendingCall.setOnComplete(onComplete);
		pendingCalls.insert(pendingCalls.size, pendingCall);
		if(pendingTransitions.size==0 && game.actualScreen==screen){
			dispatchCall(pendingCalls.pop());
		}
		return this;
	}
	
	public Testing callMethodDelayed(final Screens screen, final String methodName,float delay) {
		final PendingCall pendingCall = new PendingCall(screen, methodName);
		pendingCall.delay = delay;
		pendingCalls.insert(pendingCalls.size, pendingCall);
		if(pendingTransitions.size==0 && game.actualScreen==screen){
			dispatchCall(pendingCalls.pop());
		}
		return this;
	}

	public Testing record(String key, Object value) {
		records.put(key, value);
		return this;
	}

	public boolean isEqual(Object rhs, Object lhs) {
		return rhs.equals(lhs);
	}

	public Object recover(String key) {
		return records.get(key);
	}

	public static Testing getInstance() {
		if (instance == null) {
			instance = new Testing();
		}
		return instance;
	}

	@Override
	public void update(Observable o, Object arg) {
		// arg must be a GameEvent, or the cast throws ClassCastException.
		GameEvent e = (GameEvent) arg;
		if (e.event == 0) {
			int queueSize = pendingCalls.size;
			for (int i = 0; i < queueSize; i++) {
				PendingCall pendingCall = pendingCalls.get(i);
				if(pendingCall.screen==game.actualScreen){
					dispatchCall(pendingCall);
					// Stepping i and queueSize back keeps the element that shifted into index i
					// from being skipped.
					pendingCalls.removeIndex(i);
					i--;
					queueSize--;
				}	
			}
			queueSize = scheduledActions.size;
			for (int i = 0; i < queueSize; i++) {
				ScheduledAction scheduledAction = scheduledActions.get(i);
				if(scheduledAction.screen==game.actualScreen){
					runAfterDelay(scheduledAction.action,
							scheduledAction.delay);
					scheduledActions.removeIndex(i);
					i--;
					queueSize--;
				}	
			}
			
			if(pendingTransitions.size>0){
				// Resetting transitionDelayMs lets goTo start the popped transition.
				if(System.currentTimeMillis()-transitionStartTime>transitionDelayMs){
					transitionDelayMs = 0;
					PendingTransition pendingTransition = pendingTransitions.pop();
					goTo(pendingTransition.screen,pendingTransition.delay);
				}
			}else if (pendingCalls.size == 0 && scheduledActions.size == 0 && waiting) {
				synchronized (lock) {
					lock.notifyAll();
				}
				waiting = false;
			}
		}
		if (e.event == 1) {
			synchronized (lock) {
				lock.notifyAll();
			}
		}
	}

	public void setGame(BaseGame game) {
		this.game = game;
		this.game.addObserver(this);
	}

	public BaseGame getGame() {
		return game;
	}

	public boolean isCurrentScreen(Screens screen) {
		// The screen must be registered, or get returns null and isInstance throws
		// NullPointerException.
		return game.actualScreen==screen && screenClasses.get(screen).isInstance(game.refToScreenActual);
	}

	/**
	 * Null actions, such as one never set by then, are skipped; a positive delay runs the action
	 * from a Timer task.
	 */
	private void runAfterDelay(final Runnable action, final float delay) {
		if (action != null) {
			if (delay > 0) {
				Timer.schedule(new Timer.Task() {
					public void run() {
						action.run();
					}
				}, delay);
			} else {
				action.run();
			}
		}
	}

	public ScheduledAction when(Screens screen) {
		ScheduledAction scheduledAction = new ScheduledAction(screen,null,0);
		scheduledActions.add(scheduledAction);
		return scheduledAction;
	}

	public Testing scheduleAction(Screens screen,
			Runnable action) {
		scheduleAction(screen, action, 0);
		return this;
	}

	public Testing scheduleAction(Screens screen,
			Runnable action, float delay) {
		// A null screen means run regardless of the current screen.
		if (screen == null
				|| (game.actualScreen==screen && screenClasses
						.get(screen).isInstance(game.refToScreenActual))) {
			runAfterDelay(action, delay);
		} else {
			scheduledActions.add(new ScheduledAction(screen,action,delay));
		}
		return this;
	}

	public Object getField(Screens screen, final String fieldName) {
		final Class<? extends ScreenHandler> screenType = screenClasses
				.get(screen);
		try {
			// An uncaught ClassCastException results if the current screen is not of the
			// registered type; only fields declared on that class itself are found, and failures
			// return null.
			final Object task = screenType.cast(game.refToScreenActual);
			return AccessController.doPrivileged(new PrivilegedExceptionAction<Object>() {
				public Object run() throws Exception {
					Field field = task.getClass().getDeclaredField(fieldName);
					field.setAccessible(true);
					return field.get(task);
				}
			});
		} catch (final IllegalArgumentException e) {
			e.printStackTrace();
		} catch (final SecurityException e) {
			e.printStackTrace();
		} catch (final PrivilegedActionException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public void click(Button button){
		// One event object is fired twice, with only its type changed.
		InputEvent inputEvent = new InputEvent();
		inputEvent.setType(InputEvent.Type.touchDown);
		button.fire(inputEvent);
		inputEvent.setType(InputEvent.Type.touchUp);
		button.fire(inputEvent);
	}
	
	public void click(String buttonVar){
		click((Button)getField(game.actualScreen, buttonVar));
	}
	
	public void waitTillFinish() throws InterruptedException {
		// Only scheduledActions keeps this blocked; the loop rechecks after each wake-up from
		// update.
		synchronized (lock) {
			while (scheduledActions.size > 0) {
				lock.wait();
			}
		}
	}
	
	public Object getLock(){
		return lock;
	}

	/**
	 * records and transition timing are kept.
	 */
	public void clean() {
		scheduledActions.clear();
		pendingCalls.clear();
		pendingTransitions.clear();
	}

	public void testProcedure(final Runnable procedure) {
		this.procedure = procedure;
		procedure.run();
	}

	public void waitingProcedureEnd() {
		waiting = true;
	}
	
	/**
	 * If the menu is already current, the 1 s exit timer starts now; otherwise the action waits
	 * until update sees MENU.
	 */
	public void exit(){
		goTo(Screens.MENU)
		.scheduleAction(Screens.MENU, new Runnable(){

			@Override
			public void run() {
				Gdx.app.exit();
			}
			
		}, 1.0f);
	}
}
