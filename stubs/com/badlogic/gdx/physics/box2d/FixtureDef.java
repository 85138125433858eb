package com.badlogic.gdx.physics.box2d;

/**
 * Stand-in for libGDX's Box2D FixtureDef (own code, written from this game's calls): the material
 * of a body's fixture.
 */
public class FixtureDef {
	public float density;
	public float friction;
	public float restitution;
}
