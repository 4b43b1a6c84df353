/*
 * Button captioned by a ShadowLabel, which is either supplied along with up and checked drawables
 * or built from a TextButtonStyle's font and font colour. Every constructor ends in setLabel,
 * which sizes the label to the button's size at that moment, centres its text and adds it as a
 * child.
 */
package com.selrotra.scene2d;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

public class ShadowedLabelTextButton extends Button {

    private ShadowLabel label;

    public ShadowedLabelTextButton(Drawable up, Drawable check, ShadowLabel shadowLabel) {
        super(up,null,check);
        setLabel(shadowLabel);
    }

    public ShadowedLabelTextButton(String s, TextButton.TextButtonStyle textButtonStyle) {
        super(textButtonStyle);
        Label.LabelStyle defaultStyle = new Label.LabelStyle();
        defaultStyle.font = textButtonStyle.font;
        defaultStyle.fontColor = textButtonStyle.fontColor;
        // The shadow sits 2 units right of the text and 4 below it.
        setLabel(new ShadowLabel(s, defaultStyle, 2f, -4f));
    }

    public ShadowedLabelTextButton(String s, TextButton.TextButtonStyle textButtonStyle, float w) {
       this(s,textButtonStyle);
        // w sets the label's X position, not its width.
        label.setX(w);
    }

    private void setLabel(ShadowLabel label){
        this.label = label;
        this.label.setSize(getWidth(), getHeight());
        this.label.setAlignment(Align.center);
        addActor(this.label);
    }

    public ShadowLabel getLabel(){
        return label;
    }
}
