/*
 * Checks buying and equipping gadgets in the hanger scene, with gold set through the score
 * preferences, and that a bought shield shows as an icon in the game, switches on when touched and
 * uses up its stock.
 */
package com.torvinor.invaders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvinor.sharedpreferences.Gadgets_SharedPreference;
import com.torvinor.sharedpreferences.Score_SharedPreference;

import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HangerTest {

	private static void openHanger(Player player) {
		GameResources gr = player.resources();
		// The button is placed using the other button's width from the right edge and its own
		// height from the bottom.
		player.tapOn(1280 - gr.getmGoogleButtonTextureRegion().getWidth(), 720 - gr.getmHangerButtonTextureRegion().getHeight(), gr.getmHangerButtonTextureRegion());
	}

	private static void tapGadget(Player player, int gadgetNumber) {
		// Gadget n sits at x 190 + 220n, so gadget 2 is tapped at (630, 310).
		player.tap(190 + gadgetNumber * 220, 310);
	}

	@Test
	public void goldBuysAndEquipsGadgetsAndCloseReturnsToTheMenu() {
		Player player = Player.atMainMenu();
		// The spendable gold is kept in the score preferences opened with an empty country.
		Score_SharedPreference scores = new Score_SharedPreference(player.activity, "");
		Gadgets_SharedPreference gadgets = new Gadgets_SharedPreference(player.activity);
		scores.setObtainedDetuctableGold(150);
		openHanger(player);
		assertEquals("HangerScene", player.scene());

		tapGadget(player, 0);
		tapGadget(player, 2);
		// 150 - 40 means gadgets 0 and 2 cost 110 together; the first bought goes to slot 1, the
		// second to slot 2.
		assertEquals(40, scores.loadObtainedDetuctableGold());
		assertEquals(1, gadgets.getGadgetCount(0));
		assertEquals(0, gadgets.getEquippedGadget1());
		assertEquals(2, gadgets.getEquippedGadget2());

		// The gold left can't pay for a human magnet: nothing changes.
		tapGadget(player, 4);
		assertEquals(40, scores.loadObtainedDetuctableGold());
		assertEquals(0, gadgets.getGadgetCount(4));

		// With both slots taken, a new gadget goes to slot 1.
		tapGadget(player, 1);
		// Gadget 1 costs the remaining 40 and takes slot 1, leaving slot 2 as it was.
		assertEquals(0, scores.loadObtainedDetuctableGold());
		assertEquals(1, gadgets.getEquippedGadget1());
		assertEquals(2, gadgets.getEquippedGadget2());

		// The close button sits 20 px in from the top right corner.
		player.tapOn(1280 - player.resources().getmCloseButtonTextureRegion().getWidth() - 20, 20, player.resources().getmCloseButtonTextureRegion());
		assertEquals("MainMenuScene", player.scene());
	}

	@Test
	public void anEquippedGadgetShowsInTheGameAndFiresOnTouch() {
		Player player = Player.atMainMenu();
		// Fifty gold is enough to buy one shield, gadget 0.
		new Score_SharedPreference(player.activity, "").setObtainedDetuctableGold(50);
		openHanger(player);
		tapGadget(player, 0);
		player.back();
		assertEquals("MainMenuScene", player.scene());

		player = Player.inGame(player);
		player.idle(5);
		GameResources gr = player.resources();
		TiledSprite shieldIcon = (TiledSprite) player.find(gr.getGadgetList().get(0));
		// Tile 0 is the unused icon; after the touch it shows tile 1 and the stock drops to 0.
		assertEquals(0, shieldIcon.getCurrentTileIndex());
		assertFalse(player.find(gr.getmForcefieldTextureRegion()).isVisible());

		// The slot 1 icon is drawn at (-10, 210).
		player.tapOn(-10, 210, gr.getGadgetList().get(0));
		assertTrue(player.find(gr.getmForcefieldTextureRegion()).isVisible());
		assertEquals(1, shieldIcon.getCurrentTileIndex());
		assertEquals(0, new Gadgets_SharedPreference(player.activity).getGadgetCount(0));

		// The shield holds for its countdown, then goes.
		player.idle(17);
		assertFalse(player.find(gr.getmForcefieldTextureRegion()).isVisible());
	}
}
