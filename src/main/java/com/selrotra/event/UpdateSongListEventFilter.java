/*
 * Passes only events whose class name exactly equals UpdateSongListEvent's, excluding any
 * subclass.
 */
package com.selrotra.event;

import com.selrotra.events.types.Event;
import com.selrotra.filter.Filter;

public class UpdateSongListEventFilter implements Filter {

	@Override
	public boolean apply(Event evt) {

		return evt.getClass().getName().equals(UpdateSongListEvent.class.getName());
	}


}
