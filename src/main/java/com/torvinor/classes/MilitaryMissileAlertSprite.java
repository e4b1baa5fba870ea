/*
 * Keeps an alert pinned above one soldier: each frame onManagedUpdate reads the assigned soldier's
 * position and size, places the alert, then runs the parent update. setAssignedMilitaryHuman must
 * come before the first update, since the soldier is read without a check.
 */
package com.torvinor.classes;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The aim alert over a soldier's head; it follows its soldier.
 */
public class MilitaryMissileAlertSprite extends WeaponAlertSprite {

	private MilitaryHumanSprite mAssignedMilitaryHuman;

	public MilitaryMissileAlertSprite(float pX, float pY,
			TiledTextureRegion tiledTextureRegion, VertexBufferObjectManager vbom) {
		super(pX, pY, tiledTextureRegion, vbom);
	}

	/**
	 * With the 40 px alert tile over a 40 px soldier tile at (100, 500): x = 100 + (40 - 40) / 2 =
	 * 100, y = 500 - 40 - 5 = 455.
	 */
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Centred 5 px above the soldier.
		setPosition(mAssignedMilitaryHuman.getX() + (mAssignedMilitaryHuman.getWidth() - getWidth()) / 2,
				mAssignedMilitaryHuman.getY() - getHeight() - 5);
		super.onManagedUpdate(pSecondsElapsed);
	}

	public MilitaryHumanSprite getAssignedMilitaryHuman() {
		return mAssignedMilitaryHuman;
	}

	public void setAssignedMilitaryHuman(MilitaryHumanSprite military) {
		mAssignedMilitaryHuman = military;
	}
}
