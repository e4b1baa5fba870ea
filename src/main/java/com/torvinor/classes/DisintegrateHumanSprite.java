package com.torvinor.classes;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A human turning to dust where it stood, carried along by the street.
 */
public class DisintegrateHumanSprite extends AnimatedSprite {

	private static final long FRAME_DURATION = 60;

	private Map mMap;
	private boolean halted;

	public DisintegrateHumanSprite(float pX, float pY,
			TiledTextureRegion tiledTextureRegion, VertexBufferObjectManager vbom, Map map) {
		super(pX, pY, tiledTextureRegion, vbom);
		mMap = map;
	}

	/**
	 * Back to tile 0, so GameScene, which recycles a disintegration from tile 9 on, does not take
	 * a reused one for finished.
	 */
	@Override
	public void reset() {
		setCurrentTileIndex(0);
		setFlippedHorizontal(false);
		setVisible(true);
		setAlpha(1f);
		halted = false;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// A halted disintegration freezes, animation included.
		if (!halted) {
			setX(getX() - mMap.getStreetShift());
			super.onManagedUpdate(pSecondsElapsed);
		}
	}

	public void disintegrate() {
		animate(FRAME_DURATION, false);
	}

	/**
	 * Mirrors the disintegration, for a human that faced left.
	 */
	public void switchDirection() {
		setFlippedHorizontal(!isFlippedHorizontal());
	}

	public void halt() {
		halted = true;
	}

	public void haltRecover() {
		halted = false;
	}
}
