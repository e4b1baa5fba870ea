/*
 * Draws a horizontally wrapping background made of layers, each a row of shapes drawn one after
 * another. onManagedUpdate advances a parallax value at a fixed rate per second, and onManagedDraw
 * hands that value to every attached layer. Each layer turns the value into a horizontal offset
 * scaled by its own factor. A static map index is reset and advanced by each layer's draw, so
 * after a frame it names the shape that follows the last one drawn, shared by all instances.
 */
package com.torvinor.classes;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.IBackground;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.opengl.util.GLState;
import org.andengine.util.modifier.IModifier;

public class SequentialParallaxBackground extends Entity implements IBackground {
	// ===========================================================
	// Fields
	// ===========================================================

	private static int index = 0;

	private final ArrayList<IParallaxEntity> mParallaxEntities = new ArrayList<IParallaxEntity>();
	/**
	 * Kept equal to the list size by attach and detach, and the draw loop is bounded by it.
	 */
	private int mParallaxEntityCount;

	/**
	 * Sums camera X movement times the scroll factor while scrolling is enabled.
	 */
	protected float mParallaxScrollValue;
	protected float mParallaxValue;
	protected float mParallaxChangePerSecond;
	/**
	 * How far the parallax value moved in the last update.
	 */
	public float calculateSpeedInPixel;

	protected float mParallaxScrollFactor = 0.2f;
	private boolean mIsScrollable = false;
	private Camera mCamera = null;
	private float mCameraPreviousX;
	private float mCameraOffsetX;

	// ===========================================================
	// Constructors
	// ===========================================================

	public SequentialParallaxBackground() {

	}

