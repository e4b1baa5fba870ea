package com.torvinor.classes;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The burning tail behind a missile head.
 */
public class MissileTailSprite extends AnimatedSprite implements IOffScreen {

	private static final int CAMERA_WIDTH = 1280;
	private PhysicsHandler mPhysicsHandler = new PhysicsHandler(this);

	public MissileTailSprite(float pX, float pY,
			TiledTextureRegion tiledTextureRegion, VertexBufferObjectManager vbom) {
		super(pX, pY, tiledTextureRegion, vbom);
	}

	@Override
	public void reset() {
		setVisible(true);
		setAlpha(1f);
	}

	/**
	 * Same rate as MissileHeadSprite.moveRightToLeft. The handler is registered here, after
	 * GameScene's smoke handler has cleared the tail's handlers.
	 */
	public void moveRightToLeft(float pSpeed) {
		unregisterUpdateHandler(mPhysicsHandler);
		registerUpdateHandler(mPhysicsHandler);
		mPhysicsHandler.setVelocityX(-(CAMERA_WIDTH + 100) / pSpeed);
	}
}
