package org.andengine.opengl.texture.region;

/**
 * Stand-in for AndEngine's ITextureRegion (own code, written from this game's calls): the size a
 * sprite takes.
 */
public interface ITextureRegion {
	public float getWidth();

	public float getHeight();
}
