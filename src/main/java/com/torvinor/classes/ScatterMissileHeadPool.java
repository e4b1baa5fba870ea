package com.torvinor.classes;

import com.torvinor.invaders.GameResources;

import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;

public class ScatterMissileHeadPool extends GenericPool<ScatterMissileHeadSprite> {

	private float yPosition, xPosition, cameraWidth;
	private GameResources gameResource;
	private VertexBufferObjectManager vbom;

	public ScatterMissileHeadPool(float CAMERA_HEIGHT, float CAMERA_WIDTH,
			VertexBufferObjectManager vertexBufferObjM, GameResources gr) {
		this.vbom = vertexBufferObjM;
		this.cameraWidth = CAMERA_WIDTH;
		this.gameResource = gr;
	}

	@Override
	protected ScatterMissileHeadSprite onAllocatePoolItem() {
		// The obtain handler below moves it to the stored x/y.
		return new ScatterMissileHeadSprite(cameraWidth, yPosition, gameResource.getmScatterMissileHeadTextureRegion(), vbom);
	}

	@Override
	protected void onHandleRecycleItem(ScatterMissileHeadSprite pMissileHead) {
		// The head lets its tail go, so a tail reused by another head follows only that one.
		pMissileHead.setMissileTail(null);
		pMissileHead.setVisible(false);
	}

	@Override
	protected void onHandleObtainItem(ScatterMissileHeadSprite pMissileHead) {
		// Set the x and y positions before obtaining an item, since both are read at obtain time.
		pMissileHead.reset();
		pMissileHead.setX(xPosition);
		pMissileHead.setY(yPosition);
	}

	public void setXPosition(float xPos) {
		xPosition = xPos;
	}

	public void setYPosition(float yPos) {
		yPosition = yPos;
	}
}
