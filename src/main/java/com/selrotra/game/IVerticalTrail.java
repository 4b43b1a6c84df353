/*
 * Exposes a note's vertical trail image and string index, and a flag for whether the trail is
 * instanced.
 */
package com.selrotra.game;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public interface IVerticalTrail {
    Image getTrailImage();

    int getTrailString();

    boolean isTrailInstanced();

    void setTrailInstanced(boolean trailInstanced);

}
