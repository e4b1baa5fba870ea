/*
 * Drives the AndEngine start-up in order. It builds a 1280x720 landscape camera, lays an ad banner
 * over the view, sets up the sign-in helper with the first resource part, then creates the
 * SceneManager and its loading scene. After a one-second timer, it loads the second resource part
 * and the main menu. The back key and pausing are routed by the current scene name that the
 * SceneManager keeps. Sign-in callbacks update the menu's button and restore the saved game once.
 * saveSnapshot and loadSnapshot move every per-country score counter and the shared totals between
 * preferences and a JSON cloud save.
 */
package com.torvinor.invaders;

import android.hardware.SensorManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.torvinor.sharedpreferences.Options_SharedPreference;
import com.torvinor.sharedpreferences.Score_SharedPreference;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.example.games.basegameutils.GameHelper;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * The start of the game. It owns the engine, the camera, the sign-in helper, the tracker and the
 * ad view, loads the resources in parts and hands every scene switch to the SceneManager.
 */
public class MainActivity extends BaseGameActivity implements GameHelper.GameHelperListener {

	private static final int CAMERA_WIDTH = 1280;
	private static final int CAMERA_HEIGHT = 720;
	private static final String TRACKING_ID = "YOUR_TRACKING_ID";
	private static final String SNAPSHOT_NAME = "progress";

	public enum TrackerName {
		APP_TRACKER
	}

	/**
	 * One tracker per TrackerName key, created on first use by getTracker.
	 */
	private final HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	private Camera mCamera;
	GameResources mGameResources;
	private Options_SharedPreference options;
	private GameHelper mGameHelper;
	SceneManager sceneManager;
	private AdView adView;
	private boolean mMultiplayerActivity = false;

	/**
	 * False until the saved game has been loaded after the first sign-in since the start. The menu
	 * resets it on sign-out.
	 */
	boolean mAlreadyLoadedState = false;

