package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's IEntityModifier (own code, written from this game's calls): changes an
 * entity over time, run by the entity each frame until finished.
 */
public interface IEntityModifier {
	public void onUpdate(final float pSecondsElapsed, final IEntity pItem);

	public boolean isFinished();

	/**
	 * Starts it again from its beginning
	 */
	public void reset();

	public IEntityModifier deepCopy();
}
