/*
 * Contract for objects that take an event and return a boolean result.
 */
package com.selrotra.events;

import com.selrotra.events.types.Event;

public interface IEventProcessor {


	/**
	 * The processing method.
	 */
	public boolean	process(Event evt);
}
