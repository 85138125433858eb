/*
 * Pink microbe with two counters: lifeCount, lowered by unmagnetized collisions in the base class,
 * and lifes, lowered by hits. Five hits or five such collisions end it with frames 110–119 and
 * growth to scale 4. Earlier hits only spin its body.
 */
package cz.velnetro.app.microbe;

import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class MicrobePink extends AMicrobe{
	/**
	 * Hits needed to kill it; reset restores lifes to this value after the base reset.
	 */
	private static final int FEED_LIVES = 5;

	private int lifes;

	public MicrobePink(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}
	
	@Override
	public void reset() {
		super.reset();
		this.lifes = FEED_LIVES;
	}
	
	@Override
	public void startAnimation() {
		this.animate(this.currentAnimTick, 100, 109, true);
	}
	
	@Override
	public void explodeAnimation() {
		if(this.getAdditionalModifier() == null){
			this.setAdditionalModifier(new ScaleModifier(0.4f, 1.5f, 4));
		}
		this.useModifier(this.getAdditionalModifier());
		this.animate(this.getExplosionTick(), 110, 119, false);
	}
	
	@Override
	public boolean onHit() {
		boolean collision = false;
		
		if(super.onHit()){
			// Hits 1 to 4 leave lifes at 4, 3, 2 and 1 and spin the body, with an impulse of 30,
			// or 2 when frozen; hit 5 reaches 0 and explodes. A body must be set before any
			// earlier hit, and every hit on a live microbe returns true.
			this.lifes--;
			if(this.lifes <= 0){
				this.explodeAnimation();
				this.die();
			}else if(!this.isFrozen()){
				this.getBody().applyAngularImpulse(30f);
			}else{
				this.getBody().applyAngularImpulse(2f);
			}
			collision = true;
		}
		
		return collision;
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
		return AMicrobe.Style.PINK;
	}

	@Override
	public int getDefaultLifeCount() {
		return 5;
	}
}
