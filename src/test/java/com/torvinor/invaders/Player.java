package com.torvinor.invaders;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the real MainActivity under Robolectric as a player would: touches on the game's view in
 * 1280x720 game coordinates, tilts through the sensor manager, the back key, and game time passed
 * by idling the main looper, which runs the engine's frames.
 */
class Player {

	final ActivityController<MainActivity> controller;
	final MainActivity activity;
	private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

	Player() {
		// The background resource load finishes before the looper runs on, so game time is
		// reproducible.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		shadowOf(sensorManager()).addSensor(accelerometer);
	}

	/** Starts the game and waits for the main menu. */
	static Player atMainMenu() {
		Player player = new Player();
		player.idle(2);
		return player;
	}

	/** Starts a solo game at angle 0 from the menu and waits for the game scene. */
	static Player inGame() {
		return inGame(atMainMenu());
	}

	static Player inGame(Player player) {
		GameResources gr = player.resources();
		player.tapOn((1280 - gr.getmPlayButtonTextureRegion().getWidth()) / 2, 350, gr.getmPlayButtonTextureRegion());
		player.tapOn(140, 300, gr.getmMultiplayerButtonsTextureRegion());
		player.tapOn(349, 135, gr.getmAccelerometer0TextureRegion());
		player.idle(5);
		return player;
	}

	GameResources resources() {
		return activity.mGameResources;
	}

	String scene() {
		return activity.sceneManager.getCurrentScene();
	}

	void idle(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Taps the middle of a sprite of the given region whose top left is at x, y. */
	void tapOn(float x, float y, ITextureRegion region) {
		tap(x + region.getWidth() / 2, y + region.getHeight() / 2);
	}

	/** The first sprite of the given region on the shown scene or its child scenes. */
	static Sprite find(Entity entity, ITextureRegion region) {
		if (entity instanceof Sprite && ((Sprite) entity).getTextureRegion() == region) {
			return (Sprite) entity;
		}
		for (int i = 0; i < entity.getChildCount(); i++) {
			Sprite found = find((Entity) entity.getChildByIndex(i), region);
			if (found != null) {
				return found;
			}
		}
		return entity instanceof Scene && ((Scene) entity).hasChildScene() ? find(((Scene) entity).getChildScene(), region) : null;
	}

	/** The shown scene's children of the given type. */
	<T> List<T> children(Class<T> type) {
		Scene scene = activity.getEngine().getScene();
		List<T> found = new ArrayList<T>();
		for (int i = 0; i < scene.getChildCount(); i++) {
			if (type.isInstance(scene.getChildByIndex(i))) {
				found.add(type.cast(scene.getChildByIndex(i)));
			}
		}
		return found;
	}

	Sprite find(ITextureRegion region) {
		return find(activity.getEngine().getScene(), region);
	}

	void touch(int action, float x, float y) {
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		float scaleX = view.getWidth() > 0 ? view.getWidth() / 1280f : 1f;
		float scaleY = view.getHeight() > 0 ? view.getHeight() / 720f : 1f;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x * scaleX, y * scaleY, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		idle(0.05);
	}

	void tilt(float x, float y, float z) {
		shadowOf(sensorManager()).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {x, y, z}).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
	}

	void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(0.05);
	}

	private SensorManager sensorManager() {
		return (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
	}
}
