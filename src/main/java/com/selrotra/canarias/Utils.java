/*
 * Wraps Android intents and runtime permission calls: sending an email through a chooser, checking
 * and requesting write-external-storage permission, and sharing an image file. The permission
 * request is asynchronous, so AskForWriteExternalPermission returns false at once when permission
 * is not held. SimpleShareDataImageNative relies on that result and shares nothing until
 * permission has already been granted.
 */
package com.selrotra.canarias;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Utils {

    public static void SendEmail(Activity context, String emailintentTitle, String to, String shortMsg, String longMsg) {
        String defaultEmail = "";
        String[] CC = {defaultEmail};
        // The mailto URI carries the recipient, and the subject and body go in as extras.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, shortMsg);
        emailIntent.putExtra(Intent.EXTRA_TEXT, longMsg);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, CC);
        final PackageManager pm = context.getPackageManager();
        final Intent allEmailIntent = new Intent(Intent.ACTION_SENDTO);
        allEmailIntent.setType("text/plain");
        Intent chooserIntent = Intent.createChooser(emailIntent, emailintentTitle);
        // Lists every activity that answers a text/plain SENDTO intent; their package names decide
        // the extra chooser entries below.
        List<ResolveInfo> matches = pm.queryIntentActivities(allEmailIntent, 0);
        final List<LabeledIntent> intents = new ArrayList<LabeledIntent>();
        for(int i=0; i < matches.size(); i++){
            ResolveInfo info = matches.get(i);
            String packageName = info.activityInfo.packageName;
            // A package whose name contains "android.email" is not added as an entry; instead the
            // main email intent is pinned to it, so the chooser's default target becomes that app.
            if (packageName.contains("android.email")){
                emailIntent.setPackage(packageName);
            } else if(packageName.contains("android.gm")){
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, info.activityInfo.name));
                intent.setAction(Intent.ACTION_SENDTO);
                intent.setType("text/plain");
                if(packageName.contains("android.gm")) {
                    intent.setData(Uri.parse("mailto:" + to));
                    intent.putExtra(Intent.EXTRA_TEXT, longMsg);
                    intent.putExtra(Intent.EXTRA_SUBJECT, shortMsg);
                    intent.putExtra(Intent.EXTRA_EMAIL, CC);
                    intent.setType("message/rfc822");
                }
                intents.add(new LabeledIntent(intent, packageName,info.loadLabel(pm) , info.icon));
            }
        }
        // convert intent to array
        LabeledIntent[] extraIntents = intents.toArray( new LabeledIntent[ intents.size() ]);
        // The labelled intents appear as extra choices next to the chooser's normal targets.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        context.startActivity(chooserIntent);
    }

    /**
     * Only reports the current grant state and never prompts the user.
     */
    public static boolean HasWriteExternalPermission(Activity activity)
        {

            return
            (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED);
        }

        /**
         * Returns true only when permission is already granted. Otherwise it starts a request with
         * request code 179 and returns false straight away; the user's answer comes later through
         * the activity's permission-result callback.
         */
        public static boolean AskForWriteExternalPermission(Activity activity)
        {

            int permission =
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (permission != PackageManager.PERMISSION_GRANTED)
            {
                // When Android says a rationale should be shown, a toast is posted on the UI
                // thread, and then the same request is made as in the other branch.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                {

                    activity.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "Please grant the permission", Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
                    ActivityCompat.requestPermissions(activity,
                            new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 179);

                } else
                {

                    ActivityCompat.requestPermissions(activity,
                            new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 179);
                }

                return false;
            }
            return true;

        }

        public static void SimpleShareDataImageNative(String absolutepath,String title, String text, Activity context)
        {
            // Stops without sharing whenever permission is missing. The request starts at the same
            // moment, so the caller has to call again after permission is granted.
            if(!AskForWriteExternalPermission(context))
            {

                return;
            }

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(new File(absolutepath)));
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
            shareIntent.setType("image/*");
            context.startActivity(Intent.createChooser(shareIntent,title));



        }

}
