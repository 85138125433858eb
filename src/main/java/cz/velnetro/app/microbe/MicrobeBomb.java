/*
 * Bomb microbe that loops frames 50–58. A hit kills it at once, with a large growth and frames
 * 60–79. Once collisions use up its five lives, it dies with frames 60–69. Its BOMB style also
 * flips the direction of the magnetized pull in the base update.
 */
package cz.velnetro.app.microbe;

import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class MicrobeBomb extends AMicrobe{
	protected int EXPL_TICK = AMicrobe.EXPLOSION_TICK;
	protected int DEFAULT_TICK = AMicrobe.ANIM_TICK_DELAY;
	protected int ANIM_TICK = this.DEFAULT_TICK;
	protected int FREEZE_TICK = this.DEFAULT_TICK * AMicrobe.FREEZE_TICK_MULTIPLIER;
	
	public MicrobeBomb(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}
	
	@Override
	public void startAnimation() {
		// currentAnimTick is 50 ms after reset and 200 ms while frozen (50 × 4).
		this.animate(this.currentAnimTick, 50, 58, true);
	}
	
	@Override
	public void explodeAnimation() {
		this.animate(this.getExplosionTick(), 60, 69, false);
	}
	
	@Override
	public boolean onHit() {
		boolean remove = false;
		
		// Only a live bomb reacts; a hit on one already dead returns false and changes nothing.
		if(super.onHit()){
			if(this.getAdditionalModifier() == null){
				this.setAdditionalModifier(new SequenceEntityModifier(
					new ScaleModifier(0.4f, 1.5f, 8),
					new ScaleModifier(0.4f, 1.5f, 9)
				));
			}
			this.useModifier(this.getAdditionalModifier());
			this.animate(this.getExplosionTick(), 60, 79, false);
			this.die();
			remove = true;
		}
		
		return remove;
	}
	
	@Override
	public void onSceneUpdate(float pSecondsElapsed) {
		super.onSceneUpdate(pSecondsElapsed);
		
		// The isDead check makes the explosion play once, since die() sets that flag.
		if(this.getLifeCount() <= 0 && !this.isDead()){
			this.explodeAnimation();
			this.die();
		}
	}

	@Override
	public Style getType() {
		return AMicrobe.Style.BOMB;
	}

	@Override
	public int getDefaultLifeCount() {
		return 5;
	}
}
