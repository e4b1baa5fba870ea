/*
 * The constructor sets the asset base paths, so the object must exist before any load part runs.
 * Each part then fills its fields through four helpers that build an atlas, cut a region from its
 * top-left corner and load it, and through one helper that opens a sound as Music. Every getter
 * just returns a field, so it gives null until the part that fills it has run. Map layers are kept
 * per country name in one map, filled by a loop over COUNTRY_NAME. A sound that fails to load
 * throws UncheckedIOException and stops the part it belongs to.
 */
package com.torvinor.invaders;

import android.content.Context;
import android.graphics.Color;
import android.hardware.SensorManager;

import com.belsavo.andengine.extension.collisions.opengl.texture.region.PixelPerfectTextureRegion;
import com.belsavo.andengine.extension.collisions.opengl.texture.region.PixelPerfectTextureRegionFactory;
import com.belsavo.andengine.extension.collisions.opengl.texture.region.PixelPerfectTiledTextureRegion;
import com.google.example.games.basegameutils.GameHelper;
import com.torvinor.classes.Achievement;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads and holds every texture, the font, the sounds and the Google account state the scenes,
 * pools and sprites read. Loading comes in three parts: PART1 before the loading scene, PART2
 * before the main menu (the menu, its dialogs, the hangar and the tips), PART3 in the background
 * for the game itself. Each texture is an asset under gfx/ on its own atlas of the asset's size;
 * tiled textures are horizontal strips of equal tiles.
 */
public class GameResources {

	/**
	 * These names are also the keys of mMapLayers and the stems of the layer file names.
	 */
	private static final String[] COUNTRY_NAME = { "Singapore", "Sydney" };

	/**
	 * The accelerometer's first value for a device held at 45 degrees: g x sin 45, about 6.93.
	 */
	private static final float POSITION_ANGLE_45 = SensorManager.GRAVITY_EARTH * (float) Math.sin(Math.toRadians(45));

	/**
	 * Set at the very end of loadGameResources_PART3.
	 */
	public boolean gameResources_PART3_Loaded = false;

	/**
	 * Source of the texture, font and music managers, of the assets and of the Context.
	 */
	private BaseGameActivity mActivity;
	private GameHelper mGameHelper;
	private Achievement mAchievement;

	/**
	 * Both stay empty strings until their setters are called; nothing in this class fills them.
	 */
	private String mGoogleAccountID = "";
	private String mGoogleAccountName = "";
	/**
	 * Tile 0 signed in, tile 1 signed out; stored while the menu's button does not exist yet.
	 */
	private int mGoogleButtonCurrentTileIndex = 1;

	// PART1
	private ITextureRegion mSplashTextureRegion, mLoadingTextureRegion;
	/**
	 * Filled by PART1 and null before it, like every loaded field below.
	 */
	private Font mFont;
	/**
	 * One Text is shared by every scene that shows it. An AndEngine entity can have only one
	 * parent, so it has to be detached before another scene attaches it. Text set on it later must
	 * fit its 20 characters; the first "Loading..." uses 10.
	 */
	private Text mLoadingText;

	// PART2
	private ITextureRegion mMenuBackgroundTextureRegion, mTitleTextureRegion, mPlayButtonTextureRegion,
			mHangerButtonTextureRegion, mSettingsButtonTextureRegion, mConnectorTextureRegion,
			mWashoutBackgroundTextureRegion, mCalibrationCustomScreenTextureRegion, mCloseButtonTextureRegion,
			mHelpButtonTextureRegion, mAccelerometer0TextureRegion, mAccelerometer45TextureRegion,
			mAccelerometerCustomTextureRegion, mGameStyleHelpTextureRegion, mCalibrationCustomHeaderTextureRegion,
			mCalibrationCustomBallTextureRegion, mCalibrateButtonTextureRegion, mTip1TextureRegion,
			mTip2TextureRegion, mTip3TextureRegion;
	private PixelPerfectTextureRegion mCalibrationCustomRingTextureRegion;
	private ITiledTextureRegion mGoogleButtonTextureRegion, mFacebookButtonTextureRegion, mTwitterButtonTextureRegion,
			mMusicTextureRegion, mSFXTextureRegion, mMotionControlTextureRegion, mMultiplayerButtonsTextureRegion;
	/**
	 * Declared as ITextureRegion, so a caller casts an entry to ITiledTextureRegion to reach its
	 * tiles.
	 */
	private List<ITextureRegion> mGadgetList;
	/**
	 * The menu music and the button click are Music objects too, loaded through the same helper as
	 * the game sounds.
	 */
	private Music mMainBGM, mButtonSFX;

