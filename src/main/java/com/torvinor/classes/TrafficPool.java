/*
 * Pools traffic sprites that start at the right camera edge, raised above the bottom by the lamp
 * post height plus 67. Recycling removes running modifiers and hides the sprite, and obtaining
 * calls TrafficSprite.reset.
 */
package com.torvinor.classes;

import com.torvinor.invaders.GameResources;

import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;

public class TrafficPool extends GenericPool<TrafficSprite>{

	private float cameraHeight, cameraWidth;
	private GameResources gr;
	private Map currentMap;
	private VertexBufferObjectManager vbom;

	public TrafficPool(float CAMERA_HEIGHT, float CAMERA_WIDTH,
			VertexBufferObjectManager vertexBufferObjM,
			GameResources gameResources, Map map) {
		this.vbom = vertexBufferObjM;
		this.cameraHeight = CAMERA_HEIGHT;
		this.cameraWidth = CAMERA_WIDTH;
		this.gr = gameResources;
		this.currentMap = map;
	}

	@Override
	protected TrafficSprite onAllocatePoolItem() {
		return new TrafficSprite(cameraWidth, cameraHeight
				- gr.getmLampPostTextureRegion().getHeight() - 67,
				gr.getmTrafficLightTextureRegion(), vbom, currentMap);
	}
	
	@Override
	protected void onHandleRecycleItem(TrafficSprite traffic) {
		traffic.clearEntityModifiers();
		traffic.setVisible(false);
	}

	@Override
	protected void onHandleObtainItem(TrafficSprite traffic) {
		traffic.reset();
	}
	
	/**
	 * Only sprites allocated after this call get the new map. Pooled ones keep the map they were
	 * built with.
	 */
	public void setMap(Map map){
		currentMap = map;
	}

}
