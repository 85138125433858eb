package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's TextureOptions (own code, written from this game's calls): nothing is
 * drawn, so the filtering it names changes nothing.
 */
public class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions();
}
