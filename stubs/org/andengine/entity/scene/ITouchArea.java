package org.andengine.entity.scene;

/**
 * Stand-in for AndEngine's ITouchArea (own code, written from this game's calls): what a scene
 * hit-tests, in scene coordinates.
 */
public interface ITouchArea {
	public boolean contains(final float pX, final float pY);

	public float[] convertSceneToLocalCoordinates(final float pX, final float pY);
}
