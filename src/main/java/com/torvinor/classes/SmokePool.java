/*
 * Pools smoke puff sprites. New ones get alpha blending and a random frame, and recycled ones are
 * hidden. Obtained ones go through SmokeSprite.reset, which re-randomizes the frame and rotation
 * and clears leftover handlers.
 */
package com.torvinor.classes;

import android.opengl.GLES20;

import com.torvinor.invaders.GameResources;

import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;
import org.andengine.util.math.MathUtils;

public class SmokePool extends GenericPool<SmokeSprite> {

	private GameResources gameResource;
	private VertexBufferObjectManager vbom;

	public SmokePool(VertexBufferObjectManager vertexBufferObjM, GameResources gr) {
		this.vbom = vertexBufferObjM;
		this.gameResource = gr;
	}
	@Override
	protected SmokeSprite onAllocatePoolItem() {
		SmokeSprite smoke = new SmokeSprite(0, 0, gameResource.getmSmokeTextureRegion(), vbom);
		// Standard alpha blending, so lowering the puff's alpha fades it over the scene.
		smoke.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		smoke.setCurrentTileIndex(MathUtils.random(0, 1));
		return smoke;
	}
	
	@Override
	protected void onHandleRecycleItem(SmokeSprite smokeSprite) {
		smokeSprite.setVisible(false);
	}

	@Override
	protected void onHandleObtainItem(SmokeSprite smokeSprite) {
		smokeSprite.reset();
	}

}
