/*
 * Supplies MicrobeNutcase sprites from an AndEngine GenericPool, and the texture region and vertex
 * buffer manager passed in at construction are reused for every sprite the pool has to create.
 */
package cz.velnetro.app.microbe.pool;

import cz.velnetro.app.microbe.MicrobeNutcase;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;

public class NutcasePool extends GenericPool<MicrobeNutcase> {
	private TiledTextureRegion textureRegion;
	private VertexBufferObjectManager vertexBufferObjectManager;
	
	public NutcasePool(TiledTextureRegion tiledTextureRegion, VertexBufferObjectManager vertexBufferObjectManager) {
		super();
		this.textureRegion = tiledTextureRegion;
		this.vertexBufferObjectManager = vertexBufferObjectManager;
	}
	
	@Override
	protected MicrobeNutcase onAllocatePoolItem() {
		// GenericPool calls this when no recycled nutcase is waiting, and the new sprite begins at
		// (0, 0).
		return new MicrobeNutcase(0, 0, this.textureRegion, this.vertexBufferObjectManager);
	}
	/**
	 * This only hands off to the base recycle handling.
	 */
	@Override
	protected void onHandleRecycleItem(final MicrobeNutcase pItem) {
		super.onHandleRecycleItem(pItem);
	}
	@Override
	protected void onHandleObtainItem(final MicrobeNutcase pItem) {
		super.onHandleObtainItem(pItem);
	}

}
