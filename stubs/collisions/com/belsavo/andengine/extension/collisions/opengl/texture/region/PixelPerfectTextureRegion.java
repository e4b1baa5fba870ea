// Stand-in for the pixel-perfect collisions extension: a texture region with an alpha mask, built on first use.
package com.belsavo.andengine.extension.collisions.opengl.texture.region;

import android.graphics.Bitmap;

import org.andengine.opengl.texture.region.TextureRegion;

public class PixelPerfectTextureRegion extends TextureRegion {
	private PixelPerfectMask mPixelPerfectMask;

	public PixelPerfectTextureRegion(final Bitmap pBitmap) {
		super(pBitmap);
	}

	public synchronized PixelPerfectMask getPixelPerfectMask() {
		if (this.mPixelPerfectMask == null) {
			this.mPixelPerfectMask = new PixelPerfectMask(this.mBitmap);
		}
		return this.mPixelPerfectMask;
	}
}
