/*
 * Plays whole user journeys through a Player driver: picking a solo accelerometer preset,
 * calibrating a custom tilt, and a full game of steering, beaming humans and taking missile hits
 * until game over. Helpers turn goals into input: steer turns a wanted move into one frame of
 * tilt, beamHumans keeps a human centred under the beam until a meter in the craft's preferences
 * file changes, and meetMissiles lines the craft up with a missile ahead. Results are read back
 * from the scene's children, the analytics tracker and the score and meter preferences.
 */
package com.torvinor.invaders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import com.torvinor.classes.CarSprite;
import com.torvinor.classes.HumanSprite;
import com.torvinor.classes.MissileHeadSprite;
import com.torvinor.classes.TrafficSprite;
import com.torvinor.sharedpreferences.Score_SharedPreference;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensorManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

	/**
	 * One frame at 60 frames per second, the same step the Game helper uses.
	 */
	private static final float FRAME = 1 / 60f;

	/**
	 * Taps the play button, centred at y 350, then (140, 300) on the multiplayer buttons image;
	 * the accelerometer presets are tapped after this.
	 */
	private static void openSolo(Player player) {
		GameResources gr = player.resources();
		player.tapOn((1280 - gr.getmPlayButtonTextureRegion().getWidth()) / 2, 350, gr.getmPlayButtonTextureRegion());
		player.tapOn(140, 300, gr.getmMultiplayerButtonsTextureRegion());
	}

	private static Sprite craft(Player player) {
		return player.find(player.resources().getmSpacecraftTextureRegion());
	}

	/** Tilts so that the next frame moves the craft by (dx, dy): the tilt handler adds 2 x 0.7 x reading inside its box. */
	static void steer(Player player, float dx, float dy) {
		// Tilt axes are swapped against screen axes: the first reading moves y, the second moves
		// x. Moving 14 px right needs a second reading of 10, since 2 x 0.7 x 10 = 14.
		player.tilt(dy / 1.4f, dx / 1.4f, 9.8f);
		player.idle(FRAME);
	}

	/**
	 * The distance counter is taken as the first text of exactly five digits.
	 */
	private static int distance(Player player) {
		for (Text text : player.children(Text.class)) {
			if (text.getText().toString().matches("\\d{5}")) {
				return Integer.parseInt(text.getText().toString());
			}
		}
		throw new AssertionError("no distance text");
	}

	private static float meter(Player player, String label) {
		// Reads the same "SPACECRAFT_METER" file the meter class writes, with 0 when the label is
		// absent.
		return player.activity.getSharedPreferences("SPACECRAFT_METER", 0).getFloat(label, 0f);
	}

	/** Beams (touches on the given side) over humans until the meter moves, pressing again whenever the beam is off. */
	private static void beamHumans(Player player, float touchX, String meter) {
		float before = meter(player, meter);
		Sprite craft = craft(player);
		Sprite beam = player.find(player.resources().getmBeamTextureRegion());
		// Gives up after 600 frames (10 s); the final assertion then names the meter that never
		// moved.
		for (int frame = 0; frame < 600 && meter(player, meter) == before; frame++) {
			HumanSprite target = null;
			for (HumanSprite human : player.children(HumanSprite.class)) {
				// Targets only visible, unabsorbed humans between x 150 and 1100, and picks the
				// one nearest the craft horizontally.
				if (human.isVisible() && !human.getHumanStatus().equals("ABSORBED") && human.getX() > 150 && human.getX() < 1100 && (target == null || Math.abs(human.getX() - craft.getX()) < Math.abs(target.getX() - craft.getX()))) {
					target = human;
				}
			}
			// Centres the human in the beam's catch window, x + 15 to x + width.
			steer(player, target == null ? 0 : target.getX() + target.getWidth() / 2 - beam.getX() - (15 + beam.getWidth()) / 2, 300 - craft.getY());
			// Presses again only while the beam is off and the craft is within 5 px of y 300; the
			// UP before DOWN ends any touch still held.
			if (!beam.isVisible() && Math.abs(craft.getY() - 300) < 5) {
				player.touch(MotionEvent.ACTION_UP, touchX, 650);
				player.touch(MotionEvent.ACTION_DOWN, touchX, 650);
			}
		}
		// Releases the beam so the next call does not start with it held.
		player.touch(MotionEvent.ACTION_UP, touchX, 650);
		assertTrue(meter + " moved", meter(player, meter) != before);
	}

	/** Flies into the way of a missile still to come, as a player who takes the hit. */
	private static void meetMissiles(Player player, Sprite craft) {
		float dy = 0;
		// With several missiles ahead, the last visible one in child order sets the target; with
		// none, dy stays 0 and the craft keeps its height.
		for (MissileHeadSprite missile : player.children(MissileHeadSprite.class)) {
			if (missile.isVisible() && missile.getX() > craft.getX()) {
				dy = missile.getY() + missile.getHeight() / 2 - craft.getY() - craft.getHeight() / 2;
			}
		}
		steer(player, 0, dy);
	}

	/** No car or traffic sign stays shown once it has left the screen on the left. */
	private static void assertNoneLeftBehind(Player player) {
		List<Sprite> left = new ArrayList<Sprite>();
		for (Sprite sprite : player.children(Sprite.class)) {
			// Only sprites more than their width plus 60 px past the left edge count, so sprites
			// just leaving are spared.
			if ((sprite instanceof CarSprite || sprite instanceof TrafficSprite) && sprite.isVisible() && sprite.getX() < -sprite.getWidth() - 60) {
				left.add(sprite);
			}
		}
		// Gives the game 0.05 s to hide or move those sprites before each is checked.
		player.idle(0.05);
		for (Sprite sprite : left) {
			assertFalse("left behind at " + sprite.getX(), sprite.isVisible() && sprite.getX() < -sprite.getWidth() - 60);
		}
	}

	@Test
	public void soloAtAPresetAngleShowsATipThenTheGameOnACountry() {
		// Each preset is played from a fresh Player at the main menu.
		for (int angle : new int[] {0, 45}) {
			Player player = Player.atMainMenu();
			GameResources gr = player.resources();
			openSolo(player);
			if (angle == 0) {
				player.tapOn(349, 135, gr.getmAccelerometer0TextureRegion());
			} else {
				player.tapOn(690, 135, gr.getmAccelerometer45TextureRegion());
			}
			assertEquals("TipScene", player.scene());
			// A first start waits 4.5 s on the tip scene.
			player.idle(4.3);
			assertEquals("TipScene", player.scene());
			player.idle(0.3);
			assertEquals("GameScene", player.scene());
			// The tracker's screen name reads "Game Screen - <country> Map"; stripping both parts
			// must leave one of the game's country names.
			String screen = player.activity.getTracker(MainActivity.TrackerName.APP_TRACKER).get("&cd");
			assertTrue(screen, Arrays.asList(gr.getCountryName()).contains(screen.replace("Game Screen - ", "").replace(" Map", "")));
			assertNotNull(craft(player));
		}
	}

	@Test
	public void customCalibrationMovesTheBallAndTheGameSteersRelativeToIt() throws Exception {
		Player player = Player.atMainMenu();
		GameResources gr = player.resources();
		ShadowSensorManager sensors = shadowOf((SensorManager) player.activity.getSystemService(Context.SENSOR_SERVICE));
		// The main menu scene is the sensor listener during calibration; reflection reaches it so
		// the shadow sensor manager can be asked whether it is still registered.
		Field menuField = SceneManager.class.getDeclaredField("mMainMenuSceneClass");
		menuField.setAccessible(true);
		SensorEventListener menu = (SensorEventListener) menuField.get(player.activity.sceneManager);
		// Closing the dialog, by its close button or the back key, stops the ball and the readings.
		openSolo(player);
		player.tapOn(520, 335, gr.getmAccelerometerCustomTextureRegion());
		Sprite closed = player.find(gr.getmCalibrationCustomBallTextureRegion());
		float dialogX = (1280 - gr.getmCalibrationCustomScreenTextureRegion().getWidth()) / 2;
		float dialogY = (720 - gr.getmCalibrationCustomScreenTextureRegion().getHeight()) / 2;
		// The close button sits 14 px right of the dialog's right edge and 78 px above its top.
		player.tapOn(dialogX + gr.getmCalibrationCustomScreenTextureRegion().getWidth() + 14, dialogY - 78, gr.getmCloseButtonTextureRegion());
		assertFalse(sensors.hasListener(menu));
		openSolo(player);
		player.tapOn(520, 335, gr.getmAccelerometerCustomTextureRegion());
		player.back();
		openSolo(player);
		player.tapOn(520, 335, gr.getmAccelerometerCustomTextureRegion());
		// closed is the first dialog's ball; it must not move once that dialog is gone.
		float closedX = closed.getX();
		Sprite ball = player.find(gr.getmCalibrationCustomBallTextureRegion());
		Sprite ring = player.find(gr.getmCalibrationCustomRingTextureRegion());
		float ballX = ball.getX(), ballY = ball.getY();

		player.tilt(2f, 1f, 9f);
		player.idle(0.1);
		// A tilt of (2, 1) pushes the ball right and down within 0.1 s.
		assertTrue(ball.getX() > ballX && ball.getY() > ballY);
		assertEquals(closedX, closed.getX(), 0f);
		player.idle(3);
		// After 3 s at the same tilt the ball still lies inside the ring's right and bottom edges.
		assertTrue(ball.getX() < ring.getX() + ring.getWidth() && ball.getY() < ring.getY() + ring.getHeight());

		// Calibrate while held at (3, -2): that tilt becomes "level" in the game.
		player.tilt(3f, -2f, 8.9f);
		player.tapOn((1280 - gr.getmCalibrateButtonTextureRegion().getWidth()) / 2, 500, gr.getmCalibrateButtonTextureRegion());
		// Ten seconds cover the tip scene and the landing before the game scene is checked.
		player.idle(10);
		assertEquals("GameScene", player.scene());
		assertFalse(sensors.hasListener(menu));
		Sprite craft = craft(player);
		player.tilt(3f, -2f, 8.9f);
		// The first 0.1 s lets the craft settle before its position is taken as the reference.
		player.idle(0.1);
		float x = craft.getX(), y = craft.getY();
		player.idle(1);
		assertEquals(x, craft.getX(), 0.01f);
		assertEquals(y, craft.getY(), 0.01f);

		// Only the second reading changes, by +2 from the calibrated level, so only x may move.
		player.tilt(3f, 0f, 8.9f);
		player.idle(0.5);
		assertTrue(craft.getX() > x + 20);
		assertEquals(y, craft.getY(), 0.01f);
	}

	@Test
	public void tiltSteersBeamsTakeHumansAndHitsCostLivesUntilGameOver() {
		Player player = Player.inGame();
		// The craft lands and the game starts 4.5 s after the scene shows.
		player.idle(4);
		Sprite craft = craft(player);
		float x = craft.getX();
		// Sixty frames of steering toward (640, 300); each frame asks for the whole remaining gap.
		for (int frame = 0; frame < 60; frame++) {
			steer(player, 640 - craft.getX(), 300 - craft.getY());
		}
		assertTrue(x < 600 && Math.abs(craft.getX() - 640) < 5 && Math.abs(craft.getY() - 300) < 5);

		int distance = distance(player);
		player.idle(1);
		// The counter must gain at least 5 in one second of flight.
		assertTrue(distance(player) >= distance + 5);

		// Touch x 300 is used with the goodness meter and 900 with the evil meter.
		beamHumans(player, 300, "GoodnessMeter");
		beamHumans(player, 900, "EvilMeter");

		// The first missile it meets costs a life, not the game.
		Sprite hit = null;
		for (int frame = 0; frame < 1200 && hit == null; frame++) {
			meetMissiles(player, craft);
			for (Sprite explosion : player.children(Sprite.class)) {
				// An explosion whose centre is within 1 px of the craft's centre counts as the
				// hit.
				if (explosion.getTextureRegion() == player.resources().getmExplosionTextureRegion() && explosion.isVisible() && Math.abs(explosion.getX() + explosion.getWidth() / 2 - craft.getX() - craft.getWidth() / 2) < 1) {
					hit = explosion;
				}
			}
		}
		assertNotNull("hit", hit);
		player.idle(1);
		assertEquals("GameScene", player.scene());
		// Tilt steers again at once, unless a soldier's rocket already has the craft shaking.
		x = craft.getX();
		// Tilts the second axis toward the screen centre: +3 when the craft is left of 640,
		// otherwise -3.
		player.tilt(0f, x < 640 ? 3f : -3f, 9.8f);
		int shake = -1;
		for (int frame = 0; frame < 180 && Math.abs(craft.getX() - x) < 20; frame++) {
			player.idle(FRAME);
			// shake keeps the first frame the craft shows rotation; -1 means it never did.
			shake = shake < 0 && craft.getRotation() != 0 ? frame : shake;
		}
		// Steering must cover 20 px within 180 frames, and any shaking must have started within
		// the first 9 frames.
		assertTrue(Math.abs(craft.getX() - x) >= 20 && shake < 9);

		// Up to 3600 frames (60 s) of flying into missiles, checking every 15th frame that passed
		// cars and signs are hidden.
		for (int frame = 0; frame < 3600 && !player.scene().equals("GameOverScene"); frame++) {
			meetMissiles(player, craft);
			if (frame % 15 == 0) {
				assertNoneLeftBehind(player);
			}
		}
		assertEquals("GameOverScene", player.scene());
		int absorbed = 0, disintegrated = 0;
		// Stats are stored per country, so they are summed over all countries rather than read for
		// the one played.
		for (String country : player.resources().getCountryName()) {
			Score_SharedPreference scores = new Score_SharedPreference(player.activity, country);
			absorbed += scores.loadAbsorbedHumansPerCountry();
			disintegrated += scores.loadDisintegratedHumansPerCountry();
		}
		assertTrue(absorbed >= 1 && disintegrated >= 1);
	}
}
