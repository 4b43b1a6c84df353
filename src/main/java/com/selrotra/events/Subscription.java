/*
 * Value object for one EventService subscription. equals and hashCode both use all three fields,
 * so two subscriptions with the same class, filter and subscriber count as one in hash-based
 * collections.
 */
package com.selrotra.events;

import com.selrotra.filter.Filter;

import java.util.Objects;

/**
 * One subscription held by EventService: the event class, an optional filter and the subscriber.
 */
public class Subscription {
	public final Class eventClass;
	public final Filter filter;
	public final Subscriber subscriber;

	public Subscription(Class eventClass, Filter filter, Subscriber subscriber) {
		this.eventClass = eventClass;
		this.filter = filter;
		this.subscriber = subscriber;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Subscription)) {
			return false;
		}
		Subscription s = (Subscription) o;
		// Objects.equals lets a null filter match another null filter.
		return Objects.equals(eventClass, s.eventClass) && Objects.equals(filter, s.filter) && Objects.equals(subscriber, s.subscriber);
	}

	@Override
	public int hashCode() {
		return Objects.hash(eventClass, filter, subscriber);
	}
}
