// Stand-in for AndEngine (GLES2): the host activity: builds the engine and view, runs the create steps, and steps the engine 60 times per second on the main looper while resumed.
package org.andengine.ui.activity;

import java.io.IOException;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.andengine.audio.music.MusicManager;
import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;

public abstract class BaseGameActivity extends Activity implements IGameInterface {
	private static final int FRAMES_PER_SECOND = 60;

	protected Engine mEngine;
	protected RenderSurfaceView mRenderSurfaceView;

	private final Handler mFrameHandler = new Handler(Looper.getMainLooper());
	private final GLState mGLState = new GLState();
	private boolean mFrameLoopRunning;
	private long mFrameLoopStartMillis;
	private long mFrameCount;
	private final Runnable mFrameRunnable = new Runnable() {
		@Override
		public void run() {
			BaseGameActivity.this.onFrame();
		}
	};

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mEngine = new Engine(this.onCreateEngineOptions());
		this.onSetContentView();
		// The create steps run here on the main thread, during onCreate; AndEngine's own activity
		// starts them once its GL surface has been created.
		try {
			this.onCreateResources(new OnCreateResourcesCallback() {
				@Override
				public void onCreateResourcesFinished() {
					BaseGameActivity.this.onCreateSceneStep();
				}
			});
		} catch (final IOException e) {
			throw new RuntimeException(e);
		}
	}

	private void onCreateSceneStep() {
		try {
			this.onCreateScene(new OnCreateSceneCallback() {
				@Override
				public void onCreateSceneFinished(final Scene pScene) {
					BaseGameActivity.this.mEngine.setScene(pScene);
					BaseGameActivity.this.onPopulateSceneStep(pScene);
				}
			});
		} catch (final IOException e) {
			throw new RuntimeException(e);
		}
	}

	private void onPopulateSceneStep(final Scene pScene) {
		try {
			this.onPopulateScene(pScene, new OnPopulateSceneCallback() {
				@Override
				public void onPopulateSceneFinished() {
				}
			});
		} catch (final IOException e) {
			throw new RuntimeException(e);
		}
	}

	protected void onSetContentView() {
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine);
		this.setContentView(this.mRenderSurfaceView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!this.mFrameLoopRunning) {
			this.mFrameLoopRunning = true;
			this.mFrameLoopStartMillis = SystemClock.uptimeMillis();
			this.mFrameCount = 0;
			this.scheduleNextFrame();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.stopFrameLoop();
	}

	@Override
	protected void onDestroy() {
		this.stopFrameLoop();
		super.onDestroy();
	}

	private void stopFrameLoop() {
		this.mFrameLoopRunning = false;
		this.mFrameHandler.removeCallbacks(this.mFrameRunnable);
	}

	/** Frame n runs at start + n * 1000 / 60 ms, so exactly 60 frames fall in each second. */
	private void scheduleNextFrame() {
		this.mFrameCount++;
		this.mFrameHandler.postAtTime(this.mFrameRunnable, this.mFrameLoopStartMillis + this.mFrameCount * 1000L / FRAMES_PER_SECOND);
	}

	private void onFrame() {
		if (this.mFrameLoopRunning) {
			// Each step is given a fixed 1/60 s however late it runs; AndEngine's engine updates
			// on its own thread with the time that really passed.
			this.mEngine.onUpdate(1f / FRAMES_PER_SECOND);
			this.mEngine.onDrawFrame(this.mGLState);
			this.scheduleNextFrame();
		}
	}

	public Engine getEngine() {
		return this.mEngine;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mEngine.getVertexBufferObjectManager();
	}

	public TextureManager getTextureManager() {
		return this.mEngine.getTextureManager();
	}

	public FontManager getFontManager() {
		return this.mEngine.getFontManager();
	}

	public MusicManager getMusicManager() {
		return this.mEngine.getMusicManager();
	}
}
