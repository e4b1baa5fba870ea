package com.torvinor.classes;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.belsavo.andengine.extension.collisions.opengl.texture.region.PixelPerfectTiledTextureRegion;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A car driving right to left on the road, in front of the street.
 */
public class CarSprite extends PixelPerfectAnimatedSprite implements IOffScreen {

	private static final int CAMERA_WIDTH = 1280, CAMERA_HEIGHT = 720;
	/**
	 * Px/s of its own, added to the street's scroll.
	 */
	private static final float DRIVE_SPEED = 120f;
	private Map mMap;

	public CarSprite(float pX, float pY,
			PixelPerfectTiledTextureRegion tiledTextureRegion, VertexBufferObjectManager vbom, Map map) {
		super(pX, pY, tiledTextureRegion, vbom);
		mMap = map;
	}

	@Override
	public void reset() {
		setPosition(CAMERA_WIDTH, CAMERA_HEIGHT - getHeight() - 10);
		setVisible(true);
		setAlpha(1f);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		setX(getX() - mMap.getStreetShift() - DRIVE_SPEED * pSecondsElapsed);
		super.onManagedUpdate(pSecondsElapsed);
	}
}
