/*
 * Checks that an EventProcessor subscribes through the given subscriber once, during construction.
 * It also checks that process handles and returns true only for events whose class is exactly the
 * one given.
 */
package com.selrotra.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.selrotra.event.UpdateSongListEvent;
import com.selrotra.events.types.Event;
import com.selrotra.filter.Filter;

public class EventProcessorTest {

	@Test
	public void subscribesWithExactClassFilterAndHandlesOnlyThatClass() {
		final List<Class> subscribed = new ArrayList<Class>();
		Subscriber subscriber = new Subscriber() {
			public void subscribe(Class evt, Filter handler) { subscribed.add(evt); }
			public void inform(Event evt) { }
		};
		final List<Event> handled = new ArrayList<Event>();
		EventProcessor processor = new EventProcessor(UpdateSongListEvent.class, subscriber) {
			protected void handleEvent(Event evt) { handled.add(evt); }
		};

		assertEquals(1, subscribed.size());
		assertTrue(processor.process(new UpdateSongListEvent()));
		// An anonymous subclass of UpdateSongListEvent is a different class, so process returns
		// false for it even though it is an instance of that type, and handled stays at one.
		assertFalse(processor.process(new UpdateSongListEvent() { }));
		assertEquals(1, handled.size());
	}
}
