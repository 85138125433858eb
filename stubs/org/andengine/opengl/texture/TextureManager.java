package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's TextureManager (own code, written from this game's calls). Nothing is
 * drawn, so there are no textures to manage: it is a type only.
 */
public class TextureManager {
}
