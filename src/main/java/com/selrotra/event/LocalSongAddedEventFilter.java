/*
 * Passes only events whose exact class name matches LocalSongAddedEvent; subclasses are rejected.
 */
package com.selrotra.event;

import com.selrotra.events.types.Event;
import com.selrotra.filter.Filter;

public class LocalSongAddedEventFilter implements Filter {

	@Override
	public boolean apply(Event evt) {

		return evt.getClass().getName().equals(LocalSongAddedEvent.class.getName());
	}


}