	/**
	 * Storing the camera's center now means the first update sees no movement and adds nothing to
	 * the scroll value.
	 */
	public SequentialParallaxBackground(final Camera camera, boolean isScroll) {
		this.mCamera = camera;
		this.mIsScrollable = isScroll;
		this.mCameraPreviousX = camera.getCenterX();
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public float getParallaxValue() {
		return this.mParallaxValue;
	}

	public void setParallaxValue(final float pParallaxValue) {
		this.mParallaxValue = pParallaxValue;
	}

	public void setParallaxChangePerSecond(
			final float pParallaxChangePerSecond) {
		this.mParallaxChangePerSecond = pParallaxChangePerSecond;
	}

	public void setParallaxScrollFactor(final float pParallaxScrollFactor) {
		this.mParallaxScrollFactor = pParallaxScrollFactor;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void onManagedDraw(final GLState pGlState, final Camera pCamera) {

		// Only preDraw runs here, then each layer draws itself with the current parallax value.
		super.preDraw(pGlState, pCamera);

		final float parallaxValue = this.mParallaxValue;
		final ArrayList<IParallaxEntity> parallaxEntities = this.mParallaxEntities;

		for (int i = 0; i < this.mParallaxEntityCount; i++) {
			parallaxEntities.get(i).onDraw(pGlState, pCamera, parallaxValue);
		}
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {

		// accumulate camera movement into the scroll value
		if ((mIsScrollable) && (mCameraPreviousX != mCamera.getCenterX())) {
			// mIsScrollable is tested first, so the default constructor's null camera is never
			// read. Example: the center moving from 640 to 650 gives an offset of -10, which adds
			// -2 at factor 0.2.
			mCameraOffsetX = mCameraPreviousX - mCamera.getCenterX();
			mCameraPreviousX = mCamera.getCenterX();
			mParallaxScrollValue += mCameraOffsetX * mParallaxScrollFactor;
			mCameraOffsetX = 0;
		}

		// Independent of frame rate: at 60 per second and 0.016 s elapsed, the value grows by
		// 0.96.
		calculateSpeedInPixel = mParallaxChangePerSecond * pSecondsElapsed;
		this.mParallaxValue += calculateSpeedInPixel;

		super.onManagedUpdate(pSecondsElapsed);
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void attachParallaxEntities(
			final ParallaxEntities parallaxEntities) {
		this.mParallaxEntities.add(parallaxEntities);
		this.mParallaxEntityCount++;
	}

	public boolean detachParallaxEntity(
			final ParallaxEntities pParallaxEntities) {
		// The counter is decremented first and restored if the entity was not in the list, so it
		// stays equal to the list size.
		this.mParallaxEntityCount--;

		final boolean success = this.mParallaxEntities.remove(pParallaxEntities);
		if (!success) {
			this.mParallaxEntityCount++;
		}
		return success;
	}

	public int getCurrentMap() {
		return index;
	}

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	public static interface IParallaxEntity {
		// ===========================================================
		// Methods
		// ===========================================================

		public void onDraw(final GLState pGlState, final Camera pCamera,
				final float pParallaxValue);
	}

	/**
	 * One layer: its shapes are drawn left to right in list order, repeating from the first after
	 * the last, offset by the parallax value times mParallaxFactor.
	 */
	public static class ParallaxEntities implements IParallaxEntity {
		// ===========================================================
		// Fields
		// ===========================================================

		final float mParallaxFactor;
		final ArrayList<IAreaShape> mAreaShapes;

		// ===========================================================
		// Constructors
		// ===========================================================

		public ParallaxEntities(final float pParallaxFactor,
				final ArrayList<IAreaShape> pAreaShapes) {
			this.mParallaxFactor = pParallaxFactor;
			this.mAreaShapes = pAreaShapes;
		}

		/**
		 * The summed scaled width of the shapes: the width the layer wraps at.
		 */
		public float getShapeWidthScaled() {
			float width = 0;
			for (IAreaShape shape : mAreaShapes) {
				width += shape.getWidthScaled();
			}
			return width;
		}

		// ===========================================================
		// Methods from SuperClass/Interfaces
		// ===========================================================

		@Override
		public void onDraw(final GLState pGlState, final Camera pCamera,
				final float pParallaxValue) {
			if (mAreaShapes.size() > 0) {

				// The push and the matching pop keep this layer's translations from leaking into
				// later draws.
				pGlState.pushModelViewGLMatrix();

				index = 0;//reset index map

				final float cameraWidth = pCamera.getWidth();

				float totalWidthMap = 0;
				for (IAreaShape maps : mAreaShapes) {
					totalWidthMap += maps.getWidthScaled();
				}

				// Java's % keeps the sign, so a negative product stays negative and skips the loop
				// below. A positive one is shifted left by the first shape's width until it is
				// zero or less, so drawing starts at or before the left edge.
				float baseOffset = (pParallaxValue * mParallaxFactor)
						% totalWidthMap;
				float initWidth = mAreaShapes.get(index).getWidthScaled();
				while(baseOffset > 0){
					baseOffset -= initWidth;
				}

				pGlState.translateModelViewGLMatrixf(baseOffset, 0, 0);

				float currentMaxX = baseOffset;
				// Example with three shapes 500 wide, a camera 1280 wide and a product of 700: the
				// offset becomes -300, and shapes 0, 1 and 2 end at 200, 700 and 1200. Shape 0 is
				// then drawn again and ends at 1700, so the loop stops with index 1.
				do {
					final IAreaShape areaShape = mAreaShapes.get(index);

					areaShape.onDraw(pGlState, pCamera);

					final float shapeWidthScaled = areaShape.getWidthScaled();
					pGlState.translateModelViewGLMatrixf(shapeWidthScaled, 0, 0);

					currentMaxX += shapeWidthScaled;
					
					//change map here
					index = (index + 1) % mAreaShapes.size();

				} while (currentMaxX < cameraWidth);

				pGlState.popModelViewGLMatrix();
			}
		}

	}

	@Override
	public void registerBackgroundModifier(
			IModifier<IBackground> pBackgroundModifier) {
	}

	@Override
	public boolean unregisterBackgroundModifier(
			IModifier<IBackground> pBackgroundModifier) {
		return false;
	}

	@Override
	public void clearBackgroundModifiers() {
	}

	@Override
	public boolean isColorEnabled() {
		return false;
	}

	@Override
	public void setColorEnabled(boolean pColorEnabled) {
	}

}
