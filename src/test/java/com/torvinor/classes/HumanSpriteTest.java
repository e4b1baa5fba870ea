/*
 * Drives one pooled human through Game's frame loop of 1/60 s steps and checks its reaction to a
 * craft, its walk against the scrolling street, and where it counts as off screen.
 */
package com.torvinor.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HumanSpriteTest {

	private final Game game = new Game();
	private final HumanSprite human = new HumanPool(720, 1280, game.vbom, game.gr, game.map).obtainPoolItem();

	@Test
	public void frightenedHumanStaresAtTheCraftThenRunsAwayFromIt() {
		// With the map paused the street stays still, so any change in x is the human's own.
		game.map.pause();
		human.setX(600);
		AnimatedSprite craft = new AnimatedSprite(300, 100, game.gr.getmSpacecraftTextureRegion(), game.vbom);
		human.fear();
		human.shocked(craft);
		assertTrue(human.getStatusChanged());
		// The craft at x 300 is left of the human at 600, and the facing flag reads true.
		assertTrue(human.getFacingDirection());

		// For the first 0.4 s the human only stares, so x stays exactly 600.
		game.run(0.4f, human);
		assertEquals(600, human.getX(), 0);

		game.run(1, human);
		assertFalse(human.getFacingDirection());
		assertTrue(human.getX() > 650);
		assertEquals("WALK", human.getHumanStatus());
	}

	@Test
	public void humanWalksOnTheMovingStreetUntilAbsorbed() {
		human.setMovingDirection(false);
		float street = game.map.getMapSpeed() * 10;
		float x = human.getX();
		game.run(1, human);
		// The human's own progress: its position minus where the street alone would have carried
		// it, with the street's shift over 1 s taken as ten times the map speed.
		float walked = human.getX() - (x - street);
		assertTrue(walked > 0);

		human.absorb();
		x = human.getX();
		game.run(1, human);
		assertEquals("ABSORBED", human.getHumanStatus());
		assertEquals(x - street, human.getX(), 0.01);
	}

	@Test
	public void humanIsOffScreenOnlyPastTheMargins() {
		// The left margin is width + 10 and the right one width + 50 past 1280; each pair checks
		// one pixel on either side.
		float w = human.getWidth();
		human.setX(-w - 10);
		assertFalse(human.offScreen(1280, 720));
		human.setX(-w - 11);
		assertTrue(human.offScreen(1280, 720));
		human.setX(1280 + w + 50);
		assertFalse(human.offScreen(1280, 720));
		human.setX(1280 + w + 51);
		assertTrue(human.offScreen(1280, 720));
	}
}
