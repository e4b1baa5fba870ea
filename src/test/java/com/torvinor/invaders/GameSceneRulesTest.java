/*
 * Checks the game scene's rules in a running game: gadget timers, the human magnet's child scene,
 * the gold counter's top value, which hits cost lives and which cause of death is stored, the
 * jammer, a lamp held in the beam, humans reacting to the craft, and the detection loop waiting
 * while paused. Private fields and methods of the scene manager and GameScene are reached by
 * reflection, and gadgets are stocked and equipped through their preferences before the game
 * starts.
 */
package com.torvinor.invaders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvinor.classes.ExplosionSprite;
import com.torvinor.classes.HumanSprite;
import com.torvinor.classes.LampSprite;
import com.torvinor.classes.LaserBeamSprite;
import com.torvinor.classes.MissileHeadSprite;
import com.torvinor.classes.ScatterMissileHeadSprite;
import com.torvinor.classes.Spacecraft;
import com.torvinor.sharedpreferences.Gadgets_SharedPreference;
import com.torvinor.sharedpreferences.Score_SharedPreference;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.IShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GameSceneRulesTest {

	/**
	 * getDeclaredField searches only the runtime class itself, so a field inherited from a
	 * superclass is not found.
	 */
	private static Object field(Object owner, String name) throws ReflectiveOperationException {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/**
	 * The scene manager holds the GameScene instance in mGameSceneClass.
	 */
	private static GameScene game(Player player) throws ReflectiveOperationException {
		return (GameScene) field(player.activity.sceneManager, "mGameSceneClass");
	}

	/** Starts a game with the given gadgets equipped in slots 1 and 2, one of each in stock. */
	private static Player inGameWith(int gadget1, int gadget2) {
		Player player = Player.atMainMenu();
		Gadgets_SharedPreference gadgets = new Gadgets_SharedPreference(player.activity);
		gadgets.setEquippedGadget1(gadget1);
		gadgets.setEquippedGadget2(gadget2);
		gadgets.addGadget(gadget1, 1);
		gadgets.addGadget(gadget2, 1);
		return Player.inGame(player);
	}

	/** Presses the gadget icon drawn at y (210 slot 1, 310 slot 2). */
	private static void pressGadget(Player player, int gadget, float y) {
		ITextureRegion icon = player.resources().getGadgetList().get(gadget);
		// Icons are drawn from x -10, so this touches the icon's centre.
		player.touch(android.view.MotionEvent.ACTION_DOWN, -10 + icon.getWidth() / 2, y + icon.getHeight() / 2);
	}

	/** The countdown label of the gadget icon drawn at y. */
	private static String countdown(Player player, int gadget, float y) {
		ITextureRegion icon = player.resources().getGadgetList().get(gadget);
		// Reads the label a third of the icon's width in from x -10, at the icon's vertical
		// centre.
		return PauseAndGameOverTest.text(player.activity.getEngine().getScene(), -10 + icon.getWidth() / 3, y + icon.getHeight() / 2);
	}

	/**
	 * With visibleOnly false every child of the type counts, hidden ones included.
	 */
	private static int count(Player player, Class<? extends IEntity> type, boolean visibleOnly) {
		int n = 0;
		for (IEntity child : player.children(type)) {
			if (!visibleOnly || child.isVisible()) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void extendTimerFreezesTheShieldCountdown() {
		Player player = inGameWith(0, 1);
		GameResources gr = player.resources();
		pressGadget(player, 0, 210);
		player.idle(3.5);
		// 3.5 s after the shield starts, its label reads 12.
		assertEquals("12", countdown(player, 0, 210));

		pressGadget(player, 1, 310);
		// The extend timer starts at 10; five seconds later it reads 5 while the shield's label is
		// still 12.
		assertEquals("10", countdown(player, 1, 310));
		player.idle(5);
		assertEquals("5", countdown(player, 1, 310));
		assertEquals("12", countdown(player, 0, 210));

		// The extend timer ends after its 10 s; the shield counts down again, then goes.
		player.idle(8);
		int left = Integer.parseInt(countdown(player, 0, 210));
		// Thirteen seconds after the extend timer began, 3 s past its end, the shield reads 9 to
		// 11, a range that allows for frame timing.
		assertTrue("" + left, left >= 9 && left <= 11);
		assertTrue(player.find(gr.getmForcefieldTextureRegion()).isVisible());
		// The remaining seconds plus 1.5 s give the shield time to expire.
		player.idle(left + 1.5);
		assertFalse(player.find(gr.getmForcefieldTextureRegion()).isVisible());
	}

	@Test
	public void humanMagnetShowsItsSceneAndTheGameResumesWhenItEnds() {
		Player player = inGameWith(4, Gadgets_SharedPreference.NONE);
		Scene game = player.activity.getEngine().getScene();
		pressGadget(player, 4, 210);
		// The magnet runs as a child scene over the game scene.
		assertEquals("HumanMagnetScene", player.scene());
		assertTrue(game.hasChildScene());

		// Seventeen seconds let the magnet finish and hand control back to the game.
		player.idle(17);
		assertEquals("GameScene", player.scene());
		assertFalse(game.hasChildScene());
	}

	@Test
	public void goldCounterShows9999() throws Exception {
		Player player = Player.inGame();
		GameScene game = game(player);
		Field gold = GameScene.class.getDeclaredField("goldObtained");
		gold.setAccessible(true);
		// Starts one below 9999, so adding 1 must show 9999 in the text at (40, 40).
		gold.setInt(game, 9998);
		Method update = GameScene.class.getDeclaredMethod("updateGoldCounter", int.class);
		update.setAccessible(true);
		update.invoke(game, 1);
		assertEquals("9999", PauseAndGameOverTest.text(game.getmGameScene(), 40, 40));
	}

	@Test
	public void hitsCostALifeRocketsNoneAndTheLastHitCountsItsCause() throws Exception {
		Player player = Player.inGame();
		GameScene game = game(player);
		Spacecraft craft = (Spacecraft) field(game, "spacecraft");
		IShape playerSprite = (IShape) field(game, "playerSprite");
		Score_SharedPreference scores = new Score_SharedPreference(player.activity, (String) field(game, "DESTINATED_MAP"));
		Scene scene = game.getmGameScene();
		int lives = craft.getSpacecraftLives(), rocketHits = 0;
		assertEquals(3, lives);
		boolean missileKilled = false;
		// Up to 7200 frames (120 s) of idle play until game over.
		for (int i = 0; i < 60 * 120 && !player.scene().equals("GameOverScene"); i++) {
			player.idle(1 / 60.0);
			// A hit missile is recycled on the next frame, so it is still on the craft here.
			boolean missile = false, laser = false;
			for (int c = 0; c < scene.getChildCount(); c++) {
				IEntity child = scene.getChildByIndex(c);
				// A visible missile or scatter missile overlapping the craft counts as a missile
				// hit this frame; any visible laser counts as a laser.
				missile |= (child instanceof MissileHeadSprite || child instanceof ScatterMissileHeadSprite) && child.isVisible() && ((IShape) child).collidesWith(playerSprite);
				laser |= child instanceof LaserBeamSprite && child.isVisible();
			}
			// Only a missile or a laser costs a life; a soldier's rocket only counts a hit.
			assertTrue(craft.getSpacecraftLives() == lives || missile || laser);
			// Keeps whether a missile was on the craft on the frame lives reached 0, which picks
			// the expected cause of death.
			missileKilled = lives > 0 && craft.getSpacecraftLives() == 0 ? missile : missileKilled;
			lives = craft.getSpacecraftLives();
			// The stored rocket hit count is tracked as a running maximum.
			rocketHits = Math.max(rocketHits, scores.loadHitByHumanRocketLauncher());
		}
		assertEquals("GameOverScene", player.scene());
		assertEquals(0, lives);
		assertTrue(rocketHits > 0);
		// Exactly one cause is recorded: laser when no missile was on the craft at the final hit,
		// otherwise missile or scatter missile.
		assertEquals(missileKilled ? 0 : 1, scores.loadDeathByLaserStrike());
		assertEquals(missileKilled ? 1 : 0, scores.loadDeathByMissile() + scores.loadDeathByScatterMissile());
	}

	@Test
	public void jammerExplodesEachMissileOnce() {
		Player player = inGameWith(3, Gadgets_SharedPreference.NONE);
		int missiles = 0;
		// Waits up to 600 x 0.05 s = 30 s for the first missile to appear.
		for (int i = 0; i < 600 && missiles == 0; i++) {
			player.idle(0.05);
			missiles = count(player, MissileHeadSprite.class, true) + count(player, ScatterMissileHeadSprite.class, true);
		}
		// No explosion sprite exists yet, so any counted later come from the jammer.
		assertEquals(0, count(player, ExplosionSprite.class, false));
		pressGadget(player, 3, 210);
		player.idle(0.5);
		assertEquals(0, count(player, MissileHeadSprite.class, true) + count(player, ScatterMissileHeadSprite.class, true));
		// Each missile visible at the press yields exactly one explosion sprite.
		assertEquals(missiles, count(player, ExplosionSprite.class, false));
	}

	/** Waits for the game to start and steers the craft down to y 300, where the beam reaches the street. */
	private static Sprite craftAt300(Player player) {
		player.idle(4);
		Sprite craft = player.find(player.resources().getmSpacecraftTextureRegion());
		for (int frame = 0; frame < 60; frame++) {
			GameJobsTest.steer(player, 0, 300 - craft.getY());
		}
		return craft;
	}

	@Test
	public void aLampHeldInTheDisintegratingBeamExplodesOnce() {
		Player player = Player.inGame();
		craftAt300(player);
		Sprite beam = player.find(player.resources().getmBeamTextureRegion());
		LampSprite lamp = player.children(LampSprite.class).get(0);
		// Turns on the beam with a touch at x 900, the side used for the evil meter.
		player.touch(android.view.MotionEvent.ACTION_DOWN, 900, 650);
		assertTrue(beam.isVisible());
		Set<ExplosionSprite> explosions = new HashSet<ExplosionSprite>();
		for (int frame = 0; frame < 30 && lamp.isVisible(); frame++) {
			// Each frame moves the lamp under the beam's centre, so it stays in the beam until it
			// disappears.
			lamp.setX(beam.getX() + beam.getWidth() / 2 - lamp.getWidth() / 2);
			player.idle(1 / 60.0);
			for (ExplosionSprite explosion : player.children(ExplosionSprite.class)) {
				// Explosions are matched by a centre within 1 px of the lamp's x; the set keeps
				// each sprite once, however many frames it shows.
				if (explosion.isVisible() && Math.abs(explosion.getX() + explosion.getWidth() / 2 - lamp.getX()) < 1) {
					explosions.add(explosion);
				}
			}
		}
		assertFalse(lamp.isVisible());
		// The lamp gives two distinct explosion sprites over its time in the beam.
		assertEquals(2, explosions.size());
	}

	@Test
	public void aWalkingHumanNearTheCraftReactsWithoutTheBeam() {
		Player player = Player.inGame();
		Sprite craft = craftAt300(player);
		HumanSprite human = player.children(HumanSprite.class).get(0);
		for (int frame = 0; frame < 10; frame++) {
			// Kept 100 px right of the craft for 10 frames with no touch, so the beam is off.
			human.setX(craft.getX() + 100);
			player.idle(1 / 60.0);
		}
		assertTrue(human.getStatusChanged());
	}

	@Test
	public void theDetectionLoopWaitsWhileTheGameIsPaused() {
		Player player = Player.inGame();
		player.idle(4);
		LampSprite lamp = player.children(LampSprite.class).get(0);
		// back pauses the game; the lamp moved far off screen must stay shown while paused.
		player.back();
		lamp.setX(-2000);
		player.idle(0.5);
		assertTrue(lamp.isVisible());
		// The second back resumes, and within 0.1 s the lamp is hidden.
		player.back();
		player.idle(0.1);
		assertFalse(lamp.isVisible());
	}
}
