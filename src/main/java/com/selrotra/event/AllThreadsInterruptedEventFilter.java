/*
 * Accepts only events whose exact class name is AllThreadsInterruptedEvent's; subclasses fail the
 * string comparison.
 */
package com.selrotra.event;

import com.selrotra.events.types.Event;
import com.selrotra.filter.Filter;

public class AllThreadsInterruptedEventFilter  implements Filter{

	@Override
	public boolean apply(Event evt) {

		return evt.getClass().getName().equals(AllThreadsInterruptedEvent.class.getName());
	}

}
