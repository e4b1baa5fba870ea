/*
 * Pools GoldSprite coins built at (0, 0) from the shared gold texture region; obtain resets one to
 * the coin tile, visible and opaque, and recycle hides it.
 */
package com.torvinor.classes;

import com.torvinor.invaders.GameResources;

import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;

public class GoldPool extends GenericPool<GoldSprite> {

	private GameResources gameResource;
	private VertexBufferObjectManager vbom;

	/**
	 * Unlike the street pools it takes no camera size or Map, since coins do not ride the street.
	 */
	public GoldPool(VertexBufferObjectManager vertexBufferObjM, GameResources gr) {
		this.vbom = vertexBufferObjM;
		this.gameResource = gr;
	}

	@Override
	protected GoldSprite onAllocatePoolItem() {
		// GameScene places the gold and moves it up after obtaining it.
		return new GoldSprite(0, 0, gameResource.getmGoldTextureRegion(), vbom);
	}

	@Override
	protected void onHandleRecycleItem(GoldSprite gold) {
		gold.setVisible(false);
	}

	@Override
	protected void onHandleObtainItem(GoldSprite gold) {
		gold.reset();
	}
}
