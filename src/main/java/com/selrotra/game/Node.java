/*
 * A Node is a note that can link to a child note. When the child is on the same string, a vertical
 * trail is drawn up to it and held presses are reported. When the child is on another string, a
 * side-link sprite joins the two. Each act call moves the note through Note.act, then places the
 * trail or link, updates the press state, fades horizontal pairs, detects a miss and schedules
 * removal. A link parent is removed only after its child's clean calls MyLinkedChildWasRemoved.
 * reset returns the trail and the link to the game so the instance can be pooled.
 */
package com.selrotra.game;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.selrotra.BaseAssets;
import com.selrotra.BaseConfig;
import com.selrotra.enums.NOTES;
import com.selrotra.enums.enumComboLbl;
import com.selrotra.game.info.NoteInfo;
import com.selrotra.screens.AbstractGame;

public class Node extends Note implements IVerticalTrail
{
	/**
	 * Recomputed from childNote on every act call; it chooses whether the trail ends at the screen
	 * top or at the child.
	 */
	private boolean hasChild;
	private NodeSideLink sideLink;
	public boolean estelaCreated;
	/**
	 * Only reset clears this flag, so the pulsing trail animation is added at most once per use
	 * from the pool.
	 */
	private boolean trailStarted;//indica si el evento updatePressState se ha llamado con exito
	/**
	 * Set by the child's clean through MyLinkedChildWasRemoved; a missed parent with a forward
	 * link waits for it before marking itself for removal.
	 */
	private boolean childRemoved;
	public Node(AbstractGame game)
	{
		super(game);
	}
	
	/**
	 * Shared with the game through getTrailImage; its alpha is also copied onto an unhit vertical
	 * child.
	 */
	private Image trailImage = new Image();

	
	/**
	 * Applies only to a non-side link parent whose child is still unhit and visible. While the
	 * string's button is held after a hit, it reports delta and starts a pulse that alternates
	 * alpha between 1 and 0.5 every 0.1s. On release the pulse is cleared and alpha goes back to
	 * 0.8.
	 */
	private void updatePressState(float delta)
	{
		//si es nota hija(derecha/izquierda), entonces no debemos activarlo ni hacer estela
		if (isSideNote() == false 
		&& isParentOfLink(this)
		&& childNote.hit == false 
		&& childNote.isVisible() == true) {
			
			//si estamos presionando
			if (game.isPressingButton(stringIndex) && this.hit) {
				// Called every frame while the button is held, so the reported time builds up
				// frame by frame.
				game.addConnectedNotePress(delta, stringIndex);
			
				if(trailImage.hasActions() == false && trailStarted == false)
				{
                    trailImage.getColor().a = 0.8f;
                    trailImage.addAction(Actions.forever(Actions.sequence(Actions.alpha(1, 0.1f),Actions.alpha(0.5f, 0.1f))));
                    trailStarted=true;
				}
			}
			else if(this.hit){
				if(trailImage.hasActions() == true){
					trailImage.clearActions();
                    trailImage.getColor().a = 0.8f;
				}
			}
		}
	}

	

