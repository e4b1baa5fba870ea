/*
 * Fires one pooled missile from (1000, 600) while flipped and checks that it climbs leftward, is
 * still on the 1280 x 720 screen after 0.5 s and has left it 3 s later.
 */
package com.torvinor.classes;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MilitaryMissileSpriteTest {

	private final Game game = new Game();

	@Test
	public void firedMissileFliesUpAndAwayTheWayItFacesUntilOffScreen() {
		MilitaryMissileSprite missile = new MilitaryMissilePool(720, 1280, game.vbom, game.gr).obtainPoolItem();
		missile.setFlippedHorizontal(true);
		missile.setPosition(1000, 600);
		missile.fire2(2.9f, 1280, 720);
		game.run(0.5f, missile);
		assertTrue(missile.getX() < 1000 && missile.getY() < 600);
		assertFalse(missile.offScreen(1280, 720));
		game.run(3, missile);
		assertTrue(missile.offScreen(1280, 720));
	}
}
