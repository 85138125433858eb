/*
 * Hands out MicrobeBomb sprites through AndEngine's GenericPool so bombs are reused instead of
 * rebuilt: obtaining returns a recycled bomb when one is free and otherwise builds a new one from
 * the texture region and vertex buffer manager given to the constructor.
 */
package cz.velnetro.app.microbe.pool;

import cz.velnetro.app.microbe.MicrobeBomb;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;

public class BombPool extends GenericPool<MicrobeBomb> {
	private TiledTextureRegion textureRegion;
	private VertexBufferObjectManager vertexBufferObjectManager;
	
	public BombPool(TiledTextureRegion tiledTextureRegion, VertexBufferObjectManager vertexBufferObjectManager) {
		super();
		this.textureRegion = tiledTextureRegion;
		this.vertexBufferObjectManager = vertexBufferObjectManager;
	}
	
	@Override
	protected MicrobeBomb onAllocatePoolItem() {
		// New bombs start at (0, 0), so any other position is set after obtaining.
		return new MicrobeBomb(0, 0, this.textureRegion, this.vertexBufferObjectManager);
	}
	@Override
	protected void onHandleRecycleItem(final MicrobeBomb pItem) {
		super.onHandleRecycleItem(pItem);
	}
	@Override
	protected void onHandleObtainItem(final MicrobeBomb pItem) {
		super.onHandleObtainItem(pItem);
	}

}
