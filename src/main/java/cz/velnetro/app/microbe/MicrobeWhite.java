package cz.velnetro.app.microbe;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * White style has five lives. It loops tiles 0 to 9 and explodes through 20 to 29; a bomb blows it
 * up through 10 to 19.
 */
public class MicrobeWhite extends AMicrobe{

	public MicrobeWhite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}
	
	@Override
	public void startAnimation() {
		this.animate(this.currentAnimTick, 0, 9, true);
	}
	
	@Override
	public void explodeAnimation() {
		this.animate(this.getExplosionTick(), 20, 29, false);
	}
	
	@Override
	public boolean onHit() {
		boolean remove = false;
		
		// One hit on a living white is enough to explode and remove it.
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
		return AMicrobe.Style.WHITE;
	}

	@Override
	public int getDefaultLifeCount() {
		return 5;
	}
}
