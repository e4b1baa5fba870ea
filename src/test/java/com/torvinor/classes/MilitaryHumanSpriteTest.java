/*
 * Runs a pooled soldier through Game's frame loop to check its walk, its aiming, its halt and the
 * alert sprite that follows it. The soldier enters at x 1280, the x it keeps while halted.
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
public class MilitaryHumanSpriteTest {

	private final Game game = new Game();
	private final MilitaryHumanSprite soldier = new MilitaryHumanPool(720, 1280, game.vbom, game.gr, game.map).obtainPoolItem();

	@Test
	public void soldierWalksInStopsToAimAtTheCraftAndWalksOnAfterFiring() {
		// With the street paused, changes in x come only from the soldier.
		game.map.pause();
		game.run(1, soldier);
		assertEquals("WALK", soldier.getMilitaryStatus());
		assertTrue(soldier.getX() < 1280);

		AnimatedSprite craft = new AnimatedSprite(1400, 300, game.gr.getmSpacecraftTextureRegion(), game.vbom);
		// The craft is right of the soldier at 1400, so it should face right (flag false) and
		// stand still while aiming.
		soldier.aim1(craft);
		float x = soldier.getX();
		game.run(1, soldier);
		assertEquals("AIMING", soldier.getMilitaryStatus());
		assertEquals("AIM1", soldier.getAimAngle());
		assertFalse(soldier.getFacingDirection());
		assertEquals(x, soldier.getX(), 0);

		soldier.setMilitaryStatus("FIRED");
		// Setting FIRED and restoring the walk speed lets the soldier walk on, here to the right.
		soldier.setWalkAnimationSpeed();
		game.run(1, soldier);
		assertTrue(soldier.getX() > x);

		// A craft at x 0, on the left, gives the second aim angle and a facing flag of true.
		soldier.aim2(new AnimatedSprite(0, 100, game.gr.getmSpacecraftTextureRegion(), game.vbom));
		assertEquals("AIM2", soldier.getAimAngle());
		assertTrue(soldier.getFacingDirection());
	}

	@Test
	public void haltedSoldierStandsUntilRecovered() {
		soldier.haltMilitary();
		game.run(1, soldier);
		assertEquals(1280, soldier.getX(), 0);
		soldier.haltRecover();
		game.run(1, soldier);
		assertTrue(soldier.getX() < 1280);
	}

	@Test
	public void alertFollowsItsSoldier() {
		MilitaryMissileAlertSprite alert = new MilitaryMissileAlertPool(game.vbom, game.gr).obtainPoolItem();
		alert.setAssignedMilitaryHuman(soldier);
		// The street is not paused here, so the soldier drifts left and the alert must follow it
		// each frame.
		game.run(2, soldier, alert);
		assertTrue(soldier.getX() < 1000);
		assertEquals(soldier.getX() + soldier.getWidth() / 2, alert.getX() + alert.getWidth() / 2, 0.01);
		// The alert's bottom edge must be at or above the soldier's top.
		assertTrue(alert.getY() + alert.getHeight() <= soldier.getY());
	}
}
