package org.andengine.entity.scene.menu.item;

/**
 * Stand-in for AndEngine's IMenuItem (own code, written from this game's calls).
 */
public interface IMenuItem {
	public int getID();
}
