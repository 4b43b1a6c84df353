/*
 * Shows a non-cancelable alert dialog that either asks the user to allow external storage access
 * or just confirms a message, then runs one of two caller-supplied Runnables. The constructor
 * taking Runnables skips the dialog and fires the system permission request at once; the others
 * store title and message, and onCreateDialog picks the layout from obtainAndroidPermission. On
 * the permission path, Allow calls obtainExternalWritePermission, and a result with code 112 that
 * reaches onRequestPermissionsResult runs the accept or cancel action and dismisses. With the text
 * constructors, setActions must be called before any button or result arrives, or the no-op
 * Runnables run.
 */
package com.selrotra.android.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.gallenor.guitarrockhero.R;

@SuppressLint("ValidFragment")
@TargetApi(11)
public class PermissionRequestDialog extends DialogFragment {

    /**
     * Request code shared with RequestPermissionCallback, which matches on the same constant to
     * tell this request's result from others.
     */
    public static final int REQUEST_WRITE_STORAGE = 112;
    private final Activity activity;
    private final String message;
    private final String title;
    /**
     * True selects the Allow/Cancel permission dialog; false selects the single-button
     * confirmation dialog.
     */
    private final boolean obtainAndroidPermission;
    /**
     * No-op default, so the action fields are not null unless a caller passes null.
     */
    private Runnable EmptyAction = new Runnable() {
        @Override
        public void run() {
        }
    };
    private Runnable onAcceptAction = EmptyAction;
    private Runnable onCancelAction = EmptyAction;
    private boolean precheck = true;

    /**
     * Sends the permission request during construction, before the fragment is ever shown; title
     * and message stay empty because no dialog text is expected on this path.
     */
    public PermissionRequestDialog(Activity activity, Runnable onAcceptAction, Runnable onCancelAction) {
        this.activity = activity;
        this.message = "";
        this.title = "";
        this.obtainAndroidPermission = true;
        this.onAcceptAction = onAcceptAction;
        this.onCancelAction = onCancelAction;
        obtainExternalWritePermission();
    }

    public PermissionRequestDialog(Activity activity, String title, String message, boolean obtainAndroidPermission) {
        this.message = message;
        this.obtainAndroidPermission = obtainAndroidPermission;
        this.title = title;
        this.activity = activity;
    }

    /**
     * Same as the four-argument constructor but reads the title from a string resource, so the
     * activity must already have resources available.
     */
    public PermissionRequestDialog(Activity activity, String message, boolean obtainAndroidPermission) {
        this.message = message;
        this.obtainAndroidPermission = obtainAndroidPermission;
        this.title = activity.getString(R.string.permission_request_title);
        this.activity = activity;
    }

    /**
     * Replaces both actions together; passing null for either would make the matching button or
     * result throw when it runs.
     */
    public void setActions(Runnable onAcceptAction, Runnable onCancelAction) {
        this.onAcceptAction = onAcceptAction;
        this.onCancelAction = onCancelAction;
    }

    @Override
    @TargetApi(11)
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (obtainAndroidPermission) {
            return buildPermissionRequestDialog();
        } else {
            return buildConfirmationDialog();
        }
    }

    private Dialog buildPermissionRequestDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Dialog);
        builder.setMessage(message)
                .setPositiveButton(R.string.allow, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Allow does not dismiss here; dismissal waits for
                        // onRequestPermissionsResult so the accept or cancel action can run first.
                        obtainExternalWritePermission();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancel runs the cancel action without asking the system, then closes the
                        // dialog.
                        onCancelAction.run();
                        PermissionRequestDialog.this.dismiss();
                    }
                })
                .setTitle(title)
                .setIcon(R.drawable.ic_icon)
                .setCancelable(false);
        // Create the AlertDialog object and return it
        return builder.create();
    }

    private Dialog buildConfirmationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Dialog);
        builder.setMessage(message)
                .setNeutralButton(com.facebook.android.R.string.com_facebook_dialogloginactivity_ok_button, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The only button, so confirmation always leads to the accept action.
                        onAcceptAction.run();
                        PermissionRequestDialog.this.dismiss();
                    }
                })
                .setTitle(title)
                .setIcon(R.drawable.ic_icon)
                .setCancelable(false);
        // Create the AlertDialog object and return it
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    @Override
    @TargetApi(11)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_WRITE_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onAcceptAction.run();
                    PermissionRequestDialog.this.dismiss();
                } else {
                    onCancelAction.run();
                    PermissionRequestDialog.this.dismiss();
                }
                return;
            }
        }
    }

    @TargetApi(11)
    public void obtainExternalWritePermission() {
        // Requests write and read together under one code, so a single result callback covers
        // both.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                REQUEST_WRITE_STORAGE);
    }

}
