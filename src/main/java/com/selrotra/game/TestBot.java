/*
 * Plays notes automatically by feeding synthetic touch events to the game's own string controls.
 * act reads the engine's note array and, for each note that is still playable, presses its string,
 * releases it at once or schedules the release, and queues slides for linked chains. Every press
 * goes to the first listener of the string's pressdown image, and then to each registered
 * InputActionListener. UIAutomation supplies the image, touch circle and pressing flag for each
 * string, and one InputEvent is reused for every dispatch.
 */
package com.selrotra.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputEvent.Type;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.selrotra.enums.NOTES;
import com.selrotra.screens.AbstractGame;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TestBot
{

    private Array<Note> notes;

    /**
     * Shared by every simulated touch; its type is overwritten before each dispatch, and its stage
     * is set once in the constructor.
     */
    private InputEvent touchEvent = new InputEvent();

    private Date timestamp = new Date();
    private SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss");

    private Array<InputActionListener> inputListeners = new Array<InputActionListener> ();

    private AbstractGame game;
    GameEngine gameEngine;
    UIAutomation uiAutomation;

    public TestBot(AbstractGame game)
    {
        this.game = game;
        this.gameEngine = game.getGameEngine();
        this.uiAutomation = game.getUI();
        touchEvent.setStage(game.getStage());
    }

    /**
     * Acts only on notes that are enabled, not yet hit or missed, and whose Y is no more than the
     * pressdown area end minus 25; with an end of 300, a note at Y 280 is skipped and one at Y 270
     * is played.
     */
    public void act()
    {
        notes = gameEngine.getArrNotes();
        for(int i=0;i<notes.size;++i)
        {
            Note note = notes.get(i);
            int stringIndex =  note.getStringIndex();
            if(!note.enabled || note.hit || note.missed) continue;
            if(note.getY()>game.getPressdownAreaEnd()-25){continue;}

            int direction = 0;
            if(note.isLinked)
            {
                Node node = (Node)note;
                Circle currentRect = uiAutomation.getTouchCircle(stringIndex);
                // NODE entries are not pressed here; instead the engine tests the string's touch
                // circle against the connected note.
                if(note.info.getType() == NOTES.NODE){
                    gameEngine.checkConnectedNoteCollision(currentRect,stringIndex);
                } else {
                    if(node.childNote != null){
                        Node childNote = (Node)node.childNote;
                        if(childNote.childNote != null){
                            int direction2 = childNote.childNote.getStringIndex();
                            // The grandchild's string index sets the direction: 2 or more gives 1,
                            // 0 or less gives 0, and exactly 1 keeps the default 0.
                            if(direction2>1){
                                direction = 1;
                            }
                            else if (direction2<1){
                                direction = 0;
                            }
                            Gdx.app.log("Horizontal swap direction",String.valueOf(direction));
                        }
                    }
                    pressDown(stringIndex,true,direction);
                }
                if(Note.isParentOfLink(note))
                {
                    // Gap in note time between this node and its child; a child at 2.0 and a node
                    // at 1.5 give 0.5, so a vertical release fires 0.55 seconds later.
                    float delay = node.childNote.info.getTime() - node.info.getTime();
                    if(node.isNextNodeVertical()){
                        // Only a child whose linkTo is 0 gets its string released.
                        if(node.childNote.info.getLinkTo() == 0) {
                            scheduleRelease(node.childNote.getStringIndex(), delay + 0.05f);
                        }
                    }
                    else if(node.isNextNodeHorizontal()){
                        // Release is done on a timed task
                        scheduleSlide(stringIndex, node.childNote.getStringIndex(), 0.05f);
                        if(node.childNote.info.getLinkTo() == 0) {
                            scheduleRelease(node.childNote.getStringIndex(), 0.07f);
                        }
                    }
                }
            }
            else
            {
                // A zero-length note is pressed and released in the same call; a longer one stays
                // pressed until a release scheduled after its duration.
                if(note.info.getDuration()==0)
                {
                    pressDown(stringIndex,false, direction);
                    release(stringIndex);
                }
                else
                {
                    pressDown(stringIndex,false, direction);
                    scheduleRelease(stringIndex,note.info.getDuration());
                }
            }
        }
    }

    /**
     * Listeners hear about the slide at once, but the SlideAction itself runs only after the
     * delay, through the stage's action queue.
     */
    private void scheduleSlide(int from, int to, float delay) {
        for(InputActionListener listener : inputListeners) {
            listener.onSlide(from, to);
        }
        game.getStage().addAction(Actions.sequence(Actions.delay(delay), Actions.run(new SlideAction(this, from, to))));
    }

    /**
     * The release happens in a later stage update, after delay seconds.
     */
    private void scheduleRelease(int stringIndex, float delay)
    {
        game.getStage().addAction(Actions.sequence(
                Actions.delay(delay),
                Actions.run(new ReleaseAction(this, stringIndex))
        ));
    }

    /**
     * The pressdown image's first listener must be an InputListener, or the cast throws. It gets
     * touchDown at the circle's x and y with pointer and button 0, and then the string is flagged
     * as pressed.
     */
    private void pressDown(int stringIndex, boolean nodeFlag, int direction)
    {
        Circle currentRect = uiAutomation.getTouchCircle(stringIndex);
        Image pressdown = uiAutomation.getPressdown(stringIndex);
        InputListener l = ((InputListener) pressdown.getListeners().get(0));
        touchEvent.setType(Type.touchDown);
        l.touchDown(touchEvent, currentRect.x, currentRect.y, 0, 0);
        uiAutomation.setPressingButton(stringIndex, true);
        for(final InputActionListener listener : inputListeners) {
            listener.onTouchDown(stringIndex, nodeFlag, direction);
        }
    }

    final void release(int stringIndex)
    {
        Circle currentRect = uiAutomation.getTouchCircle(stringIndex);
        Image pressdown = uiAutomation.getPressdown(stringIndex);
        InputListener l = ((InputListener) pressdown.getListeners().get(0));
        touchEvent.setType(Type.touchUp);
        l.touchUp(touchEvent, currentRect.x, currentRect.y, 0, 0);
        uiAutomation.setPressingButton(stringIndex, false);
        for (final InputActionListener l2 : inputListeners) {
            l2.onTouchUp(stringIndex);
        }
    }

    /**
     * Sends exit to the source string's listener and enter to the target's, each at its own circle
     * with pointer 0 and no related actor; pressing flags and observers are left unchanged.
     */
    final void moveFinger(int from, int to) {
        Circle currentRect = uiAutomation.getTouchCircle(from);
        Image pressdown = uiAutomation.getPressdown(from);
        InputListener l = ((InputListener) pressdown.getListeners().get(0));
        touchEvent.setType(Type.exit);
        l.exit(touchEvent,currentRect.x, currentRect.y, 0, null);

        currentRect = uiAutomation.getTouchCircle(to);
        pressdown = uiAutomation.getPressdown(to);
        l = (InputListener) pressdown.getListeners().get(0);
        touchEvent.setType(Type.enter);
        l.enter(touchEvent,currentRect.x, currentRect.y, 0, null);

    }

    public void addInputActionListener(InputActionListener listener) {
        inputListeners.add(listener);
    }

    public void clearListeners() {
        inputListeners.clear();
    }

}