	// PART3
	private ITextureRegion mPauseButtonTextureRegion, mForcefieldTextureRegion, mUFOBoxTextureRegion,
			mProfileSceneBackgroundTextureRegion, mNextArrowButtonTextureRegion, mNewHighScoreTextTextureRegion,
			mGameOverTextureRegion;
	/**
	 * Pixel-perfect tiled regions go to PixelPerfectAnimatedSprite subclasses, whose constructors
	 * take that type, for example the missile heads.
	 */
	private ITiledTextureRegion mGameplayPauseMenuButtonTextureRegion, mBlackHoleTextureRegion;
	private PixelPerfectTiledTextureRegion mHumanTextureRegion, mMilitaryHumanTextureRegion, mLampPostTextureRegion,
			mCarTextureRegion, mMissileHeadTextureRegion, mScatterMissileHeadTextureRegion,
			mMilitaryMissileTextureRegion, mLaserBeamTextureRegion, mSpacecraftTextureRegion,
			mSpacecraftExplosionTextureRegion, mBeamTextureRegion, mWindLandingTextureRegion,
			mTrafficLightTextureRegion;
	/**
	 * Plain tiled regions: the missile tails and the alert sprites are built on these, since their
	 * constructors take TiledTextureRegion.
	 */
	private TiledTextureRegion mDisintegrateHumanTextureRegion, mExplosionTextureRegion, mMissileTailTextureRegion,
			mMissileAlertTextureRegion, mScatterMissileAlertTextureRegion, mLaserBeamAlertTextureRegion,
			mMilitaryMissileAlertTextureRegion, mGoldTextureRegion, mSmokeTextureRegion;
	/**
	 * Country name to its layers: [0] street (layer 1), [1] buildings (layer 2), [2] sky (layer 3).
	 */
	private HashMap<String, ITextureRegion[]> mMapLayers = new HashMap<String, ITextureRegion[]>();
	/**
	 * Each sound has one Music instance, so every use of the same sound shares one player.
	 */
	private Music mGameBGM, mLaserBeamSFX, mUfoHoverSFX, mUfoBeamSFX, mExplosionSFX, mCountdownSFX,
			mLaserCountdownSFX, mMissileLaunchSFX, mShieldHitSFX;

	/**
	 * Textures, fonts and sounds go through the activity's managers.
	 */
	public GameResources(BaseGameActivity activity, GameHelper gameHelper) {
		this.mActivity = activity;
		this.mGameHelper = gameHelper;
		// Achievement gets the same GameHelper that getmGameHelper returns.
		this.mAchievement = new Achievement(gameHelper);
		// These base paths are static on the factories, so they hold for every later load:
		// "splash.png" is read as gfx/splash.png, "game.ttf" as font/game.ttf, and the wav files
		// come from mfx/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		FontFactory.setAssetBasePath("font/");
		MusicFactory.setAssetBasePath("mfx/");
	}

