/*
 * Freeze microbe that loops frames 90–99 and explodes with frames 80–89. This happens either on
 * its first hit, growing from 1.5 to 5 over 0.4 s, or once collisions bring its five lives to
 * zero.
 */
package cz.velnetro.app.microbe;

import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class MicrobeFreeze extends AMicrobe{
	
	public MicrobeFreeze(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}
	
	@Override
	public void startAnimation() {
		this.animate(this.currentAnimTick, 90, 99, true);
	}
	
	@Override
	public void explodeAnimation() {
		this.animate(this.getExplosionTick(), 80, 89, false);
	}
	
	@Override
	public boolean onHit() {
		boolean remove = false;
		
		// Only a live microbe reacts. The additional modifier is built once and reset does not
		// clear it, so later hits after recycling reuse it.
		if(super.onHit()){
			if(this.getAdditionalModifier() == null){
				this.setAdditionalModifier(new ScaleModifier(0.4f, 1.5f, 5));
			}
			this.useModifier(this.getAdditionalModifier());
			this.explodeAnimation();
			this.die();
			remove = true;
		}
		
		return remove;
	}
	
	@Override
	public void onSceneUpdate(float pSecondsElapsed) {
		super.onSceneUpdate(pSecondsElapsed);
		
		// Runs after the base force step; the isDead check stops the explosion repeating every
		// frame.
		if(this.getLifeCount() <= 0 && !this.isDead()){
			this.explodeAnimation();
			this.die();
		}
	}

	@Override
	public Style getType() {
		return AMicrobe.Style.FREEZE;
	}

	@Override
	public int getDefaultLifeCount() {
		return 5;
	}
}
