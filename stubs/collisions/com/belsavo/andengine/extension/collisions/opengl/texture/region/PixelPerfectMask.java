// Stand-in for the pixel-perfect collisions extension: which pixels of a bitmap are solid (alpha above a small threshold).
package com.belsavo.andengine.extension.collisions.opengl.texture.region;

import java.util.BitSet;

import android.graphics.Bitmap;

public class PixelPerfectMask {
	private static final int ALPHA_THRESHOLD = 16;

	private final int mWidth;
	private final int mHeight;
	private final BitSet mSolid;

	public PixelPerfectMask(final Bitmap pBitmap) {
		this.mWidth = pBitmap.getWidth();
		this.mHeight = pBitmap.getHeight();
		final int[] pixels = new int[this.mWidth * this.mHeight];
		pBitmap.getPixels(pixels, 0, this.mWidth, 0, 0, this.mWidth, this.mHeight);
		this.mSolid = new BitSet(pixels.length);
		for (int i = 0; i < pixels.length; i++) {
			if ((pixels[i] >>> 24) > ALPHA_THRESHOLD) {
				this.mSolid.set(i);
			}
		}
	}

	public boolean isSolid(final int pX, final int pY) {
		return pX >= 0 && pY >= 0 && pX < this.mWidth && pY < this.mHeight && this.mSolid.get(pY * this.mWidth + pX);
	}
}
