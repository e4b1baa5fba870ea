// Stand-in for the pixel-perfect collisions extension: the per-pixel test done after the rectangle test.
package com.belsavo.andengine.extension.collisions.entity.sprite;

import android.graphics.Rect;

import com.belsavo.andengine.extension.collisions.opengl.texture.region.PixelPerfectMask;

import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.shape.IShape;
import org.andengine.entity.sprite.Sprite;

final class PixelPerfectCollisionChecker {
	private PixelPerfectCollisionChecker() {
	}

	/**
	 * Samples each scene pixel of the overlap of the two scene bounding boxes; a point collides when it is solid in both
	 * shapes. A shape that is not pixel-perfect is solid over its whole rectangle.
	 */
	static boolean checkPixels(final IAreaShape pShapeA, final IShape pOther) {
		if (!(pOther instanceof IAreaShape)) {
			return true;
		}
		final IAreaShape shapeB = (IAreaShape) pOther;
		final float[] boundsA = getSceneBounds(pShapeA);
		final float[] boundsB = getSceneBounds(shapeB);
		final float minX = Math.max(boundsA[0], boundsB[0]);
		final float minY = Math.max(boundsA[1], boundsB[1]);
		final float maxX = Math.min(boundsA[2], boundsB[2]);
		final float maxY = Math.min(boundsA[3], boundsB[3]);

		final PixelPerfectMask maskA = getMask(pShapeA);
		final Rect tileA = getTileRect(pShapeA);
		final PixelPerfectMask maskB = getMask(shapeB);
		final Rect tileB = getTileRect(shapeB);
		final float[] tmp = new float[2];
		for (int row = (int) Math.floor(minY); row < maxY; row++) {
			final float y = Math.max(minY, Math.min(maxY, row + 0.5f));
			for (int column = (int) Math.floor(minX); column < maxX; column++) {
				final float x = Math.max(minX, Math.min(maxX, column + 0.5f));
				if (isSolid(pShapeA, maskA, tileA, x, y, tmp) && isSolid(shapeB, maskB, tileB, x, y, tmp)) {
					return true;
				}
			}
		}
		return false;
	}

	private static PixelPerfectMask getMask(final IAreaShape pShape) {
		if (pShape instanceof PixelPerfectAnimatedSprite sprite) {
			return sprite.getPixelPerfectTiledTextureRegion().getPixelPerfectMask();
		} else if (pShape instanceof PixelPerfectSprite sprite) {
			return sprite.getPixelPerfectTextureRegion().getPixelPerfectMask();
		}
		return null;
	}

	private static Rect getTileRect(final IAreaShape pShape) {
		if (pShape instanceof PixelPerfectAnimatedSprite sprite) {
			return sprite.getPixelPerfectTiledTextureRegion().getTileRect(sprite.getCurrentTileIndex());
		} else if (pShape instanceof PixelPerfectSprite sprite) {
			return new Rect(0, 0, sprite.getPixelPerfectTextureRegion().getBitmap().getWidth(), sprite.getPixelPerfectTextureRegion().getBitmap().getHeight());
		}
		return null;
	}

	/** The scene point mapped into the shape's rectangle, then into its tile's pixel (minding a horizontal flip). */
	private static boolean isSolid(final IAreaShape pShape, final PixelPerfectMask pMask, final Rect pTile, final float pSceneX, final float pSceneY, final float[] pTmp) {
		pShape.convertSceneToLocalCoordinates(pSceneX, pSceneY, pTmp);
		final float width = pShape.getWidth();
		final float height = pShape.getHeight();
		if (!(pTmp[0] >= 0 && pTmp[0] <= width && pTmp[1] >= 0 && pTmp[1] <= height)) {
			return false;
		}
		if (pMask == null) {
			return true;
		}
		int pixelX = Math.min((int) (pTmp[0] * pTile.width() / width), pTile.width() - 1);
		final int pixelY = Math.min((int) (pTmp[1] * pTile.height() / height), pTile.height() - 1);
		if (((Sprite) pShape).isFlippedHorizontal()) {
			pixelX = pTile.width() - 1 - pixelX;
		}
		return pMask.isSolid(pTile.left + pixelX, pTile.top + pixelY);
	}

	/** minX, minY, maxX, maxY of the shape's four corners in scene coordinates. */
	private static float[] getSceneBounds(final IAreaShape pShape) {
		final float[] bounds = { Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY };
		final float[] tmp = new float[2];
		for (int corner = 0; corner < 4; corner++) {
			pShape.convertLocalToSceneCoordinates((corner == 1 || corner == 2) ? pShape.getWidth() : 0, (corner >= 2) ? pShape.getHeight() : 0, tmp);
			bounds[0] = Math.min(bounds[0], tmp[0]);
			bounds[1] = Math.min(bounds[1], tmp[1]);
			bounds[2] = Math.max(bounds[2], tmp[0]);
			bounds[3] = Math.max(bounds[3], tmp[1]);
		}
		return bounds;
	}
}
