package com.torvinor.classes;

import com.torvinor.invaders.GameResources;

import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;
import org.andengine.util.math.MathUtils;

public class HumanPool extends GenericPool<HumanSprite> {

	private float cameraHeight, cameraWidth;
	private GameResources gr;
	private Map currentMap;
	private VertexBufferObjectManager vbom;
	private boolean onFirstLoad;

	public HumanPool(float CAMERA_HEIGHT, float CAMERA_WIDTH,
			VertexBufferObjectManager vertexBufferObjM,
			GameResources gameResources, Map map) {
		this.vbom = vertexBufferObjM;
		this.cameraHeight = CAMERA_HEIGHT;
		this.cameraWidth = CAMERA_WIDTH;
		this.gr = gameResources;
		this.currentMap = map;
	}

	@Override
	protected HumanSprite onAllocatePoolItem() {
		// reset on obtain puts the human on the street.
		return new HumanSprite(cameraWidth, cameraHeight, gr.getmHumanTextureRegion(), vbom, currentMap);
	}

	@Override
	protected void onHandleRecycleItem(HumanSprite human) {
		// The absorb lift and fade must not carry over to the next use.
		human.clearEntityModifiers();
		human.setVisible(false);
	}

	@Override
	protected void onHandleObtainItem(HumanSprite human) {
		human.reset();
		// Before the start, humans are spread across the screen instead of entering at the right.
		if (onFirstLoad) {
			human.setX(MathUtils.random(0, cameraWidth - human.getWidth()));
		}
	}

	/**
	 * Affects only humans allocated afterwards.
	 */
	public void setHumanMapLocation(Map map) {
		currentMap = map;
	}

	public void setOnFirstLoad(boolean firstLoad) {
		onFirstLoad = firstLoad;
	}
}
