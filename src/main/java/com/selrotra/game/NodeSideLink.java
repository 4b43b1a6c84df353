/*
 * Pooled sprite joining two notes; reset restores full opacity.
 */
package com.selrotra.game;

public class NodeSideLink extends SpriteActor
{
	public NodeSideLink() {
		super();
	}

	@Override
	public void reset() {
		super.reset();
		getColor().a = 1;
	}
}
