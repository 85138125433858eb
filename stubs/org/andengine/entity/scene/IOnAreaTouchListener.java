package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

/**
 * Stand-in for AndEngine's IOnAreaTouchListener (own code, written from this game's calls).
 */
public interface IOnAreaTouchListener {
	/**
	 * @return true when the touch is taken, so that no area below and no scene listener gets it
	 */
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY);
}
