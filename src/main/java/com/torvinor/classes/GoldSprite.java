/*
 * A tiled gold sprite that GoldPool resets on each obtain.
 */
package com.torvinor.classes;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A gold coin (tile 0); tile 1 is the counter's icon.
 */
public class GoldSprite extends TiledSprite {

	public GoldSprite(float pX, float pY,
			TiledTextureRegion tiledTextureRegion, VertexBufferObjectManager vbom) {
		super(pX, pY, tiledTextureRegion, vbom);
	}

	@Override
	public void reset() {
		// Tile 0 again on every reuse, so a sprite last showing another tile of the region comes
		// back as a coin.
		setCurrentTileIndex(0);
		setVisible(true);
		setAlpha(1f);
	}
}
