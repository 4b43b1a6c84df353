/*
 * Gives scripted input, by string index, the pressdown image, touch circle and pressed state of
 * each string.
 */
package com.selrotra.game;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public interface UIAutomation {

    Image getPressdown(int stringIndex);
    Circle getTouchCircle(int stringIndex);
    void setPressingButton(int stringIndex, boolean value);

}
