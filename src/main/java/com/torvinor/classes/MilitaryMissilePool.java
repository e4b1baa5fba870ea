/*
 * Recycles soldier rockets. GenericPool builds a new MilitaryMissileSprite only when none is free,
 * and each obtain restores its visibility and full alpha. On recycle the pool stops the rocket's
 * flight and hides it. The camera size is kept only to choose where new rockets start.
 */
package com.torvinor.classes;

import com.torvinor.invaders.GameResources;

import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;

public class MilitaryMissilePool extends GenericPool<MilitaryMissileSprite> {

	private float cameraHeight, cameraWidth;
	private GameResources gr;
	private VertexBufferObjectManager vbom;

	/**
	 * Height comes before width here, the reverse of the x, y order the sprite constructor takes.
	 */
	public MilitaryMissilePool(float CAMERA_HEIGHT, float CAMERA_WIDTH,
			VertexBufferObjectManager vertexBufferObjM, GameResources gameResources) {
		this.vbom = vertexBufferObjM;
		this.cameraHeight = CAMERA_HEIGHT;
		this.cameraWidth = CAMERA_WIDTH;
		this.gr = gameResources;
	}

	/**
	 * A new rocket starts at (camera width, camera height), the bottom-right corner of the screen.
	 */
	@Override
	protected MilitaryMissileSprite onAllocatePoolItem() {
		// GameScene places it at the soldier after obtaining it.
		return new MilitaryMissileSprite(cameraWidth, cameraHeight, gr.getmMilitaryMissileTextureRegion(), vbom);
	}

	@Override
	protected void onHandleRecycleItem(MilitaryMissileSprite militaryMissile) {
		// A flight still under way must not carry over to the next shot.
		militaryMissile.clearEntityModifiers();
		militaryMissile.setVisible(false);
	}

	@Override
	protected void onHandleObtainItem(MilitaryMissileSprite militaryMissile) {
		militaryMissile.reset();
	}
}
