package com.torvinor.classes;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.belsavo.andengine.extension.collisions.opengl.texture.region.PixelPerfectTiledTextureRegion;

import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The head of a scatter missile, zig-zagging right to left; its tail follows it.
 */
public class ScatterMissileHeadSprite extends PixelPerfectAnimatedSprite {

	/**
	 * The lowest y a downward move may reach, above the street.
	 */
	private static final float LOWEST_Y = 570f;
	private String moveStatus = "";
	private ScatterMissileTailSprite mMissileTail;
	private float tailOffsetX, tailOffsetY;

	public ScatterMissileHeadSprite(float pX, float pY,
			PixelPerfectTiledTextureRegion tiledTextureRegion, VertexBufferObjectManager vbom) {
		super(pX, pY, tiledTextureRegion, vbom);
	}

	@Override
	public void reset() {
		setVisible(true);
		setAlpha(1f);
		moveStatus = "";
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (mMissileTail != null) {
			mMissileTail.setPosition(getX() + tailOffsetX, getY() + tailOffsetY);
		}
	}

	/**
	 * Moves xDist to the left and yDist up over pSpeed seconds; a new move replaces the last.
	 */
	public void moveUpRightToLeft(float pSpeed, float xDist, float yDist) {
		move(pSpeed, xDist, getY() - yDist);
		moveStatus = "UP";
	}

	/**
	 * Moves xDist to the left and yDist down, no lower than y 570, over pSpeed seconds.
	 */
	public void moveDownRightToLeft(float pSpeed, float xDist, float yDist) {
		move(pSpeed, xDist, Math.min(getY() + yDist, LOWEST_Y));
		moveStatus = "DOWN";
	}

	private void move(float pSpeed, float xDist, float toY) {
		clearEntityModifiers();
		registerEntityModifier(new MoveXModifier(pSpeed, getX(), getX() - xDist));
		registerEntityModifier(new MoveYModifier(pSpeed, getY(), toY));
	}

	public String getMoveStatus() {
		return moveStatus;
	}

	/**
	 * The tail keeps its present offset from the head; null lets it go.
	 */
	public void setMissileTail(ScatterMissileTailSprite missileTail) {
		mMissileTail = missileTail;
		if (missileTail != null) {
			tailOffsetX = missileTail.getX() - getX();
			tailOffsetY = missileTail.getY() - getY();
		}
	}
}
