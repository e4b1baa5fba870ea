// Stand-in for the pixel-perfect collisions extension: a tiled region with an alpha mask over all its tiles, built on first use.
package com.belsavo.andengine.extension.collisions.opengl.texture.region;

import android.graphics.Bitmap;

import org.andengine.opengl.texture.region.TiledTextureRegion;

public class PixelPerfectTiledTextureRegion extends TiledTextureRegion {
	private PixelPerfectMask mPixelPerfectMask;

	public PixelPerfectTiledTextureRegion(final Bitmap pBitmap, final int pTileColumns, final int pTileRows) {
		super(pBitmap, pTileColumns, pTileRows);
	}

	/** One mask for the whole bitmap; getTileRect gives each tile's part of it. */
	public synchronized PixelPerfectMask getPixelPerfectMask() {
		if (this.mPixelPerfectMask == null) {
			this.mPixelPerfectMask = new PixelPerfectMask(this.mBitmap);
		}
		return this.mPixelPerfectMask;
	}
}
