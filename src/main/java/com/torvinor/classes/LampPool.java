package com.torvinor.classes;

import com.torvinor.invaders.GameResources;

import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;
import org.andengine.util.math.MathUtils;

public class LampPool extends GenericPool<LampSprite> {

	private float cameraHeight, cameraWidth;
	private GameResources gr;
	private Map currentMap;
	private VertexBufferObjectManager vbom;
	private boolean onFirstLoad;

	public LampPool(float CAMERA_HEIGHT, float CAMERA_WIDTH,
			VertexBufferObjectManager vertexBufferObjM,
			GameResources gameResources, Map map) {
		this.vbom = vertexBufferObjM;
		this.cameraHeight = CAMERA_HEIGHT;
		this.cameraWidth = CAMERA_WIDTH;
		this.gr = gameResources;
		this.currentMap = map;
	}

	@Override
	protected LampSprite onAllocatePoolItem() {
		// reset on obtain puts the lamp on the lamp line.
		return new LampSprite(cameraWidth, cameraHeight, gr.getmLampPostTextureRegion(), vbom, currentMap);
	}

	@Override
	protected void onHandleRecycleItem(LampSprite lamp) {
		// A beam lift, shrink and fade must not carry over to the next use.
		lamp.clearEntityModifiers();
		lamp.setVisible(false);
	}

	@Override
	protected void onHandleObtainItem(LampSprite lamp) {
		lamp.reset();
		// Before the start, lamps are spread across the screen instead of entering at the right.
		if (onFirstLoad) {
			lamp.setX(MathUtils.random(0, cameraWidth - lamp.getWidth()));
		}
	}

	/**
	 * Affects only lamps allocated afterwards.
	 */
	public void setMap(Map map) {
		currentMap = map;
	}

	public void setOnFirstLoad(boolean firstLoad) {
		onFirstLoad = firstLoad;
	}
}
