package org.andengine.engine.options;

/**
 * Stand-in for AndEngine's ScreenOrientation (own code, written from this game's calls).
 */
public enum ScreenOrientation {
	LANDSCAPE_FIXED
}
