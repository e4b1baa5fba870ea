package com.torvinor.classes;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.belsavo.andengine.extension.collisions.opengl.texture.region.PixelPerfectTiledTextureRegion;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

/**
 * A pedestrian on the street. Directions are true for left: the sprite is mirrored while facing
 * left, and it walks left while moving left.
 */
public class HumanSprite extends PixelPerfectAnimatedSprite implements IOffScreen {

	private static final int CAMERA_WIDTH = 1280, CAMERA_HEIGHT = 720;
	/**
	 * Own speeds in px/s, added to the street's scroll, so even a human walking right drifts left
	 * with the street once the map moves (150 px/s at the start).
	 */
	private static final float WALK_SPEED = 35f, RUN_SPEED = 110f;
	// Tiles: 0-11 walk, 12-23 run, 24 absorbed, 25-26 shocked.
	private static final long[] WALK_FRAMES = {80, 80, 80, 80, 80, 80, 80, 80, 80, 80, 80, 80};
	private static final long[] RUN_FRAMES = {45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45};
	private static final long[] SHOCKED_FRAMES = {200, 350};
	private static final int ABSORBED_TILE = 24;

	private Map mMap;
	private String humanStatus = "WALK";
	private boolean facingDirection, movingDirection, statusChanged, scared;
	private float speed;

	public HumanSprite(float pX, float pY,
			PixelPerfectTiledTextureRegion tiledTextureRegion, VertexBufferObjectManager vbom, Map map) {
		super(pX, pY, tiledTextureRegion, vbom);
		mMap = map;
	}

	/**
	 * A new human enters at the right edge, feet 50 px below the top of the street, walking the
	 * way it faces.
	 */
	@Override
	public void reset() {
		setPosition(CAMERA_WIDTH, CAMERA_HEIGHT - mMap.getCurrentMapLayer1().getHeight() + 50 - getHeight());
		setVisible(true);
		setAlpha(1f);
		humanStatus = "WALK";
		statusChanged = false;
		scared = false;
		setFacingDirection(MathUtils.random(0, 1) == 0);
		movingDirection = facingDirection;
		move(WALK_SPEED);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// The street carries the human 10 px per parallax unit; the human's own step is added.
		float step = speed * pSecondsElapsed;
		setX(getX() - mMap.getStreetShift() + (movingDirection ? -step : step));
		super.onManagedUpdate(pSecondsElapsed);
	}

	private void move(float pSpeed) {
		if (humanStatus.equals("ABSORBED")) {
			return;
		}
		speed = pSpeed;
		if (pSpeed == RUN_SPEED) {
			animate(RUN_FRAMES, 12, 23, true);
		} else {
			animate(WALK_FRAMES, 0, 11, true);
		}
	}

	private void setFacingDirection(boolean left) {
		facingDirection = left;
		setFlippedHorizontal(left);
	}

	/**
	 * Fear makes the human run; with the shock that follows it, away from the craft.
	 */
	public void fear() {
		scared = true;
		statusChanged = true;
		setRunningSpeed();
	}

	/**
	 * The human stops and stares at the craft (tiles 25-26), then goes on the way it moves, or
	 * runs away from the craft if it is scared.
	 */
	public void shocked(AnimatedSprite player) {
		statusChanged = true;
		final boolean playerOnLeft = player.getX() < getX();
		setFacingDirection(playerOnLeft);
		speed = 0;
		animate(SHOCKED_FRAMES, 25, 26, false, new IAnimationListener() {
			@Override
			public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
			}

			@Override
			public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
			}

			@Override
			public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
			}

			@Override
			public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
				if (scared) {
					movingDirection = !playerOnLeft;
				}
				setFacingDirection(movingDirection);
				move(scared ? RUN_SPEED : WALK_SPEED);
			}
		});
	}

	/**
	 * Lifted by the beam: the human stops walking and shows the absorbed tile.
	 */
	public void absorb() {
		humanStatus = "ABSORBED";
		speed = 0;
		stopAnimation(ABSORBED_TILE);
	}

	/**
	 * While the craft flinches the street stands still and the human walks.
	 */
	public void playerInFlinchMode() {
		move(WALK_SPEED);
	}

	public void playerOutOfFlinchMode() {
		setRunningSpeed();
	}

	public void setRunningSpeed() {
		move(RUN_SPEED);
	}

	public void switchFacingDirection() {
		setFacingDirection(!facingDirection);
	}

	public void switchMovingDirection() {
		movingDirection = !movingDirection;
	}

	public void setMovingDirection(boolean left) {
		movingDirection = left;
	}

	public boolean getFacingDirection() {
		return facingDirection;
	}

	public String getHumanStatus() {
		return humanStatus;
	}

	/**
	 * True once the human has reacted to the craft, so it reacts only once.
	 */
	public boolean getStatusChanged() {
		return statusChanged;
	}
}
