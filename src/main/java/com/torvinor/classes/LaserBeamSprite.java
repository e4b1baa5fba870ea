package com.torvinor.classes;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.belsavo.andengine.extension.collisions.opengl.texture.region.PixelPerfectTiledTextureRegion;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A laser strike from the sky that sweeps sideways while it fires.
 */
public class LaserBeamSprite extends PixelPerfectAnimatedSprite {

	private PhysicsHandler mPhysicsHandler = new PhysicsHandler(this);

	public LaserBeamSprite(float pX, float pY,
			PixelPerfectTiledTextureRegion tiledTextureRegion, VertexBufferObjectManager vbom) {
		super(pX, pY, tiledTextureRegion, vbom);
	}

	@Override
	public void reset() {
		setVisible(true);
		setAlpha(1f);
	}

	/**
	 * Covers the distance in pSpeed seconds, so 300 px at 8.5 moves 35 px/s. The sweep is an
	 * update handler: clearUpdateHandlers() stops it.
	 */
	public void moveLeftToRight(float pSpeed, float pDistance) {
		move(pDistance / pSpeed);
	}

	public void moveRightToLeft(float pSpeed, float pDistance) {
		move(-pDistance / pSpeed);
	}

	private void move(float velocity) {
		unregisterUpdateHandler(mPhysicsHandler);
		registerUpdateHandler(mPhysicsHandler);
		mPhysicsHandler.setVelocityX(velocity);
	}
}
