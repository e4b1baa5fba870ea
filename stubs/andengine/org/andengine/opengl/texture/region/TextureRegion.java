// Stand-in for AndEngine (GLES2): a picture decoded from an asset, sized like its bitmap.
package org.andengine.opengl.texture.region;

import android.graphics.Bitmap;

public class TextureRegion implements ITextureRegion {
	protected final Bitmap mBitmap;

	public TextureRegion(final Bitmap pBitmap) {
		this.mBitmap = pBitmap;
	}

	public Bitmap getBitmap() {
		return this.mBitmap;
	}

	@Override
	public float getWidth() {
		return this.mBitmap.getWidth();
	}

	@Override
	public float getHeight() {
		return this.mBitmap.getHeight();
	}
}
