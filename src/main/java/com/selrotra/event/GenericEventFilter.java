/*
 * Accepts an event whose exact runtime class is among the classes given at construction; a single
 * class is wrapped in a one-element array.
 */
package com.selrotra.event;

import com.selrotra.events.types.Event;
import com.selrotra.filter.Filter;

public class GenericEventFilter implements Filter {
	private Class<?> []validEvents;
	
	public GenericEventFilter(Class<?> validEvent){
		validEvents=new Class[1];
		validEvents[0]=validEvent;
	}
	
	public GenericEventFilter(Class<?>  ... validEvents){
		this.validEvents=validEvents;
	}

	@Override
	public boolean apply(Event evt) {
        for( int i = validEvents.length-1; i >= 0; i --) {
            // Class identity check, so subclasses never match.
            if( evt.getClass() == validEvents[i]) {
                return true;
            }
        }
        return false;
	}



}
