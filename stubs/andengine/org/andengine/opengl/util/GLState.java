// Stand-in for AndEngine (GLES2): the GL state passed to draw calls; the stand-in draws nothing.
package org.andengine.opengl.util;

public class GLState {
	public void pushModelViewGLMatrix() {
	}

	public void translateModelViewGLMatrixf(final float pX, final float pY, final float pZ) {
	}

	public void popModelViewGLMatrix() {
	}
}
