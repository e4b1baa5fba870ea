/*
 * Recycles the aim alerts shown over soldiers. AndEngine's GenericPool calls onAllocatePoolItem
 * only when no recycled alert is free, then calls onHandleObtainItem on every alert it hands out,
 * and calls onHandleRecycleItem on each one given back. Every alert shares the one
 * military-missile alert texture.
 */
package com.torvinor.classes;

import com.torvinor.invaders.GameResources;

import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;

public class MilitaryMissileAlertPool extends GenericPool<MilitaryMissileAlertSprite> {

	private GameResources gameResource;
	private VertexBufferObjectManager vbom;

	public MilitaryMissileAlertPool(VertexBufferObjectManager vertexBufferObjM, GameResources gr) {
		this.vbom = vertexBufferObjM;
		this.gameResource = gr;
	}

	@Override
	protected MilitaryMissileAlertSprite onAllocatePoolItem() {
		// It places itself over the soldier it is assigned to.
		return new MilitaryMissileAlertSprite(0, 0, gameResource.getmMilitaryMissileAlertTextureRegion(), vbom);
	}

	@Override
	protected void onHandleRecycleItem(MilitaryMissileAlertSprite alert) {
		alert.setVisible(false);
	}

	@Override
	protected void onHandleObtainItem(MilitaryMissileAlertSprite alert) {
		// Left to WeaponAlertSprite.reset, which runs on new and reused alerts alike.
		alert.reset();
	}
}
