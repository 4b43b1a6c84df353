/*
 * Formats a stack trace as one line per frame, each ending in a newline.
 */
package com.selrotra.utils;

public class StackTraceUtils {
	public static String getStackTraceString(StackTraceElement[] stackTrace){
		String result = new String();
		for(int i = 0; i<stackTrace.length;i++){			
			result += stackTrace[i].toString() + "\n";			
		}
		return result;
	}
}
