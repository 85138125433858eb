/*
 * Nutcase microbe shown as the still tile 120. Being hit, or losing its five lives to collisions,
 * grows it to scale 4 and plays frames 121–129 once before it is marked dead.
 */
package cz.velnetro.app.microbe;

import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class MicrobeNutcase extends AMicrobe{

	public MicrobeNutcase(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}
	
	@Override
	public void startAnimation() {
		// With no looping animation, the frozen tick set by freeze has no visible effect here.
		this.setCurrentTileIndex(120);
	}
	
	@Override
	public void explodeAnimation() {				
		if(this.getAdditionalModifier() == null){
			this.setAdditionalModifier(new ScaleModifier(0.4f, 1.5f, 4));
		}
		this.useModifier(this.getAdditionalModifier());
		this.animate(this.getExplosionTick(), 121, 129, false);
	}
	
	@Override
	public boolean onHit() {
		boolean remove = false;
		
		// explodeAnimation runs before die, and a repeated hit on a dead microbe returns false.
		if(super.onHit()){
			this.explodeAnimation();
			this.die();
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
		return AMicrobe.Style.NUTCASE;
	}

	@Override
	public int getDefaultLifeCount() {
		return 5;
	}
}
