/*
 * Callbacks a host activity implements: one consent result with three flags, plus ad-close and
 * ad-server completion events.
 */
package com.galvenor;

public interface IBxActivity {  
    public void onConsentResult(boolean nonTargeted, boolean restricted, boolean accepted);  
   
    public void adClosed();  
    public void adClosedOnRewarded();
    public void adClosedOnLoaded();    
    public void adServerRequestCompleted();
}
