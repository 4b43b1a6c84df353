/*
 * A Note is a pooled actor that falls along a Cuerda from its initial position to its final
 * position. setData places it by the fraction of travel time left and records the spawn clock.
 * Each act call moves it down with a speed that grows with elapsed time, gravity and song tempo,
 * and scales it by the distance covered. Unlinked notes below the final line get a miss label, and
 * unlinked notes below the screen get hit(false). parentNote and childNote link notes; the helper
 * methods classify a link as vertical or horizontal by string type. hit hides and disables the
 * note, and clean returns it to the pool.
 */
package com.selrotra.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.selrotra.BaseAssets;
import com.selrotra.BaseConfig;
import com.selrotra.enums.NOTES;
import com.selrotra.enums.enumNoteSpecial;
import com.selrotra.game.info.NoteInfo;
import com.selrotra.screens.AbstractGame;

public class Note extends SpriteActor
	{	
		/**
		 * Shared placeholder used until setData assigns the real string.
		 */
		static private Cuerda defaultCuerda = new Cuerda();	
		
		//se calculan para setear posiciones finales dependiendo del tiempo
		public Cuerda cuerda = defaultCuerda;
		/**
		 * startTime is the game clock at setData; the fall speed in act depends on the time
		 * elapsed since it.
		 */
		protected float startTime = 0, delay = 0;
		
		public boolean isLinked;
		/**
		 * Ordinal of the info's string type, or 0 when the type is null.
		 */
		protected int stringIndex;

        protected Note parentNote;
		protected Note childNote;
        public NoteInfo info;
	    protected Label missLabel;
	    protected float horizontalAcceleration;
        /**
         * setMissLabel sets missed and clears moving, which freezes the note in place.
         */
        boolean missed,moving = true;	    
        
        private NOTES noteType;
        private enumNoteSpecial special ;

        protected boolean enabled;
        protected boolean hit;
        private boolean passedLine;

		protected AbstractGame game;
	    /**
	     * The note starts at scale 0.01 so it appears tiny before act scales it up.
	     */
	    public Note(AbstractGame game){
			this.game = game;
			sprite = new Sprite();
	        enabled = true;

	        setInfo(new NoteInfo());
	        
			setOrigin(getWidth() / 2, getHeight() / 2);
			setScale(0.01f);
	        setTouchable(Touchable.disabled);
	       	            
	        hit = false;
	        passedLine = false;	
			}

	    public boolean isNextNodeVertical(){
	    	return childNote != null && childNote.info.getStringType() == getInfo().getStringType();
	    }
	    
	    public boolean isNextNodeHorizontal(){
	    	return childNote != null && childNote.info.getStringType() != getInfo().getStringType();
	    }
	    
	    /**
	     * Example: this note on string ordinal 2 with a child on index 3 is "right".
	     */
	    public boolean isNextNodeRight(){
	    	return childNote != null && getInfo().getStringType().ordinal() + 1 == childNote.getStringIndex();
	    }
	    
	    public boolean isNextNodeLeft(){
	    	return childNote != null && getInfo().getStringType().ordinal() - 1 == childNote.getStringIndex();
	    }
	    
	    /**
	     * True for a note with no parent whose child is on another string and links to nothing
	     * further. Also true for a linked NODE child with no forward link whose parent has a
	     * horizontal child and is not itself a NODE.
	     */
	    public boolean isSideNote(){
	    	return 
	    	//si es nota nodo (lateral) y aun no tiene padre
	    		parentNote == null
	    		&& isNextNodeHorizontal()
	    		&& childNote.info.getLinkTo() == 0
	    	
	    	||
	    	
	    	//si es nota linkeada y su padre tiene un hijo lateral (nota horizontal)
	    		isChildOfLink(this)
	    		&& parentNote.isNextNodeHorizontal()
	    		&& parentNote.info.getType() != NOTES.NODE
			&& getInfo().getLinkTo() == 0
			&& getInfo().getType() == NOTES.NODE
			;
	    }
		
		public void setLinkedChild(Note linkedChild){
			childNote = linkedChild;
		}

		public void setLinkedParent(Note parentNote){
			this.parentNote = parentNote;
		}
        
		public int getStringIndex() {
			return stringIndex;
		}
		
		/**
		 * timeToArrive / travelTime is the fraction of the path still to travel, so travelTime must be
		 * nonzero. Example: initial y 1000, final y 200, timeToArrive 1, travelTime 4 gives
		 * y = 200 + 800 * 0.25 = 400, minus half the height.
		 */
		public void setData(Cuerda cuerda,float timeToArrive,float travelTime){
			this.cuerda = cuerda;

			this.delay = timeToArrive;

			float porcEntrega = timeToArrive / travelTime;
			// x is scaled by the same remaining-travel fraction as y.
			float distY = cuerda.vecInitialPos.y - cuerda.vecFinalPos.y;
			float distX = (cuerda.vecInitialPos.x - cuerda.vecFinalPos.x) * porcEntrega;

			setX(cuerda.vecFinalPos.x + distX - getWidth() / 2);
			setY(((distY * porcEntrega) + cuerda.vecFinalPos.y) - getHeight() / 2);

			getColor().a = 1;
			setZIndex(3);
			// act measures elapsed time from this clock value, so the note starts each use at zero
			// speed.
			startTime = game.getGameEngine().getTimePlaying(); 
			
			horizontalAcceleration = cuerda.horizontalAcceleration;
		}
		
		/**
		 * Example: a circle with radius 40 gives center x minus 20.
		 */
		public float getCircleX()
		{
			Circle c = getCircle();
			return c.x - (c.radius / 2);
		}
		
		public float getChildCircleX()
		{
			Circle c = childNote.getCircle();
			return c.x - (c.radius / 2);
		}
		
		/**
		 * Clears both links, so it must be called before setLinkedChild and setLinkedParent.
		 */
		public void setInfo(NoteInfo info) {
			setName("NoteId: "+ info.getId());
	        this.info = info;
	        setSpecial(this.info.getSpecial());
	        setNoteType(this.info.getType());
	        isLinked = info.isLinked();
	        if (this.info.getStringType() != null)
	        	this.stringIndex = this.info.getStringType().ordinal();
	        else
	        	this.stringIndex = 0;
	        
	        this.childNote = null;
			this.parentNote = null;
	    }

		public void debugDraw(Batch batch, float parentAlpha)
		{
			game.drawCircle(getCircle());

			// The collision line is drawn only while the note is more than 60 above the final line
			// and among the engine's first four notes (index 3 or less).
			if(this.getY() > cuerda.vecFinalPos.y + 60){
				if (game.getGameEngine().getArrNotes().indexOf(this, true) <= 3) {
					game.drawCollisionCenterLine(getCircle(), game.getUI().getTouchCircle(getStringIndex()));
				}
			}

			game.drawNoteBox(this);
		}


		@Override
		public void act(float delta)
		{
			super.act(delta);

            // Linked notes are excluded; Node handles their misses itself.
            if (getY() < getCuerda().vecFinalPos.y - (getHeight() * 0.4f)
                    && !missed
                    && !hit
                    && !isLinked) {
                setMissLabel();
            }



			if (moving){
				float speed = game.getSong().getTempo();//velocidad igual al tempo de la cancion
				
				float time = game.getGameEngine().getTimePlaying() - startTime;
				
				// The velocity grows linearly with elapsed time. Example: gravity 100 and 0.5s
				// elapsed give 50; with delta 0.016 and tempo 1 the note moves 0.8 down.
				float velFinalVertical = game.getGameEngine().getGravity() *  time;
				float velFinalHorizontal = horizontalAcceleration *  time;

				setX(getX() - ((velFinalHorizontal * delta) * speed));
				setY(getY() - (velFinalVertical * delta) * speed);


				//aumento de tamaño en razon de la distancia final de la cuerda
				this.setScale(1/(cuerda.vecInitialPos.y - cuerda.vecFinalPos.y) * (cuerda.vecInitialPos.y - getY()));
			}

            if(missLabel != null){
				missLabel.setPosition(getX() + getWidth() / 2 - missLabel.getWidth() / 2 - 15, getY() + getHeight() + 25);
            }


			//al pasar la linea se quita la etiqueta
			if(getY() + (getHeight() / 2) <= cuerda.vecFinalPos.y
            	        && !passedLine){
				
				// passedLine makes the label removal happen only once, when the note's center
				// crosses the final line.
				passedLine = true;
                if(missLabel != null){
                    missLabel.remove();
                }
			}
			
			
			// hit hides the note, so the isVisible test keeps this from firing again.
			if(getY() + getHeight() < 0  && isVisible()
				   && !isLinked) {
				hit(false);
			}
		

		}
		
		public static boolean isNormalNote(NoteInfo info){
			return isNormalNote(info.getType());
		}
		
		public static boolean isNormalNote(Note note){
			return isNormalNote(note.getNoteType());
		}
		
		/**
		 * LARGE types count as normal here.
		 */
		public static boolean isNormalNote(NOTES type){
			return  type == NOTES.RED
				 || type == NOTES.BLUE
				 || type == NOTES.GREEN
				 || type == NOTES.SPECIALMODE
                 || type == NOTES.LARGERED
                 || type == NOTES.LARGEBLUE
                 || type == NOTES.LARGEGREEN;
		}
		
		public static boolean isSpecialNote(NoteInfo info){
			return isSpecialNote(info.getType());
		}
		
		public static boolean isSpecialNote(Note note){
			return isSpecialNote(note.getNoteType());
		}
		
		public static boolean isSpecialNote(NOTES type){
			return type == NOTES.PICK || type == NOTES.STAR;
		}
		
		public static boolean isParentOfLink(Note note){
			return note.isLinked && note.childNote != null;
		}
		
		public static boolean isChildOfLink(Note note){
			return note.isLinked && note.parentNote != null;
		}
		
		public void onExplode(){
		}
		
		
		/**
		 * The combo resets only when the note was still visible.
		 */
		protected void applyMiss(){
			setTouchable(Touchable.disabled);
			enabled = false;
			if(isVisible())
			{
				game.setComboHits(0);
                game.onMissNote();
			}
		}

        /**
         * The note scales up to 1.5, back to 1, and then MissLabelRunnable runs.
         */
        public void setMissLabel()
        {
            missed = true;
            moving = false;
            this.addAction(Actions.sequence(Actions.scaleTo(1.5f, 1.5f, 0.1f),
                    Actions.scaleTo(1f, 1f, 0.05f),
                    Actions.run(new MissLabelRunnable(this))));
        }
		
		/**
		 * missed, hit and passedLine end up false. Each reset of a STAR-type note raises the
		 * game's spawned-star total.
		 */
		@Override
		public void reset(){
			super.reset();
	        missed = enabled = true;
	        parentNote = childNote = null;
	        setTouchable(Touchable.disabled);
	        this.isLinked = missed = hit = passedLine = false;
            moving = true;

			delay = 0;
            
            if(getInfo().getType() == NOTES.STAR){
            	game.incrementTotalSpawnedStars();
            }

            if(missLabel != null){
                missLabel.setVisible(true);
            }

            this.clearActions();

			setColor(1,1,1,1);
			//cada vez q la uso por el pool es bueno resetearle estos valores
		}

		/**
		 * The same Circle is reused and overwritten on every getCircle call, so callers that keep
		 * it must copy it.
		 */
		Circle circle = new Circle();
        
       public Circle getCircle()
	     {
	    	 float r = BaseConfig.circleRadius;

	    	 // Linked notes get a radius 22.5 larger. The centre is raised 70 when the info is
	    	 // linked.
	    	 if(isLinked)
	    		 r += 22.5f;

	    	 circle.set(
					 getX()  + getWidth() / 2,
					 getY() + (info.isLinked() ? 70 : 0 ), r);
	    	 return circle;
	     }
       
       protected void markForRemove()
       {
    	   game.getGameEngine().markNoteForRemove(this);
       }

		public void clean()
		{			 
		     remove();
			 game.removeNote(this);
			 game.getPool().freeNote(this);
		}

		/**
		 * The note is always hidden and disabled. Only unlinked notes are marked for removal here;
		 * linked ones stay for the link logic.
		 */
		public void hit(boolean hit)
		{
            if(this.missLabel != null){
                this.missLabel.remove();
            }

			if(hit){
				BaseAssets.vibrate(BaseConfig.timeNoteToVibrate);
				this.hit=true;
			}
			else {
				this.hit = false;
			}
			this.setVisible(false);
			this.enabled = false;
			
			if (isLinked == false){
				markForRemove();
			}
		}
		
		@Override
		public String toString(){
			int noteParent = parentNote != null ? parentNote.info.getId() : 0,
				noteChild = childNote != null ? childNote.info.getId() : 0;
			return String.format("Id:%d color:%s parent:%d child:%d info.linked?:%s linked?:%s ",getInfo().getId(), getNoteType().name(),noteParent,noteChild, getInfo().isLinked(),isLinked);
		}

		/**
		 * Unlike SpriteActor.setSprite, this centres the sprite's origin.
		 */
		@Override
		public void setSprite(Sprite texture){
			this.sprite.set(texture);
			this.sprite.setOrigin(sprite.getWidth() * 0.5f,sprite.getHeight() * 0.5f);
			this.sprite.setCenter(sprite.getWidth() * 0.5f,sprite.getHeight() * 0.5f);
			this.setSize(sprite.getWidth(),sprite.getHeight());
		}
		

		public Cuerda getCuerda() {
			return cuerda;
		}

		public void setCuerda(Cuerda cuerda) {
			this.cuerda = cuerda;
		}

		public NOTES getNoteType() {
			return noteType;
		}

		public void setNoteType(NOTES type) {
			this.noteType = type;
		}

		public enumNoteSpecial getSpecial() {
			return special;
		}

		public void setSpecial(enumNoteSpecial special) {
			this.special = special;
		}


        public NoteInfo getInfo() {
			return info;
		}
}
