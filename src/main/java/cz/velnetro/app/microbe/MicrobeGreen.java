/*
 * Green microbe with a faster 40 ms tick, so reset sets currentAnimTick to 40 and freezing sets
 * 160 (40 × 4); it loops frames 30–39. A hit grows it and stops it on its current frame, while
 * running out of lives plays frames 40–49 instead.
 */
package cz.velnetro.app.microbe;

import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class MicrobeGreen extends AMicrobe{

	public MicrobeGreen(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}
	
	@Override
	public int getAnimTick(){
		return 40;
	}
	
	@Override
	public void startAnimation() {
		this.animate(this.currentAnimTick, 30, 39, true);
	}
	
	@Override
	public void explodeAnimation() {
		// Whichever of this method or onHit runs first creates the additional modifier, and reset
		// does not clear it. That first path fixes the end scale for later uses: 4 from here, or 3
		// from onHit.
		if(this.getAdditionalModifier() == null){
			this.setAdditionalModifier(new ScaleModifier(0.4f, 1.5f, 4));
		}
		
		this.useModifier(this.getAdditionalModifier());
		
		this.animate(this.getExplosionTick(), 40, 49, false);
	}
	
	@Override
	public boolean onHit() {
		boolean remove = false;
		
		if(super.onHit()){
			if(this.getAdditionalModifier() == null){
				this.setAdditionalModifier(new ScaleModifier(0.4f, 1.5f, 3));
			}
			this.useModifier(this.getAdditionalModifier());
			this.die();
			this.stopAnimation(this.getCurrentTileIndex());
			remove = true;
		}
		
		return remove;
	}
	
	@Override
	public void onSceneUpdate(float pSecondsElapsed) {
		super.onSceneUpdate(pSecondsElapsed);
		
		if(this.getLifeCount() <= 0 && !this.isDead()){
			this.explodeAnimation();
			this.die();
		}
	}

	@Override
	public Style getType() {
		return AMicrobe.Style.GREEN;
	}

	@Override
	public int getDefaultLifeCount() {
		return 5;
	}
}
