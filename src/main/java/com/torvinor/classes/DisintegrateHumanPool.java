/*
 * Reuses DisintegrateHumanSprite objects for humans turning to dust. Obtaining one resets it to
 * tile 0, unmirrored, visible and not halted, while recycling it only hides it. Each sprite keeps
 * the Map given at its allocation and drifts with that map's street shift.
 */
package com.torvinor.classes;

import com.torvinor.invaders.GameResources;

import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;

public class DisintegrateHumanPool extends GenericPool<DisintegrateHumanSprite> {

	private float cameraHeight, cameraWidth;
	private GameResources gr;
	private Map currentMap;
	private VertexBufferObjectManager vbom;

	/**
	 * Height comes before width here, and the sprite gets them as x = width and y = height until
	 * it is placed.
	 */
	public DisintegrateHumanPool(float CAMERA_HEIGHT, float CAMERA_WIDTH,
			VertexBufferObjectManager vertexBufferObjM,
			GameResources gameResources, Map map) {
		this.vbom = vertexBufferObjM;
		this.cameraHeight = CAMERA_HEIGHT;
		this.cameraWidth = CAMERA_WIDTH;
		this.gr = gameResources;
		this.currentMap = map;
	}

	@Override
	protected DisintegrateHumanSprite onAllocatePoolItem() {
		// GameScene places it where the human stood.
		return new DisintegrateHumanSprite(cameraWidth, cameraHeight, gr.getmDisintegrateHumanTextureRegion(), vbom, currentMap);
	}

	@Override
	protected void onHandleRecycleItem(DisintegrateHumanSprite disintegrateHuman) {
		disintegrateHuman.setVisible(false);
	}

	@Override
	protected void onHandleObtainItem(DisintegrateHumanSprite disintegrateHuman) {
		disintegrateHuman.reset();
	}
}
