/*
 * Pools MicrobeGreen sprites with AndEngine's GenericPool, so obtaining one reuses a recycled
 * sprite when possible and allocates a fresh one otherwise.
 */
package cz.velnetro.app.microbe.pool;

import cz.velnetro.app.microbe.MicrobeGreen;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;

public class GreenPool extends GenericPool<MicrobeGreen> {
	/**
	 * Held for the pool's lifetime and passed to every sprite it allocates, so all of its items
	 * share it.
	 */
	private TiledTextureRegion textureRegion;
	private VertexBufferObjectManager vertexBufferObjectManager;
	
	public GreenPool(TiledTextureRegion tiledTextureRegion, VertexBufferObjectManager vertexBufferObjectManager) {
		super();
		this.textureRegion = tiledTextureRegion;
		this.vertexBufferObjectManager = vertexBufferObjectManager;
	}
	
	@Override
	protected MicrobeGreen onAllocatePoolItem() {
		// Fresh sprites start at (0, 0).
		return new MicrobeGreen(0, 0, this.textureRegion, this.vertexBufferObjectManager);
	}
	@Override
	protected void onHandleRecycleItem(final MicrobeGreen pItem) {
		super.onHandleRecycleItem(pItem);
	}
	@Override
	protected void onHandleObtainItem(final MicrobeGreen pItem) {
		super.onHandleObtainItem(pItem);
	}

}
