/*
 * Pools LaserBeamSprite strikes built from the shared laser beam texture region: obtain resets one
 * to visible and opaque, and recycle hides it.
 */
package com.torvinor.classes;

import com.torvinor.invaders.GameResources;

import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;

public class LaserBeamPool extends GenericPool<LaserBeamSprite> {

	private float cameraHeight, cameraWidth;
	private GameResources gr;
	private VertexBufferObjectManager vbom;

	/**
	 * Height comes before width, and the new sprite receives them as x = width and y = height, a
	 * start point replaced when it is placed.
	 */
	public LaserBeamPool(float CAMERA_HEIGHT, float CAMERA_WIDTH,
			VertexBufferObjectManager vertexBufferObjM, GameResources gameResources) {
		this.vbom = vertexBufferObjM;
		this.cameraHeight = CAMERA_HEIGHT;
		this.cameraWidth = CAMERA_WIDTH;
		this.gr = gameResources;
	}

	@Override
	protected LaserBeamSprite onAllocatePoolItem() {
		// GameScene places it under its alert after obtaining it.
		return new LaserBeamSprite(cameraWidth, cameraHeight, gr.getmLaserBeamTextureRegion(), vbom);
	}

	@Override
	protected void onHandleRecycleItem(LaserBeamSprite laserBeam) {
		// Recycling only hides the beam; the sweep's update handler is not unregistered here.
		laserBeam.setVisible(false);
	}

	@Override
	protected void onHandleObtainItem(LaserBeamSprite laserBeam) {
		laserBeam.reset();
	}
}
