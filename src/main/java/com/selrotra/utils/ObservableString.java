/*
 * Wraps a mutable string that notifies observers whenever it is replaced.
 */
package com.selrotra.utils;

import java.util.Observable;

public class ObservableString extends Observable{
	private String text;
	public ObservableString() {
		text = new String();
	}
	public void changeString(String t){
		text = t;
		// Without this, notifyObservers sends nothing.
		this.setChanged();
		this.notifyObservers();
	}
	@Override
	public String toString() {
		return text;
	}
}
