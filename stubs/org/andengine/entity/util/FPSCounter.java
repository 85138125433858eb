package org.andengine.entity.util;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * Stand-in for AndEngine's FPSCounter (own code, written from this game's calls): nothing reads or
 * shows the rate here, so it counts nothing.
 */
public class FPSCounter implements IUpdateHandler {
	@Override
	public void onUpdate(final float pSecondsElapsed) {
	}
}
