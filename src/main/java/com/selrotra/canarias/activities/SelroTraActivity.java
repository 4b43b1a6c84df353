/*
 * Unity host activity that passes its pause, resume, destroy and activity-result callbacks on to
 * registered lifecycle modules. It also turns a picked audio file into a metadata string for
 * FacadeAndroidMethods.fileSelectedListener. Modules live in a list created in onCreate, so
 * AddModule only works after that point, and they are called in registration order. For request
 * code 1 it reads title, genre and duration with MediaMetadataRetriever and falls back to
 * getFileName for the title. It then keeps read permission on the URI and reports the result
 * before handing the same result to the modules.
 */
package com.selrotra.canarias.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import com.selrotra.canarias.FacadeAndroidMethods;

import java.util.ArrayList;

public class SelroTraActivity extends UnityPlayerActivity implements IInnerjoyActivity {
    private ArrayList<IActivityLifeCycle> modules;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        modules = new ArrayList<IActivityLifeCycle>();
    }

    @Override
    protected void onDestroy() {
        // Modules hear about the destroy before the Unity player's own teardown in
        // super.onDestroy.
        for(int i = 0; i < modules.size(); i++){
            modules.get(i).onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        for(int i = 0; i < modules.size(); i++){
            modules.get(i).onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        for(int i = 0; i < modules.size(); i++){
            modules.get(i).onResume();
        }
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Request code 1 is treated as the audio picker result; any other code only reaches the
        // module loop below.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                Uri audioUri = data.getData();
                // These defaults survive when extraction fails: the URI string as the name, dashes
                // as the genre, and a duration of 0.
                String fileName = audioUri.toString(),  genre = "-----", album = "error";
                Long longValue;
                float duration = 0.0f;
                if (null != audioUri) {
                    MediaMetadataRetriever metaRetriever = null;
                    try {
                        // create a new MediaMetadataRetriever object and set the audio file URI
                        metaRetriever = new MediaMetadataRetriever();
                        metaRetriever.setDataSource(this, audioUri);
                        // extract audio metadata information
                        fileName = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
                        if(fileName == null)
                        {
                            fileName = getFileName(audioUri);
                        }
                        genre = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_GENRE);

                        genre = (genre == null)?"-----":genre;

                        longValue = 0L;
                        try
                        {
                            longValue =  Long.valueOf(metaRetriever.extractMetadata(
                                    MediaMetadataRetriever.METADATA_KEY_DURATION));
                            // This is integer division on milliseconds, so 125430 ms becomes 125,
                            // which %f later writes with six decimals.
                            duration = longValue / 1000;
                        }
                        catch(NumberFormatException e)
                        {

                        }
                        metaRetriever.release();
                    } catch (Exception ex) {

                    } finally {
                        // The finally block runs even after an extraction failure, so the listener
                        // is still called, using whatever fields were filled before the failure.
                        if (audioUri != null) {
                            getContentResolver().takePersistableUriPermission(audioUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            album = audioUri.toString();
                        }
                        // Fields are separated by semicolons as album;title;seconds;genre, for
                        // example uri;Song;125.000000;Rock, where album is the URI string.
                        String result =  String.format("%s;%s;%f;%s", album, fileName, duration, genre);
                        FacadeAndroidMethods.fileSelectedListener.onComplete(result);
                    }

                }
            }
        }

        for(int i = 0; i < modules.size(); i++){
            modules.get(i).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns the provider's display name for content URIs and otherwise the last path segment, so
     * /music/song.mp3 yields song.mp3. A path with no slash is returned whole, and a null result
     * becomes an empty string.
     */
    public String getFileName(Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return (result == null)?"":result;
    }

    @Override
    public void AddModule(IActivityLifeCycle module) {
        modules.add(module);
    }
}
