package com.badlogic.gdx.physics.box2d;

/**
 * Stand-in for libGDX's Box2D Manifold (own code, written from this game's calls): the game reads
 * nothing of it, so it is a type only.
 */
public class Manifold {
}
