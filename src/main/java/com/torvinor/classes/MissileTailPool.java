/*
 * Pools missile tails the same way as the head pool, so a head and tail obtained after the same
 * setter calls start at one point. Callers store x and y first, then obtain; the item is reset and
 * placed there. Recycling only hides it.
 */
package com.torvinor.classes;

import com.torvinor.invaders.GameResources;

import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;

public class MissileTailPool extends GenericPool<MissileTailSprite> {

	/**
	 * Both default to 0 until the setters run.
	 */
	private float yPosition, xPosition, cameraWidth;
	private GameResources gameResource;
	private VertexBufferObjectManager vbom;

	public MissileTailPool(float CAMERA_HEIGHT, float CAMERA_WIDTH,
			VertexBufferObjectManager vertexBufferObjM, GameResources gr) {
		this.vbom = vertexBufferObjM;
		this.cameraWidth = CAMERA_WIDTH;
		this.gameResource = gr;
	}

	@Override
	protected MissileTailSprite onAllocatePoolItem() {
		// The obtain handler below moves it to the stored x/y.
		return new MissileTailSprite(cameraWidth, yPosition, gameResource.getmMissileTailTextureRegion(), vbom);
	}

	@Override
	protected void onHandleRecycleItem(MissileTailSprite pMissileTail) {
		pMissileTail.setVisible(false);
	}

	@Override
	protected void onHandleObtainItem(MissileTailSprite pMissileTail) {
		// Reset before moving, since reset restores visibility and full alpha.
		pMissileTail.reset();
		pMissileTail.setX(xPosition);
		pMissileTail.setY(yPosition);
	}

	public void setXPosition(float xPos) {
		xPosition = xPos;
	}

	public void setYPosition(float yPos) {
		yPosition = yPos;
	}
}
