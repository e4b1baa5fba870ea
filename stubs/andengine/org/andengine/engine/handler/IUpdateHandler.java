// Stand-in for AndEngine (GLES2): something updated once per frame with the elapsed seconds.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(final float pSecondsElapsed);

	public void reset();
}
