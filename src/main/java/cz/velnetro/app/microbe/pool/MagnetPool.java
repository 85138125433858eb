/*
 * Keeps a reusable supply of MicrobeMagnet sprites on top of AndEngine's GenericPool, and builds
 * new ones from a shared texture region and vertex buffer manager only when no recycled magnet is
 * available.
 */
package cz.velnetro.app.microbe.pool;

import cz.velnetro.app.microbe.MicrobeMagnet;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;

public class MagnetPool extends GenericPool<MicrobeMagnet> {
	private TiledTextureRegion textureRegion;
	private VertexBufferObjectManager vertexBufferObjectManager;
	
	public MagnetPool (TiledTextureRegion tiledTextureRegion, VertexBufferObjectManager vertexBufferObjectManager) {
		super();
		this.textureRegion = tiledTextureRegion;
		this.vertexBufferObjectManager = vertexBufferObjectManager;
	}
	
	@Override
	protected MicrobeMagnet onAllocatePoolItem() {
		// Position (0, 0) is only the starting point for a newly built magnet.
		return new MicrobeMagnet(0, 0, this.textureRegion, this.vertexBufferObjectManager);
	}
	@Override
	protected void onHandleRecycleItem(final MicrobeMagnet pItem) {
		super.onHandleRecycleItem(pItem);
	}
	/**
	 * Adds nothing to the base obtain handling.
	 */
	@Override
	protected void onHandleObtainItem(final MicrobeMagnet pItem) {
		super.onHandleObtainItem(pItem);
	}

}
