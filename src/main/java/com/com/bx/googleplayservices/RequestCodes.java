/*
 * Holds integer codes with distinct values. The first six are non-final statics, so other code can
 * reassign them, and only the last is final.
 */
package com.com.bx.googleplayservices;

 public class RequestCodes {
	    public static int RC_SELECT_PLAYERS = 10000;
	    public static int RC_INVITATION_INBOX = 10001;
	    public static int RC_WAITING_ROOM = 10002;
	    public static int REQUEST_ACHIEVEMENTS = 11111;
	    public static int REQUEST_LEADERBOARDS = 22222;
	    public static int REQUEST_ALL_LEADERBOARDS = 33333;
	    public static final int REQUEST_ServicesNotAvaiableDialog = 1919;
}
