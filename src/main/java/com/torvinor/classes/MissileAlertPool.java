/*
 * Recycles the plain missile warnings. GenericPool makes a WeaponAlertSprite on the missile-alert
 * texture only when no recycled one is free, resets each one it hands out and hides each one given
 * back.
 */
package com.torvinor.classes;

import com.torvinor.invaders.GameResources;

import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;

public class MissileAlertPool extends GenericPool<WeaponAlertSprite> {

	private GameResources gameResource;
	private VertexBufferObjectManager vbom;

	public MissileAlertPool(VertexBufferObjectManager vertexBufferObjM, GameResources gr) {
		this.vbom = vertexBufferObjM;
		this.gameResource = gr;
	}

	@Override
	protected WeaponAlertSprite onAllocatePoolItem() {
		// GameScene places the alert and sets its tile after obtaining it.
		return new WeaponAlertSprite(0, 0, gameResource.getmMissileAlertTextureRegion(), vbom);
	}

	@Override
	protected void onHandleRecycleItem(WeaponAlertSprite alert) {
		// Only hidden; its tile and position stay as they were until they are set again after the
		// next obtain.
		alert.setVisible(false);
	}

	@Override
	protected void onHandleObtainItem(WeaponAlertSprite alert) {
		alert.reset();
	}
}
