/*
 * Checks the in-game pause menu and the game-over screen by playing the real activity through
 * Player. The pause test freezes a running game, flips and saves the sound toggles, pages through
 * the help tips, then tries resume, restart and the way back to the menu; the game-over test signs
 * in, lets the idle craft be hit until game over, then reads the saved counters and the records
 * written while signed in, and plays a second round to see the totals grow. The helpers find
 * sprites by texture region and texts by exact top-left position, so the coordinates below are
 * tied to the scenes' layouts.
 */
package com.torvinor.invaders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.torvinor.sharedpreferences.Options_SharedPreference;
import com.torvinor.sharedpreferences.Score_SharedPreference;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PauseAndGameOverTest {

	/** Idles until the idle craft has been hit to game over; fails after two minutes of game time. */
	static void idleToGameOver(Player player) {
		// 240 steps of half a second give two minutes of game time; the loop ends as soon as the
		// game-over scene shows, and the assertion fails the test if it never does.
		for (int i = 0; i < 240 && !player.scene().equals("GameOverScene"); i++) {
			player.idle(0.5);
		}
		assertEquals("GameOverScene", player.scene());
	}

	/** The text of the Text whose top left is at x, y on the given entity. */
	static String text(Entity entity, float x, float y) {
		for (int i = 0; i < entity.getChildCount(); i++) {
			// Only direct children are searched and positions are compared as exact floats, so a
			// text moved by a fraction or nested in another entity gives null.
			if (entity.getChildByIndex(i) instanceof Text && entity.getChildByIndex(i).getX() == x && entity.getChildByIndex(i).getY() == y) {
				return ((Text) entity.getChildByIndex(i)).getText().toString();
			}
		}
		return null;
	}

	private static void tapSprite(Player player, ITextureRegion region) {
		// find gives null when no shown sprite uses the region, so this throws a
		// NullPointerException if the sprite is not on screen.
		Sprite sprite = player.find(region);
		player.tapOn(sprite.getX(), sprite.getY(), region);
	}

	/** Taps the pause menu button with the given tile (0 resume, 1 restart, 2 main menu). */
	private static void tapMenuButton(Player player, float x, float y) {
		// The region only sizes the tap for centring; the x, y position alone picks which button
		// is hit.
		player.tapOn(x, y, player.resources().getmGameplayPauseMenuButtonTextureRegion());
	}

	@Test
	public void pauseButtonFreezesTheGameAndItsMenuWorks() {
		Player player = Player.inGame();
		GameResources gr = player.resources();
		// Five seconds of play come first, so the distance text has been running before the pause
		// freezes it.
		player.idle(5);
		Scene game = player.activity.getEngine().getScene();
		tapSprite(player, gr.getmPauseButtonTextureRegion());
		assertEquals("GamePauseScene", player.scene());
		String distance = text(game, 35, 3);
		player.idle(2);
		// The same text after two paused seconds shows that the game's updates stop while the
		// pause scene is up.
		assertEquals(distance, text(game, 35, 3));

		// The toggles flip and are saved.
		tapSprite(player, gr.getmMusicTextureRegion());
		tapSprite(player, gr.getmSFXTextureRegion());
		assertEquals(1, ((TiledSprite) player.find(gr.getmMusicTextureRegion())).getCurrentTileIndex());
		Options_SharedPreference options = new Options_SharedPreference(player.activity);
		assertFalse(options.getMusic());
		assertFalse(options.getSoundEffects());

		// Help: next, previous and close.
		ITextureRegion panel = gr.getmCalibrationCustomScreenTextureRegion(), help = gr.getmHelpButtonTextureRegion();
		// The help button sits at the panel's bottom right: the right and bottom edges of the
		// panel centred in 1280x720, minus the button's width over 1.4 and height over 1.45.
		player.tapOn((1280 + panel.getWidth()) / 2 - help.getWidth() / 1.4f, (720 + panel.getHeight()) / 2 - help.getHeight() / 1.45f, help);
		// The help scene is a child of the pause scene, itself a child of the game scene; later
		// lookups search it directly.
		Scene helpScene = game.getChildScene().getChildScene();
		assertTrue(player.find(gr.getmTip1TextureRegion()).isVisible());
		// 1060, 320 is the next arrow and 135, 320 the previous one, both using one region. Tip 1,
		// next gives tip 2, previous twice gives tip 1 then tip 3, so stepping back from the first
		// tip wraps to the last.
		player.tapOn(1060, 320, gr.getmNextArrowButtonTextureRegion());
		assertTrue(Player.find(helpScene, gr.getmTip2TextureRegion()).isVisible());
		player.tapOn(135, 320, gr.getmNextArrowButtonTextureRegion());
		player.tapOn(135, 320, gr.getmNextArrowButtonTextureRegion());
		assertTrue(Player.find(helpScene, gr.getmTip3TextureRegion()).isVisible());
		assertFalse(Player.find(helpScene, gr.getmTip1TextureRegion()).isVisible());
		player.tapOn(1050, 42, gr.getmCloseButtonTextureRegion());
		assertFalse(game.getChildScene().hasChildScene());

		// Resume: the game runs on.
		float buttonX = 640 - gr.getmGameplayPauseMenuButtonTextureRegion().getWidth() / 2;
		tapMenuButton(player, buttonX, 200);
		assertEquals("GameScene", player.scene());
		assertFalse(game.hasChildScene());
		player.idle(1);
		assertNotEquals(distance, text(game, 35, 3));

		// Restart: the tip scene, then after 2 s a new game.
		tapSprite(player, gr.getmPauseButtonTextureRegion());
		tapMenuButton(player, buttonX, 275);
		assertEquals("TipScene", player.scene());
		// The tip scene lasts about two seconds: still shown after 1.8 s, replaced by a new game
		// scene object by 2.2 s.
		player.idle(1.8);
		assertEquals("TipScene", player.scene());
		player.idle(0.4);
		assertEquals("GameScene", player.scene());
		assertNotSame(game, player.activity.getEngine().getScene());

		// Main menu.
		player.idle(5);
		tapSprite(player, gr.getmPauseButtonTextureRegion());
		tapMenuButton(player, buttonX, 350);
		assertEquals("MainMenuScene", player.scene());
	}

	@Test
	public void gameOverSavesTheCountersAndSubmitsThemWhenSignedIn() throws Exception {
		Player player = Player.atMainMenu();
		GameResources gr = player.resources();
		tapSprite(player, gr.getmGoogleButtonTextureRegion());
		Player.inGame(player);
		idleToGameOver(player);

		Scene gameOver = player.activity.getEngine().getScene().getChildScene();
		// The distance is read from the game-over child scene at 640, 160 and parsed as an int, so
		// text that is not a plain number fails here.
		int distance = Integer.parseInt(text(gameOver, 640, 160));
		assertTrue(distance > 0);
		// The country played is not fixed by the test: whichever of Sydney or Singapore has a
		// stored best distance is taken as the one used.
		String country = new Score_SharedPreference(player.activity, "Sydney").loadMaxDistancePerCountry() > 0 ? "Sydney" : "Singapore";
		Score_SharedPreference scores = new Score_SharedPreference(player.activity, country);
		assertEquals(distance, scores.loadMaxDistancePerCountry());
		assertEquals(distance, scores.loadCombinedDistance());
		assertEquals(1, scores.loadGamesCompleted());
		assertNotNull(player.find(gr.getmNewHighScoreTextTextureRegion()));

		SharedPreferences playGames = player.activity.getSharedPreferences("play_games_standin", 0);
		// With the player signed in, game over records the distance on the distance leaderboard
		// key, some value on the humans-absorbed one and the game-completed achievement; the -1
		// and false defaults make a missing entry fail.
		assertEquals(distance, playGames.getLong("leaderboard.YOUR_LEADERBOARD_DISTANCE_ID", -1));
		assertTrue(playGames.contains("leaderboard.YOUR_LEADERBOARD_HUMANS_ABSORBED_ID"));
		assertTrue(playGames.getBoolean("achievement.YOUR_ACHIEVEMENT_GAME_COMPLETED_ID", false));
		// The progress snapshot is read as UTF-8 text from the app's files folder and only its
		// MaxDistance field is checked; the snapshot itself is the failure message.
		String snapshot = new String(Files.readAllBytes(new File(player.activity.getFilesDir(), "snapshots/progress").toPath()), "UTF-8");
		assertTrue(snapshot, snapshot.contains("\"MaxDistance\":" + distance));

		// Restart: the tip scene, then a new game after 2 s.
		float buttonX = 130 + (1280 - gr.getmGameplayPauseMenuButtonTextureRegion().getWidth()) / 2;
		tapMenuButton(player, buttonX, 292);
		assertEquals("TipScene", player.scene());
		player.idle(2.2);
		assertEquals("GameScene", player.scene());
		assertNull(player.find(gr.getmNewHighScoreTextTextureRegion()));

		// The second game over adds to the totals; main menu leaves it.
		idleToGameOver(player);
		// The second round adds to the stored totals: two games completed and a combined distance
		// above the first game's.
		assertEquals(2, scores.loadGamesCompleted());
		assertTrue(scores.loadCombinedDistance() > distance);
		tapMenuButton(player, buttonX, 377);
		assertEquals("MainMenuScene", player.scene());
	}
}
