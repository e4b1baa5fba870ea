/*
 * A smoke sprite whose reset gives each reuse a random look: frame 0 or 1 and a rotation between
 * 90 and 270 degrees, at full opacity.
 */
package com.torvinor.classes;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

public class SmokeSprite extends AnimatedSprite {

	public SmokeSprite(float pX, float pY,
			TiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager vbom) {
		super(pX, pY, pTiledTextureRegion, vbom);
	}
	
	@Override
	public void reset() {
		setCurrentTileIndex(MathUtils.random(0, 1));
		setRotation(MathUtils.random(90f, 270f));
		setAlpha(1f);
		setVisible(true);
		// Clearing handlers and modifiers stops effects from a previous use carrying into the
		// next.
		clearUpdateHandlers();
		clearEntityModifiers();
	}

}
