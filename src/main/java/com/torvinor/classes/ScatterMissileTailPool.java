/*
 * Pools missile-tail sprites so each one is reused instead of allocated per shot. Callers set the
 * position with setXPosition and setYPosition before obtaining an item, because obtaining moves
 * the sprite to those stored values. Recycling only hides the sprite.
 */
package com.torvinor.classes;

import com.torvinor.invaders.GameResources;

import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;

public class ScatterMissileTailPool extends GenericPool<ScatterMissileTailSprite> {

	private float yPosition, xPosition, cameraWidth;
	private GameResources gameResource;
	private VertexBufferObjectManager vbom;

	public ScatterMissileTailPool(float CAMERA_HEIGHT, float CAMERA_WIDTH,
			VertexBufferObjectManager vertexBufferObjM, GameResources gr) {
		this.vbom = vertexBufferObjM;
		this.cameraWidth = CAMERA_WIDTH;
		this.gameResource = gr;
	}

	@Override
	protected ScatterMissileTailSprite onAllocatePoolItem() {
		return new ScatterMissileTailSprite(
				cameraWidth
						+ gameResource.getmScatterMissileHeadTextureRegion()
								.getWidth() - 6, yPosition - 2,
				gameResource.getmMissileTailTextureRegion(), vbom);
	}

	@Override
	protected void onHandleRecycleItem(ScatterMissileTailSprite pMissileTail) {
		pMissileTail.setVisible(false);
	}

	@Override
	protected void onHandleObtainItem(ScatterMissileTailSprite pMissileTail) {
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
