package com.badlogic.gdx.physics.box2d;

/**
 * Stand-in for libGDX's Box2D BodyDef (own code, written from this game's calls): only its body
 * types are used.
 */
public class BodyDef {
	public enum BodyType {
		StaticBody, DynamicBody
	}
}
