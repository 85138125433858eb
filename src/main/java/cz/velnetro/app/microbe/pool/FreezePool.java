/*
 * Reuses MicrobeFreeze sprites via AndEngine's GenericPool, and each newly allocated sprite shares
 * the one texture region and vertex buffer manager captured by the constructor.
 */
package cz.velnetro.app.microbe.pool;

import cz.velnetro.app.microbe.MicrobeFreeze;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;

public class FreezePool extends GenericPool<MicrobeFreeze> {
	private TiledTextureRegion textureRegion;
	private VertexBufferObjectManager vertexBufferObjectManager;
	
	public FreezePool(TiledTextureRegion tiledTextureRegion, VertexBufferObjectManager vertexBufferObjectManager) {
		super();
		this.textureRegion = tiledTextureRegion;
		this.vertexBufferObjectManager = vertexBufferObjectManager;
	}
	
	@Override
	protected MicrobeFreeze onAllocatePoolItem() {
		// GenericPool calls this only when it has no recycled sprite to hand back, and the new
		// sprite starts at (0, 0).
		return new MicrobeFreeze(0, 0, this.textureRegion, this.vertexBufferObjectManager);
	}
	/**
	 * Both hooks just forward to GenericPool and add no handling of their own.
	 */
	@Override
	protected void onHandleRecycleItem(final MicrobeFreeze pItem) {
		super.onHandleRecycleItem(pItem);
	}
	@Override
	protected void onHandleObtainItem(final MicrobeFreeze pItem) {
		super.onHandleObtainItem(pItem);
	}

}
