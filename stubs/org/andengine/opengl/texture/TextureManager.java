package org.andengine.opengl.texture;

/** Stand-in for AndEngine's TextureManager: with no GL or audio output it has nothing to manage. */
public class TextureManager {
}
