// Stand-in for AndEngine (GLES2): a scene laid out in camera coordinates (the same as scene coordinates while the camera stays centred).
package org.andengine.entity.scene;

import org.andengine.engine.camera.Camera;

public class CameraScene extends Scene {
	protected Camera mCamera;

	public CameraScene(final Camera pCamera) {
		this.mCamera = pCamera;
	}
}
