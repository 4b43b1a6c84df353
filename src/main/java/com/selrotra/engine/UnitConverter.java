/*
 * Converts between speed-over-time distances, kilometres, metres and pixels at fixed scales of
 * 10000 pixels per kilometre and 64 pixels per metre.
 */
package com.selrotra.engine;

import com.badlogic.gdx.math.Vector2;

public class UnitConverter {
	
	/**
	 * Example: 36 km/h for 2 s gives 10000 × 36 × 2 / 3600 = 200 pixels.
	 */
	public static float ConvertToPixelsFromTime(float kmsPerHour, float timeInSeconds)
	{
		// distance travelled at the given km/h over the given seconds, at 10000 pixels per km
	 return 10000 *kmsPerHour * timeInSeconds / 3600;
		
	}
	
	public static float ConvertPixelsToKilometers(float pixels)	{
		return pixels / 10000;
	}
	
	public static float ConvertKilometersToPixels(float kms)	{
		return kms * 10000;
	}
	
	public static float MetersToPixels(float meters){
		
		return 64 * meters;
		
	}
	
	public static float PixelsToMeters(float pixels){
		
		// 0.015625 is 1/64, so this undoes MetersToPixels: 128 pixels give 2 metres.
		return 0.015625f * pixels;
		
	}
	public static Vector2 PixelsToMeters(Vector2 vector)
	{
		return new Vector2(UnitConverter.PixelsToMeters(vector.x), PixelsToMeters(vector.y));
	}
	
	public static Vector2 MetersToPixels(Vector2 vector)
	{
		return new Vector2(UnitConverter.MetersToPixels(vector.x), MetersToPixels(vector.y));
	}
}
