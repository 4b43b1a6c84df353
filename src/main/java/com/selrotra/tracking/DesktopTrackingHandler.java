/*
 * Tracking handler that prints each screen, timing and event call to standard output as a single
 * line.
 */
package com.selrotra.tracking;

public class DesktopTrackingHandler implements TrackingHandler{
    
    @Override
    public void trackScreen(String screenName) {
        System.out.println("Entering Screen:"+screenName); 
    }

    @Override
    public void trackTiming(String category, long value) {
        // For example, category "load" with value 120 prints "Timing: Category:load Length:120
        // ms". The four-argument form omits the space before "ms".
        System.out.println("Timing: Category:"+category+" Length:"+value+" ms"); 
    }
    
    @Override
    public void trackTiming(String category, long value, String label, String name) {
        System.out.println("Timing: Category:"+category+" Length:"+value+"ms Label:"+label+" Name:"+name); 
    }    

    @Override
    public void trackEvent(String category, String action, String label, String value) {
        // Label and value are joined as given, so a null argument prints the text "null".
        System.out.println("EventOcurred: Category:"+category+" Event:"+action+" Label:"+label+" Value:"+value); 
    }
    @Override
    public void trackEvent(String category, String action) {
        System.out.println("EventOcurred: Category:"+category+" Event:"+action); 
    }   
    
    
}
