// Stand-in for AndEngine (GLES2): what a scene draws behind its children, updated with the scene.
package org.andengine.entity.scene.background;

import org.andengine.engine.handler.IDrawHandler;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public interface IBackground extends IDrawHandler, IUpdateHandler {
	public void registerBackgroundModifier(final IModifier<IBackground> pBackgroundModifier);

	public boolean unregisterBackgroundModifier(final IModifier<IBackground> pBackgroundModifier);

	public void clearBackgroundModifiers();

	public boolean isColorEnabled();

	public void setColorEnabled(final boolean pColorEnabled);

	public void setColor(final Color pColor);

	public void setColor(final float pRed, final float pGreen, final float pBlue);

	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha);
}
