package com.torvinor.classes;

import com.torvinor.invaders.GameResources;
import com.torvinor.invaders.MainActivity;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.robolectric.Robolectric;

/**
 * The game's resources and a loaded Singapore map, with frames of 1/60 s run the way a scene
 * runs them: the background first, then the sprites.
 */
final class Game {

	final GameResources gr;
	final VertexBufferObjectManager vbom;
	final Camera camera = new Camera(0, 0, 1280, 720);
	final Map map;

	Game() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
		gr = new GameResources(activity, activity.getGameHelper());
		gr.loadGameResources_PART3();
		vbom = activity.getVertexBufferObjectManager();
		map = new Map(camera, 720, vbom, gr);
		map.loadMap("Singapore");
	}

	void run(float seconds, IEntity... sprites) {
		for (int frame = 0; frame < Math.round(seconds * 60); frame++) {
			map.getParallaxLayer().onUpdate(1 / 60f);
			for (IEntity sprite : sprites) {
				sprite.onUpdate(1 / 60f);
			}
		}
	}
}
