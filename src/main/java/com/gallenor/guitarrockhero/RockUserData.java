/*
 * Builds the base UserData and then puts the song list version, as a string, under the "version"
 * key.
 */
package com.gallenor.guitarrockhero;

import android.content.Context;

import com.selrotra.android.net.UserData;

public class RockUserData extends UserData {
    public RockUserData(Context context,int songListVersion) {
        super(context);
        getData().put("version", String.valueOf(songListVersion));
    }
}
