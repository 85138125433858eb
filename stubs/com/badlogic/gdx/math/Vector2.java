package com.badlogic.gdx.math;

/**
 * Stand-in for libGDX's Vector2 as AndEngine's Box2D extension hands it out (own code, written
 * from this game's calls): mul changes the vector in place.
 */
public class Vector2 {
	public float x;
	public float y;

	public Vector2() {
	}

	public Vector2(final float pX, final float pY) {
		this.x = pX;
		this.y = pY;
	}

	public Vector2 set(final float pX, final float pY) {
		this.x = pX;
		this.y = pY;
		return this;
	}

	public Vector2 mul(final float pScalar) {
		this.x *= pScalar;
		this.y *= pScalar;
		return this;
	}

	public float len2() {
		return this.x * this.x + this.y * this.y;
	}
}
