package com.selrotra.scene2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.selrotra.ScalableLabel;

/**
 * UI component for text that scrolls or bounces, clipped to its own bounds
 *
 */
public class AnimatedLabel extends Group implements ScalableLabel
{
    /**
     * Always created by the full constructor; the repeat and separator labels exist only in
     * Scrolleable mode or after setSeparator.
     */
    private Label mainLabel;
    private Label repeatLabel;
    private Label separatorLabel;

    /**
     * Bounce-mode distance the text may travel past either edge. A 300-wide text in a 200-wide
     * prompter gives 100; text narrower than the prompter gets a fixed 30.
     */
    private float overflow;
    private Rectangle clipBounds = new Rectangle(); //the bounds in which to clip the current rendering
    private Rectangle scissorRect = new Rectangle(); //provided to the ScissorStack to get the rect to clip here
    private AnimatedLabelMode mode = AnimatedLabelMode.Scrolleable;
    private boolean movingLeft = true; //for bounce
    private boolean running = true;
    private boolean movementEnabled = true;

    public enum AnimatedLabelMode
    {
        Bounce, Scrolleable
    };

    public AnimatedLabel()
    {

    }

    /**
     * Starts stopped; start() must be called before anything moves. In Scrolleable mode it lays
     * out main, separator and repeat end to end, but only start() adds the last two as children.
     */
    public AnimatedLabel(String promptMessage, Label.LabelStyle messageLabelStyle, float prompterWidth,
                         AnimatedLabelMode mode)
    {
        this.mode = mode;
        mainLabel = new Label(promptMessage, messageLabelStyle);
        mainLabel.setX(0);
        addActor(mainLabel);

        //stuff additional is added to make the scrolleable mode work
        this.running = false;
        if(mode == AnimatedLabelMode.Scrolleable)
        {
            separatorLabel = new Label("  |  ", messageLabelStyle);
            separatorLabel.setX(mainLabel.getX() + mainLabel.getWidth());

            repeatLabel = new Label(promptMessage, messageLabelStyle);
            repeatLabel.setX(separatorLabel.getX() + separatorLabel.getWidth());
        }

        // This also resets the bounds, taking the height from mainLabel, so mainLabel must already
        // exist at this point.
        this.setWidth(prompterWidth);
        //set the overflow so that mainLabel is always partially visible at least at extremes
        if (mainLabel.getWidth() < this.getWidth())
            this.overflow = 30;
        else
            this.overflow = mainLabel.getWidth() - this.getWidth();

        //set the bounds to clip it
        clipBounds.x = getX();
        clipBounds.y = getY();
        clipBounds.width = prompterWidth;
        clipBounds.height = mainLabel.getHeight();
    }

    /**
     * Height is always forced to the main label's height, replacing any height set earlier.
     */
    @Override
    public void setWidth(float width)
    {
        super.setWidth(width);
        clipBounds.x = getX();
        clipBounds.y = getY();
        clipBounds.width = width;
        clipBounds.height = mainLabel.getHeight();
        this.setBounds(clipBounds.x, clipBounds.y, clipBounds.width, clipBounds.height);
    }

    public void setLabelWidth(float width)
    {
        mainLabel.setWidth(width);
    }

    public void setText(CharSequence promptMessage)
    {
        this.mainLabel.setText(promptMessage);
        if (repeatLabel != null)
            repeatLabel.setText(promptMessage);
    }

