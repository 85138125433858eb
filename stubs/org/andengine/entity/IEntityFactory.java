package org.andengine.entity;

/**
 * Stand-in for AndEngine's IEntityFactory (own code, written from this game's calls).
 */
public interface IEntityFactory<T extends IEntity> {
	public T create(final float pX, final float pY);
}
