/*
 * Receives touch-down on a string, touch-up and slide input, each tagged with a pointer id.
 */
package com.selrotra.game;

public interface InputActionListener {
    void onTouchDown(int indexOfString, boolean isLargeNote, int pointer);

    void onTouchUp(int pointer);

    void onSlide(int direction, int pointer);
}