	@Override
	public void act(float delta){
		super.act(delta);

        // Defaults used for screen heights other than 1920 and 1024. For example, a 1920 screen
        // gets offset -140 and a 2048 trail, and a 1024 screen gets offset -50 and a 1024 trail.
        int yOffset = -10;
        int heightTrail = 1024;
        if(BaseConfig.screenHeight == 1920){
            yOffset = -140;
            heightTrail = 2048;
        }
        else if (BaseConfig.screenHeight == 1024){
            yOffset = -50;
        }
        else if (BaseConfig.screenHeight == 800) {

        }

        // An unhit child on the same string as its parent mirrors the parent's trail alpha, so it
        // pulses and dims together with the trail.
        if(isChildOfLink(this)
                && this.info.getLinkTo() == 0
                && !hit
                && this.hit == false
                && this.parentNote != null){
            Node parentX = (Node) parentNote;
			if(parentX.isNextNodeVertical() == true){
                this.getColor().a = parentX.trailImage.getColor().a;
            }
        }

		hasChild = childNote != null;

		// A child on the same string gets a vertical trail; a child on another string or no linked
		// child falls through to the side link.
		if (info.getLinkedChild() != null
		 && info.getLinkedChild().getStringType() == info.getStringType()){

			if (hasChild == false) {
				// With no child actor yet, the trail runs from this note up to the screen height.
				startTrail((int)getY(),
						BaseConfig.screenHeight,
						heightTrail,
						yOffset,
						delay + info.getDuration());
			}
			else {
				// The trail ends a fraction of the child's height above the child's y. Example:
				// screen 1920 and y 1000, which is below 1632 (85%), so 0.128 is used; with a
				// child 100 high the end is childY + 12.8.
				startTrail((int)getY(),
						(int) (childNote.getY() + ((getY() < (BaseConfig.screenHeight * 0.85f) ? 0.128f : 0.147f) * childNote.getHeight())),

						heightTrail ,

						yOffset,

						0);


			}
		}
		else {
			updateNodeLink();
			if (sideLink != null) {
				// The side link follows this note's opacity, including while the note fades out.
				sideLink.getColor().a = getColor().a;
			}
		}

		updatePressState(delta);
		
		// The alpha == 1 test keeps the fade from restarting every frame, because the fade action
		// drops alpha below 1 on the next frame.
		if(!this.hit && getY() < game.getPressdownAreaEnd()
			&& isNextNodeHorizontal()
			&& getColor().a == 1)//opacidad, para que los nodos de los lados solo se oculten cuando sea visible totalmente
		{
            if(childNote != null){
                childNote.clearActions();
                childNote.addAction(Actions.fadeOut(0.1f));
            }

            this.clearActions();
			this.addAction(Actions.fadeOut(0.1f));

			if(sideLink != null){
				sideLink.clearActions();
				sideLink.addAction(Actions.fadeOut(0.1f));
			}
		}
		// Falling below y 0 counts as a miss only once. hit(false) is skipped when the note was
		// already resolved.
		if (missed == false && getY() < 0) {

			if(this.hitDone == false)
			this.hit(false);
			missed = true;
		}

		// Set by fadeOutVisual on a hit child of a horizontal parent. parentNote must be a Node
		// whose sideLink is set, because both are dereferenced here.
		if(fadeChildPending == true && this.hitDone == true){
			fadeChildPending = false;
			NodeSideLink parentLink = ((Node)parentNote).sideLink;

			parentNote.clearActions();
            parentNote.addAction(Actions.fadeOut(0.05f));
            this.clearActions();
            this.addAction(Actions.fadeOut(0.05f));
			parentLink.clearActions();
            parentLink.addAction(Actions.fadeOut(0.05f));


        }

		//markForRemove si ha fallado y no es nota-link, o si su hijo ya se removio
		if (missed
				&& (info.getLinkTo() == 0
					|| childRemoved == true)
		){

			//si su nota hijo es vertical, se limpia el estado de nota larga de la cuerda
			if(childNote != null  && isNextNodeVertical()){
				// Without this, the string would keep its long-note hold state after the trail
				// owner is gone.
				game.clearHittingLargeNote(stringIndex);
			}

			// Removal happens when the note is missed and either links to nothing ahead or its
			// child has already been cleaned.
			markForRemove();}


	}
	
	/**
	 * Called from the child's clean.
	 */
	public void MyLinkedChildWasRemoved(){
		childRemoved = true;
	}
	
	/**
	 * The trail alpha is set to 0.8 only when the trail was not instanced before this call, so
	 * later frames keep any pulse alpha. The game receives this note as the trail owner.
	 */
	private void startTrail(int posicionInicioEstelaX,int posicionInicioEstelaY,int longitudEstela,int offsetEstela,float delay)
	{
		boolean instanceado = isTrailInstanced();
		game.showVerticalTrail(posicionInicioEstelaX, posicionInicioEstelaY, longitudEstela, offsetEstela, this);
		if(!instanceado){
            trailImage.getColor().a = 0.8f;
        }

		showLine();
	}
		
	/**
	 * Centres the trail image vertically on the note.
	 */
	public void showLine()
	{
		trailImage.setVisible(true);
		trailImage.setY(getY() + getHeight() / 2);
		
	}
	
	@Override
	public void setInfo(NoteInfo info) {

		super.setInfo(info);

	}
	
	private boolean hitDone;
	private boolean faded;
	/**
	 * hitDone makes this run once per pooled use. Unlike Note.hit, it does not hide the note or
	 * mark it for removal; it fades instead. Connected score is awarded only when both this child
	 * and its parent were hit. A miss resets the combo and hold states, lowers mania and shows the
	 * MISS label.
	 */
	@Override
	public void hit(boolean hit)
	{
		if(hitDone == false)
		{
			hitDone = true;
			this.hit=hit;

                if(isChildOfLink(this) && hit && parentNote.hit) {
                    //estamos dando positivo a un hijo de un link
                    game.addConnectedNoteScore(stringIndex);
                }

            if (hit == false){
                game.setComboHits(0);
                game.onMissNote();
                game.clearHittingLargeNote(stringIndex);
                game.decrementMania(BaseConfig.MANIA_MISS_VALUE);

                game.resetConnectedNotePress(stringIndex);

                game.showComboLabel(enumComboLbl.MISS);
            }
            else {
                BaseAssets.vibrate(BaseConfig.timeNoteToVibrate);
            }

            fadeOut();
		}
	}

