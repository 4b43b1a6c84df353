/*
 * Empty marker event with no state; only its class matters.
 */
package com.selrotra.events;

import com.selrotra.events.types.Event;

public class ContextLostEvent implements Event {
	 public ContextLostEvent() {
	      
	    }
}
