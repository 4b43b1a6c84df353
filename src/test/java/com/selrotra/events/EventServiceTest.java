/*
 * Publishes shop events through the EventService singleton to a subscriber registered with a
 * GenericEventFilter, then checks which events reach inform and that unsubscribeAll stops
 * delivery. tearDown disposes the singleton after each test, so no subscription carries over to
 * the next.
 */
package com.selrotra.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import com.selrotra.event.GenericEventFilter;
import com.selrotra.event.rockhero2.ShopPurchaseFailed;
import com.selrotra.event.rockhero2.ShopPurchaseSuccessfully;
import com.selrotra.events.types.Event;
import com.selrotra.filter.Filter;

public class EventServiceTest {

	@After
	public void tearDown() {
		EventService.instance().dispose();
	}

	@Test
	public void deliversOnlyWhatTheFilterAcceptsUntilUnsubscribed() {
		final List<Event> received = new ArrayList<Event>();
		Subscriber shop = new Subscriber() {
			public void subscribe(Class evt, Filter handler) { }
			public void inform(Event evt) { received.add(evt); }
		};
		EventService.instance().subscribe(ShopPurchaseSuccessfully.class, new GenericEventFilter(ShopPurchaseSuccessfully.class), shop);

		ShopPurchaseSuccessfully bought = new ShopPurchaseSuccessfully("coins");
		EventService.instance().publish(bought);
		// Neither this anonymous subclass nor the failed purchase reaches inform. Only the first
		// event arrives, and assertSame shows it is delivered as that same object.
		EventService.instance().publish(new ShopPurchaseSuccessfully("pack") { });
		EventService.instance().publish(new ShopPurchaseFailed("coins"));
		assertEquals(1, received.size());
		assertSame(bought, received.get(0));

		EventService.instance().unsubscribeAll(shop);
		EventService.instance().publish(new ShopPurchaseSuccessfully("coins"));
		assertEquals(1, received.size());
	}
}
