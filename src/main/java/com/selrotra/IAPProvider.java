/*
 * Declares store calls keyed by item string: lookups, purchases and a resume hook.
 */
package com.selrotra;

public interface IAPProvider{
	void onResume ();

	String getItemPrice (String item);

	String getItemCurrentyType (String item);

	String getItemName (String item);

	void purchase (String item);

	void purchasePack ();

	boolean isUnavailable (String item);
}
