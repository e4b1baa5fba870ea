// Stand-in for AndEngine (GLES2): runs one frame at a time: queued touches, queued runnables, engine handlers, then the scene.
package org.andengine.engine;

import java.util.ArrayList;

import org.andengine.audio.music.MusicManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.UpdateHandlerList;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {
	private final EngineOptions mEngineOptions;
	private final Camera mCamera;
	private Scene mScene;

	private final UpdateHandlerList mUpdateHandlers = new UpdateHandlerList();
	private ArrayList<Runnable> mRunnables = new ArrayList<Runnable>();
	private ArrayList<TouchEvent> mTouchEvents = new ArrayList<TouchEvent>();

	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final MusicManager mMusicManager = new MusicManager();

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
		this.mCamera = pEngineOptions.getCamera();
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public MusicManager getMusicManager() {
		return this.mMusicManager;
	}

	/** Handlers survive setScene; duplicates and null are accepted (null throws on the next update). */
	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.remove(pUpdateHandler);
	}

	/** Runs at the start of the next frame (the last posted first). */
	public void runOnUpdateThread(final Runnable pRunnable) {
		synchronized (this) {
			this.mRunnables.add(pRunnable);
		}
	}

	/** Stand-in helper: queues a touch (scene coordinates) for the start of the next frame. */
	public void queueTouchEvent(final TouchEvent pTouchEvent) {
		synchronized (this) {
			this.mTouchEvents.add(pTouchEvent);
		}
	}

	/** Hands a touch to the current scene at once. */
	public boolean onTouchEvent(final TouchEvent pSceneTouchEvent) {
		return this.mScene != null && this.mScene.onSceneTouchEvent(pSceneTouchEvent);
	}

	/** One frame. */
	public void onUpdate(final float pSecondsElapsed) {
		final ArrayList<TouchEvent> touchEvents;
		final ArrayList<Runnable> runnables;
		synchronized (this) {
			touchEvents = this.mTouchEvents;
			runnables = this.mRunnables;
			this.mTouchEvents = new ArrayList<TouchEvent>();
			this.mRunnables = new ArrayList<Runnable>();
		}
		for (int i = 0; i < touchEvents.size(); i++) {
			this.onTouchEvent(touchEvents.get(i));
		}
		for (int i = runnables.size() - 1; i >= 0; i--) {
			runnables.get(i).run();
		}
		this.mUpdateHandlers.onUpdate(pSecondsElapsed);
		if (this.mScene != null) {
			this.mScene.onUpdate(pSecondsElapsed);
		}
	}

	/** Walks the scene's draw calls with a GL state that draws nothing. */
	public void onDrawFrame(final GLState pGLState) {
		if (this.mScene != null) {
			this.mScene.onDraw(pGLState, this.mCamera);
		}
	}
}
