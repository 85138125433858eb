package org.andengine.opengl.vbo;

/**
 * Stand-in for AndEngine's VertexBufferObjectManager (own code, written from this game's calls).
 * Nothing is drawn, so there are no buffers: it is a type only.
 */
public class VertexBufferObjectManager {
}
