/*
 * Base for the song entry formats. An instance is registered on a Json under this class, so
 * SongLibrary can fetch it, and getRootField names the array that holds the entries.
 */
package com.selrotra.game.data.songs;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public abstract class SongJsonFormat implements Json.Serializer {

    @Override
    public void write(Json json, Object object, Class knownType) {}

    @Override
    public Object read(Json json, JsonValue jsonData, Class type) {
        return null;
    }

    public String getRootField() {
        return null;
    }
}
