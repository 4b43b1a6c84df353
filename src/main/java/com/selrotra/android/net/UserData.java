/*
 * Gathers the app's package name and SIM country code into a string map. WebServiceConnector turns
 * that map into POST form fields, sent alongside the operation name.
 */
package com.selrotra.android.net;

import android.content.Context;

import java.util.Enumeration;
import java.util.Hashtable;

public class UserData
{
	private Hashtable<String, String> info;
	
	public UserData ( Context context )
	{
		// Hashtable refuses null keys and values, so both helper results must be non-null or
		// construction throws.
		info = new Hashtable<String, String>();
		
		info.put( "packageId" , Utils.getPackageName( context ));
		info.put( "countryId" , Utils.getCountry( context ));
	}
	
	public Hashtable<String, String> getData()
	{
		return info;
	}
	
	public String getInfo( String key  )
	{
		return info.get( key );
	}
	
	public Enumeration<String> getKeys()
	{
		return info.keys();
	}
	
	public int getSize()
	{
		return info.size();
	}
	
	@Override
	public String toString()
	{
		return info.toString();
	}
}
