// Stand-in for AndEngine (GLES2): a rectangle-shaped entity (size, centred scale/rotation, collision, touch test).
package org.andengine.entity.shape;

import org.andengine.input.touch.TouchEvent;

public abstract class RectangularShape extends org.andengine.entity.Entity implements IAreaShape {
	protected float mWidth;
	protected float mHeight;

	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.resetCenters();
	}

	/** Scale and rotation centres go to the middle of the shape. */
	protected void resetCenters() {
		this.mRotationCenterX = this.mWidth * 0.5f;
		this.mRotationCenterY = this.mHeight * 0.5f;
		this.mScaleCenterX = this.mRotationCenterX;
		this.mScaleCenterY = this.mRotationCenterY;
	}

	@Override
	public float getWidth() {
		return this.mWidth;
	}

	@Override
	public float getHeight() {
		return this.mHeight;
	}

	@Override
	public float getWidthScaled() {
		return this.mWidth * this.mScaleX;
	}

	@Override
	public float getHeightScaled() {
		return this.mHeight * this.mScaleY;
	}

	@Override
	public void setBlendFunction(final int pBlendFunctionSource, final int pBlendFunctionDestination) {
	}

	@Override
	public void reset() {
		super.reset();
		this.resetCenters();
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= this.mWidth && local[1] >= 0 && local[1] <= this.mHeight;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	/** Overlap of the two rectangles transformed into the scene (separating axes); visibility is ignored. */
	@Override
	public boolean collidesWith(final IShape pOtherShape) {
		if (!(pOtherShape instanceof IAreaShape)) {
			return false;
		}
		final float[] a = RectangularShape.getSceneCorners(this);
		final float[] b = RectangularShape.getSceneCorners((IAreaShape) pOtherShape);
		return !(RectangularShape.separates(a, b, a) || RectangularShape.separates(a, b, b));
	}

	/** The four corners in scene coordinates: x0,y0 .. x3,y3 going round the rectangle. */
	protected static float[] getSceneCorners(final IAreaShape pShape) {
		final float w = pShape.getWidth();
		final float h = pShape.getHeight();
		final float[] corners = new float[8];
		final float[] tmp = new float[2];
		final float[] local = { 0, 0, w, 0, w, h, 0, h };
		for (int i = 0; i < 8; i += 2) {
			pShape.convertLocalToSceneCoordinates(local[i], local[i + 1], tmp);
			corners[i] = tmp[0];
			corners[i + 1] = tmp[1];
		}
		return corners;
	}

	/** True when one of the two edge normals of pAxes separates the corner sets a and b. */
	private static boolean separates(final float[] a, final float[] b, final float[] pAxes) {
		for (int e = 0; e < 4; e += 2) {
			final float nx = -(pAxes[e + 3] - pAxes[e + 1]);
			final float ny = pAxes[e + 2] - pAxes[e];
			float minA = Float.POSITIVE_INFINITY, maxA = Float.NEGATIVE_INFINITY;
			float minB = Float.POSITIVE_INFINITY, maxB = Float.NEGATIVE_INFINITY;
			for (int i = 0; i < 8; i += 2) {
				final float pa = a[i] * nx + a[i + 1] * ny;
				final float pb = b[i] * nx + b[i + 1] * ny;
				minA = Math.min(minA, pa);
				maxA = Math.max(maxA, pa);
				minB = Math.min(minB, pb);
				maxB = Math.max(maxB, pb);
			}
			if (maxA < minB || maxB < minA) {
				return true;
			}
		}
		return false;
	}
}
