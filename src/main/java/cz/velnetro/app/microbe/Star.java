package cz.velnetro.app.microbe;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Star of star.png: tile 0 is lit, tile 1 is off. A new star shows tile 0.
 */
public class Star extends AnimatedSprite {
	/**
	 * Time of one blink tile in ms
	 */
	private static final long BLINK_TICK = 200;

	public Star(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	/**
	 * Light the star steadily
	 */
	public void switchOn() {
		this.stopAnimation(0);
	}

	/**
	 * Turn the star off
	 */
	public void switchOff() {
		this.stopAnimation(1);
	}

	/**
	 * Loop between lit and off
	 */
	public void blink() {
		this.animate(new long[] { Star.BLINK_TICK, Star.BLINK_TICK }, 0, 1, true);
	}
}
