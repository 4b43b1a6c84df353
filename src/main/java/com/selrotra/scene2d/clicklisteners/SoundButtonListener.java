/*
 * Click listener that fetches a sound from the Assets singleton once, when it is built. On each
 * click it runs ClickListener's own handling and then plays that sound through the SoundPlayer
 * singleton. The boolean constructor picks "btn-normal" or "btn-wrong", and the string constructor
 * takes any asset name.
 */
package com.selrotra.scene2d.clicklisteners;

import com.selrotra.media.music.SoundPlayer;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.selrotra.assets.Assets;

public class SoundButtonListener extends ClickListener {

    protected Sound sound;

    public SoundButtonListener(){
        sound = Assets.getInstance().getSound("btn-normal");
    }


    public SoundButtonListener(boolean valid){
        if (valid){
            sound = Assets.getInstance().getSound("btn-normal");
        }else{
            sound = Assets.getInstance().getSound("btn-wrong");
        }
    }

    public SoundButtonListener(String sound){
        this.sound = Assets.getInstance().getSound(sound);
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        SoundPlayer.getInstance().play(sound);
    }


}
