/*
 * Switches the engine between the loading, tip, main menu, hangar, single-player and multiplayer
 * scenes. Each load method builds a scene or has a scene class build one, hands it to
 * mEngine.setScene and stores a name in currentScene. Most load methods also send a screen view to
 * the analytics tracker. loadMainMenuScene may start a background load of the third resource part,
 * and loadGameScene's timer waits for that load through the shared
 * loadmGameResourcesCallbackComplete flag. pauseGame, resumeGame and updateGoogleButton
 * dereference the scene objects that the load methods create, so the matching load must run before
 * them.
 */
package com.torvinor.invaders;

import android.content.Context;
import android.hardware.SensorManager;

import com.torvinor.classes.AsyncTaskLoader;
import com.torvinor.classes.IAsyncCallback;
import com.torvinor.sharedpreferences.Options_SharedPreference;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

/**
 * Holds one reference per scene type, and each load call replaces that reference with a newly
 * built scene.
 */
public class SceneManager {

	/**
	 * Fixed virtual screen size used to center sprites and the camera; centering the camera puts
	 * it at (640, 360).
	 */
	private static final int CAMERA_WIDTH = 1280;
	private static final int CAMERA_HEIGHT = 720;

	private VertexBufferObjectManager mVertexBufferObjectManager;
	private Options_SharedPreference options;
	private Engine mEngine;
	private Camera mCamera;
	private GameResources mGameResources;
	private SensorManager sensorManager;
	private MainActivity mMainActivity;

	private MainMenuScene mMainMenuSceneClass;
	private GameScene mGameSceneClass;
	private MultiplayerGameScene mMultiplayerGameScene;
	private HangerScene mHangerSceneClass;
	private Tracker myTracker;

	/**
	 * Each load method overwrites this with its own name, such as "LoadingScene", "TipScene",
	 * "MainMenuScene", "HangerScene", "GameScene" or "MultiplayerGameScene".
	 */
	private String currentScene = "SplashScreen";
	/**
	 * Set to true only in the onComplete of the background resource load. loadGameScene's polling
	 * timer reads it, and nothing here sets it back to false.
	 */
	private boolean loadmGameResourcesCallbackComplete = false;

	/**
	 * Only stores its collaborators and fetches the app tracker from the activity; no scene is
	 * built until a load method is called.
	 */
	public SceneManager(Engine mEngine, SensorManager mSensorManager, GameResources mGameResources, VertexBufferObjectManager mVertexBufferObjectManager, Camera mCamera, Options_SharedPreference options, MainActivity mMainActivity, Context mContext) {
		this.mEngine = mEngine;
		this.sensorManager = mSensorManager;
		this.mGameResources = mGameResources;
		this.mVertexBufferObjectManager = mVertexBufferObjectManager;
		this.mCamera = mCamera;
		this.options = options;
		this.mMainActivity = mMainActivity;

		// Get tracker
		myTracker = mMainActivity.getTracker(MainActivity.TrackerName.APP_TRACKER);
	}

	public String getCurrentScene() {
		return currentScene;
	}

	/**
	 * Lets code outside this class record a scene name that none of these load methods set.
	 */
	public void setCurrentScene(String currentScene) {
		this.currentScene = currentScene;
	}

