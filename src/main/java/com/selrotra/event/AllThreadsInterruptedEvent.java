/*
 * Empty marker event; receivers can identify it only by its class.
 */
package com.selrotra.event;

import com.selrotra.events.types.Event;

public class AllThreadsInterruptedEvent implements Event {

}
