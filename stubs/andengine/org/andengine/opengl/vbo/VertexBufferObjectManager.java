// Stand-in for AndEngine (GLES2): the vertex buffer manager that shapes are built with; it holds nothing.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
