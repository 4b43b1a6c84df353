/*
 * A DialogFragment that either asks for the external storage read and write permissions or shows a
 * one-button confirmation, then runs an accept or cancel callback. In permission mode the Allow
 * button requests the permissions with code 112, and onRequestPermissionsResult runs
 * onAcceptAction when the first result is granted and onCancelAction otherwise, then dismisses.
 * The callbacks start as a no-op Runnable and can be replaced through setActions before the dialog
 * is shown. The constructor that takes two Runnables sets no title or message and requests the
 * permissions at once.
 */
package com.gallenor.guitarrockhero;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

@SuppressLint("ValidFragment")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class PermissionRequestDialog extends DialogFragment {

    /**
     * Shared with RequestPermissionCallback so both recognize the storage request; results
     * carrying any other code are ignored.
     */
    public static final int REQUEST_WRITE_STORAGE = 112;

    /**
     * No-op default, so the message constructors leave runnable callbacks in place until
     * setActions replaces them.
     */
    private Runnable EmptyAction = new Runnable() {
        @Override
        public void run() {

        }
    };

    private Runnable onAcceptAction = EmptyAction;
    private Runnable onCancelAction = EmptyAction;

    private final Activity activity;
    private final String message;
    private final boolean obtainAndroidPermission;
    private final String title;
    private boolean precheck = true;

    /**
     * The permission request is sent from the constructor, before the fragment is shown;
     * ActivityCompat.requestPermissions delivers the result to the activity, so it reaches this
     * object only if forwarded to its onRequestPermissionsResult.
     */
    public PermissionRequestDialog(Activity activity, Runnable onAccept, Runnable onCancel){
        this.activity = activity;
        message = "";
        title = "";
        obtainAndroidPermission = true;
        onAcceptAction = onAccept;
        onCancelAction = onCancel;
        obtainExternalWritePermission();
    }

    /**
     * Creates a dialog with the default permission request title
     * @param activity the parent activity
     * @param message the message to display
     * @param obtainAndroidPermission whether to ask for storage permission or only show a confirmation
     */
    public PermissionRequestDialog(Activity activity, String message, boolean obtainAndroidPermission) {
        this.message = message;
        this.obtainAndroidPermission = obtainAndroidPermission;
        this.title = activity.getString(R.string.permission_request_title);
        this.activity = activity;
    }

    /**
     * Same as the constructor above, but with a caller-supplied title instead of the
     * permission_request_title string.
     */
    public PermissionRequestDialog(Activity activity, String title, String message, boolean obtainAndroidPermission) {
        this.message = message;
        this.obtainAndroidPermission = obtainAndroidPermission;
        this.title = title;
        this.activity = activity;
    }

    /**
     * Call before the user can press a button, since the click handlers and the permission result
     * read these fields only at that moment.
     */
    public void setActions(Runnable onAccept, Runnable onCancel){
        onAcceptAction = onAccept;
        onCancelAction = onCancel;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // True gives Allow and Cancel buttons; false gives a single OK button that only runs the
        // accept callback.
        return obtainAndroidPermission ? buildPermissionRequestDialog() : buildConfirmationDialog();
    }

    private Dialog buildPermissionRequestDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Dialog);
        builder.setMessage(message)
                .setPositiveButton(R.string.allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Allow neither dismisses nor runs a callback here; both wait for the
                        // permission result.
                        obtainExternalWritePermission();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                        onCancelAction.run();
                        // Cancel runs the cancel callback and then dismisses, without sending any
                        // permission request.
                        PermissionRequestDialog.this.dismiss();
                    }
                })
                .setTitle(title)
                .setIcon(R.drawable.ic_icon)
                .setCancelable(false);
        // The dialog is not cancelable, so back presses and outside taps cannot close it; it
        // closes only through a button or the permission result handler.
        return builder.create();
    }

    private Dialog buildConfirmationDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Dialog);
        builder.setMessage(message)
                .setNeutralButton(R.string.com_facebook_dialogloginactivity_ok_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        onAcceptAction.run();
                        PermissionRequestDialog.this.dismiss();
                    }
                })
                .setTitle(title)
                .setIcon(R.drawable.ic_icon)
                .setCancelable(false);
        return builder.create();
    }

    /**
     * Left empty, so a dismissal by itself triggers no callback; outcomes come only from the
     * button handlers and the permission result.
     */
    @Override
    public void onDismiss(final DialogInterface dialog) {
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only index 0 is checked, which is WRITE_EXTERNAL_STORAGE in the request order; an empty
        // array, as on a cancelled request, takes the cancel branch.
        switch (requestCode) {
            case REQUEST_WRITE_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onAcceptAction.run();
                    dismiss();
                } else {
                    onCancelAction.run();
                    dismiss();
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void obtainExternalWritePermission() {
        // Both storage permissions go out in one request under code 112, so the result arrays hold
        // two entries in this order.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE},
                REQUEST_WRITE_STORAGE);
    }
}
