/*
 * Pools MilitaryHumanSprite soldiers that ride the street of the Map current at their allocation.
 * Obtaining one calls reset, which puts him at the right edge walking left; recycling strips his
 * modifiers and update handlers and hides him.
 */
package com.torvinor.classes;

import com.torvinor.invaders.GameResources;

import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;

public class MilitaryHumanPool extends GenericPool<MilitaryHumanSprite> {

	private float cameraHeight, cameraWidth;
	private GameResources gr;
	private Map currentMap;
	private VertexBufferObjectManager vbom;

	public MilitaryHumanPool(float CAMERA_HEIGHT, float CAMERA_WIDTH,
			VertexBufferObjectManager vertexBufferObjM,
			GameResources gameResources, Map map) {
		this.vbom = vertexBufferObjM;
		this.cameraHeight = CAMERA_HEIGHT;
		this.cameraWidth = CAMERA_WIDTH;
		this.gr = gameResources;
		this.currentMap = map;
	}

	@Override
	protected MilitaryHumanSprite onAllocatePoolItem() {
		// reset reads the street height from this map's front layer, so loadMap must have run on
		// it before the first soldier is obtained.
		return new MilitaryHumanSprite(cameraWidth, cameraHeight, gr.getmMilitaryHumanTextureRegion(), vbom, currentMap);
	}

	@Override
	protected void onHandleRecycleItem(MilitaryHumanSprite military) {
		// The absorb lift and fade, and a fire timer still pending, must not carry over.
		military.clearEntityModifiers();
		military.clearUpdateHandlers();
		military.setVisible(false);
	}

	@Override
	protected void onHandleObtainItem(MilitaryHumanSprite military) {
		military.reset();
	}

	/**
	 * Affects only soldiers allocated afterwards.
	 */
	public void setMilitaryHumanMapLocation(Map map) {
		currentMap = map;
	}
}
