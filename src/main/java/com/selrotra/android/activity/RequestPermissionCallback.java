/*
 * Adapts a permission-result callback to two Runnables without any dialog: for request code 112 it
 * runs onAccept when the first grant result is granted and onCancel otherwise, including the empty
 * array of a cancelled request, and ignores every other code.
 */
package com.selrotra.android.activity;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

public class RequestPermissionCallback implements ActivityCompat.OnRequestPermissionsResultCallback {


	private Runnable onAccept;
	private Runnable onCancel;

	public RequestPermissionCallback(Runnable onAccept, Runnable onCancel) 
	{
		this.onAccept = onAccept;
		this.onCancel = onCancel;
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) 
	{
		switch (requestCode)
		{
			case PermissionRequestDialog.REQUEST_WRITE_STORAGE: 
			{
	            // If request is cancelled, the result arrays are empty.
	            if (grantResults.length > 0 
	                && grantResults[0] == PackageManager.PERMISSION_GRANTED
	                && grantResults[0] == PackageManager.PERMISSION_GRANTED) 
	            	{
		                	onAccept.run();
		              
		            } else {
		                onCancel.run();
		            }
	            return;
	        }		
		}
		
	}
	
	
	

}
