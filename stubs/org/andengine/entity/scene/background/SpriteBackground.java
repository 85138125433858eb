package org.andengine.entity.scene.background;

import org.andengine.entity.sprite.Sprite;

/**
 * Stand-in for AndEngine's SpriteBackground (own code, written from this game's calls). Nothing is
 * drawn, so its sprite is only taken.
 */
public class SpriteBackground {
	public SpriteBackground(final Sprite pSprite) {
	}
}
