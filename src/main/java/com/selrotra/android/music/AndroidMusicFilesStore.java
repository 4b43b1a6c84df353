/*
 * Builds the music list from Android's external audio MediaStore and keeps only rows whose path
 * ends in .mp3. Each kept row's path, title, duration in seconds and genre go into a
 * MusicFileData. An empty list is returned when no rows match.
 */
package com.selrotra.android.music;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.selrotra.media.music.MusicFileData;
import com.selrotra.media.music.MusicFilesStore;

import java.util.ArrayList;
import java.util.List;

public class AndroidMusicFilesStore extends MusicFilesStore {

    private Context context;

    public AndroidMusicFilesStore(Context context) {
        this.context = context;
    }

    @Override
    public List<MusicFileData> getFiles() {
        List<MusicFileData> files = new ArrayList<MusicFileData>();

        Uri audioQuery = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] audioCols = new String[] { "_data", MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION };

        Cursor audioCur = context.getContentResolver().query( audioQuery, audioCols, null, null, null  );
        // A null cursor means the query could not run. The method then raises
        // IllegalStateException instead of returning an empty list.
        if( audioCur == null ) throw new IllegalStateException( "Failed to get a cursor to MediaStore." );
        else
        {
            for( int i = 0; i < audioCur.getColumnCount(); i++ )
                Log.d( "col_info", audioCur.getColumnName( i ) );

            //Column Indexes
            int titleInd =		audioCur.getColumnIndex( audioCols[ 1 ] );
            int durationInd =	audioCur.getColumnIndex( audioCols[ 2 ] );

            // getColumnIndex gives -1 when the cursor has no "name" column, and each genre is then
            // the empty string.
            int genreInd =		audioCur.getColumnIndex( "name" );
            int fileIdInd =		audioCur.getColumnIndex( audioCols[ 0 ] );

            while ( audioCur.moveToNext() )
            {
                String filePath = audioCur.getString( fileIdInd );

                // The suffix test is case-sensitive, so a path ending in ".MP3" is skipped.
                if (filePath.endsWith(".mp3")) {
                    // Without a title column the file name is used, so "/sdcard/Music/a.mp3" gives
                    // "a.mp3".
                    String title = titleInd >= 0 ? audioCur.getString( titleInd ) : filePath.substring(filePath.lastIndexOf("/")+1);
                    // DURATION is in milliseconds, and integer division truncates it, so 215900
                    // becomes "215".
                    String duration = durationInd >= 0 ? Integer.toString( audioCur.getInt( durationInd ) / 1000 ) : "";
                    String genre = genreInd != -1 ? audioCur.getString( genreInd ) : "";

                    MusicFileData data = new MusicFileData.MusicFileDataBuilder()
                                        .path(filePath)
                                        .name(title)
                                        .genre(genre)
                                        .duration(duration)
                                        .build();

                    Log.e("Name :" + data.getName(), " Genre:" + data.getGenre() + " path:" + data.getPath());
                    files.add(data);
                }
            }

            audioCur.close();
        }

        return files;
    }
}
