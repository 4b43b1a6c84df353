/*
 * Static Android helpers for network connectivity, package presence and version, SIM country, and
 * an MD5 hex digest. UserData takes the package name and country from here, and
 * WebServiceConnector checks connectivity here before each request.
 */
package com.selrotra.android.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils 
{
  public static boolean isConnectedToInternet( Context context )
  {
    ConnectivityManager connec = (ConnectivityManager)context.getSystemService( Context.CONNECTIVITY_SERVICE );
    boolean connected = false;
    // Wi-Fi is checked first. Mobile data is consulted only when Wi-Fi is down, and a device with
    // no mobile network info counts as offline.
    if (connec.getNetworkInfo( ConnectivityManager.TYPE_WIFI ).isConnected())
    {
      connected = true;
    } else
    {
      NetworkInfo mobileInfo = connec.getNetworkInfo( ConnectivityManager.TYPE_MOBILE );
      if (mobileInfo != null)
      {
        connected = mobileInfo.isConnected();      
      }
    }
    return connected;
  }
  
  public static boolean isAppInstalled( Context context, String uri )
  {
    boolean appInstalled = false;
    PackageManager pm = context.getPackageManager();
    try
    {
      // This call succeeds only if a package with this name exists. The flag is set after the
      // call, so a failed lookup skips it and lands in the catch.
      pm.getPackageInfo( uri, PackageManager.GET_ACTIVITIES );
      appInstalled = true;
    } catch (PackageManager.NameNotFoundException e)
    {
      Log.e( "NameNotFoundException", e.getMessage() );
      appInstalled = false;
    }
    return appInstalled;
  }
  
  public static String MD5_Hash( String s )
  {
    String hash = "";
    try
    {
      MessageDigest m = null;
      try
      {
        m = MessageDigest.getInstance( "MD5" );
      } catch (NoSuchAlgorithmException e)
      {
        e.printStackTrace();
      }
      m.update( s.getBytes(), 0, s.length() );
      // Signum 1 makes the digest read as a positive number. Its hex form has no leading zeros, so
      // the result can be shorter than 32 characters.
      hash = new BigInteger( 1, m.digest() ).toString( 16 );
    } catch (Exception e)
    {
      Log.e( "Utils", e.getMessage() );
    }
    return hash;
  }

  public static String getPackageName( Context c )
  {
    // Falls back to the empty string when the context lookup throws.
    String packageName = "";
    try
    {
      packageName = c.getPackageName();
    } catch (Exception e)
    {
      Log.e( e.getCause().toString(), e.getMessage() );
    }
    return packageName;
  }
  public static String getCountry(Context c){
    TelephonyManager tMManager =(TelephonyManager)c.getSystemService(Context.TELEPHONY_SERVICE);
    return tMManager.getSimCountryIso();
  }
  
  public static String getAppVersion(Context c) {
    String version = null;
    try {
      PackageInfo i = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
      // Null is returned when the app's own package info can't be found.
      version = i.versionName;
    } catch(PackageManager.NameNotFoundException e) { e.printStackTrace(); }
    return version;
  }
}
