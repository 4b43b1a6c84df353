package com.selrotra.events.types;

/**
 * EventService subscribe and unsubscribe reject any class not assignable to this.
 */
public interface Event {
	// implements this interface
	// so that it can be sent by
	// the EventService
}
