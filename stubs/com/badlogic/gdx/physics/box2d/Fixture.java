package com.badlogic.gdx.physics.box2d;

/**
 * Stand-in for libGDX's Box2D Fixture (own code, written from this game's calls): the body a
 * contact touches.
 */
public class Fixture {
	private final Body mBody;

	public Fixture(final Body pBody) {
		this.mBody = pBody;
	}

	public Body getBody() {
		return this.mBody;
	}
}
