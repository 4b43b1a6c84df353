/*
 * Event pairing a Texture with a filename; both are fixed at construction and exposed only through
 * getters.
 */
package com.selrotra.integration.social;

import com.badlogic.gdx.graphics.Texture;
import com.selrotra.events.types.Event;

public class UserImageProfileLoadedEvent implements Event {
    private Texture texture;
    private String filename;

    public UserImageProfileLoadedEvent(Texture texture, String filename) {
        this.texture = texture;
        this.filename = filename;
    }

    public String getFilename() {
        return filename;
    }

    public Texture getTexture() {
        return texture;
    }
}
