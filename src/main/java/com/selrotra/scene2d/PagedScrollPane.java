/*
 * A scroll pane whose content is a single row of pages in its own table, snapping to a page once
 * scrolling stops. act watches pan, drag and fling state and calls snapToPage on the first frame
 * after all three end; setWidth makes every page as wide as the pane.
 */
package com.selrotra.scene2d;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

public class PagedScrollPane extends ScrollPane
{
    private float pageOffset = -1;
    private boolean wasScrolling = false;
    private float maxSnapDistance = 1000;
    private Table pageTable;

    public PagedScrollPane()
    {
        super(null);
        pageTable = new Table();
        // Pages are 50 apart unless setPageSpacing changes it.
        pageTable.defaults().space(50);
        this.setWidget(pageTable);
    }

    public PagedScrollPane(Actor widget, ScrollPaneStyle style)
    {
        super(null, style);
        pageTable = new Table();
        pageTable.defaults().space(50);
        this.setWidget(pageTable);
    }

    public PagedScrollPane(Skin skin)
    {
        super(null, skin);
        pageTable = new Table();
        pageTable.defaults().space(50);
        this.setWidget(pageTable);
    }

    public PagedScrollPane(Skin skin, String styleName)
    {
        super(null, skin, styleName);
        pageTable = new Table();
        pageTable.defaults().space(50);
        this.setWidget(pageTable);
    }

    public void addPages(Actor... pages)
    {
        for (Actor page : pages)
        {
            // Every page goes into the same row and fills the table's height.
            pageTable.add(page).expandY().fillY();
        }
    }

    public void addPage(Actor page)
    {
        pageTable.add(page).expandY().fillY();
    }

    @Override
    public void act(float delta)
    {
        super.act(delta);

        // wasScrolling records that motion was seen, so the snap runs once per gesture rather than
        // on every idle frame.
        if (wasScrolling && !isPanning() && !isDragging() && !isFlinging())
        {
            wasScrolling = false;
            this.snapToPage();
        }
        else if ((isPanning() || isDragging() || isFlinging()))
        {
            wasScrolling = true;
        }
    }

    @Override
    public void setWidth(float w)
    {
        super.setWidth(w);
        // pageTable is null until the constructor body assigns it, so a width set before then
        // skips the cells.
        if (pageTable != null)
        {
            for (Cell c : pageTable.getCells())
            {
                c.width(w);
            }
            pageTable.invalidate();
        }
    }

    public void setPageSpacing(float spacing)
    {
        if (pageTable != null)
        {
            // Defaults cover pages added later; the loop updates cells that already exist.
            pageTable.defaults().space(spacing);
            for (Cell c : pageTable.getCells())
            {
                c.space(spacing);
            }
            pageTable.invalidate();
        }
    }

    private void snapToPage()
    {
        float width = this.getWidth();
        float scrollX = this.getScrollX();
        float maxX = getMaxX();
        // No snap happens at either end of the scroll range.
        if (scrollX >= maxX || scrollX <= 0)
        {
            return;
        }

        float pageLeft = 0, pageRight = 0;

        Array<Actor> children = pageTable.getChildren();
        if (children.size > 0)
        {
            // Picks the first page whose midpoint lies right of scrollX, else the last page: with
            // 400-wide pages at x 0, 450 and 900, scrollX 300 passes page 0 (midpoint 200) and
            // stops at page 1 (midpoint 650).
            for (Actor a : children)
            {
                pageLeft = a.getX();
                pageRight = a.getWidth();
                if (scrollX < (pageLeft + pageRight * 0.5))
                {
                    break;
                }
            }

            //for width (when the width of individual pages < total width)
            pageLeft -= (width - pageRight) / 2;

            // Subtracting half the spare width centers a narrower page: a 300-wide page at 450 in
            // a 400-wide pane scrolls to 400, then the result is clamped to 0..maxX.
            setScrollX(MathUtils.clamp(pageLeft, 0, maxX));
        }
    }
}
