/*
 * Shows text with a drop shadow: a Group holds a black, 60% opaque copy of the label offset by
 * (shx, shy), drawn under the real label. Each setter forwards the same call to both labels so
 * their text, size, alignment and font scale stay matched.
 */
package com.selrotra.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class ShadowLabel extends Group {



    private Label label;
    private Label shadowLabel;

    private float shadowX;
    private float shadowY;
    private Label.LabelStyle shadowStyle;



    public ShadowLabel(CharSequence text, Label.LabelStyle labelStyle, float shx, float shy) {
        this.label = new Label(text, labelStyle);

        // Copies the style so that setting the font colour to black leaves the caller's style
        // unchanged.
        shadowStyle = new Label.LabelStyle(labelStyle);
        shadowStyle.fontColor = Color.BLACK;


        shadowLabel = new Label(text, shadowStyle);

        this.shadowX = shx;
        this.shadowY = shy;

        // The shadow is added first so the main label draws on top of it.
        addActor(shadowLabel);
        addActor(label);

        shadowLabel.setPosition(shadowX, shadowY);
        shadowLabel.setColor(0, 0, 0, 0.6f);

        // Because setSize is overridden, this also resizes both labels to the shadow's width and
        // the main label's height.
        setSize(shadowLabel.getWidth(), label.getHeight());
    }


    public void setText(CharSequence text) {
        label.setText(text);
        shadowLabel.setText(text);
    }

    public void setAlignment(int align, int valign) {
        label.setAlignment(align, valign);
        shadowLabel.setAlignment(align, valign);

    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        label.setSize(width, height);
        shadowLabel.setSize(width, height);
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        label.setWidth(width);
        shadowLabel.setWidth(width);
    }

    @Override
    public void setHeight(float height) {
        super.setHeight(height);
        label.setHeight(height);
        shadowLabel.setHeight(height);
    }

    public void setAlignment(int align) {

        shadowLabel.setAlignment(align);
        label.setAlignment(align);
    }

    public void setFontScale(float scale) {

        shadowLabel.setFontScale(scale);
        label.setFontScale(scale);
    }



}
