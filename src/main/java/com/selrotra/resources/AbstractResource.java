/*
 * Base record for a named game resource: its kind, its key, and a loaded flag that starts false
 * and changes only through setLoaded. Because the constructor is protected, instances come only
 * from subclasses or from this package. getClassType turns the kind into the libGDX class that
 * holds that resource.
 */
package com.selrotra.resources;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class AbstractResource {

    public enum ResourceType {
        Sound,
        Sprite,
        Texture,
        TextureRegion,
        LabelStyle,
        Font,
        Music,
        TextureAtlas

    }

    private ResourceType type;
    private String key;
    private boolean loaded;

    protected AbstractResource(ResourceType type, String key  ){
        this.type=type;
        this.key=key;
    }
    public Class getClassType(){
        Class ret = null;
        // Each constant maps to one class; for example, LabelStyle gives Label.LabelStyle.class
        // and Font gives BitmapFont.class. A null type makes the switch throw
        // NullPointerException.
        switch (type){
            case Sound: ret=Sound.class; break;
            case Sprite: ret=Sprite.class;break;
            case Texture: ret=Texture.class;break;
            case TextureRegion: ret=TextureRegion.class;break;
            case LabelStyle: ret=Label.LabelStyle.class;break;
            case Font: ret = BitmapFont.class; break;
            case Music: ret = Music.class; break;
            case TextureAtlas: ret = TextureAtlas.class; break;
            default: ret=null; break;
        }
        return ret;
    }
    public String getKey(){
        return key;
    }
    public ResourceType getType(){
        return type;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
