/*
 * Pools missile heads for reuse: a caller stores a spawn point with setXPosition and setYPosition,
 * then obtains an item, which is reset and moved to that point. Recycling only hides the head. The
 * stored point persists, so obtains without new setter calls reuse it.
 */
package com.torvinor.classes;

import com.torvinor.invaders.GameResources;

import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;

public class MissileHeadPool extends GenericPool<MissileHeadSprite> {

	/**
	 * Spawn point for the next obtains; both start at 0 until set.
	 */
	private float yPosition, xPosition, cameraWidth;
	private GameResources gameResource;
	private VertexBufferObjectManager vbom;

	public MissileHeadPool(float CAMERA_HEIGHT, float CAMERA_WIDTH,
			VertexBufferObjectManager vertexBufferObjM, GameResources gr) {
		this.vbom = vertexBufferObjM;
		this.cameraWidth = CAMERA_WIDTH;
		this.gameResource = gr;
	}

	@Override
	protected MissileHeadSprite onAllocatePoolItem() {
		// The obtain handler below moves it to the stored x/y.
		return new MissileHeadSprite(cameraWidth, yPosition, gameResource.getmMissileHeadTextureRegion(), vbom);
	}

	@Override
	protected void onHandleRecycleItem(MissileHeadSprite pMissileHead) {
		// Only hidden here; the head's velocity handler is left as it is.
		pMissileHead.setVisible(false);
	}

	@Override
	protected void onHandleObtainItem(MissileHeadSprite pMissileHead) {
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
