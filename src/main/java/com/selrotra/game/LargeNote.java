/*
 * A held (long) note. Each frame, act draws a vertical trail up from the note, either to the
 * screen top or, once spawned, to a pooled node note timed for the note's end. While the string is
 * held it adds hold time to the game. hit runs once: on success it hides the note head, on a miss
 * it enters the pressed state, and letting go after a hold also enters that state. When the node's
 * top falls below the press-down area the note is marked for removal; clean and reset return it
 * and its trail to the pools.
 */
package com.selrotra.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.selrotra.BaseAssets;
import com.selrotra.BaseConfig;
import com.selrotra.enums.NOTES;
import com.selrotra.enums.enumNoteSpecial;
import com.selrotra.screens.AbstractGame;

public class LargeNote extends Note implements IVerticalTrail {

    private boolean pressed;
    private Note attachedNote;
    private boolean nodeSpawned;
    private boolean trailInstanced;
    private boolean lineLight;
    private Image trailImage = new Image();
    private boolean nodeAdded = false;
    private boolean longNoteHeld;
    boolean hitHandled;

    public LargeNote(AbstractGame game) {
        super(game);
    }

    public void setLineData(int startY, int endY, int lineHeight, int lineY) {
        // The node spawns once, when the playing time reaches start plus duration minus
        // timeToArriveNote. For example, start 10, duration 2 and arrival time 1.5 spawn it at
        // 10.5.
        if (!nodeSpawned && game.getGameEngine().getTimePlaying() >= getInfo().getTime() + getInfo().getDuration() - BaseConfig.timeToArriveNote) {
            attachedNote = game.getPool().getNote();
            attachedNote.info.setTime(info.getTime() + info.getDuration());
            attachedNote.setSprite(game.getNoteSprites()[NOTES.NODE.ordinal()]);
            attachedNote.setColor(game.getLargeNoteColor(game.isOnSpecialMode() ? NOTES.SPECIALMODE : info.getStringType()));
            // Passes the time left until the note's end; at the exact spawn moment this equals
            // timeToArriveNote.
            attachedNote.setData(cuerda,
                    info.getTime() + info.getDuration() - game.getGameEngine().getTimePlaying(),
                    BaseConfig.timeToArriveNote);
            attachedNote.setZIndex(trailImage.getZIndex() + 1);
            nodeSpawned = true;
            attachedNote.setScale(0);
            if (pressed) {
                // If the note is already held, the node copies the trail's alpha so it matches the
                // fading trail.
                attachedNote.getColor().a = trailImage.getColor().a;
            }
            // From now on the trail's end reaches the top of the node.
            endY = (int) (attachedNote.getY() + attachedNote.getHeight());
        }
        game.showVerticalTrail(startY, endY, lineHeight, lineY, this);
        showLine();
    }

    /**
     * Changes only the RGB of the trail and keeps its alpha; it returns the trail's own color
     * object, so callers passing it back to setColor assign it to itself.
     */
    private Color setTrailColorKeepAlpha(Color color) {
        final float alpha = trailImage.getColor().a;
        trailImage.setColor(color);
        trailImage.getColor().a = alpha;
        return trailImage.getColor();
    }

    public void showLine() {
        // The color is refreshed only while no action runs, so it does not override the fade or
        // the pulse.
        if (trailImage.getActions().size == 0) {
            trailImage.setColor(setTrailColorKeepAlpha(game.getLargeNoteColor(game.isOnSpecialMode() ? NOTES.SPECIALMODE : getInfo().getStringType())));
        }
        trailImage.setVisible(true);
        trailImage.setY(getY() + (getHeight() / 2f));
        // Once pressed, the trail fades out once over 0.6 s. If the note is hit but not pressed,
        // it takes the pressed color and pulses between alpha 0.7 and 1 every 0.2 s without end;
        // that action blocks the refresh above until onPressStart clears it.
        if (pressed) {
            if (trailImage.getActions().size == 0)
                trailImage.addAction(Actions.fadeOut(0.6f));
        } else if (hit && trailImage.getActions().size < 1) {
            trailImage.setColor(setTrailColorKeepAlpha(game.getLargeNotePressedColor(game.isOnSpecialMode() ? NOTES.SPECIALMODE : getInfo().getStringType())));
            trailImage.addAction(Actions.forever((Actions.sequence(
                    Actions.alpha(0.7f, 0.1f),
                    Actions.alpha(1f, 0.1f)))));
        }
    }

