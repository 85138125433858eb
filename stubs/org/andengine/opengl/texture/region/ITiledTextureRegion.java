package org.andengine.opengl.texture.region;

/**
 * Stand-in for AndEngine's ITiledTextureRegion (own code, written from this game's calls): a
 * region split into equal tiles, whose width and height are one tile's.
 */
public interface ITiledTextureRegion extends ITextureRegion {
	public int getTileCount();
}
