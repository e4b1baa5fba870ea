// Stand-in for AndEngine (GLES2): a plain colour background with background modifiers.
package org.andengine.entity.scene.background;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class Background implements IBackground {
	private final ArrayList<IModifier<IBackground>> mBackgroundModifiers = new ArrayList<IModifier<IBackground>>();
	private Color mColor;
	private boolean mColorEnabled = true;

	public Background(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.mColor = new Color(pRed, pGreen, pBlue, pAlpha);
	}

	public Background(final Color pColor) {
		this.mColor = pColor;
	}

	@Override
	public void registerBackgroundModifier(final IModifier<IBackground> pBackgroundModifier) {
		this.mBackgroundModifiers.add(pBackgroundModifier);
	}

	@Override
	public boolean unregisterBackgroundModifier(final IModifier<IBackground> pBackgroundModifier) {
		return this.mBackgroundModifiers.remove(pBackgroundModifier);
	}

	@Override
	public void clearBackgroundModifiers() {
		this.mBackgroundModifiers.clear();
	}

	@Override
	public boolean isColorEnabled() {
		return this.mColorEnabled;
	}

	@Override
	public void setColorEnabled(final boolean pColorEnabled) {
		this.mColorEnabled = pColorEnabled;
	}

	@Override
	public void setColor(final Color pColor) {
		this.mColor = pColor;
	}

	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mColor = new Color(pRed, pGreen, pBlue, this.mColor.getAlpha());
	}

	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.mColor = new Color(pRed, pGreen, pBlue, pAlpha);
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		for (int i = this.mBackgroundModifiers.size() - 1; i >= 0; i--) {
			if (i < this.mBackgroundModifiers.size()) {
				final IModifier<IBackground> modifier = this.mBackgroundModifiers.get(i);
				modifier.onUpdate(pSecondsElapsed, this);
				if (modifier.isFinished() && modifier.isAutoUnregisterWhenFinished()) {
					this.mBackgroundModifiers.remove(modifier);
				}
			}
		}
	}

	/**
	 * Draws nothing in this stub, whereas AndEngine's Background clears the screen with its colour
	 * whenever colour is enabled.
	 */
	@Override
	public void onDraw(final GLState pGLState, final Camera pCamera) {
	}

	@Override
	public void reset() {
		for (int i = 0; i < this.mBackgroundModifiers.size(); i++) {
			this.mBackgroundModifiers.get(i).reset();
		}
	}
}
