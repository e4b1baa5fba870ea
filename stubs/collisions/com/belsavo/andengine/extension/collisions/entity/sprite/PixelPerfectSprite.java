// Stand-in for the pixel-perfect collisions extension: a sprite that collides only where its texture is solid.
package com.belsavo.andengine.extension.collisions.entity.sprite;

import com.belsavo.andengine.extension.collisions.opengl.texture.region.PixelPerfectTextureRegion;

import org.andengine.entity.shape.IShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class PixelPerfectSprite extends Sprite {
	public PixelPerfectSprite(final float pX, final float pY, final PixelPerfectTextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
	}

	public PixelPerfectTextureRegion getPixelPerfectTextureRegion() {
		return (PixelPerfectTextureRegion) this.mTextureRegion;
	}

	/** The rectangle test, then the per-pixel test. */
	@Override
	public boolean collidesWith(final IShape pOtherShape) {
		return super.collidesWith(pOtherShape) && PixelPerfectCollisionChecker.checkPixels(this, pOtherShape);
	}
}
