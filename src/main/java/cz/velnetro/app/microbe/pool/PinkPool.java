/*
 * Recycles MicrobePink sprites through AndEngine's GenericPool, creating one only when the pool
 * holds no free sprite and giving each one the same texture region and vertex buffer manager.
 */
package cz.velnetro.app.microbe.pool;

import cz.velnetro.app.microbe.MicrobePink;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;

public class PinkPool extends GenericPool<MicrobePink> {
	private TiledTextureRegion textureRegion;
	private VertexBufferObjectManager vertexBufferObjectManager;
	
	public PinkPool(TiledTextureRegion tiledTextureRegion, VertexBufferObjectManager vertexBufferObjectManager) {
		super();
		this.textureRegion = tiledTextureRegion;
		this.vertexBufferObjectManager = vertexBufferObjectManager;
	}
	
	@Override
	protected MicrobePink onAllocatePoolItem() {
		// A new sprite sits at (0, 0) until it is moved.
		return new MicrobePink(0, 0, this.textureRegion, this.vertexBufferObjectManager);
	}
	/**
	 * The recycle and obtain hooks only defer to GenericPool.
	 */
	@Override
	protected void onHandleRecycleItem(final MicrobePink pItem) {
		super.onHandleRecycleItem(pItem);
	}
	@Override
	protected void onHandleObtainItem(final MicrobePink pItem) {
		super.onHandleObtainItem(pItem);
	}

}
