/*
 * A string (lane) actor that holds its StringInfo notes, its note type, start and end positions, a
 * horizontal acceleration, and the index of the last note placed. The constructor sets lastNotePut
 * to -1, but reset sets it to 0.
 */
package com.selrotra.game;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.selrotra.enums.NOTES;
import com.selrotra.game.info.StringInfo;

public class Cuerda extends Actor {

    public StringInfo info;
    public int lastNotePut;
    public float horizontalAcceleration;
    public Vector2 vecFinalPos;
    public Vector2 vecInitialPos;
    public NOTES noteType;

    public Cuerda() {
        info = new StringInfo();
        lastNotePut = -1;
        vecFinalPos = new Vector2();
        vecInitialPos = new Vector2();
    }

    public void reset() {
        // Drops the actor's actions, detaches it from its parent and empties its note list.
        clear();
        remove();
        info.getArrNotes().clear();
        lastNotePut = 0;
    }
}
