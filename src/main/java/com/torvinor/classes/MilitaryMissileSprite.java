package com.torvinor.classes;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.belsavo.andengine.extension.collisions.opengl.texture.region.PixelPerfectTiledTextureRegion;

import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A soldier's rocket, flying up and away the way he faced (the sprite mirrored for left).
 */
public class MilitaryMissileSprite extends PixelPerfectAnimatedSprite implements IOffScreen {

	private String fireAngle = "";

	public MilitaryMissileSprite(float pX, float pY,
			PixelPerfectTiledTextureRegion tiledTextureRegion, VertexBufferObjectManager vbom) {
		super(pX, pY, tiledTextureRegion, vbom);
	}

	@Override
	public void reset() {
		setVisible(true);
		setAlpha(1f);
	}

	/**
	 * The low shot: two screen widths across and half a width up in pSpeed seconds, which ends
	 * off screen from anywhere. Modifiers, so GameScene's smoke handler, which clears the update
	 * handlers, does not stop it.
	 */
	public void fire1(float pSpeed, int cameraWidth) {
		fireAngle = "FIRE1";
		fire(pSpeed, 2 * cameraWidth, cameraWidth / 2);
	}

	/**
	 * The high shot: two screen widths across and two screen heights up.
	 */
	public void fire2(float pSpeed, int cameraWidth, int cameraHeight) {
		fireAngle = "FIRE2";
		fire(pSpeed, 2 * cameraWidth, 2 * cameraHeight);
	}

	private void fire(float pSpeed, float xDist, float yDist) {
		clearEntityModifiers();
		registerEntityModifier(new MoveXModifier(pSpeed, getX(), getFacingDirection() ? getX() - xDist : getX() + xDist));
		registerEntityModifier(new MoveYModifier(pSpeed, getY(), getY() - yDist));
	}

	public String getFireAngle() {
		return fireAngle;
	}

	/**
	 * True for left, the way the sprite was mirrored.
	 */
	public boolean getFacingDirection() {
		return isFlippedHorizontal();
	}
}
