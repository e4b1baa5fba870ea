// Stand-in for AndEngine (GLES2): an on-screen pad scene (base and knob sprites) reporting its values -1..1 on a repeating timer.
package org.andengine.engine.camera.hud.controls;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Extends CameraScene directly here, whereas AndEngine's BaseOnScreenControl extends HUD and also
 * listens for scene touches itself.
 */
public abstract class BaseOnScreenControl extends CameraScene {
	private final Sprite mControlBase;
	private final Sprite mControlKnob;
	private float mControlValueX;
	private float mControlValueY;

	public BaseOnScreenControl(final float pX, final float pY, final Camera pCamera, final ITextureRegion pControlBaseTextureRegion, final ITextureRegion pControlKnobTextureRegion, final float pTimeBetweenUpdates, final VertexBufferObjectManager pVertexBufferObjectManager, final IOnScreenControlListener pOnScreenControlListener) {
		super(pCamera);
		this.setBackgroundEnabled(false);
		this.mControlBase = new Sprite(pX, pY, pControlBaseTextureRegion, pVertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				BaseOnScreenControl.this.onHandleControlBaseTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				return true;
			}
		};
		this.mControlKnob = new Sprite(0, 0, pControlKnobTextureRegion, pVertexBufferObjectManager);
		this.updateControlKnob(0, 0);
		this.attachChild(this.mControlBase);
		this.attachChild(this.mControlKnob);
		this.registerTouchArea(this.mControlBase);
		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.registerUpdateHandler(new TimerHandler(pTimeBetweenUpdates, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				pOnScreenControlListener.onControlChange(BaseOnScreenControl.this, BaseOnScreenControl.this.mControlValueX, BaseOnScreenControl.this.mControlValueY);
			}
		}));
	}

	public Sprite getControlBase() {
		return this.mControlBase;
	}

	/** Up and cancel release the knob to the centre; otherwise the touch's offset from the centre sets the values. */
	protected void onHandleControlBaseTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) {
			this.updateControlKnob(0, 0);
		} else {
			final float halfWidth = this.mControlBase.getWidth() * 0.5f;
			final float halfHeight = this.mControlBase.getHeight() * 0.5f;
			this.updateControlKnob(Math.max(-1, Math.min(1, (pTouchAreaLocalX - halfWidth) / halfWidth)), Math.max(-1, Math.min(1, (pTouchAreaLocalY - halfHeight) / halfHeight)));
		}
	}

	private void updateControlKnob(final float pValueX, final float pValueY) {
		this.mControlValueX = pValueX;
		this.mControlValueY = pValueY;
		final Sprite base = this.mControlBase;
		this.mControlKnob.setPosition(base.getX() + base.getWidth() * 0.5f * (1 + pValueX) - this.mControlKnob.getWidth() * 0.5f, base.getY() + base.getHeight() * 0.5f * (1 + pValueY) - this.mControlKnob.getHeight() * 0.5f);
	}

	public static interface IOnScreenControlListener {
		public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY);
	}
}
