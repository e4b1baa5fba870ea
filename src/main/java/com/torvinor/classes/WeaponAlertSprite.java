/*
 * An animated alert sprite whose reset only makes it visible again, leaving position, frame and
 * modifiers as they were. Its updates pass straight to AnimatedSprite.
 */
package com.torvinor.classes;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class WeaponAlertSprite extends AnimatedSprite {

	public WeaponAlertSprite(float pX, float pY,
	TiledTextureRegion tiledTextureRegion, VertexBufferObjectManager vbom) {
		super(pX, pY, tiledTextureRegion, vbom );
	}
	
	@Override
	public void reset() {
		setVisible(true);
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
	}

}
