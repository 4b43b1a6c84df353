/*
 * Lays out two, three or four actors in one table row, with every cell expanding to share the
 * space. The two-item forms push one item against the left edge and the other against the right,
 * padded inward.
 */
package com.selrotra.scene2d;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Value;

public class CombinedCellTable extends Table
{
    /**
     * Only the skin-and-text constructors set these labels; the Actor constructors leave them
     * null, so the change methods need a label-based instance.
     */
    private Label leftLabel;
    private Label rightLabel;

    public CombinedCellTable(Skin skin, String style, String textLeft, String textRight)
    {
        super(skin);
        leftLabel = new Label(textLeft, skin, style);
        rightLabel = new Label(textRight, skin, style);

        // Value.percentWidth(.2f) pads by 20% of the padded actor's own width, so a 150-pixel
        // label sits 30 pixels in from the table's edge.
        this.add(leftLabel).left().expand().padLeft(Value.percentWidth(.2f));
        this.add(rightLabel).right().expand().padRight(Value.percentWidth(.2f));
    }

    public CombinedCellTable(Actor left, Actor right)
    {
        this.add(left).left().expand().padLeft(Value.percentWidth(.2f));
        this.add(right).right().expand().padRight(Value.percentWidth(.2f));
    }

    /**
     * No alignment is set, so each actor is centered in its cell and the spare width is split
     * evenly between the cells, in argument order.
     */
    public CombinedCellTable(Actor left, Actor right, Actor center, Actor center2)
    {

        this.add(left).expand();
        this.add(right).expand();
        this.add(center).expand();
        this.add(center2).expand();
    }

    public CombinedCellTable(Actor left, Actor right, Actor center)
    {

        this.add(left).expand();
        this.add(right).expand();
        this.add(center).expand();
    }

    public CombinedCellTable(Skin skin, String textLeft, String textRight)
    {
        super(skin);
        leftLabel = new Label(textLeft, skin);
        rightLabel = new Label(textRight, skin);

        this.add(leftLabel).left().expand().padLeft(Value.percentWidth(.2f));
        this.add(rightLabel).right().expand().padRight(Value.percentWidth(.2f));
    }

    public void changeLabelStyle(Label.LabelStyle newStyle)
    {
        leftLabel.setStyle(newStyle);
        rightLabel.setStyle(newStyle);
    }

    public void changeTextLeftLabel(String newMessage)
    {
        leftLabel.setText(newMessage);
    }

    public void changeTextRightLabel(String newMessage)
    {
        rightLabel.setText(newMessage);
    }
}
