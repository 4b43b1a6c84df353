/*
 * Static entry points that turn Android device features into plain return values: free disk space,
 * an email chooser, exiting the app, a storage path, MP3 discovery and checking, vibration, an MP3
 * picker and copying a picked file. Several methods report failure with a sentinel value rather
 * than an exception: -1, false or an empty string. showFileDialog stores its listener in a shared
 * static field before it starts Mp3Picker. copyMp3ToPersistentDataPath turns a content URI string
 * into a readable file path.
 */
package com.selrotra.canarias;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Log;

import com.selrotra.canarias.activities.FileSelectedListener;
import com.selrotra.canarias.activities.Mp3Picker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FacadeAndroidMethods {

    /**
     * Returns whatever DiskUtils.availableSpace reports for the chosen storage, or -1 if that call
     * throws.
     */
    public static int getFreeDiskSpace(boolean persistent) {
        try {
            return DiskUtils.availableSpace(persistent);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Hands the email straight to Utils.SendEmail, which builds and shows a chooser.
     */
    public static void sendComment(Activity context, String title, String to, String shortMsg, String longMsg) {
        Utils.SendEmail(context, title, to, shortMsg, longMsg);
    }

    /**
     * Ends the whole process with status 0, so no activity lifecycle callbacks run afterwards.
     */
    public static void closeApp() {
        System.exit(0);
    }

    /**
     * When external storage is mounted, even read-only, this returns the storage root rather than
     * the music folder; the public music directory is used only when storage is not mounted.
     */
    public static String getMusicDirectoryPath() {
        String state = android.os.Environment.getExternalStorageState();
        if (state.equals(
                android.os.Environment.MEDIA_MOUNTED)
                || state.equals(
                android.os.Environment.MEDIA_MOUNTED_READ_ONLY)) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath();
        }
    }

    /**
     * Joins the DATA path of every MediaStore audio row whose MIME type is audio/mpeg, separated
     * by ';'. For example, rows "/a.mp3" and "/b.mp3" give "/a.mp3;/b.mp3". An empty string means
     * the query returned a null cursor or found no rows.
     */
    public static String getMp3Files(Activity activity) {
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        String[] projection = {MediaStore.Audio.Media.DATA};
        // Filtrar por tipo MIME MP3
        String selection = MediaStore.Audio.Media.MIME_TYPE + "=?";
        String[] selectionArgs = {"audio/mpeg"};

        Cursor cursor = activity.getContentResolver().query(uri, projection, selection, selectionArgs, null);


        String filePaths = "";
        if(cursor == null) {
            return filePaths;
        }

        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
            Log.d("path", String.valueOf(path));
            // Null paths are skipped, so they add neither text nor a separator.
            if (path != null) {
                // A separator goes before every path except the first, so the result has no
                // leading or trailing ';'.
                if (filePaths != "") {
                    filePaths += ";";
                }
                filePaths += path;
            }
        }
        cursor.close();
        return filePaths;
    }

    /**
     * A path counts as valid when it contains "mp3" in any case and MediaMetadataRetriever can
     * open it without throwing. The extracted MIME type is only logged and does not affect the
     * result.
     */
    public static boolean isValidMp3(String path) {
        boolean isValid = false;
        if (path != null && path.toLowerCase().contains("mp3")) {
            try {
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(path);
                String mimetype = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
                Log.d("Analyzer", String.valueOf(mimetype)); // Should be `audio/mpeg`.
                mediaMetadataRetriever.release();
                isValid = true;
            } catch (Exception ignored) {
            }
        }

        return isValid;
    }


    /**
     * Returns 0 when it uses the one-shot VibrationEffect (API 26 and up) and 1 when it uses the
     * older duration-only call. It returns -1 when there is no vibrator or when any exception is
     * thrown. volume is passed as the effect amplitude, so a value that createOneShot rejects ends
     * up as -1.
     */
    public static int vibrate(Activity activity, long milliseconds, int volume) {
        try {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, volume));
                    return 0;
                } else {
                    vibrator.vibrate(milliseconds);
                    return 1;
                }
            }
        } catch (Exception e) {
            return -1;
        }
        return -1;
    }

    /**
     * Holds the listener across the activity launch; each call to showFileDialog replaces it.
     */
    public static FileSelectedListener fileSelectedListener;


    /**
     * Opens the MP3 picker so the user can select a file; the listener is kept for the picker.
     */
    public static void showFileDialog(Activity activity, FileSelectedListener fileSelectedListener) {
        activity.runOnUiThread( () -> {
            // The listener is set before the activity starts, so it is already in place when
            // Mp3Picker opens.
            FacadeAndroidMethods.fileSelectedListener = fileSelectedListener;
            Intent intent = new Intent(activity, Mp3Picker.class);
            activity.startActivity(intent);
        });

    }

    /**
     * Copies an MP3 file from the given content URI to the app's external files directory and returns the path.
     */
    public static String copyMp3ToPersistentDataPath(Activity activity, String contentUri) {
        try {
            Uri uri = Uri.parse(contentUri);
            File internalFile = new File(activity.getExternalFilesDir(null), "temp.mp3");
            ParcelFileDescriptor parcelFileDescriptor = activity.getContentResolver().openFileDescriptor(uri, "r");
            FileInputStream fileInputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor());
            FileOutputStream outputStream = new FileOutputStream(internalFile);
            FileChannel inputChannel = fileInputStream.getChannel();
            FileChannel outputChannel = outputStream.getChannel();
            // Copies the whole source in one channel transfer, from offset 0 to the size the input
            // channel reports.
            inputChannel.transferTo(0, inputChannel.size(), outputChannel);
            fileInputStream.close();
            outputStream.close();
            parcelFileDescriptor.close();
            return internalFile.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after a FileNotFoundException or IOException, so an empty string means the
        // copy failed.
        return "";
    }


}
