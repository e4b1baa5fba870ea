package com.torvinor.invaders;

import android.hardware.SensorManager;

import com.torvinor.sharedpreferences.Options_SharedPreference;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The game started by MainActivity.startQuickGame. Until matches are played against others it is
 * the solo game on a random country.
 */
public class MultiplayerGameScene extends GameScene {

	public MultiplayerGameScene(Engine e, SensorManager sensorMan, GameResources gr, VertexBufferObjectManager vbom, Camera camera, Options_SharedPreference o, String weather, String destinatedMap, float xDegrees, float yDegrees, SceneManager sm, MainActivity mainActivity) {
		super(e, sensorMan, gr, vbom, camera, o, weather, destinatedMap, xDegrees, yDegrees, sm, mainActivity);
	}
}