	/**
	 * A vertical child is disabled when its parent is still fully transparent and unhit at link
	 * time. With a null parent, isChildOfLink is false, so nothing changes.
	 */
	@Override
	public void setLinkedParent(Note parent)
	{
		super.setLinkedParent(parent);
		
		if(isChildOfLink(this)
				&& info.getLinkTo() == 0
				&& parentNote.isSideNote() == false
				&& parentNote.isNextNodeVertical()
				&& parentNote.getColor().a == 0
				&& parentNote.hit == false 
				&& info.getLinkTo() == 0)
		{
			enabled = false;
		}
	}
	

	
	/**
	 * Only applies to a child on another string. The current sideLink is passed in so the game can
	 * reuse it. Both notes are raised one z-level above the link so they draw over it. The link is
	 * added to the stage only when first created.
	 */
	public void updateNodeLink()
	{
		if(childNote != null && childNote.info.getStringType() != info.getStringType())
        {
            Circle circleNote = getCircle();
            Circle circleChildNote = childNote.getCircle();

            NodeSideLink newSideLink = game.getNodeSideLink(info.getStringType(),
                    circleNote.x,
                    circleNote.y,
                    circleChildNote.x,
                    circleChildNote.y - 10,
                    sideLink);

            newSideLink.setOrigin(newSideLink.getOriginX(), newSideLink.getHeight() * 0.5f);

            setZIndex(newSideLink.getZIndex() + 1);
            childNote.setZIndex(newSideLink.getZIndex() + 1);

            newSideLink.setY(getY() + (getHeight() - newSideLink.getHeight()) * 0.5f);
			if(sideLink == null){
				this.sideLink = newSideLink;
				game.addGameActor(newSideLink);
			}

  }
	}
	
	/**
	 * The parent is told before this note goes back to the node pool, so the parent's removal
	 * check in act can pass.
	 */
	@Override
	public void clean()
	{			 
		if(missLabel != null){
			missLabel.remove();
		}
		if(parentNote != null)
		((Node)parentNote).MyLinkedChildWasRemoved();

		game.removeNote(this);
		this.clearActions();
		this.remove();
		game.getPool().freeNodeNote(this);
	}
	
	/**
	 * super.reset runs first. The trail slot and side link are released so the next use starts
	 * without visuals, and setLinkedParent(null) cannot disable the note.
	 */
	@Override
	public void reset() {
		super.reset();
		childRemoved = false;
		hitDone = false;
		faded = false;
		trailStarted=false;
		pendingFlag = false;
		fadeChildPending = false;
		estelaCreated = false;
		this.hasChild = false;

		// Restores full alpha and detaches the trail before handing the slot back to the game.
		if(trailImage != null) {
			trailImage.clearActions();
            trailImage.getColor().a = 1;
			trailImage.remove();
			game.freeVerticalTrail(this);
		}

		// The side link goes back to the pool and the field is cleared so updateNodeLink creates a
		// fresh one.
		if(sideLink != null){
			sideLink.clearActions();
			sideLink.getColor().a = 1;
			sideLink.remove();
			game.getPool().freeNodeSideLink(sideLink);
			sideLink = null;
		}

		setLinkedChild(null);
		setLinkedParent(null);
		setY(0);

		
	} 
	
	private boolean pendingFlag;
	
	/**
	 * A NODE with no forward link fades over 0.1s. A NODE with a forward link stays visible. Any
	 * other type is hidden at once. A hit child of a horizontal parent defers its fade to act
	 * through fadeChildPending.
	 */
	private void fadeOutVisual()
	{
		if(info.getType() == NOTES.NODE && info.getLinkTo() == 0)
			addAction(Actions.fadeOut(0.1f));
		
		if (info.getType() != NOTES.NODE)
			setVisible(false);
		
		if(this.parentNote != null && parentNote.isNextNodeHorizontal() && hit)
		{
			fadeChildPending = true;
		}
	}
	
	/**
	 * faded makes the visual fade run once per pooled use.
	 */
	public void fadeOut()
	{
		if(faded == false)
		{
			faded=true;
			
			fadeOutVisual();
		}		
	}
	
	public boolean isFaded()
	{
		return faded;
	}


	/**
	 * This flag is read by startTrail to decide whether to set the initial trail alpha.
	 */
	@Override
	public boolean isTrailInstanced() {
		return estelaCreated;
	}

	@Override
	public void setTrailInstanced(boolean b) {
		estelaCreated = b;
	}

	@Override
	public Image getTrailImage() {
		return trailImage;
	}

	/**
	 * The trail belongs to the same string index as the note.
	 */
	@Override
	public int getTrailString() {
		return stringIndex;
	}

	private boolean fadeChildPending;
}