	@Override
	public EngineOptions onCreateEngineOptions() {
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// RatioResolutionPolicy keeps the 1280x720 ratio on any screen by letterboxing the engine
		// view.
		return new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera);
	}

	@Override
	protected void onSetContentView() {
		super.onSetContentView();
		adView = new AdView(this);
		// The banner starts loading at once and is laid over the engine's view, centred at the
		// bottom; show/hideAdvertisement toggle it later.
		adView.loadAd(new AdRequest.Builder().build());
		addContentView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws IOException {
		options = new Options_SharedPreference(this);
		// The activity is the helper's listener, so sign-in results arrive in onSignInSucceeded
		// and onSignInFailed.
		mGameHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
		mGameHelper.setup(this);

		// Only what the loading scene shows is loaded before it appears.
		mGameResources = new GameResources(this, mGameHelper);
		mGameResources.loadGameResources_PART1();
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws IOException {
		// Needs the resources from onCreateResources. Until this runs, sceneManager is null, which
		// onPause and onKeyDown check for.
		sceneManager = new SceneManager(mEngine, (SensorManager) getSystemService(SENSOR_SERVICE), mGameResources, getVertexBufferObjectManager(), mCamera, options, this, this);
		sceneManager.loadLoadingScene();
		pOnCreateSceneCallback.onCreateSceneFinished(mEngine.getScene());
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException {
		// The loading scene shows for a moment, then the menu's resources load and the menu
		// replaces it. The game's resources follow in the background (SceneManager).
		mEngine.registerUpdateHandler(new TimerHandler(1f, false, new ITimerCallback() {
			public void onTimePassed(TimerHandler pTimerHandler) {
				mEngine.unregisterUpdateHandler(pTimerHandler);
				mGameResources.loadGameResources_PART2();
				sceneManager.loadMainMenuScene();
			}
		}));
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	protected void onStart() {
		super.onStart();
		mGameHelper.onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		mGameHelper.onStop();
	}

	@Override
	protected void onPause() {
		// Leaving the app in the middle of a game pauses it.
		if (sceneManager != null && sceneManager.getCurrentScene().equals("GameScene")) {
			pauseRunningGame();
		}
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any other key, or back before the SceneManager exists, gets the default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK || sceneManager == null) {
			return super.onKeyDown(keyCode, event);
		}
		String currentScene = sceneManager.getCurrentScene();
		if (currentScene.equals("GameScene")) {
			pauseRunningGame();
		} else if (currentScene.equals("GamePauseScene")) {
			// The first back only closes the help over the pause scene, if it is open.
			sceneManager.resumeGame();
			// The scene name returns to "GameScene" only if resumeGame left no child scene.
			// Otherwise it stays "GamePauseScene", so the next back comes here again.
			if (!mEngine.getScene().hasChildScene()) {
				sceneManager.setCurrentScene("GameScene");
			}
		} else if (currentScene.equals("HangerScene")) {
			sceneManager.loadMainMenuScene();
		} else if (currentScene.equals("MainMenuScene") && mEngine.getScene().hasChildScene()) {
			// Back on the menu with a child scene open closes only that child; with none open, the
			// next back falls through to finish().
			mEngine.getScene().clearChildScene();
		} else {
			finish();
		}
		// Consuming the back key keeps the default handling from closing the activity, so it
		// closes only through the explicit finish() above.
		return true;
	}

	private void pauseRunningGame() {
		sceneManager.pauseGame();
		// The name is switched after pausing so the next back key takes the "GamePauseScene"
		// branch of onKeyDown.
		sceneManager.setCurrentScene("GamePauseScene");
	}

	public synchronized Tracker getTracker(TrackerName trackerId) {
		// synchronized keeps two threads from creating two trackers for the same key. Every key
		// uses the same TRACKING_ID.
		if (!mTrackers.containsKey(trackerId)) {
			mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(TRACKING_ID));
		}
		return mTrackers.get(trackerId);
	}

	public GameHelper getGameHelper() {
		return mGameHelper;
	}

	public void showAdvertisement() {
		setAdVisibility(View.VISIBLE);
	}

	public void hideAdvertisement() {
		setAdVisibility(View.GONE);
	}

	private void setAdVisibility(final int visibility) {
		// Views may only be changed on the UI thread, and callers may be on the engine's thread,
		// so the change is posted there.
		runOnUiThread(new Runnable() {
			public void run() {
				adView.setVisibility(visibility);
			}
		});
	}

	public void setMultiplayerActivity(boolean multiplayerActivity) {
		mMultiplayerActivity = multiplayerActivity;
	}

	/**
	 * Starts a multiplayer game with the given calibration on the engine's update thread.
	 */
	public void startQuickGame(final float x, final float y) {
		// Posting to the update thread makes the scene switch run on the thread that runs the game
		// loop, not the caller's.
		mEngine.runOnUpdateThread(new Runnable() {
			public void run() {
				sceneManager.loadMultiplayerGameScene(x, y);
			}
		});
	}

	@Override
	public void onSignInSucceeded() {
		// The helper's API client is connected by the time this callback runs, so the player id
		// and account name can be read from it.
		mGameResources.setGoogleAccountID(Games.Players.getCurrentPlayerId(mGameHelper.getApiClient()));
		mGameResources.setGoogleAccountName(Games.getCurrentAccountName(mGameHelper.getApiClient()));
		sceneManager.updateGoogleButton(true);
		// The saved progress is loaded once, on the first sign-in after the start or a sign-out.
		if (!mAlreadyLoadedState) {
			loadSnapshot();
			// The flag is set only after loadSnapshot returns, so if it throws, the next sign-in
			// tries the load again.
			mAlreadyLoadedState = true;
		}
	}

	@Override
	public void onSignInFailed() {
		sceneManager.updateGoogleButton(false);
	}

	/**
	 * Saves the score counters of every country and the shared totals as the saved game.
	 */
	public void saveSnapshot() {
		try {
			// The save has one object per country name holding its ten counters, plus four
			// top-level totals:
			// {"<country>":{"MaxDistance":…},"CombinedDistance":…,"DetuctableGold":…,…}.
			// loadSnapshot reads back the same keys.
			JSONObject progress = new JSONObject();
			for (String country : mGameResources.getCountryName()) {
				Score_SharedPreference scores = new Score_SharedPreference(this, country);
				JSONObject countryScores = new JSONObject();
				countryScores.put("MaxDistance", scores.loadMaxDistancePerCountry());
				countryScores.put("MaxGold", scores.loadMaxGoldPerCountry());
				countryScores.put("MaxAbsorbed", scores.loadMaxAbsorbedHumansPerCountry());
				countryScores.put("MaxDisintegrated", scores.loadMaxDisintegratedHumansPerCountry());
				countryScores.put("Absorbed", scores.loadAbsorbedHumansPerCountry());
				countryScores.put("Disintegrated", scores.loadDisintegratedHumansPerCountry());
				countryScores.put("DeathByLaserStrike", scores.loadDeathByLaserStrike());
				countryScores.put("DeathByMissile", scores.loadDeathByMissile());
				countryScores.put("DeathByScatterMissile", scores.loadDeathByScatterMissile());
				countryScores.put("HitByHumanRocketLauncher", scores.loadHitByHumanRocketLauncher());
				progress.put(country, countryScores);
			}
			// The totals are shared by every country.
			Score_SharedPreference totals = new Score_SharedPreference(this, "");
			progress.put("CombinedDistance", totals.loadCombinedDistance());
			progress.put("DetuctableGold", totals.loadObtainedDetuctableGold());
			progress.put("TotalGold", totals.loadTotalObtainedGold());
			progress.put("GamesCompleted", totals.loadGamesCompleted());

			// Passing true creates the save if it doesn't exist. await() blocks this thread until
			// the open completes.
			Snapshot snapshot = Games.Snapshots.open(mGameHelper.getApiClient(), SNAPSHOT_NAME, true).await().getSnapshot();
			snapshot.getSnapshotContents().writeBytes(progress.toString().getBytes(StandardCharsets.UTF_8));
			// The metadata is left unchanged, and only the contents are replaced.
			Games.Snapshots.commitAndClose(mGameHelper.getApiClient(), snapshot, SnapshotMetadataChange.EMPTY_CHANGE);
		} catch (JSONException e) {
			// Every JSON put happens before the save is opened, so a JSON error stops the save
			// before the cloud save is touched, and it is rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Restores the score counters from the saved game, if there is one.
	 */
	private void loadSnapshot() {
		Snapshot snapshot = Games.Snapshots.open(mGameHelper.getApiClient(), SNAPSHOT_NAME, true).await().getSnapshot();
		byte[] data = snapshot.getSnapshotContents().readFully();
		// A save with no contents, such as one just created by the open, leaves every local
		// counter as it is.
		if (data == null || data.length == 0) {
			return;
		}
		try {
			JSONObject progress = new JSONObject(new String(data, StandardCharsets.UTF_8));
			for (String country : mGameResources.getCountryName()) {
				Score_SharedPreference scores = new Score_SharedPreference(this, country);
				// getJSONObject and getInt throw on a missing key. By then, the counters of the
				// countries handled earlier are already overwritten.
				JSONObject countryScores = progress.getJSONObject(country);
				scores.saveMaxDistancePerCountry(countryScores.getInt("MaxDistance"));
				scores.saveMaxGoldPerCountry(countryScores.getInt("MaxGold"));
				scores.saveMaxAbsorbedHumansPerCountry(countryScores.getInt("MaxAbsorbed"));
				scores.saveMaxDisintegratedHumansPerCountry(countryScores.getInt("MaxDisintegrated"));
				scores.setAbsorbedHumansPerCountry(countryScores.getInt("Absorbed"));
				scores.setDisintegratedHumansPerCountry(countryScores.getInt("Disintegrated"));
				scores.setDeathByLaserStrike(countryScores.getInt("DeathByLaserStrike"));
				scores.setDeathByMissile(countryScores.getInt("DeathByMissile"));
				scores.setDeathByScatterMissile(countryScores.getInt("DeathByScatterMissile"));
				scores.setHitByHumanRocketLauncher(countryScores.getInt("HitByHumanRocketLauncher"));
			}
			// The totals are restored only after every country's counters have been.
			Score_SharedPreference totals = new Score_SharedPreference(this, "");
			totals.setCombinedDistance(progress.getInt("CombinedDistance"));
			totals.setObtainedDetuctableGold(progress.getInt("DetuctableGold"));
			totals.setTotalObtainedGold(progress.getInt("TotalGold"));
			totals.setGamesCompleted(progress.getInt("GamesCompleted"));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
