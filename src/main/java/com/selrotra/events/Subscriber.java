package com.selrotra.events;

import com.selrotra.events.types.Event;
import com.selrotra.filter.Filter;

/**
 * inform is called outside EventService's lock, so it may subscribe or unsubscribe.
 */
public interface Subscriber {
	/**
	 * Subscribe this subscriber
	 */
	public void subscribe(Class evt, Filter handler);

	/**
	 * What the subscriber does when getting informations about an event.
	 */
	public void inform(Event evt);

}
