package org.andengine.engine.handler;

/**
 * Stand-in for AndEngine's IUpdateHandler (own code, written from this game's calls): something
 * run once a frame.
 */
public interface IUpdateHandler {
	public void onUpdate(final float pSecondsElapsed);
}
