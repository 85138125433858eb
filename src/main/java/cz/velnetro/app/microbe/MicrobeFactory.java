/*
 * Hands out pooled microbes by style and takes them back. One pool per Style is built up front,
 * all sharing the texture region and buffer manager. create picks the pool for a style, takes an
 * item, resets it and places it. recycle returns an item to the pool chosen by its own getType.
 * Every item leaving create has gone through reset, so dead, frozen and magnetized flags, lives
 * and the base modifier left from earlier use are restored.
 */
package cz.velnetro.app.microbe;

import cz.velnetro.app.microbe.pool.BombPool;
import cz.velnetro.app.microbe.pool.FreezePool;
import cz.velnetro.app.microbe.pool.GreenPool;
import cz.velnetro.app.microbe.pool.MagnetPool;
import cz.velnetro.app.microbe.pool.NutcasePool;
import cz.velnetro.app.microbe.pool.PinkPool;
import cz.velnetro.app.microbe.pool.WhitePool;

import org.andengine.entity.IEntityFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;

public class MicrobeFactory implements IEntityFactory<AMicrobe> {
	private VertexBufferObjectManager vertexBufferObjectManager;
	private TiledTextureRegion textureRegion;
	private BombPool mBombPool;
	private FreezePool mFreezePool;
	private WhitePool mWhitePool;
	private GreenPool mGreenPool;
	private PinkPool mPinkPool;
	private NutcasePool mNutcasePool;
	private MagnetPool mMagnetPool;

	public MicrobeFactory(TiledTextureRegion textureRegion, final VertexBufferObjectManager vertexBufferObjectManager){
		this.textureRegion = textureRegion;
		this.vertexBufferObjectManager = vertexBufferObjectManager;
		this.mBombPool = new BombPool(textureRegion, vertexBufferObjectManager);
		this.mFreezePool = new FreezePool(textureRegion, vertexBufferObjectManager);
		this.mWhitePool = new WhitePool(textureRegion, vertexBufferObjectManager);
		this.mGreenPool = new GreenPool(textureRegion, vertexBufferObjectManager);
		this.mPinkPool = new PinkPool(textureRegion, vertexBufferObjectManager);
		this.mNutcasePool = new NutcasePool(textureRegion, vertexBufferObjectManager);
		this.mMagnetPool = new MagnetPool(textureRegion, vertexBufferObjectManager);
	}
	
	/**
	 * Maps each of the seven styles to its pool; a style matching no branch, such as null, gives
	 * null.
	 */
	private GenericPool<AMicrobe> getPoolForMicrobe(final AMicrobe.Style type){
		// Raw type, the pools are typed by their concrete microbe class
		GenericPool pool = null;
		
		if(type == AMicrobe.Style.GREEN){
			pool = this.mGreenPool;
		}else if(type == AMicrobe.Style.BOMB){
			pool = this.mBombPool;
		}else if(type == AMicrobe.Style.FREEZE){
			pool = this.mFreezePool;
		}else if(type == AMicrobe.Style.PINK){
			pool = this.mPinkPool;
		}else if(type == AMicrobe.Style.NUTCASE){
			pool = this.mNutcasePool;
		}else if(type == AMicrobe.Style.WHITE){
			pool = this.mWhitePool;
		}else if(type == AMicrobe.Style.MAGNET){
			pool = this.mMagnetPool;
		}
		
		return pool;
	}

	@Override
	public AMicrobe create(final float pX, final float pY){
		// The IEntityFactory form has no style parameter, so it always makes a WHITE microbe.
		return this.create(pX, pY, AMicrobe.Style.WHITE);
	}		
	
	public AMicrobe create(final float pX, final float pY, final AMicrobe.Style type) {
		final AMicrobe microbe = this.getPoolForMicrobe(type).obtainPoolItem();
		// reset runs before positioning so the pooled item starts from default flags, lives and
		// animation tick and re-registers its looping scale modifier.
		microbe.reset();
		microbe.setX(pX);
		microbe.setY(pY);
		return microbe;
	}
	
	public void recycle(final AMicrobe microbe){
		// Each subclass returns a fixed style, so an item goes back to the pool of its own style.
		this.getPoolForMicrobe(microbe.getType()).recyclePoolItem(microbe);
	}
}
