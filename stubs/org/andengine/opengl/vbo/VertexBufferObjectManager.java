package org.andengine.opengl.vbo;

/** Stand-in for AndEngine's VertexBufferObjectManager: with no GL or audio output it has nothing to manage. */
public class VertexBufferObjectManager {
}
