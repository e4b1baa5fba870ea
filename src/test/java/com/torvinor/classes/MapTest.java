/*
 * Checks the map's scrolling through Game's frame loop: pausing freezes the parallax value,
 * resuming advances it by the map speed each second, and a traffic sprite tracks the first layer's
 * drawn position through the wrap.
 */
package com.torvinor.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.andengine.opengl.util.GLState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

	private final Game game = new Game();
	private final Map map = game.map;

	@Test
	public void pauseHoldsTheMapAndResumeRunsItAtTheChangedSpeed() {
		game.run(1);
		float value = map.getParallaxLayer().getParallaxValue();
		assertTrue(value > 0);

		map.pause();
		// The speed changed while paused must take effect only after resume.
		map.changeMapSpeed(map.getMapSpeed() + 0.075f);
		game.run(1);
		assertTrue(map.isPause());
		assertEquals(value, map.getParallaxLayer().getParallaxValue(), 0);
		assertEquals(0, map.getParallaxLayer().calculateSpeedInPixel, 0);

		map.resume();
		game.run(2);
		assertFalse(map.isPause());
		// Two seconds at the new speed: the value grows by 2 x speed, and each frame's step is
		// speed / 60.
		assertEquals(value + 2 * map.getMapSpeed(), map.getParallaxLayer().getParallaxValue(), 0.01);
		assertEquals(map.getMapSpeed() / 60, map.getParallaxLayer().calculateSpeedInPixel, 1e-4);
	}

	@Test
	public void trafficStaysOnItsSpotOfTheStreetAndWrapsWithIt() {
		TrafficSprite traffic = new TrafficSprite(1280, 400, game.gr.getmTrafficLightTextureRegion(), game.vbom, map);
		final ArrayList<Float> shifts = new ArrayList<Float>();
		// Records the x of each model-view translation the layer makes while drawing, so
		// shifts.get(0) is where the layer starts.
		GLState glState = new GLState() {
			@Override
			public void translateModelViewGLMatrixf(float pX, float pY, float pZ) {
				shifts.add(pX);
			}
		};
		float width = map.getLayer1().getShapeWidthScaled();
		// The street's first shift is where the layer starts; traffic sits 1280 px into it.
		for (float value : new float[] {3, width / 10 - 1, width / 10 + 1, width / 5 + 7}) {
			// The values lie on either side of width / 10 and past width / 5, so both sides of a
			// wrap are covered.
			map.getParallaxLayer().setParallaxValue(value);
			traffic.onUpdate(1 / 60f);
			shifts.clear();
			map.getLayer1().onDraw(glState, game.camera, value);
			assertEquals(1280 + shifts.get(0), traffic.getX(), 0.01);
		}
		// Just before the wrap the traffic has left the screen on the left; just after, it is back
		// at the right edge.
		map.getParallaxLayer().setParallaxValue(width / 10 - 1);
		traffic.onUpdate(1 / 60f);
		assertTrue(traffic.detectOffScreen());
		map.getParallaxLayer().setParallaxValue(width / 10 + 1);
		traffic.onUpdate(1 / 60f);
		assertEquals(1270, traffic.getX(), 0.01);
	}
}
