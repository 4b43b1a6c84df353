package com.selrotra.events;

import com.selrotra.events.types.Event;

/**
 * EventService has a matching publish method but does not implement this interface.
 */
public interface Publisher {
	
	
	/**
	 * This methods publishes an event to all
	 * subscribers that are subscribed.
	 */
	public void publish(Event evt);
	

}
