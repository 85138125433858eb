package org.andengine.extension.physics.box2d.util;

import com.badlogic.gdx.math.Vector2;

import org.andengine.util.adt.pool.GenericPool;

/**
 * Stand-in for AndEngine's Box2D Vector2Pool (own code, written from this game's calls): reuses
 * the vectors handed back.
 */
public class Vector2Pool {
	private static final GenericPool<Vector2> POOL = new GenericPool<Vector2>() {
		@Override
		protected Vector2 onAllocatePoolItem() {
			return new Vector2();
		}
	};

	public static Vector2 obtain(final float pX, final float pY) {
		return Vector2Pool.POOL.obtainPoolItem().set(pX, pY);
	}

	public static Vector2 obtain(final Vector2 pCopyFrom) {
		return Vector2Pool.obtain(pCopyFrom.x, pCopyFrom.y);
	}

	public static void recycle(final Vector2 pVector2) {
		Vector2Pool.POOL.recyclePoolItem(pVector2);
	}
}
