// Stand-in for AndEngine (GLES2): something drawn once per frame (the stand-in draws nothing).
package org.andengine.engine.handler;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;

public interface IDrawHandler {
	public void onDraw(final GLState pGLState, final Camera pCamera);
}