	/****************************************
	 * LOADING SCENE
	 *****************************************/
	public void loadLoadingScene() {
		// The scene is shown right after loadMultiplayerGameScene starts, and it stays up until
		// another scene replaces it.
		Scene loadingScene = new Scene();
		loadingScene.setBackground(new Background(0f, 0f, 0f, 0f));

		// adding sprite
		Sprite KnivoreStudiosLogo = new Sprite((CAMERA_WIDTH - mGameResources.getmSplashTextureRegion().getWidth()) / 2, (CAMERA_HEIGHT - mGameResources.getmSplashTextureRegion().getHeight()) / 2, mGameResources.getmSplashTextureRegion(), mVertexBufferObjectManager);
		// The position is centered using the unscaled region size, so a region 400 wide gets x =
		// (1280 - 400) / 2 = 440 before the 0.5 scale is applied.
		KnivoreStudiosLogo.setScale(0.5f);
		loadingScene.attachChild(KnivoreStudiosLogo);

		// adding Loading sprite
		Sprite loadingSprite = new Sprite(1, CAMERA_HEIGHT - mGameResources.getmLoadingTextureRegion().getHeight(), mGameResources.getmLoadingTextureRegion(), mVertexBufferObjectManager);
		// Placed at x = 1 and y = 720 minus the region height, so its unscaled bottom edge sits on
		// the bottom of the screen.
		loadingSprite.setScale(0.7f);
		loadingScene.attachChild(loadingSprite);
		loadingSprite.setRotation(5);

		// adding loading text
		mGameResources.getLoadingText().detachSelf();
		// The same loading text entity is shared by the loading and tip scenes. AndEngine refuses
		// to attach an entity that still has a parent, so it is detached from the previous scene
		// first.
		loadingScene.attachChild(mGameResources.getLoadingText());

		// add physics to the physics world
		final FixedStepPhysicsWorld physicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0, 0), true);
		// The world is stepped only as an update handler of this scene, at 60 steps per second
		// with zero gravity. Its bodies stop moving once the scene is replaced.
		loadingScene.registerUpdateHandler(physicsWorld);

		// Wall's Physics
		FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(1, 0.5f, 2f);
		// A dynamic box body sized from the sprite, with density 1, elasticity 0.5 and friction 2.
		Body loadingSpriteBody = PhysicsFactory.createBoxBody(physicsWorld, loadingSprite, BodyDef.BodyType.DynamicBody, wallFixtureDef);
		// Both booleans make the connector copy the body's position and its rotation back onto the
		// sprite on each step.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(loadingSprite, loadingSpriteBody, true, true));
		// There is no gravity and no other body, so the impulse leaves the sprite spinning in
		// place as a loading indicator.
		loadingSpriteBody.applyAngularImpulse(5f, true);

		// Show
		mEngine.setScene(loadingScene);

		// Show Ads
		mMainActivity.showAdvertisement();

		// Current Scene name tracking
		currentScene = "LoadingScene";
	}

	/****************************************
	 * TIP SCENE
	 *****************************************/
	public void loadTipScene() {
		// Shown by loadGameScene while the game scene is prepared on a timer.
		Scene tipScene = new Scene();
		tipScene.setBackground(new Background(0f, 0f, 0f, 0f));

		// All three tip sprites are built, but only the one chosen below is attached to the scene.
		Sprite tip1Image = new Sprite((CAMERA_WIDTH - mGameResources.getmTip1TextureRegion().getWidth()) / 2, (CAMERA_HEIGHT - mGameResources.getmTip1TextureRegion().getHeight()) / 2, mGameResources.getmTip1TextureRegion(), mVertexBufferObjectManager);
		tip1Image.setScale(0.8f);

		Sprite tip2Image = new Sprite((CAMERA_WIDTH - mGameResources.getmTip2TextureRegion().getWidth()) / 2, (CAMERA_HEIGHT - mGameResources.getmTip2TextureRegion().getHeight()) / 2, mGameResources.getmTip2TextureRegion(), mVertexBufferObjectManager);
		tip2Image.setScale(0.8f);

		Sprite tip3Image = new Sprite((CAMERA_WIDTH - mGameResources.getmTip3TextureRegion().getWidth()) / 2, (CAMERA_HEIGHT - mGameResources.getmTip3TextureRegion().getHeight()) / 2, mGameResources.getmTip3TextureRegion(), mVertexBufferObjectManager);
		tip3Image.setScale(0.8f);

		// AndEngine's integer random includes both bounds, so the value is 1, 2 or 3 and exactly
		// one branch attaches a tip.
		int random = MathUtils.random(1, 3);
		if (random == 1) tipScene.attachChild(tip1Image);
		else if (random == 2) tipScene.attachChild(tip2Image);
		else if (random == 3) tipScene.attachChild(tip3Image);

		// adding Loading sprite
		Sprite loadingSprite = new Sprite(1, CAMERA_HEIGHT - mGameResources.getmLoadingTextureRegion().getHeight(), mGameResources.getmLoadingTextureRegion(), mVertexBufferObjectManager);
		// This spinning loading sprite and the shared text are set up the same way as in
		// loadLoadingScene.
		loadingSprite.setScale(0.7f);
		tipScene.attachChild(loadingSprite);
		loadingSprite.setRotation(5f);

		// adding loading text
		mGameResources.getLoadingText().detachSelf();
		tipScene.attachChild(mGameResources.getLoadingText());

		// add physics to the physics world
		final FixedStepPhysicsWorld physicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0, 0), true);
		tipScene.registerUpdateHandler(physicsWorld);

		// Wall's Physics
		FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(1, 0.5f, 2f);
		Body loadingSpriteBody = PhysicsFactory.createBoxBody(physicsWorld, loadingSprite, BodyDef.BodyType.DynamicBody, wallFixtureDef);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(loadingSprite, loadingSpriteBody, true, true));
		loadingSpriteBody.applyAngularImpulse(5f, true);

		// Show
		mEngine.setScene(tipScene);

		// Current Scene name tracking
		currentScene = "TipScene";
	}

	/****************************************
	 * MAIN MENU SCENE
	 *****************************************/
	public void loadMainMenuScene() {
		// Resources to load asynchronic
		if (!mGameResources.gameResources_PART3_Loaded) {
			// workToDo loads the third resource part through AsyncTaskLoader. onComplete blanks
			// the shared loading text and raises the flag that loadGameScene's timer polls.
			IAsyncCallback loadmGameResources = new IAsyncCallback() {
				public void workToDo() {
					mGameResources.loadGameResources_PART3();
				}

				public void onComplete() {
					mGameResources.getLoadingText().setText("");
					loadmGameResourcesCallbackComplete = true;
				}
			};
			// Started only while the part is not yet loaded. If it is already loaded,
			// loadGameScene takes its timer branches that do not wait for the flag.
			new AsyncTaskLoader().execute(loadmGameResources);
		}

		// Center the camera
		mCamera.setCenter(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2);

		// Load Main Menu scene
		mMainMenuSceneClass = new MainMenuScene(mEngine, sensorManager, mGameResources, mVertexBufferObjectManager, mCamera, options, this, mMainActivity);
		// The menu is built before it is shown, so getmMenuScene returns a populated scene.
		mMainMenuSceneClass.loadMainMenuScene();

		// check to play background music
		if (options.getMusic()) {
			// Playback starts only when the music option is on.
			mGameResources.getMainBGM().play();
		}

		// Show
		mEngine.setScene(mMainMenuSceneClass.getmMenuScene());

		// Current Scene name tracking
		currentScene = "MainMenuScene";

		// Ads
		mMainActivity.showAdvertisement();

		// Google Analystics
		myTracker.setScreenName("Main Menu Screen");
		// A screen view hit is sent under the screen name set on the line before.
		myTracker.send(new HitBuilders.AppViewBuilder().build());
	}

	/**
	 * Tile 0 means signed in and tile 1 means signed out. When the menu has not yet created its
	 * button sprite, the state is kept in GameResources instead. This dereferences
	 * mMainMenuSceneClass, so loadMainMenuScene must already have run.
	 */
	public void updateGoogleButton(boolean isSignedIn) {
		if (mMainMenuSceneClass.getmGoogleButtonSprite() != null) {
			if (isSignedIn) {
				mMainMenuSceneClass.getmGoogleButtonSprite().setCurrentTileIndex(0);
			} else {
				mMainMenuSceneClass.getmGoogleButtonSprite().setCurrentTileIndex(1);
			}
		} else
			mGameResources.setmGoogleButtonCurrentTileIndex(isSignedIn);
	}

	/****************************************
	 * HANGER SCENE
	 *****************************************/
	public void loadHangerScene() {
		// Center the camera
		mCamera.setCenter(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2);

		// Load Hanger scene
		mHangerSceneClass = new HangerScene(mEngine, sensorManager, mGameResources, mVertexBufferObjectManager, mCamera, options, this, mMainActivity);
		// Built before the engine shows it, the same way as the main menu.
		mHangerSceneClass.loadHangerScene();

		// Show
		mEngine.setScene(mHangerSceneClass.getmHangerScene());

		// Current Scene name tracking
		currentScene = "HangerScene";

		// Google Analystics
		myTracker.setScreenName("Hanger Screen");
		myTracker.send(new HitBuilders.AppViewBuilder().build());
	}

	/****************************************
	 * GAME SCENE
	 *****************************************/
	public void loadGameScene(final float x, final float y, boolean restart) {
		// The menu music is rewound and paused so it does not play over the tip scene or the game.
		mGameResources.getMainBGM().seekTo(0);
		mGameResources.getMainBGM().pause();

		// Load Tip Scene
		loadTipScene();

		// Timer Handler to switch from the tip scene to the game scene
		if (!mGameResources.gameResources_PART3_Loaded) {
			// Resources are still loading, so this timer fires every 3 seconds until the flag is
			// set. It then builds the game and unregisters itself. If the load finishes at 4 s,
			// the game starts on the 6 s tick.
			mEngine.registerUpdateHandler(new TimerHandler(3f, true, new ITimerCallback() {
				public void onTimePassed(TimerHandler pTimerHandler) {
					// Wait until the async resources are loaded
					if (loadmGameResourcesCallbackComplete) {
						// Disable Ads
						mMainActivity.hideAdvertisement();

						// Choose Random Country
						String DESTINATED_MAP = mGameResources.getCountryName()[MathUtils.random(0, mGameResources.getCountryName().length - 1)];

						// Center the camera
						mCamera.setCenter(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2);

						// Start game
						if (mGameSceneClass != null) {
							mGameSceneClass = null;
						}
						// The x and y given to loadGameScene are passed through unchanged to the
						// new game scene.
						mGameSceneClass = new GameScene(mEngine, sensorManager, mGameResources, mVertexBufferObjectManager, mCamera, options, "", DESTINATED_MAP, x, y, SceneManager.this, mMainActivity);
						mGameSceneClass.loadGameScene();

						// Show
						mEngine.setScene(mGameSceneClass.getmGameScene());

						// Current Scene name tracking
						currentScene = "GameScene";

						// Timer
						mEngine.unregisterUpdateHandler(pTimerHandler);

						// Google Analystics
						myTracker.setScreenName("Game Screen" + " - " + DESTINATED_MAP + " Map");
						myTracker.send(new HitBuilders.AppViewBuilder().build());
					}
				}
			}));
		} else {
			// Once the resources are loaded, the tip scene stays up for 2 seconds on a restart and
			// 4.5 seconds otherwise. Each timer repeats but unregisters itself on its first tick,
			// so it runs once.
			if (restart) {
				mEngine.registerUpdateHandler(new TimerHandler(2f, true, new ITimerCallback() {
					public void onTimePassed(TimerHandler pTimerHandler) {
						// Disable Ads
						mMainActivity.hideAdvertisement();

						// Check Music
						if (options.getMusic()) {
							// The music is paused again here only when the music option is on.
							mGameResources.getMainBGM().pause();
						}

						// Choose Random Country
						String DESTINATED_MAP = mGameResources.getCountryName()[MathUtils.random(0, mGameResources.getCountryName().length - 1)];

						// Center the camera
						mCamera.setCenter(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2);

						// Start game
						if (mGameSceneClass != null) {
							mGameSceneClass = null;
						}
						mGameSceneClass = new GameScene(mEngine, sensorManager, mGameResources, mVertexBufferObjectManager, mCamera, options, "", DESTINATED_MAP, x, y, SceneManager.this, mMainActivity);
						mGameSceneClass.loadGameScene();

						// Show
						mEngine.setScene(mGameSceneClass.getmGameScene());

						// Current Scene name tracking
						currentScene = "GameScene";

						// Timer
						mEngine.unregisterUpdateHandler(pTimerHandler);

						// Google Analystics
						myTracker.setScreenName("Game Screen" + " - " + DESTINATED_MAP + " Map");
						myTracker.send(new HitBuilders.AppViewBuilder().build());
					}
				}));
			} else {
				mEngine.registerUpdateHandler(new TimerHandler(4.5f, true, new ITimerCallback() {
					public void onTimePassed(TimerHandler pTimerHandler) {
						// Disable Ads
						mMainActivity.hideAdvertisement();

						// Check Music
						if (options.getMusic()) {
							mGameResources.getMainBGM().pause();
						}

						// Choose Random Country
						String DESTINATED_MAP = mGameResources.getCountryName()[MathUtils.random(0, mGameResources.getCountryName().length - 1)];

						// Center the camera
						mCamera.setCenter(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2);

						// Start game
						if (mGameSceneClass != null) {
							mGameSceneClass = null;
						}
						mGameSceneClass = new GameScene(mEngine, sensorManager, mGameResources, mVertexBufferObjectManager, mCamera, options, "", DESTINATED_MAP, x, y, SceneManager.this, mMainActivity);
						mGameSceneClass.loadGameScene();

						// Show
						mEngine.setScene(mGameSceneClass.getmGameScene());

						// Current Scene name tracking
						currentScene = "GameScene";

						// Timer
						mEngine.unregisterUpdateHandler(pTimerHandler);

						// Google Analystics
						myTracker.setScreenName("Game Screen" + " - " + DESTINATED_MAP + " Map");
						myTracker.send(new HitBuilders.AppViewBuilder().build());
					}
				}));
			}
		}
	}

	/****************************************
	 * MULTIPLAYER GAME SCENE
	 *****************************************/
	public MultiplayerGameScene loadMultiplayerGameScene(final float x, final float y) {
		// Unlike loadGameScene, all of this runs in one call. The loading scene is shown and then
		// replaced by the multiplayer scene before the method returns.
		mGameResources.getMainBGM().seekTo(0);
		mGameResources.getMainBGM().pause();

		// Load Loading Scene
		loadLoadingScene();

		// Disable Ads
		mMainActivity.hideAdvertisement();

		// Check Music
		if (options.getMusic()) {
			// The music was already paused above, and this second pause happens only when the
			// music option is on.
			mGameResources.getMainBGM().pause();
		}

		// Choose Random Country
		String DESTINATED_MAP = mGameResources.getCountryName()[MathUtils.random(0, mGameResources.getCountryName().length - 1)];

		// Center the camera
		mCamera.setCenter(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2);

		// Start game
		if (mMultiplayerGameScene != null) {
			mMultiplayerGameScene = null;
		}
		// The map index is chosen from 0 to length - 1 inclusive, so five country names give an
		// index from 0 to 4.
		mMultiplayerGameScene = new MultiplayerGameScene(mEngine, sensorManager, mGameResources, mVertexBufferObjectManager, mCamera, options, "", DESTINATED_MAP, x, y, SceneManager.this, mMainActivity);
		mMultiplayerGameScene.loadGameScene();

		// Show
		mEngine.setScene(mMultiplayerGameScene.getmGameScene());

		// Current Scene name tracking
		currentScene = "MultiplayerGameScene";

		// Google Analystics
		myTracker.setScreenName("Multiplayer Game Screen" + " - " + DESTINATED_MAP + " Map");
		myTracker.send(new HitBuilders.AppViewBuilder().build());

		// The new scene is returned so the caller can work with it directly.
		return mMultiplayerGameScene;
	}

	// Pause / resume the running game
	public void pauseGame() {
		// This dereferences mGameSceneClass, so a game must have been started through
		// loadGameScene's timer first.
		mGameSceneClass.pauseGame(true);
	}

	public void resumeGame() {
		// When the pause scene has a child scene open on top of it, only that child is closed. The
		// game resumes only when no child scene remains.
		if (mGameSceneClass.getmPauseScene().hasChildScene()) {
			mGameSceneClass.getmPauseScene().clearChildScene();
		} else {
			mGameSceneClass.resumeGame();
		}
	}

}
