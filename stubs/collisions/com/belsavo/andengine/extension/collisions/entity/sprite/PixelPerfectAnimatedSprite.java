// Stand-in for the pixel-perfect collisions extension: an animated sprite that collides only where its current tile is solid.
package com.belsavo.andengine.extension.collisions.entity.sprite;

import com.belsavo.andengine.extension.collisions.opengl.texture.region.PixelPerfectTiledTextureRegion;

import org.andengine.entity.shape.IShape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class PixelPerfectAnimatedSprite extends AnimatedSprite {
	public PixelPerfectAnimatedSprite(final float pX, final float pY, final PixelPerfectTiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public PixelPerfectAnimatedSprite(final float pX, final float pY, final float pWidth, final float pHeight, final PixelPerfectTiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public PixelPerfectTiledTextureRegion getPixelPerfectTiledTextureRegion() {
		return (PixelPerfectTiledTextureRegion) this.mTextureRegion;
	}

	/** The rectangle test, then the per-pixel test. */
	@Override
	public boolean collidesWith(final IShape pOtherShape) {
		return super.collidesWith(pOtherShape) && PixelPerfectCollisionChecker.checkPixels(this, pOtherShape);
	}
}
