package com.torvinor.classes;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.belsavo.andengine.extension.collisions.opengl.texture.region.PixelPerfectTiledTextureRegion;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The warhead of a missile crossing the screen right to left.
 */
public class MissileHeadSprite extends PixelPerfectAnimatedSprite {

	private static final int CAMERA_WIDTH = 1280;
	private PhysicsHandler mPhysicsHandler = new PhysicsHandler(this);

	public MissileHeadSprite(float pX, float pY,
			PixelPerfectTiledTextureRegion tiledTextureRegion, VertexBufferObjectManager vbom) {
		super(pX, pY, tiledTextureRegion, vbom);
	}

	@Override
	public void reset() {
		setVisible(true);
		setAlpha(1f);
	}

	/**
	 * Flies 1380 px every pSpeed seconds (726 px/s at 1.9) until it is recycled; the tail moves
	 * at the same rate, so the two stay joined.
	 */
	public void moveRightToLeft(float pSpeed) {
		unregisterUpdateHandler(mPhysicsHandler);
		registerUpdateHandler(mPhysicsHandler);
		mPhysicsHandler.setVelocityX(-(CAMERA_WIDTH + 100) / pSpeed);
	}
}