	/****************************************
	 * LOADING
	 *****************************************/
	/**
	 * What the loading scene shows: the splash, the spinning loading box and the shared loading
	 * text.
	 */
	public void loadGameResources_PART1() {
		// Each size given must be the image's own pixel size, because the image is placed at (0,
		// 0) of an atlas exactly that big.
		mSplashTextureRegion = region("splash.png", 600, 300);
		mLoadingTextureRegion = region("loading.png", 100, 100);

		// The font draws its glyphs into its own 256 x 256 atlas at size 32, antialiased and
		// white. mFont.load() loads that atlas, and it has to happen before any Text uses the
		// font.
		BitmapTextureAtlas fontAtlas = new BitmapTextureAtlas(mActivity.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		mFont = FontFactory.createFromAsset(mActivity.getFontManager(), fontAtlas, mActivity.getAssets(), "game.ttf", 32, true, Color.WHITE);
		mFont.load();

		// Bottom right, with room for 20 characters.
		mLoadingText = new Text(1000, 660, mFont, "Loading...", 20, mActivity.getVertexBufferObjectManager());
	}

	/**
	 * The main menu and everything reachable from it before the game starts: its dialogs, the
	 * calibration, the hangar's gadgets and the tips shown while the game loads.
	 */
	public void loadGameResources_PART2() {
		// 1280 x 720 fills the screen; the same 1280 width is the CAMERA_WIDTH used by the missile
		// sprites.
		mMenuBackgroundTextureRegion = region("menu_background.png", 1280, 720);
		mTitleTextureRegion = region("title.png", 800, 140);
		mPlayButtonTextureRegion = region("play_button.png", 300, 120);
		mHangerButtonTextureRegion = region("hanger_button.png", 120, 120);
		mSettingsButtonTextureRegion = region("settings_button.png", 100, 100);
		mConnectorTextureRegion = region("connector.png", 16, 50);
		mWashoutBackgroundTextureRegion = region("washout.png", 1280, 720);
		mCalibrationCustomScreenTextureRegion = region("dialog.png", 800, 500);
		mCloseButtonTextureRegion = region("close_button.png", 100, 100);
		mHelpButtonTextureRegion = region("help_button.png", 240, 240);
		mAccelerometer0TextureRegion = region("accelerometer_0.png", 240, 180);
		mAccelerometer45TextureRegion = region("accelerometer_45.png", 240, 180);
		mAccelerometerCustomTextureRegion = region("accelerometer_custom.png", 240, 180);
		mGameStyleHelpTextureRegion = region("game_style_help.png", 1000, 600);
		mCalibrationCustomHeaderTextureRegion = region("calibration_header.png", 600, 60);
		// This is the one single image built by the pixel-perfect factory, so it carries the pixel
		// data that pixel-perfect collision reads; the other single images are plain regions.
		mCalibrationCustomRingTextureRegion = pixelPerfect("calibration_ring.png", 260, 260);
		mCalibrationCustomBallTextureRegion = region("calibration_ball.png", 40, 40);
		mCalibrateButtonTextureRegion = region("calibrate_button.png", 300, 80);
		mTip1TextureRegion = region("tip1.png", 1000, 560);
		mTip2TextureRegion = region("tip2.png", 1000, 560);
		mTip3TextureRegion = region("tip3.png", 1000, 560);

		// Two tiles each: tile 0 signed in / on, tile 1 signed out / off (motion: 1 = pads on).
		mGoogleButtonTextureRegion = tiled("google_button.png", 130, 120, 2);
		// The Facebook and Twitter tiles are 120 px wide, while the Google tiles are 130 px. Each
		// atlas is the tile width times 2, so Google gets 260 x 120.
		mFacebookButtonTextureRegion = tiled("facebook_button.png", 120, 120, 2);
		mTwitterButtonTextureRegion = tiled("twitter_button.png", 120, 120, 2);
		mMusicTextureRegion = tiled("music_button.png", 100, 100, 2);
		mSFXTextureRegion = tiled("sfx_button.png", 100, 100, 2);
		mMotionControlTextureRegion = tiled("motion_button.png", 100, 100, 2);
		// Tiles: 0 solo, 1 quick match, 2 challenge, 3 invitations.
		mMultiplayerButtonsTextureRegion = tiled("multiplayer_buttons.png", 500, 120, 4);

		// Indexed by gadget number: 0 shield, 1 extend timer, 2 mega beam, 3 missile jammer,
		// 4 human magnet. Tile 0 available, tile 1 used or empty.
		mGadgetList = new ArrayList<ITextureRegion>();
		// Reads gadget_0.png to gadget_4.png, each on a 200 x 100 atlas. List index equals gadget
		// number, so the loop order matters.
		for (int gadget = 0; gadget < 5; gadget++)
			mGadgetList.add(tiled("gadget_" + gadget + ".png", 100, 100, 2));

		// The menu music loops; the button click plays once.
		mMainBGM = music("menu_bgm.wav", true);
		mButtonSFX = music("button.wav", false);
	}

	/**
	 * Everything the game scene and its pools use. Runs on a background thread.
	 */
	public void loadGameResources_PART3() {
		// Unlike PART1 and PART2, this part is meant to finish while the player already sees the
		// loading scene, so nothing here may be read before gameResources_PART3_Loaded is true.
		mPauseButtonTextureRegion = region("pause_button.png", 80, 80);
		mForcefieldTextureRegion = region("forcefield.png", 200, 200);
		mUFOBoxTextureRegion = region("ufo_box.png", 100, 100);
		mProfileSceneBackgroundTextureRegion = region("profile_background.png", 1000, 600);
		mNextArrowButtonTextureRegion = region("next_arrow.png", 100, 100);
		mNewHighScoreTextTextureRegion = region("new_high_score.png", 300, 80);
		mGameOverTextureRegion = region("game_over.png", 340, 160);
		// Tiles: 0 resume, 1 restart, 2 main menu.
		mGameplayPauseMenuButtonTextureRegion = tiled("pause_menu_buttons.png", 400, 120, 3);
		// 24 tiles of 160 px make the widest atlas in this class, 3840 x 160.
		mBlackHoleTextureRegion = tiled("black_hole.png", 160, 160, 24);

		// 27 tiles of 40 x 80 give a 1080 x 80 atlas; the soldier strip below has 12 tiles of the
		// same size.
		mHumanTextureRegion = pixelPerfectTiled("human.png", 40, 80, 27);
		mMilitaryHumanTextureRegion = pixelPerfectTiled("military_human.png", 40, 80, 12);
		mLampPostTextureRegion = pixelPerfectTiled("lamp_post.png", 30, 200, 2);
		mCarTextureRegion = pixelPerfectTiled("car.png", 160, 70, 2);
		// The head strips have two 60 x 24 tiles, and the plain tail strip below shares that 24 px
		// height.
		mMissileHeadTextureRegion = pixelPerfectTiled("missile_head.png", 60, 24, 2);
		mScatterMissileHeadTextureRegion = pixelPerfectTiled("scatter_missile_head.png", 60, 24, 2);
		mMilitaryMissileTextureRegion = pixelPerfectTiled("military_missile.png", 40, 16, 3);
		mLaserBeamTextureRegion = pixelPerfectTiled("laser_beam.png", 180, 40, 4);
		// Spacecraft builds its frame arrays from this tile count: 4 tiles give four 100 ms
		// durations and a last index of 3.
		mSpacecraftTextureRegion = pixelPerfectTiled("spacecraft.png", 160, 80, 4);
		// 8 tiles give Spacecraft eight 60 ms explosion durations and a last index of 7.
		mSpacecraftExplosionTextureRegion = pixelPerfectTiled("spacecraft_explosion.png", 200, 200, 8);
		// Tiles 0-17 the absorbing beam, 18-35 the disintegrating beam.
		mBeamTextureRegion = pixelPerfectTiled("beam.png", 100, 240, 36);
		mWindLandingTextureRegion = pixelPerfectTiled("wind_landing.png", 200, 40, 4);
		mTrafficLightTextureRegion = pixelPerfectTiled("traffic_light.png", 30, 150, 3);

		mDisintegrateHumanTextureRegion = tiled("disintegrate_human.png", 40, 80, 10);
		mExplosionTextureRegion = tiled("explosion.png", 100, 100, 8);
		mMissileTailTextureRegion = tiled("missile_tail.png", 40, 24, 2);
		// Alerts: tile 0 first warning, 1 second, 2 about to fire.
		mMissileAlertTextureRegion = tiled("missile_alert.png", 50, 50, 3);
		mScatterMissileAlertTextureRegion = tiled("scatter_missile_alert.png", 50, 50, 3);
		// The laser and soldier alerts use 40 px tiles and the missile alerts use 50 px.
		// MilitaryMissileAlertSprite centres by its own width, so a change here moves its offset.
		mLaserBeamAlertTextureRegion = tiled("laser_beam_alert.png", 40, 40, 3);
		mMilitaryMissileAlertTextureRegion = tiled("military_missile_alert.png", 40, 40, 3);
		// Tile 1 is the HUD icon.
		mGoldTextureRegion = tiled("gold.png", 60, 60, 2);
		mSmokeTextureRegion = tiled("smoke.png", 30, 30, 2);

		// Builds three regions per country, in the order street, buildings, sky. Singapore reads
		// singapore_layer1.png to singapore_layer3.png.
		for (String country : COUNTRY_NAME) {
			String prefix = country.toLowerCase() + "_layer";
			// The array order 0, 1, 2 is the order the three layer getters read.
			mMapLayers.put(country, new ITextureRegion[] { region(prefix + "1.png", 1280, 160),
					region(prefix + "2.png", 1280, 360), region(prefix + "3.png", 1280, 720) });
		}

		// Only the game music loops; every effect plays once.
		mGameBGM = music("game_bgm.wav", true);
		mLaserBeamSFX = music("laser_beam.wav", false);
		mUfoHoverSFX = music("ufo_hover.wav", false);
		mUfoBeamSFX = music("ufo_beam.wav", false);
		mExplosionSFX = music("explosion.wav", false);
		mCountdownSFX = music("countdown.wav", false);
		mLaserCountdownSFX = music("laser_countdown.wav", false);
		mMissileLaunchSFX = music("missile_launch.wav", false);
		mShieldHitSFX = music("shield_hit.wav", false);

		// This is set only after every load above has returned, so a sound that fails throws
		// before this line and the flag stays false.
		gameResources_PART3_Loaded = true;
	}

	/**
	 * Makes an atlas the image's size and places the asset at its top-left corner. It then loads
	 * the atlas so the region can be drawn.
	 */
	private TextureRegion region(String file, int width, int height) {
		BitmapTextureAtlas atlas = atlas(width, height);
		TextureRegion region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, mActivity, file, 0, 0);
		atlas.load();
		return region;
	}

