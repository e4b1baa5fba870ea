/*
 * A scatter-missile tail with no movement of its own: its head sets the tail's position every
 * frame from the offset captured in setMissileTail, and reset only makes it visible again at full
 * alpha.
 */
package com.torvinor.classes;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The tail of a scatter missile; ScatterMissileHeadSprite moves it.
 */
public class ScatterMissileTailSprite extends AnimatedSprite implements IOffScreen {

	public ScatterMissileTailSprite(float pX, float pY,
			TiledTextureRegion tiledTextureRegion, VertexBufferObjectManager vbom) {
		super(pX, pY, tiledTextureRegion, vbom);
	}

	@Override
	public void reset() {
		setVisible(true);
		setAlpha(1f);
	}
}
