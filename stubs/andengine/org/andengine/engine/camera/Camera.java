// Stand-in for AndEngine (GLES2): the camera's rectangle in scene coordinates.
package org.andengine.engine.camera;

/**
 * Unlike AndEngine's Camera, this stub has no HUD, chase entity or per-frame update.
 */
public class Camera {
	private float mXMin;
	private float mYMin;
	private final float mWidth;
	private final float mHeight;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mXMin = pX;
		this.mYMin = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public float getCenterX() {
		return this.mXMin + this.mWidth * 0.5f;
	}

	public float getCenterY() {
		return this.mYMin + this.mHeight * 0.5f;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mXMin = pCenterX - this.mWidth * 0.5f;
		this.mYMin = pCenterY - this.mHeight * 0.5f;
	}
}
