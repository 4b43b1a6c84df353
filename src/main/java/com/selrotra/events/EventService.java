package com.selrotra.events;

import com.badlogic.gdx.utils.Disposable;
import com.selrotra.events.exception.InvalidEventTypeException;
import com.selrotra.events.types.Event;
import com.selrotra.filter.ByClassNameEventFilter;
import com.selrotra.filter.Filter;

import java.util.Vector;

/**
 * Process-wide singleton; dispose() clears subscriptions and drops the instance, so later
 * instance() calls start with an empty service.
 */
public class EventService implements Disposable {
	
	/**
	 * Stores the unique instance of the EventService.
	 */
	private static EventService instance = null; 
	
	
	/**
	 * Stores an instance that indicates the class of an event.
	 */
	private final Class<Event> eventType = Event.class;		
	
	
	/**
	 * Stores the subscriptions.
	 */
	protected Vector<Subscription> subscriptions;	
	
	
	/**
	 * Returns the unique instance of the EventService.
	 */
	public static EventService instance() {
		if (EventService.instance == null) {
			EventService.instance = new EventService();
		}
		return EventService.instance;
	}
	

	
	
	/**
	 * Publishes the event to all suitable subscribers.
	 */
	public void publish(Event evt) {
		// Matches are collected under the lock and informed only after it is released, so inform()
		// may subscribe or unsubscribe without ConcurrentModificationException.
		Vector<Subscription> selectedSubscriptions = new Vector<Subscription>();
		
		synchronized(this.subscriptions) {
			
				// isAssignableFrom lets a subscription to a supertype receive subclass events; a
				// null filter accepts every event of that type.
				for (Subscription subscription : this.subscriptions) {
				// Check the type
					if (subscription.eventClass.isAssignableFrom(evt.getClass())) {
						// Filter the the events if a filter is present
						if ((subscription.filter == null) || subscription.filter.apply(evt)) {
								selectedSubscriptions.add(subscription);
						}
					}
				
			}
		}
		for (Subscription subscription : selectedSubscriptions) {
			subscription.subscriber.inform(evt);
		}
		
	}
	
	/**
	 * Subscribes a subscriber.
	 */
	public void subscribe(Class eventClass, Filter filter, Subscriber subscriber) {
		// Classes not implementing Event fail here with InvalidEventTypeException before anything
		// is stored.
		if (!this.eventType.isAssignableFrom(eventClass)) {
			throw new InvalidEventTypeException();
		}
		Subscription subscription = new Subscription(eventClass, filter, subscriber);
		synchronized(this.subscriptions) {
				// An equal subscription is stored only once, so repeated subscribe calls add no
				// duplicates.
				if (!this.subscriptions.contains(subscription)) {
					this.subscriptions.addElement(subscription);
			}
		}
	}
	
	
	/**
	 * Unsubscribes a subscriber.
	 */
	public void unsubscribe(Class eventClass, Filter filter, Subscriber subscriber) {
		if (!this.eventType.isAssignableFrom(eventClass)) {
			throw new InvalidEventTypeException();
		}
		
		Subscription subscription = new Subscription(eventClass, filter, subscriber);
		synchronized(this.subscriptions) {

				// Removes only the first equal entry; with no match the list stays unchanged.
				this.subscriptions.removeElement(subscription);

		}
	}
	
	
	/**
	 * Default constructor.
	 */
	private EventService() {
		this.subscriptions = new Vector<Subscription>();
	}
	

	
	@Override
	public void dispose() {
		this.clearSubscriptions();
		EventService.instance = null;
	}
	
	/**
	 * Use this method to clear all subscriptions from
	 * the event service. Don't use this if you have no
	 * idea what you are doing.
	 */
	public void clearSubscriptions() {
			this.subscriptions.clear();
	}
	
	 /**
     * Unsubscribes a subscriber.
     */
    public void unsubscribe(Class<Event> eventClass,Subscriber subscriber) {
    	// Matches only a subscription registered with an equal class-name filter for this same
    	// class.
    	this.unsubscribe(eventClass, new ByClassNameEventFilter(eventClass), subscriber);
    	
    }
	
	/**
     * Unsubscribes all subscriptions of a subscriber.
     */
    public void unsubscribeAll(Subscriber subscriber) {
    	// Two passes, because removing from the Vector while iterating it would throw
    	// ConcurrentModificationException.
    	Vector<Subscription> selectedSubscriptions = new Vector<Subscription>();
    	
    	synchronized(this.subscriptions) {
    		for (Subscription subscription : this.subscriptions) {
    			if (subscription.subscriber.equals(subscriber)) {    								
				    selectedSubscriptions.add(subscription);
					
    			}
    		}
    	}
    	
    	synchronized(this.subscriptions) {
    		for (Subscription subscription : selectedSubscriptions) {
    				this.subscriptions.remove(subscription);
    		}
    	}
    	
    }
}