    /**
     * Frame time collected since the last movement step.
     */
    private float elapsed = 0f;

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        // Nothing is drawn or advanced off-stage, because the camera and viewport come from the
        // stage.
        if(this.getStage() != null)
        {
            //here we interpret the update rate
            elapsed += Gdx.graphics.getDeltaTime();
            // At most one 2-unit step per frame, about 50 per second. Resetting to 0 drops
            // leftover time, so at 30 fps every frame steps: 30 steps, or 60 units per second.
            if (elapsed >= 1f / 50f)
            {
                elapsed = 0;
                advance();
            }

            //do the clipping actions
            clipBounds.x = (int) getX();
            clipBounds.y = (int) getY();
            clipBounds.width = (int) getWidth();
            clipBounds.height = (int) getHeight();
            Viewport viewport = getStage().getViewport();

            // Maps the local clip rectangle through the batch transform into a screen-space
            // scissor.
            ScissorStack.calculateScissors(getStage().getCamera(),
                    viewport.getScreenX(), viewport.getScreenY(),
                    viewport.getScreenWidth(), viewport.getScreenHeight(), batch.getTransformMatrix(),
                    clipBounds, scissorRect);

            //assuming batch is already started for us and for our parent
            batch.flush();

            // Popped only when the push succeeded, so the scissor stack stays balanced.
            boolean enabledScissor = ScissorStack.pushScissors(scissorRect);
            //do the self drawing
            super.draw(batch, parentAlpha * getColor().a);
            // Sprites still buffered must be drawn while the scissor is active, so flush before
            // popping.
            batch.flush();

            //stop the scissoring
            if (enabledScissor)
                ScissorStack.popScissors();
        }
    }

    private void advance()
    {
        float speed = 2;
        if (running && movementEnabled)
        {
            // The three labels move together. Whichever one leaves fully at the left jumps behind
            // the others, so the loop never shows a gap.
            if (mode == AnimatedLabelMode.Scrolleable)
            {
                //scroll the main label to the left
                mainLabel.setX(mainLabel.getX() - speed);

                //change teh positions of the repeated ones
                repeatLabel.setX(repeatLabel.getX() - speed);
                separatorLabel.setX(separatorLabel.getX() - speed);

                //if the separator is completely out at left
                if (separatorLabel.getX() + separatorLabel.getWidth() < 0)
                {
                    //place the separator after the repeater (hidden however by the stage) or before the main label
                    if (repeatLabel.getX() > 0)
                        separatorLabel.setX(repeatLabel.getX() - separatorLabel.getWidth());
                    else
                        separatorLabel.setX(mainLabel.getX() - separatorLabel.getWidth());
                }

                //repeat the logic for the main label, but exchange roles
                if (mainLabel.getX() + mainLabel.getWidth() < 0)
                {
                    // Leaves one separator width of gap after the repeat label.
                    mainLabel.setX(repeatLabel.getX() + repeatLabel.getWidth() + separatorLabel.getWidth());
                }
                if (repeatLabel.getX() + repeatLabel.getWidth() < 0)
                {
                    repeatLabel.setX(mainLabel.getX() + mainLabel.getWidth() + separatorLabel.getWidth());
                }
            }
            else if (mode == AnimatedLabelMode.Bounce)
            {
                //bounce off the sides for the main
                //if the text has not overflowed yet because it is too short, bounce
                //when hit any end
                if (movingLeft && mainLabel.getX() < -overflow)
                {
                    movingLeft = false;
                }
                if (!movingLeft && mainLabel.getX() + mainLabel.getWidth() > getWidth() + overflow)
                {
                    movingLeft = true;
                }
                // Direction flips only after passing the overflow distance, so short text travels
                // 30 past each edge before turning back.
                mainLabel.setX(mainLabel.getX() + (movingLeft ? -speed : speed));
            }
        }
    }

    public void setMode(AnimatedLabelMode mode)
    {
        this.mode = mode;
    }

    /**
     * Has no effect once movement is disabled. Scrolleable mode needs both helper labels to exist
     * here.
     */
    public void stop()
    {
        if(movementEnabled)
        {
            this.running = false;
            if (mode == AnimatedLabelMode.Scrolleable)
            {
                this.separatorLabel.remove();
                this.repeatLabel.remove();
            }
            this.mainLabel.setX(0);
        }
    }

    /**
     * Re-adds the helpers and rebuilds the chain from wherever the main label currently sits.
     */
    public void start()
    {
        if(movementEnabled)
        {
            this.running = true;
            if (mode == AnimatedLabelMode.Scrolleable)
            {
                this.addActor(separatorLabel);
                this.addActor(repeatLabel);
                this.separatorLabel.setX(mainLabel.getX() + mainLabel.getWidth());
                this.repeatLabel.setX(separatorLabel.getX() + separatorLabel.getWidth());
            }
        }
    }

    /**
     * Makes later stop() and start() calls no-ops.
     */
    public void disableMovement()
    {
        this.movementEnabled = false;
        if(repeatLabel != null)
            repeatLabel.remove();
        if(separatorLabel != null)
            separatorLabel.remove();
    }

    public void centerLabel()
    {
        mainLabel.setX(this.getWidth()* .5f - mainLabel.getWidth() * .5f);
    }

    public Label getLabel()
    {
        return this.mainLabel;
    }

    @Override
    public void setFontScale(float desiredWidth, float getDesiredHeight) {
        mainLabel.setFontScale(desiredWidth, getDesiredHeight);
        if (separatorLabel != null)
            separatorLabel.setFontScale(desiredWidth, getDesiredHeight);
        if (repeatLabel != null)
            repeatLabel.setFontScale(desiredWidth, getDesiredHeight);
    }

    public boolean isDisabled()
    {
        return !movementEnabled;
    }

    /**
     * The new separator is not added as a child; start() attaches it.
     */
    public void setSeparator(String separator)
    {
        separatorLabel = new Label(separator, mainLabel.getStyle());
        separatorLabel.setX(mainLabel.getX() + mainLabel.getWidth());
    }
}
