package com.selrotra.events;

import com.selrotra.events.types.Event;
import com.selrotra.filter.ByClassNameEventFilter;
import com.selrotra.filter.Filter;

public abstract class EventProcessor implements IEventProcessor {
	/**
	 * Stores the filter to use.
	 */
	protected Filter filter;
	
	/**
	 * Stores the subscriber to inform to.
	 */
	protected Subscriber subscriber;
	
	
	public  EventProcessor(Class eventClass, Subscriber subscriber) {
		this.filter = new ByClassNameEventFilter(eventClass);
		this.subscriber = subscriber;
		
		
		// Subscribes with an exact class-name filter, so subclasses of eventClass never pass it.
		this.subscriber.subscribe(eventClass, this.filter);
	}
	
	/**
	 * Creates a new event processor.
	 */
	public EventProcessor(Filter filter) {
		// This constructor leaves subscriber null and registers nothing; events arrive only
		// through direct process() calls.
		this.filter = filter;
		
	}
	
	/**
	 * Processes each event received by applying the filter to it.
	 * If the event is accepted it gets sent to the abstract method 
	 * to be actually processed.
	 */
	@Override
	public boolean process(Event evt) {
		// Returns false on rejection so the caller can tell whether handleEvent ran.
		if (this.filter.apply(evt)) {		
		    this.handleEvent(evt);
		    return true;
		}
		return false;
	}
	
	/**
	 * This method gets called any time an event is published and 
	 * relevant (according to the used filter) for the handler to
	 * process.
	 */
	protected abstract void handleEvent(Event evt);
}
