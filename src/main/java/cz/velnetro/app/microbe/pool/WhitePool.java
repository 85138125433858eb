/*
 * Pools MicrobeWhite sprites using AndEngine's GenericPool: a recycled sprite is handed back when
 * one is free, and otherwise a new one is built from the constructor's texture region and vertex
 * buffer manager.
 */
package cz.velnetro.app.microbe.pool;

import cz.velnetro.app.microbe.MicrobeWhite;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;

public class WhitePool extends GenericPool<MicrobeWhite> {
	/**
	 * Every sprite this pool creates shares this region.
	 */
	private TiledTextureRegion textureRegion;
	private VertexBufferObjectManager vertexBufferObjectManager;
	
	public WhitePool(TiledTextureRegion tiledTextureRegion, VertexBufferObjectManager vertexBufferObjectManager) {
		super();
		this.textureRegion = tiledTextureRegion;
		this.vertexBufferObjectManager = vertexBufferObjectManager;
	}
	
	@Override
	protected MicrobeWhite onAllocatePoolItem() {
		// Every fresh sprite starts at (0, 0).
		return new MicrobeWhite(0, 0, this.textureRegion, this.vertexBufferObjectManager);
	}
	@Override
	protected void onHandleRecycleItem(final MicrobeWhite pItem) {
		super.onHandleRecycleItem(pItem);
	}
	@Override
	protected void onHandleObtainItem(final MicrobeWhite pItem) {
		super.onHandleObtainItem(pItem);
	}

}
