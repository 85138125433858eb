package org.andengine.opengl.font;

/**
 * Stand-in for AndEngine's FontManager (own code, written from this game's calls). Nothing is
 * drawn, so no glyphs are kept: it is a type only.
 */
public class FontManager {
}
