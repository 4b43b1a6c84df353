/*
 * Accepts an event only when its runtime class name equals a stored string, given directly or read
 * from a Class.
 */
package com.selrotra.filter;

import com.selrotra.events.types.Event;

public class ByClassNameEventFilter implements Filter {

	/**
	 * Stores the class name to filter
	 */
	protected String className;

	/**
	 * Constructor
	 */
	public ByClassNameEventFilter(String filterByExceptionClass) {
		this.className = filterByExceptionClass;
	}

	/**
	 * Constructor
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public ByClassNameEventFilter(Class reference) {
		// getName yields the binary name, so nested classes appear as Outer$Inner.
		this.className = reference.getName();
	}

	@Override
	public boolean apply(Event evt) {

		return evt.getClass().getName().equals(className);
	}
}
