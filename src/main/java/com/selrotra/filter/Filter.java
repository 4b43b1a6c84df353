/*
 * Predicate over events; implementations return true to accept an event.
 */
package com.selrotra.filter;

import com.selrotra.events.types.Event;

public interface Filter {
    boolean apply(Event evt);
}
