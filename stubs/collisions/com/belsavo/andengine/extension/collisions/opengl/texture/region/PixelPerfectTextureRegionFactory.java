// Stand-in for the pixel-perfect collisions extension: makes pixel-perfect regions from asset images (BitmapTextureAtlasTextureRegionFactory's base path).
package com.belsavo.andengine.extension.collisions.opengl.texture.region;

import android.content.Context;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;

public final class PixelPerfectTextureRegionFactory {
	private PixelPerfectTextureRegionFactory() {
	}

	public static PixelPerfectTextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY) {
		// The atlas and texture position are ignored and the region just keeps the loaded bitmap;
		// AndEngine's BitmapTextureAtlasTextureRegionFactory puts the image into the atlas at that
		// position.
		return new PixelPerfectTextureRegion(BitmapTextureAtlasTextureRegionFactory.loadAssetBitmap(pContext, pAssetPath));
	}

	public static PixelPerfectTiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY, final int pTileColumns, final int pTileRows) {
		return new PixelPerfectTiledTextureRegion(BitmapTextureAtlasTextureRegionFactory.loadAssetBitmap(pContext, pAssetPath), pTileColumns, pTileRows);
	}
}
