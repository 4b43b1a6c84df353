/*
 * Asks Google Play services whether it is available on this device and caches the answer in a
 * static flag, which canUseServices reports until the next check.
 */
package com.com.bx.googleplayservices;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.GooglePlayServicesUtil;

public class Utils
{
    private static boolean useServices = false;
    public static int rcode = 13;
    
    public static boolean checkAvaiability(Context m_context)
    {
        rcode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(m_context);
        
        // Any result other than 0 (success) counts as unavailable, and rcode keeps the raw code
        // for callers.
        if(rcode != 0)
        {
            useServices = false;
            Log.d("GPG", "NO ESTA EL SERVICIO!");
        }
        else
            useServices = true;
        return useServices;
    }
    
    /**
     * Returns false until checkAvaiability has run and found the services.
     */
    public static boolean canUseServices()
    {
        return useServices;
    }
}
