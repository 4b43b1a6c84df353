/*
 * Click listener that plays the default "btn-normal" sound through its parent class and then tells
 * the given popup to animate out.
 */
package com.selrotra.scene2d.clicklisteners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.selrotra.scene2d.AbstractPopup;

public class ClosePopupListener extends SoundButtonListener {

    private AbstractPopup popup;

    public ClosePopupListener(AbstractPopup popup){
        super();
        this.popup = popup;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event,x,y);

        popup.animateOut();
    }


}
