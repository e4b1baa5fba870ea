package com.torvinor.classes;

import java.util.Arrays;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.belsavo.andengine.extension.collisions.opengl.texture.region.PixelPerfectTiledTextureRegion;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A soldier on the street. He walks the way he faces (true for left, the sprite mirrored), stops
 * to aim at the craft and walks on after firing.
 */
public class MilitaryHumanSprite extends PixelPerfectAnimatedSprite implements IOffScreen {

	private static final int CAMERA_WIDTH = 1280, CAMERA_HEIGHT = 720;
	/**
	 * Own walking speed in px/s, added to the street's scroll.
	 */
	private static final float WALK_SPEED = 30f;
	// Tiles: walking first, then aim 1 (low), aim 2 (high) and absorbed as the last three.
	private final int aim1Tile, aim2Tile, absorbedTile;
	private final long[] walkFrames;

	private Map mMap;
	private String militaryStatus = "WALK", aimAngle = "";
	private boolean facingDirection, actionRegistered, halted;
	private float speed;

	public MilitaryHumanSprite(float pX, float pY,
			PixelPerfectTiledTextureRegion tiledTextureRegion, VertexBufferObjectManager vbom, Map map) {
		super(pX, pY, tiledTextureRegion, vbom);
		mMap = map;
		absorbedTile = tiledTextureRegion.getTileCount() - 1;
		aim2Tile = absorbedTile - 1;
		aim1Tile = absorbedTile - 2;
		walkFrames = new long[aim1Tile];
		Arrays.fill(walkFrames, 100);
	}

	/**
	 * A new soldier enters at the right edge, feet 50 px below the top of the street, walking
	 * left.
	 */
	@Override
	public void reset() {
		setPosition(CAMERA_WIDTH, CAMERA_HEIGHT - mMap.getCurrentMapLayer1().getHeight() + 50 - getHeight());
		setVisible(true);
		setAlpha(1f);
		militaryStatus = "WALK";
		aimAngle = "";
		actionRegistered = false;
		halted = false;
		setFacingDirection(true);
		speed = 0;
		setWalkAnimationSpeed();
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// A halted soldier freezes: no step, animation, timer or modifier runs.
		if (!halted) {
			float step = speed * pSecondsElapsed;
			setX(getX() - mMap.getStreetShift() + (facingDirection ? -step : step));
			super.onManagedUpdate(pSecondsElapsed);
		}
	}

	private void setFacingDirection(boolean left) {
		facingDirection = left;
		setFlippedHorizontal(left);
	}

	/**
	 * Starts walking unless he already walks; GameScene calls it every frame after he fired.
	 */
	public void setWalkAnimationSpeed() {
		if (speed == 0) {
			speed = WALK_SPEED;
			animate(walkFrames, 0, aim1Tile - 1, true);
		}
	}

	/**
	 * Turns to the craft and aims low, for a craft at or below y 240.
	 */
	public void aim1(AnimatedSprite player) {
		aim(player, "AIM1", aim1Tile);
	}

	/**
	 * Turns to the craft and aims high.
	 */
	public void aim2(AnimatedSprite player) {
		aim(player, "AIM2", aim2Tile);
	}

	private void aim(AnimatedSprite player, String angle, int tile) {
		setFacingDirection(player.getX() < getX());
		speed = 0;
		stopAnimation(tile);
		aimAngle = angle;
		militaryStatus = "AIMING";
	}

	public void absorb() {
		militaryStatus = "ABSORBED";
		speed = 0;
		stopAnimation(absorbedTile);
	}

	public void haltMilitary() {
		halted = true;
	}

	public void haltRecover() {
		halted = false;
	}

	public void switchDirection() {
		setFacingDirection(!facingDirection);
	}

	public boolean getFacingDirection() {
		return facingDirection;
	}

	public String getMilitaryStatus() {
		return militaryStatus;
	}

	public void setMilitaryStatus(String status) {
		militaryStatus = status;
	}

	public String getAimAngle() {
		return aimAngle;
	}

	public boolean isActionRegistered() {
		return actionRegistered;
	}

	public void setActionRegistered(boolean registered) {
		actionRegistered = registered;
	}
}
