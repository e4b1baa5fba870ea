/*
 * Pools ExplosionSprite objects built at (0, 0) from the shared explosion texture region;
 * obtaining one makes it visible and opaque again, and recycling one hides it.
 */
package com.torvinor.classes;

import com.torvinor.invaders.GameResources;

import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;

public class ExplosionPool extends GenericPool<ExplosionSprite> {

	private GameResources gameResource;
	private VertexBufferObjectManager vbom;

	public ExplosionPool(VertexBufferObjectManager vertexBufferObjM, GameResources gr) {
		this.vbom = vertexBufferObjM;
		this.gameResource = gr;
	}

	@Override
	protected ExplosionSprite onAllocatePoolItem() {
		// GameScene places and animates the explosion after obtaining it.
		return new ExplosionSprite(0, 0, gameResource.getmExplosionTextureRegion(), vbom);
	}

	@Override
	protected void onHandleRecycleItem(ExplosionSprite explosion) {
		// Animation state is untouched here and in reset, so a reused explosion shows its last
		// tile until it is animated again.
		explosion.setVisible(false);
	}

	@Override
	protected void onHandleObtainItem(ExplosionSprite explosion) {
		explosion.reset();
	}
}
