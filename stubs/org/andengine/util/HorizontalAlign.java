package org.andengine.util;

/**
 * Stand-in for AndEngine's HorizontalAlign (own code, written from this game's calls).
 */
public enum HorizontalAlign {
	LEFT, RIGHT
}
