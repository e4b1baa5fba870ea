package com.torvinor.classes;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.belsavo.andengine.extension.collisions.opengl.texture.region.PixelPerfectTiledTextureRegion;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A lamp post on the street, on the line TrafficPool places traffic on.
 */
public class LampSprite extends PixelPerfectAnimatedSprite {

	private static final int CAMERA_WIDTH = 1280, CAMERA_HEIGHT = 720;
	private String lampStatus = "MOVE";
	private Map mMap;
	private boolean destroyedByLaserBeam;

	public LampSprite(float pX, float pY,
			PixelPerfectTiledTextureRegion tiledTextureRegion, VertexBufferObjectManager vbom, Map map) {
		super(pX, pY, tiledTextureRegion, vbom);
		mMap = map;
	}

	@Override
	public void reset() {
		setPosition(CAMERA_WIDTH, CAMERA_HEIGHT - getHeight() - 67);
		setScale(1f);
		setVisible(true);
		setAlpha(1f);
		lampStatus = "MOVE";
		destroyedByLaserBeam = false;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// "MOVE" and "EXPLODED" ride the street at 10 px per parallax unit; "STOP" stands still.
		// Modifiers run either way, so a lamp lifted by the beam while stopped still rises.
		if (!lampStatus.equals("STOP")) {
			setX(getX() - mMap.getStreetShift());
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

	public boolean detectOffScreen() {
		// Off screen means left of -(width + 10) or right of 1280 + width + 50.
		return getX() < -getWidth() - 10 || getX() > CAMERA_WIDTH + getWidth() + 50;
	}

	public String getLampStatus() {
		return lampStatus;
	}

	public void setLampStatus(String status) {
		lampStatus = status;
	}

	public boolean getDestroyedByLaserBeam() {
		return destroyedByLaserBeam;
	}

	public void setDestroyedByLaserBeam(boolean status) {
		destroyedByLaserBeam = status;
	}
}
