/*
 * Keeps one libGDX pool per reusable game object, including labels and frets, so gameplay obtains
 * and frees instances instead of allocating them. The note, node and large-note factories pass the
 * current game into new objects, which is why setGame clears the pools before switching. Get
 * methods that take a sprite assign it on every obtain, because a reused object may come from any
 * earlier use.
 */
package com.selrotra.game.pools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.selrotra.BaseAssets;
import com.selrotra.game.Fret;
import com.selrotra.game.LargeNote;
import com.selrotra.game.Node;
import com.selrotra.game.NodeSideLink;
import com.selrotra.game.Note;
import com.selrotra.screens.AbstractGame;

public class PoolManager implements Disposable {
	
	private BasePool<LargeNote> largeNotePool;
	private BasePool<Note> 		notePool;
	private BasePool<Node> 		nodeNotePool;
	private BasePool<NodeSideLink> sideLinkPool;
	private BasePool<Label>		labelMissPool;
	BasePool<Fret> 				poolFret;

	AbstractGame game;

	public PoolManager(AbstractGame game){
		this.game = game;
		initPools();
	}
	
	private void initPools() {
		sideLinkPool = new BasePool<NodeSideLink>() {
			@Override
			protected NodeSideLink newObject() {
				return new NodeSideLink();
			}
		};
		labelMissPool = new BasePool<Label>() {
			@Override
			protected Label newObject() {
				// Miss labels start empty, centered and hidden.
				Label label = new Label("",BaseAssets.styleMiss.HUD);
				label.setAlignment(Align.center);
				label.setVisible(false);
				return label;
			}
		};
		notePool = new BasePool<Note>() {
			@Override
			protected Note newObject() {
				// PoolManager.this is needed because this here is the anonymous pool; the factory
				// reads game at creation time, so a later setGame call affects only new objects.
				return new Note(PoolManager.this.game);
			}
		};
		nodeNotePool = new BasePool<Node>(){
			@Override
			protected Node newObject() {
				return new Node(PoolManager.this.game);
			}
		};
		largeNotePool = new BasePool<LargeNote>(){
			@Override
			protected LargeNote newObject() {
				return new LargeNote(PoolManager.this.game);
			}
		};
		poolFret = new BasePool<Fret>() {
			@Override
			protected Fret newObject() {
				// Here this is the fret pool itself, which is handed to each Fret.
				return new Fret(this);
			}
		};
	}
	
	public void freeLabelMiss(Label miss){
		labelMissPool.free(miss);
	}
	
	public Label getLabelMiss(){
		return labelMissPool.obtain();
	}
	
	public NodeSideLink getSideLink(Sprite sideLeft) {
		NodeSideLink side = sideLinkPool.obtain();
		side.setSprite(sideLeft);
		return side;
	}
	
	public void setGame(AbstractGame game) {
		// Clearing first drops free notes built with the old game, so none of them is reused under
		// the new one.
		freeAll();
		this.game = game;
	}

	public void debug() {
		Gdx.app.debug("Pools","poolNotes total free: "+notePool.getFree());
		Gdx.app.debug("Pools","poolLargeNotes total free: "+largeNotePool.getFree());
		Gdx.app.debug("Pools","poolNodeNote total free: "+nodeNotePool.getFree());
	}

	/**
	 * Pool.clear discards only the free objects each pool holds; the side-link and miss-label
	 * pools are left untouched.
	 */
	public void freeAll() {
		largeNotePool.clear();
		notePool.clear();
		nodeNotePool.clear();
		poolFret.clear();
	}

	public void freeLargeNote(LargeNote note){
		// Null notes and notes without a note type are skipped rather than pooled.
		if(note == null || note.getNoteType() == null) return;
		largeNotePool.free(note);
	}
	
	public void freeNote(Note note){
		if(note == null || note.getNoteType() == null) return;
		notePool.free(note);
	}
	
	public void freeNodeNote(Node note){
		nodeNotePool.free(note);
	}

	public Note getNote(){
		return notePool.obtain();
	}
	
	public LargeNote getLargeNote(){
		return largeNotePool.obtain();
	}
	
	public Node getNodeNote(){
		return nodeNotePool.obtain();
	}

	@Override
	public void dispose() {
		freeAll();
		game = null;
	}

	public Fret getFret(Sprite fretSprite) {
		Fret fret = poolFret.obtain();
		fret.setSprite(fretSprite);
		return fret;
	}

	public void freeFret(Fret fret) {poolFret.free(fret);}

	public void freeNodeSideLink(NodeSideLink side) {
		sideLinkPool.free(side);
	}
	
}