    @Override
    public void act(float delta) {
        int lineData_Y;
        int heightofText;

        super.act(delta);
        // The trail offset and texture height are chosen by exact screen height; 800 and every
        // height not listed share the same values.
        if (BaseConfig.screenHeight == 1920) {
            lineData_Y = -140;
            heightofText = 2048;
        } else if (BaseConfig.screenHeight == 1024) {
            lineData_Y = -50;
            heightofText = 1024;
        } else if (BaseConfig.screenHeight == 800) {
            lineData_Y = -10;
            heightofText = 1024;
        } else {
            lineData_Y = -10;
            heightofText = 1024;
        }
        // Before the node is added the trail reaches the screen top. After that it ends near the
        // node's circle, adjusted by its scale: at scaleY 0 it ends 11% of the node's height above
        // the circle's y, and at scaleY 1 it ends exactly at that y.
        if (!nodeAdded)
            setLineData((int) getY(), BaseConfig.screenHeight, heightofText, lineData_Y);
        else {
            setLineData((int) getY(),
                    (int) (attachedNote.getCircle().y + (attachedNote.getHeight() * 0.11f) - (attachedNote.getHeight() * 0.11f) * attachedNote.getScaleY())
                    , heightofText, lineData_Y);
            // The node's tint, including alpha, follows the trail.
            attachedNote.setColor(trailImage.getColor());
        }

        // The node joins the stage on the frame after it spawns.
        if (!nodeAdded && nodeSpawned) {
            nodeAdded = true;
            game.addGameActor(attachedNote);
            attachedNote.setPosition(attachedNote.getX(), attachedNote.getY());
        }
        // While the note is hit and the game reports the string held, hold time builds up by
        // delta. Once the hold ends while the note is not yet pressed, the note clears its actions
        // and the hitting flag and enters the pressed state; this happens only once, because
        // pressed then stays true.
        if (hit && game.isHittingLargeNote(cuerda.noteType.ordinal())) {
            game.addLongNotePress(delta, info.getStringType().ordinal());
            longNoteHeld = true;
        } else if (longNoteHeld && !pressed) {
            this.clearActions();
            game.clearHittingLargeNote(stringIndex);
            this.onPressStart();
        }

        // Removal happens when the node's top edge passes below the end of the press-down area.
        if (nodeAdded && attachedNote.getY() + attachedNote.getHeight() < game.getPressdownAreaEnd()) {
            game.clearHittingLargeNote(this.getCuerda().noteType.ordinal());
            attachedNote.setVisible(false);
            markForRemove();
        }
    }


    /**
     * Stops any pulse, restores full alpha and the normal color, and for a Fire note cancels the
     * fire effect.
     */
    private void onPressStart() {
        this.pressed = true;
        trailImage.clearActions();
        trailImage.getColor().a = 1;
        trailImage.setColor(setTrailColorKeepAlpha(game.getLargeNoteColor(game.isOnSpecialMode() ? NOTES.SPECIALMODE : getInfo().getStringType())));
        if (info.getSpecial() == enumNoteSpecial.Fire)
            game.cancelFireEffect();
    }

    public void onExplode() {
        markForRemove();
        super.onExplode();
    }

    @Override
    public void hit(boolean hit) {
        // hitHandled makes hit a one-time call until reset. Even on a miss, longNoteHeld is set,
        // and onPressStart makes pressed true.
        if (!hitHandled) {
            if (missLabel != null)
                missLabel.remove();
            this.enabled = false;
            this.hit = hit;
            longNoteHeld = true;
            if (hit) {
                BaseAssets.vibrate(BaseConfig.timeNoteToVibrate);
                // Only the note head hides; the trail keeps drawing.
                this.setVisible(false);
            } else {
                onPressStart();
                game.decrementMania(BaseConfig.MANIA_MISS_VALUE);
            }
            hitHandled = true;
        }
    }

    @Override
    public void clean() {
        this.remove();
        if (missLabel != null) {
            missLabel.remove();
        }
        if (trailImage != null) {
            trailImage.remove();
        }
        game.setHittingLargeNote(cuerda.noteType.ordinal(), false);
        game.removeNote(this);
        // Runs after the actors are detached, the hitting flag is cleared and the note is removed
        // from the game's list.
        game.getPool().freeLargeNote(this);
    }

    @Override
    public boolean remove() {
        return super.remove();
    }

    @Override
    public void reset() {
        // Frees the trail and clears every per-note flag, so a pooled instance spawns a new node
        // next time because nodeSpawned is false.
        super.reset();
        hitHandled = false;
        pressed = false;
        this.setVisible(true);
        game.freeVerticalTrail(this);
        trailImage.clearActions();
        trailImage.setColor(1, 1, 1, 1);
        nodeSpawned = false;
        trailInstanced = false;
        nodeAdded = false;
        lineLight = false;
        longNoteHeld = false;
    }


    public void setLineLight() {
        lineLight = true;
    }

    public void setLineDark() {
        lineLight = false;
    }

    public void clearLine() {
        trailInstanced = false;
        game.freeVerticalTrail(this);
        // The trail's alpha is kept across clearing its drawable and actions, and a spawned node
        // takes the release color.
        final float alpha = trailImage.getColor().a;
        if (nodeSpawned) {
            attachedNote.setColor(game.getLargeNoteReleaseColor(info.getStringIndex()));
        }
        trailImage.setDrawable(null);
        trailImage.clearActions();
        trailImage.getColor().a = alpha;
        trailImage.remove();
    }



    @Override
    public boolean isTrailInstanced() {
        return trailInstanced;
    }

    @Override
    public void setTrailInstanced(boolean trailInstanced) {
        this.trailInstanced = trailInstanced;
    }

    @Override
    public Image getTrailImage() {
        return trailImage;
    }

    @Override
    public int getTrailString() {
        // The string index comes from the Note base class.
        return stringIndex;
    }

}