	/**
	 * Tiles lie side by side in one row. For example, tiled("missile_alert.png", 50, 50, 3) builds
	 * a 150 x 50 atlas and cuts it into three 50 x 50 tiles.
	 */
	private TiledTextureRegion tiled(String file, int tileWidth, int height, int tiles) {
		BitmapTextureAtlas atlas = atlas(tileWidth * tiles, height);
		TiledTextureRegion region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas, mActivity, file, 0, 0, tiles, 1);
		atlas.load();
		return region;
	}

	/**
	 * Same steps as region, but through the pixel-perfect factory.
	 */
	private PixelPerfectTextureRegion pixelPerfect(String file, int width, int height) {
		BitmapTextureAtlas atlas = atlas(width, height);
		PixelPerfectTextureRegion region = PixelPerfectTextureRegionFactory.createFromAsset(atlas, mActivity, file, 0, 0);
		atlas.load();
		return region;
	}

	/**
	 * Same layout as tiled: pixelPerfectTiled("car.png", 160, 70, 2) gives a 320 x 70 atlas of two
	 * tiles.
	 */
	private PixelPerfectTiledTextureRegion pixelPerfectTiled(String file, int tileWidth, int height, int tiles) {
		BitmapTextureAtlas atlas = atlas(tileWidth * tiles, height);
		PixelPerfectTiledTextureRegion region = PixelPerfectTextureRegionFactory.createTiledFromAsset(atlas, mActivity, file, 0, 0, tiles, 1);
		atlas.load();
		return region;
	}

	/**
	 * Every atlas gets bilinear filtering, so scaled images are drawn smoothed.
	 */
	private BitmapTextureAtlas atlas(int width, int height) {
		return new BitmapTextureAtlas(mActivity.getTextureManager(), width, height, TextureOptions.BILINEAR);
	}

	/**
	 * Wraps the IOException in the unchecked UncheckedIOException, so the load methods need no
	 * throws clause; the calling part stops at the sound that failed.
	 */
	private Music music(String file, boolean looping) {
		try {
			Music music = MusicFactory.createMusicFromAsset(mActivity.getMusicManager(), mActivity, file);
			music.setLooping(looping);
			return music;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/****************************************
	 * STATE AND ACCOUNT
	 *****************************************/
	public Context getmBaseContext() {
		// The activity itself, returned as a Context.
		return mActivity;
	}

	public GameHelper getmGameHelper() {
		return mGameHelper;
	}

	public Achievement getmAchievement() {
		return mAchievement;
	}

	public String getGoogleAccountID() {
		return mGoogleAccountID;
	}

	public void setGoogleAccountID(String googleAccountID) {
		mGoogleAccountID = googleAccountID;
	}

	public String getGoogleAccountName() {
		return mGoogleAccountName;
	}

	public void setGoogleAccountName(String googleAccountName) {
		mGoogleAccountName = googleAccountName;
	}

	public void setmGoogleButtonCurrentTileIndex(boolean isSignedIn) {
		// Only the stored index changes; no button is touched here.
		mGoogleButtonCurrentTileIndex = isSignedIn ? 0 : 1;
	}

	public String[] getCountryName() {
		// Returns the array itself, not a copy; its entries are the only keys the layer getters
		// accept.
		return COUNTRY_NAME;
	}

	public float getPositionAngle0() {
		// By the same g x sin rule as the 45 degree value, sin 0 = 0 gives 0 for a level device.
		return 0f;
	}

	public float getPositionAngle45() {
		return POSITION_ANGLE_45;
	}

	/**
	 * Five two-tile ITiledTextureRegions, indexed by gadget number.
	 */
	public List<ITextureRegion> getGadgetList() {
		// Null until PART2 has run.
		return mGadgetList;
	}

	public Text getLoadingText() {
		// Null until PART1 has run.
		return mLoadingText;
	}

	public Font getmFont() {
		return mFont;
	}

	/****************************************
	 * AUDIO
	 *****************************************/
	public Music getMainBGM() {
		// Null until PART2 has run, like getButtonSFX.
		return mMainBGM;
	}

	public Music getButtonSFX() {
		return mButtonSFX;
	}

	/**
	 * This and the other game sounds are null until PART3 has run.
	 */
	public Music getGameBGM() {
		return mGameBGM;
	}

	public Music getLaserBeamSFX() {
		return mLaserBeamSFX;
	}

	public Music getUfoHoverSFX() {
		return mUfoHoverSFX;
	}

	public Music getUfoBeamSFX() {
		return mUfoBeamSFX;
	}

	public Music getExplosionSFX() {
		return mExplosionSFX;
	}

	public Music getShieldHitSFX() {
		return mShieldHitSFX;
	}

	/**
	 * The missile countdown.
	 */
	public Music getCountdownSFX() {
		return mCountdownSFX;
	}

	/**
	 * The laser countdown: its own sound, so it and the missile countdown never cut each other off.
	 */
	public Music getLaserCountdownSFX() {
		return mLaserCountdownSFX;
	}

	public Music getMissileLaunchSFX() {
		return mMissileLaunchSFX;
	}

	/****************************************
	 * TEXTURES: LOADING AND MENU
	 *****************************************/
	public ITextureRegion getmSplashTextureRegion() {
		// The splash and loading images come from PART1; the menu images below come from PART2.
		return mSplashTextureRegion;
	}

	public ITextureRegion getmLoadingTextureRegion() {
		return mLoadingTextureRegion;
	}

	public ITextureRegion getmMenuBackgroundTextureRegion() {
		return mMenuBackgroundTextureRegion;
	}

	public ITextureRegion getmTitleTextureRegion() {
		return mTitleTextureRegion;
	}

	public ITextureRegion getmPlayButtonTextureRegion() {
		return mPlayButtonTextureRegion;
	}

	public ITextureRegion getmHangerButtonTextureRegion() {
		return mHangerButtonTextureRegion;
	}

	public ITextureRegion getmSettingsButtonTextureRegion() {
		return mSettingsButtonTextureRegion;
	}

	public ITextureRegion getmConnectorTextureRegion() {
		return mConnectorTextureRegion;
	}

	public ITextureRegion getmWashoutBackgroundTextureRegion() {
		return mWashoutBackgroundTextureRegion;
	}

	public ITextureRegion getmCalibrationCustomScreenTextureRegion() {
		return mCalibrationCustomScreenTextureRegion;
	}

	public ITextureRegion getmCloseButtonTextureRegion() {
		return mCloseButtonTextureRegion;
	}

	public ITextureRegion getmHelpButtonTextureRegion() {
		return mHelpButtonTextureRegion;
	}

	public ITextureRegion getmAccelerometer0TextureRegion() {
		return mAccelerometer0TextureRegion;
	}

	public ITextureRegion getmAccelerometer45TextureRegion() {
		return mAccelerometer45TextureRegion;
	}

	public ITextureRegion getmAccelerometerCustomTextureRegion() {
		return mAccelerometerCustomTextureRegion;
	}

	public ITextureRegion getmGameStyleHelpTextureRegion() {
		return mGameStyleHelpTextureRegion;
	}

	public ITextureRegion getmCalibrationCustomHeaderTextureRegion() {
		return mCalibrationCustomHeaderTextureRegion;
	}

	/**
	 * Returned as the pixel-perfect type, unlike the other single images, which are plain
	 * ITextureRegion.
	 */
	public PixelPerfectTextureRegion getmCalibrationCustomRingTextureRegion() {
		return mCalibrationCustomRingTextureRegion;
	}

	public ITextureRegion getmCalibrationCustomBallTextureRegion() {
		return mCalibrationCustomBallTextureRegion;
	}

	public ITextureRegion getmCalibrateButtonTextureRegion() {
		return mCalibrateButtonTextureRegion;
	}

	public ITextureRegion getmTip1TextureRegion() {
		return mTip1TextureRegion;
	}

	public ITextureRegion getmTip2TextureRegion() {
		return mTip2TextureRegion;
	}

	public ITextureRegion getmTip3TextureRegion() {
		return mTip3TextureRegion;
	}

	/**
	 * The tile to show comes from the sign-in state stored by setmGoogleButtonCurrentTileIndex.
	 */
	public ITiledTextureRegion getmGoogleButtonTextureRegion() {
		return mGoogleButtonTextureRegion;
	}

	public ITiledTextureRegion getmFacebookButtonTextureRegion() {
		return mFacebookButtonTextureRegion;
	}

	public ITiledTextureRegion getmTwitterButtonTextureRegion() {
		return mTwitterButtonTextureRegion;
	}

	public ITiledTextureRegion getmMusicTextureRegion() {
		return mMusicTextureRegion;
	}

	public ITiledTextureRegion getmSFXTextureRegion() {
		return mSFXTextureRegion;
	}

	public ITiledTextureRegion getmMotionControlTextureRegion() {
		return mMotionControlTextureRegion;
	}

	public ITiledTextureRegion getmMultiplayerButtonsTextureRegion() {
		return mMultiplayerButtonsTextureRegion;
	}

	/****************************************
	 * TEXTURES: GAME
	 *****************************************/
	public ITextureRegion getmPauseButtonTextureRegion() {
		// This and every game texture below stay null until PART3 has run;
		// gameResources_PART3_Loaded tells when they are ready.
		return mPauseButtonTextureRegion;
	}

	public ITextureRegion getmForcefieldTextureRegion() {
		return mForcefieldTextureRegion;
	}

	public ITextureRegion getmUFOBoxTextureRegion() {
		return mUFOBoxTextureRegion;
	}

	public ITextureRegion getmProfileSceneBackgroundTextureRegion() {
		return mProfileSceneBackgroundTextureRegion;
	}

	public ITextureRegion getmNextArrowButtonTextureRegion() {
		return mNextArrowButtonTextureRegion;
	}

	public ITextureRegion getmNewHighScoreTextTextureRegion() {
		return mNewHighScoreTextTextureRegion;
	}

	public ITextureRegion getmGameOverTextureRegion() {
		return mGameOverTextureRegion;
	}

	public ITiledTextureRegion getmGameplayPauseMenuButtonTextureRegion() {
		return mGameplayPauseMenuButtonTextureRegion;
	}

	public ITiledTextureRegion getmBlackHoleTextureRegion() {
		return mBlackHoleTextureRegion;
	}

	/**
	 * One region shared by every human sprite, with 27 tiles.
	 */
	public PixelPerfectTiledTextureRegion getmHumanTextureRegion() {
		return mHumanTextureRegion;
	}

	public PixelPerfectTiledTextureRegion getmMilitaryHumanTextureRegion() {
		return mMilitaryHumanTextureRegion;
	}

	public PixelPerfectTiledTextureRegion getmLampPostTextureRegion() {
		return mLampPostTextureRegion;
	}

	public PixelPerfectTiledTextureRegion getmCarTextureRegion() {
		return mCarTextureRegion;
	}

	public PixelPerfectTiledTextureRegion getmMissileHeadTextureRegion() {
		return mMissileHeadTextureRegion;
	}

	public PixelPerfectTiledTextureRegion getmScatterMissileHeadTextureRegion() {
		return mScatterMissileHeadTextureRegion;
	}

	public PixelPerfectTiledTextureRegion getmMilitaryMissileTextureRegion() {
		return mMilitaryMissileTextureRegion;
	}

	public PixelPerfectTiledTextureRegion getmLaserBeamTextureRegion() {
		return mLaserBeamTextureRegion;
	}

	/**
	 * Spacecraft reads this region both for the sprite and for its frame count.
	 */
	public PixelPerfectTiledTextureRegion getmSpacecraftTextureRegion() {
		return mSpacecraftTextureRegion;
	}

	public PixelPerfectTiledTextureRegion getmSpacecraftExplosionTextureRegion() {
		return mSpacecraftExplosionTextureRegion;
	}

	/**
	 * Both beams live in one region, so switching beams means animating another tile range, not
	 * loading a new texture.
	 */
	public PixelPerfectTiledTextureRegion getmBeamTextureRegion() {
		return mBeamTextureRegion;
	}

	public PixelPerfectTiledTextureRegion getmWindLandingTextureRegion() {
		return mWindLandingTextureRegion;
	}

	public PixelPerfectTiledTextureRegion getmTrafficLightTextureRegion() {
		return mTrafficLightTextureRegion;
	}

	public TiledTextureRegion getmDisintegrateHumanTextureRegion() {
		return mDisintegrateHumanTextureRegion;
	}

	public TiledTextureRegion getmExplosionTextureRegion() {
		return mExplosionTextureRegion;
	}

	/**
	 * A plain tiled region, the type MissileTailSprite's constructor takes.
	 */
	public TiledTextureRegion getmMissileTailTextureRegion() {
		return mMissileTailTextureRegion;
	}

	public TiledTextureRegion getmMissileAlertTextureRegion() {
		return mMissileAlertTextureRegion;
	}

	public TiledTextureRegion getmScatterMissileAlertTextureRegion() {
		return mScatterMissileAlertTextureRegion;
	}

	public TiledTextureRegion getmLaserBeamAlertTextureRegion() {
		return mLaserBeamAlertTextureRegion;
	}

	/**
	 * 40 px tiles; MilitaryMissileAlertSprite centres itself using this width.
	 */
	public TiledTextureRegion getmMilitaryMissileAlertTextureRegion() {
		return mMilitaryMissileAlertTextureRegion;
	}

	public TiledTextureRegion getmGoldTextureRegion() {
		return mGoldTextureRegion;
	}

	public TiledTextureRegion getmSmokeTextureRegion() {
		return mSmokeTextureRegion;
	}

	/**
	 * The street in front; its height is street level.
	 */
	public ITextureRegion getmMapLayer1TextureRegion(String country) {
		// country must be a name from getCountryName(). For any other name, or before PART3, the
		// map gives null and indexing it throws NullPointerException.
		return mMapLayers.get(country)[0];
	}

	/**
	 * The buildings.
	 */
	public ITextureRegion getmMapLayer2TextureRegion(String country) {
		// Same key rule as layer 1; this region is 1280 x 360.
		return mMapLayers.get(country)[1];
	}

	/**
	 * The sky.
	 */
	public ITextureRegion getmMapLayer3TextureRegion(String country) {
		// Same key rule; this region is 1280 x 720, the full screen.
		return mMapLayers.get(country)[2];
	}
}
