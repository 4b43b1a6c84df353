/*
 * Declares the single openTwitter call that platform adapters such as DesktopTwitterAdapter
 * implement.
 */
package com.selrotra.integration.twitter;

public interface Twitter {
	
	public void openTwitter();

}
