// Stand-in for AndEngine (GLES2): the game's view; it draws nothing and turns touches into engine touch events (camera coordinates).
package org.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;

public class RenderSurfaceView extends View {
	private Engine mEngine;

	public RenderSurfaceView(final Context pContext) {
		super(pContext);
	}

	public void setRenderer(final Engine pEngine) {
		this.mEngine = pEngine;
	}

	/** Scales view pixels to the camera size (raw coordinates while the view has no size) and queues them for the next frame. */
	@Override
	public boolean onTouchEvent(final MotionEvent pMotionEvent) {
		switch (pMotionEvent.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				this.queue(pMotionEvent, pMotionEvent.getActionIndex(), TouchEvent.ACTION_DOWN);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				this.queue(pMotionEvent, pMotionEvent.getActionIndex(), TouchEvent.ACTION_UP);
				break;
			case MotionEvent.ACTION_MOVE:
				for (int i = 0; i < pMotionEvent.getPointerCount(); i++) {
					this.queue(pMotionEvent, i, TouchEvent.ACTION_MOVE);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				for (int i = 0; i < pMotionEvent.getPointerCount(); i++) {
					this.queue(pMotionEvent, i, TouchEvent.ACTION_CANCEL);
				}
				break;
			case MotionEvent.ACTION_OUTSIDE:
				this.queue(pMotionEvent, 0, TouchEvent.ACTION_OUTSIDE);
				break;
			default:
				return false;
		}
		return true;
	}

	private void queue(final MotionEvent pMotionEvent, final int pPointerIndex, final int pAction) {
		final Camera camera = this.mEngine.getCamera();
		final float scaleX = (this.getWidth() > 0) ? camera.getWidth() / this.getWidth() : 1;
		final float scaleY = (this.getHeight() > 0) ? camera.getHeight() / this.getHeight() : 1;
		this.mEngine.queueTouchEvent(TouchEvent.obtain(pMotionEvent.getX(pPointerIndex) * scaleX, pMotionEvent.getY(pPointerIndex) * scaleY, pAction, pMotionEvent.getPointerId(pPointerIndex), pMotionEvent));
	}
}
