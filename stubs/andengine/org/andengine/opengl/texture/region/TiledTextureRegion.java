// Stand-in for AndEngine (GLES2): a bitmap cut into cols x rows tiles (row by row); sizes are one tile's.
package org.andengine.opengl.texture.region;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class TiledTextureRegion implements ITiledTextureRegion {
	protected final Bitmap mBitmap;
	protected final int mTileColumns;
	protected final int mTileRows;

	public TiledTextureRegion(final Bitmap pBitmap, final int pTileColumns, final int pTileRows) {
		this.mBitmap = pBitmap;
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
	}

	public Bitmap getBitmap() {
		return this.mBitmap;
	}

	@Override
	public int getTileCount() {
		return this.mTileColumns * this.mTileRows;
	}

	@Override
	public float getWidth() {
		return this.mBitmap.getWidth() / this.mTileColumns;
	}

	@Override
	public float getHeight() {
		return this.mBitmap.getHeight() / this.mTileRows;
	}

	/** The tile's pixels in the bitmap. */
	public Rect getTileRect(final int pTileIndex) {
		final int w = this.mBitmap.getWidth() / this.mTileColumns;
		final int h = this.mBitmap.getHeight() / this.mTileRows;
		final int left = (pTileIndex % this.mTileColumns) * w;
		final int top = (pTileIndex / this.mTileColumns) * h;
		return new Rect(left, top, left + w, top + h);
	}
}
