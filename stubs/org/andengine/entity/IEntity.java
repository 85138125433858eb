package org.andengine.entity;

/**
 * Stand-in for AndEngine's IEntity (own code, written from this game's calls): what the game and
 * the modifiers use of an entity by this type. Entity is its implementation.
 */
public interface IEntity {
	public void attachChild(final Entity pEntity);

	public boolean detachChild(final Entity pEntity);

	public int getChildCount();

	public IEntity getChildByIndex(final int pIndex);

	public void setUserData(final Object pUserData);

	public void setAlpha(final float pAlpha);

	public void setScale(final float pScale);
}
