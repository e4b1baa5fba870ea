/*
 * Drives the real activity through Player from start-up to the main menu, then checks what the
 * menu's controls change: the scene shown, the music, saved options, the sign-in state and child
 * scenes. Each tap is aimed at a sprite's top left plus half its texture region, so the
 * coordinates here must match the layout the scenes use in 1280x720 game space; if a button moves,
 * the tap misses and the next assertion fails. Options saved by one activity are read back by a
 * second one built after the first is destroyed, which stands in for a restart.
 */
package com.torvinor.invaders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.torvinor.sharedpreferences.Options_SharedPreference;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

	@Test
	public void startShowsTheLoadingSceneThenTheMainMenuWithMusic() {
		Player player = new Player();
		// The loading scene is shown straight after setup; two seconds of idling cover the switch
		// to the menu, whose music is playing once it appears.
		assertEquals("LoadingScene", player.scene());
		player.idle(2);
		assertEquals("MainMenuScene", player.scene());
		assertTrue(player.resources().getMainBGM().isPlaying());
	}

	@Test
	public void settingsTogglesAreSavedAndReadBackOnTheNextStart() {
		Player player = Player.atMainMenu();
		GameResources gr = player.resources();
		// The settings button sits in the bottom left corner, at x 5 and its own height above the
		// 720 bottom edge; tapOn adds half the region's size so the tap lands in its middle.
		player.tapOn(5, 720 - gr.getmSettingsButtonTextureRegion().getHeight(), gr.getmSettingsButtonTextureRegion());
		// Half a second lets the panel open before its toggles are searched for; the casts below
		// would fail on null if they were not yet shown.
		player.idle(0.5);
		TiledSprite music = (TiledSprite) player.find(gr.getmMusicTextureRegion());
		TiledSprite sfx = (TiledSprite) player.find(gr.getmSFXTextureRegion());
		// Each toggle is tapped at its own top left; afterwards tile 1 goes with the music
		// stopped, so tile 1 is the off state.
		player.tapOn(music.getX(), music.getY(), gr.getmMusicTextureRegion());
		player.tapOn(sfx.getX(), sfx.getY(), gr.getmSFXTextureRegion());

		assertEquals(1, music.getCurrentTileIndex());
		assertEquals(1, sfx.getCurrentTileIndex());
		assertFalse(gr.getMainBGM().isPlaying());

		// The settings button closes the panel.
		player.tapOn(5, 720 - gr.getmSettingsButtonTextureRegion().getHeight(), gr.getmSettingsButtonTextureRegion());
		// find also walks child scenes, so null means the toggle is gone from every shown scene,
		// not just the top one.
		assertEquals(null, player.find(gr.getmMusicTextureRegion()));

		// The first activity is paused, stopped and destroyed before a second is built, so the
		// second can only know the false values from what was saved.
		player.controller.pause().stop().destroy();
		Player next = Player.atMainMenu();
		Options_SharedPreference options = new Options_SharedPreference(next.activity);
		assertFalse(options.getMusic());
		assertFalse(options.getSoundEffects());
		assertFalse(next.resources().getMainBGM().isPlaying());
	}

	@Test
	public void googleButtonSignsInAndOutAndItsTileFollows() {
		Player player = Player.atMainMenu();
		GameResources gr = player.resources();
		// Before sign-in the button shows tile 1; a tap signs in, shows tile 0, sets the loaded
		// flag and gives a non-empty account id, and a second tap reverses all four, leaving an
		// empty id.
		TiledSprite google = (TiledSprite) player.find(gr.getmGoogleButtonTextureRegion());
		assertEquals(1, google.getCurrentTileIndex());

		player.tapOn(google.getX(), google.getY(), gr.getmGoogleButtonTextureRegion());
		assertTrue(player.activity.getGameHelper().isSignedIn());
		assertEquals(0, google.getCurrentTileIndex());
		assertTrue(player.activity.mAlreadyLoadedState);
		assertFalse(gr.getGoogleAccountID().isEmpty());

		player.tapOn(google.getX(), google.getY(), gr.getmGoogleButtonTextureRegion());
		assertFalse(player.activity.getGameHelper().isSignedIn());
		assertEquals(1, google.getCurrentTileIndex());
		assertFalse(player.activity.mAlreadyLoadedState);
		assertEquals("", gr.getGoogleAccountID());
	}

	@Test
	public void playDialogOpensAndClosesAndQuickMatchIsComingSoon() {
		Player player = Player.atMainMenu();
		GameResources gr = player.resources();
		Scene menu = player.activity.getEngine().getScene();
		// The play button is centred across the 1280 width at y 350; its dialog opens as a child
		// scene of the menu instead of replacing it.
		player.tapOn((1280 - gr.getmPlayButtonTextureRegion().getWidth()) / 2, 350, gr.getmPlayButtonTextureRegion());
		assertTrue(menu.hasChildScene());

		// The button at 510, 220 does not start a game; it only shows an alert whose message is
		// checked below.
		player.tapOn(510, 220, gr.getmMultiplayerButtonsTextureRegion());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("COMING SOON!", shadowOf(dialog).getMessage());

		// The back key closes the dialog too.
		player.back();
		assertFalse(menu.hasChildScene());
		player.tapOn((1280 - gr.getmPlayButtonTextureRegion().getWidth()) / 2, 350, gr.getmPlayButtonTextureRegion());
		assertTrue(menu.hasChildScene());

		float dialogX = (1280 - gr.getmCalibrationCustomScreenTextureRegion().getWidth()) / 2;
		float dialogY = (720 - gr.getmCalibrationCustomScreenTextureRegion().getHeight()) / 2;
		// The close button sits outside the panel's top right corner: 14 past the centred panel's
		// right edge and 78 above its top.
		player.tapOn(dialogX + gr.getmCalibrationCustomScreenTextureRegion().getWidth() + 14, dialogY - 78, gr.getmCloseButtonTextureRegion());
		assertFalse(menu.hasChildScene());
		assertEquals("MainMenuScene", player.scene());
	}

	@Test
	public void backKeyAndLeavingTheAppPauseARunningGame() {
		// inGame leaves a running solo game; the first back adds the pause scene as a child of the
		// game scene and the second removes it.
		Player player = Player.inGame();
		Scene game = player.activity.getEngine().getScene();

		player.back();
		assertEquals("GamePauseScene", player.scene());
		assertTrue(game.hasChildScene());

		player.back();
		assertEquals("GameScene", player.scene());
		assertFalse(game.hasChildScene());

		// Leaving the app pauses the game too.
		player.controller.pause();
		assertEquals("GamePauseScene", player.scene());
		assertTrue(game.hasChildScene());
	}

	@Test
	public void startQuickGameLoadsTheMultiplayerGame() {
		Player player = Player.atMainMenu();
		Scene menu = player.activity.getEngine().getScene();
		// The quick-game entry is called directly with both angles 0; one second of idling is
		// enough for a new scene object to replace the menu.
		player.activity.startQuickGame(0f, 0f);
		player.idle(1);
		assertEquals("MultiplayerGameScene", player.scene());
		assertNotSame(menu, player.activity.getEngine().getScene());
	}
}
