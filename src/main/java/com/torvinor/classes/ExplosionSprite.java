/*
 * An animated explosion whose reset, run on each obtain from ExplosionPool, restores only
 * visibility and full opacity, leaving tile and position to the caller.
 */
package com.torvinor.classes;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ExplosionSprite extends AnimatedSprite {

	public ExplosionSprite(float pX, float pY,
			TiledTextureRegion tiledTextureRegion, VertexBufferObjectManager vbom) {
		super(pX, pY, tiledTextureRegion, vbom);
	}

	@Override
	public void reset() {
		setVisible(true);
		setAlpha(1f);
	}
}
