/*
 * Recycles CarSprite objects so cars are reused instead of created each time: obtaining one resets
 * it onto the road at the right edge, and recycling one only hides it. Each car is built with the
 * Map held at its allocation and scrolls with that map's street.
 */
package com.torvinor.classes;

import com.torvinor.invaders.GameResources;

import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;

public class CarPool extends GenericPool<CarSprite> {

	private float cameraHeight, cameraWidth;
	private GameResources gr;
	private Map currentMap;
	private VertexBufferObjectManager vbom;

	/**
	 * Takes the height before the width, and the new sprite receives them as x = width and y =
	 * height, a start point that reset replaces.
	 */
	public CarPool(float CAMERA_HEIGHT, float CAMERA_WIDTH,
			VertexBufferObjectManager vertexBufferObjM,
			GameResources gameResources, Map map) {
		this.vbom = vertexBufferObjM;
		this.cameraHeight = CAMERA_HEIGHT;
		this.cameraWidth = CAMERA_WIDTH;
		this.gr = gameResources;
		this.currentMap = map;
	}

	@Override
	protected CarSprite onAllocatePoolItem() {
		// reset on obtain puts the car on the road at the right edge.
		return new CarSprite(cameraWidth, cameraHeight, gr.getmCarTextureRegion(), vbom, currentMap);
	}

	@Override
	protected void onHandleRecycleItem(CarSprite car) {
		car.setVisible(false);
	}

	@Override
	protected void onHandleObtainItem(CarSprite car) {
		car.reset();
	}

	/**
	 * Affects only cars allocated afterwards.
	 */
	public void setMap(Map map) {
		currentMap = map;
	}
}
