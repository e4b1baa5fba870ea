// Stand-in for AndEngine (GLES2): the node of the scene graph (tree, transform, colour, handlers, modifiers).
package org.andengine.entity;

import org.andengine.engine.handler.IDrawHandler;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;

public interface IEntity extends IDrawHandler, IUpdateHandler {
	public IEntity getParent();

	public void setParent(final IEntity pEntity);

	public boolean hasParent();

	public void attachChild(final IEntity pEntity) throws IllegalStateException;

	public boolean detachChild(final IEntity pEntity);

	public boolean detachSelf();

	public void sortChildren();

	public int getZIndex();

	public void setZIndex(final int pZIndex);

	public boolean isVisible();

	public void setVisible(final boolean pVisible);

	public float getX();

	public float getY();

	public void setX(final float pX);

	public void setY(final float pY);

	public void setPosition(final float pX, final float pY);

	public float getRotation();

	public void setRotation(final float pRotation);

	public float getScaleX();

	public float getScaleY();

	public void setScale(final float pScale);

	public void setScaleX(final float pScaleX);

	public void setScaleY(final float pScaleY);

	public void setScaleCenterX(final float pScaleCenterX);

	public void setScaleCenterY(final float pScaleCenterY);

	public void setAlpha(final float pAlpha);

	public void setColor(final org.andengine.util.color.Color pColor);

	public void setColor(final float pRed, final float pGreen, final float pBlue);

	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha);

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler);

	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler);

	public void clearUpdateHandlers();

	public void registerEntityModifier(final IEntityModifier pEntityModifier);

	public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier);

	public void clearEntityModifiers();

	public float[] convertLocalToSceneCoordinates(final float pX, final float pY);

	public float[] convertLocalToSceneCoordinates(final float pX, final float pY, final float[] pReuse);

	public float[] convertSceneToLocalCoordinates(final float pX, final float pY);

	public float[] convertSceneToLocalCoordinates(final float pX, final float pY, final float[] pReuse);
}
