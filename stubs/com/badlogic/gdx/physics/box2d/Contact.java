package com.badlogic.gdx.physics.box2d;

/**
 * Stand-in for libGDX's Box2D Contact (own code, written from this game's calls): the two fixtures
 * of a jbox2d contact, with the bodies that the game made.
 */
public class Contact {
	private final Fixture mFixtureA;
	private final Fixture mFixtureB;

	public Contact(final org.jbox2d.dynamics.contacts.Contact pContact) {
		this.mFixtureA = new Fixture((Body) pContact.getFixtureA().getBody().getUserData());
		this.mFixtureB = new Fixture((Body) pContact.getFixtureB().getBody().getUserData());
	}

	public Fixture getFixtureA() {
		return this.mFixtureA;
	}

	public Fixture getFixtureB() {
		return this.mFixtureB;
	}
}
