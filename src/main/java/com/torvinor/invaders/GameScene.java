package com.torvinor.invaders;

import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.torvinor.classes.CarPool;
import com.torvinor.classes.CarSprite;
import com.torvinor.classes.DisintegrateHumanPool;
import com.torvinor.classes.DisintegrateHumanSprite;
import com.torvinor.classes.ExplosionPool;
import com.torvinor.classes.ExplosionSprite;
import com.torvinor.classes.GoldPool;
import com.torvinor.classes.HumanPool;
import com.torvinor.classes.HumanSprite;
import com.torvinor.classes.LampPool;
import com.torvinor.classes.LampSprite;
import com.torvinor.classes.LaserBeamAlertPool;
import com.torvinor.classes.LaserBeamPool;
import com.torvinor.classes.LaserBeamSprite;
import com.torvinor.classes.Map;
import com.torvinor.classes.MilitaryHumanPool;
import com.torvinor.classes.MilitaryHumanSprite;
import com.torvinor.classes.MilitaryMissileAlertPool;
import com.torvinor.classes.MilitaryMissileAlertSprite;
import com.torvinor.classes.MilitaryMissilePool;
import com.torvinor.classes.MilitaryMissileSprite;
import com.torvinor.classes.MissileAlertPool;
import com.torvinor.classes.MissileHeadPool;
import com.torvinor.classes.MissileHeadSprite;
import com.torvinor.classes.MissileTailPool;
import com.torvinor.classes.MissileTailSprite;
import com.torvinor.classes.ScatterMissileAlertPool;
import com.torvinor.classes.ScatterMissileHeadPool;
import com.torvinor.classes.ScatterMissileHeadSprite;
import com.torvinor.classes.ScatterMissileTailPool;
import com.torvinor.classes.ScatterMissileTailSprite;
import com.torvinor.classes.SmokePool;
import com.torvinor.classes.SmokeSprite;
import com.torvinor.classes.Spacecraft;
import com.torvinor.classes.TrafficPool;
import com.torvinor.classes.TrafficSprite;
import com.torvinor.classes.WeaponAlertSprite;
import com.torvinor.sharedpreferences.Options_SharedPreference;
import com.torvinor.sharedpreferences.Score_SharedPreference;
import com.torvinor.sharedpreferences.Spacecraft_Meter_SharedPreference;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.google.android.gms.analytics.Tracker;
import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import java.util.HashMap;
import java.util.LinkedList;

import org.andengine.audio.music.Music;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.controls.AnalogOnScreenControl;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Game scene state. The constructor builds the object pools, takes the music
 * and sound effects from the game resources and sets up the tracker and score
 * storage.
 */
public class GameScene implements IOnAreaTouchListener,IOnSceneTouchListener,SensorEventListener{
	
	// =====GAME OPTIONS=====
	private Options_SharedPreference options;
	
	private float beamPositionX;
	private float beamPositionY;
	
	/**
	 * Both counters start at zero for each new GameScene.
	 */
	private int humanOnFirstLoadCount = 0;
	private int lampOnFirstLoadCount = 0;
	
	//Camera Size
	private static final int CAMERA_WIDTH = 1280;
	/**
	 * The map and every sized pool are built from these fixed constants, not from the Camera
	 * passed in, and nothing here checks that the two agree.
	 */
	private static final int CAMERA_HEIGHT = 720;
	
	private ITextureRegion mOnScreenControlBaseTextureRegion;
	private ITextureRegion mOnScreenControlKnobTextureRegion;
	private PixelPerfectAnimatedSprite playerSprite;
	private boolean sfx_on;
	private boolean music_on;
	
	private GameResources mGameResources;
	private TiledSprite mSFXSprite;
	private TiledSprite mMusicSprite;

	/**
	 * Zero density, elasticity and friction. Because it is static, one definition is shared by
	 * every GameScene.
	 */
	private static final FixtureDef WALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0, 0);
	private float sY;
	private float sX;
	private PixelPerfectAnimatedSprite windLandingSprite;
	private Body windLandingSpriteBody;

	private PixelPerfectAnimatedSprite beamSprite;
	private Body playerSpriteBody;
	private Body beamSpriteBody;
	private Sprite forcefieldSprite;
	private boolean controlpads_on;

	private float accelerometerSpeedX;
	private float accelerometerSpeedY;
	private float accelerometerSpeedZ;
	private int humansDisintegrated;
	private int humansAbsorbed;
	
	private FPSLogger debugFPS;
	private Text fpsText;
	private Text distanceText;
	private Text gameOverDistanceText;
	private Text gameOverDistanceMeasurementText;
	private Text goldObtainedText;
	

	private AnalogOnScreenControl velocityOnScreenControl;

	//------SPACECRAFT------

	private TimerHandler playerFlinchRotateTimer;
	private IUpdateHandler updateSpritePosition;
	/**
	 * Field initializers run before the constructor body, which always overwrites both angles with
	 * xDegrees and yDegrees.
	 */
	private float POSITION_X_ANGLE = 0;
	private float POSITION_Y_ANGLE = 0;
	private float tmp;
	
	private boolean mPause;
	private boolean mPlayerHit;
	private boolean mGameOver;

	
	private boolean UFO_BEAM_PREFERENCE = false;
	private boolean player_on_flinch_mode;
	private boolean gameStarted;
	private boolean flinch_mode_activated;
	private boolean player_rotated;

	// =====MAP RELATED=====
	private String DESTINATED_MAP = "";
	
	//******BLACKHOLE******
	private AnimatedSprite blackhole_Sprite;
	private TimerHandler updateCarHandler;
	private TimerHandler updateTrafficHandler;
	private TimerHandler updateLampHandler;
	private TimerHandler updateHumansHandler;
	private TimerHandler updateMilitaryHumansHandler;
	private TimerHandler updateDistanceHandler;
	private TimerHandler updateSpeedHandler;
	
	private float playerSpriteScaleMeter = 0.1F;
	private float blackholeSpriteScaleMeter = 0.1F;
	
	//** START OF THE POOL **

	//-- Human
	private LinkedList<HumanSprite> humanSpriteArray = new LinkedList<HumanSprite>();
	/**
	 * Each GameScene gets its own empty lists, so sprites held here are never shared between
	 * scenes.
	 */
	private LinkedList<DisintegrateHumanSprite> DisintegratedHumanSpriteArray = new LinkedList<DisintegrateHumanSprite>();
	private int militaryHumansCombo = 0;
	private LinkedList<MilitaryHumanSprite> militaryHumanSpriteArray= new LinkedList<MilitaryHumanSprite>();
	private LinkedList<MilitaryMissileAlertSprite> militaryMissileAlertSpriteArray= new LinkedList<MilitaryMissileAlertSprite>(); 
	private LinkedList<MilitaryMissileSprite> militaryMissileSpriteArray= new LinkedList<MilitaryMissileSprite>();

	//-- Lamp and Car
	private LinkedList<LampSprite> lampSpriteArray = new LinkedList<LampSprite>();
	private LinkedList<CarSprite> carSpriteArray = new LinkedList<CarSprite>();
	
	//-- Traffic Signs
	private LinkedList<TrafficSprite> trafficSpriteArray = new LinkedList<TrafficSprite>();
	// -- LaserBeam
	private LinkedList<WeaponAlertSprite> laserBeamAlertSpriteArray= new LinkedList<WeaponAlertSprite>();
	private LinkedList<LaserBeamSprite> laserBeamSpriteArray= new LinkedList<LaserBeamSprite>();
	// -- MissileWeapon
	private LinkedList<WeaponAlertSprite> missileAlertSpriteArray = new LinkedList<WeaponAlertSprite>();
	private LinkedList<MissileHeadSprite> missileHeadSpriteArray = new LinkedList<MissileHeadSprite>();
	private LinkedList<MissileTailSprite> missileTailSpriteArray = new LinkedList<MissileTailSprite>();
	// -- ScatterMissileWeapon
	private LinkedList<ScatterMissileHeadSprite> scatterMissileHeadSpriteArray = new LinkedList<ScatterMissileHeadSprite>();
	private LinkedList<ScatterMissileTailSprite> scatterMissileTailSpriteArray = new LinkedList<ScatterMissileTailSprite>();
	private LinkedList<WeaponAlertSprite> scatterMissileAlertSpriteArray = new LinkedList<WeaponAlertSprite>();
	
	private LinkedList<ExplosionSprite> explosionSpriteArray = new LinkedList<ExplosionSprite>();
	private LinkedList<SmokeSprite> smokeSpriteArray = new LinkedList<SmokeSprite>();

	
	//** END OF THE POOL **

    private TimerHandler displayMissileAlertHandler;
	private TimerHandler displayScatterMissileAlertHandler;
	private TimerHandler displayLaserBeamAlertHandler;

	//-- Map Section

	private Map PARALLAX_MAP;
	private LampPool LAMP_POOL;
	private CarPool CAR_POOL;
	private TrafficPool TRAFFIC_POOL;
	private HumanPool HUMAN_POOL;
	private MilitaryHumanPool MILITARY_POOL;
	private DisintegrateHumanPool DISINTEGRATED_HUMAN_POOL;
	private MissileAlertPool MISSILE_ALERT_POOL;
	private MissileHeadPool MISSILE_HEAD_POOL;
	private MissileTailPool MISSILE_TAIL_POOL;
	private ScatterMissileAlertPool SCATTER_MISSILE_ALERT_POOL;
	private ScatterMissileHeadPool SCATTER_MISSILE_HEAD_POOL;
	private ScatterMissileTailPool SCATTER_MISSILE_TAIL_POOL;
	private MilitaryMissileAlertPool MILITARY_MISSILE_ALERT_POOL;
	private MilitaryMissilePool MILITARY_MISSILE_POOL;
	private LaserBeamAlertPool LASER_BEAM_ALERT_POOL;
	private LaserBeamPool LASER_BEAM_POOL;
	private ExplosionPool EXPLOSION_POOL;
	private SmokePool SMOKE_POOL;
	private GoldPool GOLD_POOL;
	
	
	/**
	 * Every one of these flags starts false for each new GameScene.
	 */
	private boolean Shield_on = false;
	private boolean ExtendTimer_on = false;
	private boolean MegaBeam_on = false;
	private boolean MissileJammer_on = false;
	private boolean HumanMagnet_on = false;
	private boolean Cloaking_on = false;
	private boolean Conversion_on = false;	
	private boolean SOS_on = false;	
	private HashMap<String, Float> leftOverTimerList = new HashMap<String, Float>();

	private Scene mGameScene;
	private Scene mPauseScene;
	
	private FixedStepPhysicsWorld mEarthPhysicsWorld;

	//HUD
	private Sprite pauseButton;
	
	//Game Object
	private Engine mEngine;
	private SensorManager sensorManager;
	private VertexBufferObjectManager mVertexBufferObjectManager;
	private Camera mCamera;
	
	private float gameSpeed;
	
	//Game Mechanics
	private Spacecraft spacecraft;
	
	//sharedpreference
	private Spacecraft_Meter_SharedPreference meter_gauge;
	
	private SceneManager sceneManager;
	
	//measurement tracking
	private int distanceTravelled;
	private int goldObtained;
	
	//game sfx
	private Music gameBGM;
	private Music laserBeamSFX;
	private Music ufoHoverSFX;
	private Music ufoBeamSFX;
	private Music explosionSFX;
	private Music countdownSFX;
	private Music laserCountdownSFX;
	private Music missileLaunchSFX;
	private Music shieldHitSFX;
	
	private Tracker myTracker;
	private MainActivity mMainActivity;
	private Score_SharedPreference highScores;
	
	private Scene mGameOverScene;
	private Sprite mNewHighScoreSprite;
	private Scene mHelpDetailsScene;
	private Scene mMagnetScene;
	private float mMagnetPosX;
	private float mMagnetPosY;
	
	/**
	 * Nothing here creates a Scene, sprite, physics body or timer handler, so those fields are
	 * still null after construction and every boolean flag is still false.
	 */
	public GameScene(Engine engine, SensorManager sensor, GameResources gr, VertexBufferObjectManager vbom, Camera c, Options_SharedPreference o,
			String weather, String destinatedMap,float xDegrees, float yDegrees, SceneManager sm,MainActivity mainActivity){
		
		mEngine = engine;
		sensorManager = sensor;
		mGameResources = gr;
		mVertexBufferObjectManager = vbom;
		mCamera = c;
		options = o;
		DESTINATED_MAP = destinatedMap;
		POSITION_X_ANGLE = xDegrees;
		POSITION_Y_ANGLE = yDegrees;
		sceneManager = sm;
		
		// The map is built before any pool because the lamp, car, traffic and human pools are all
		// given this reference; moving it below them would hand them null.
		PARALLAX_MAP = new Map(mCamera, CAMERA_HEIGHT, vbom, gr);
		
		// Pools take the height before the width. Both are ints, so swapping them still compiles
		// but gives every pool a 720 wide, 1280 high area.
		LAMP_POOL = new LampPool(CAMERA_HEIGHT,CAMERA_WIDTH, vbom, gr,PARALLAX_MAP);
		CAR_POOL = new CarPool(CAMERA_HEIGHT,CAMERA_WIDTH, vbom, gr,PARALLAX_MAP);
		TRAFFIC_POOL = new TrafficPool(CAMERA_HEIGHT,CAMERA_WIDTH, vbom, gr,PARALLAX_MAP);
		
		HUMAN_POOL = new HumanPool(CAMERA_HEIGHT,CAMERA_WIDTH, vbom, gr,PARALLAX_MAP);
		MILITARY_POOL =  new MilitaryHumanPool(CAMERA_HEIGHT,CAMERA_WIDTH, vbom, gr,PARALLAX_MAP);
		DISINTEGRATED_HUMAN_POOL = new DisintegrateHumanPool(CAMERA_HEIGHT,CAMERA_WIDTH, vbom, gr,PARALLAX_MAP);
		
		// The alert, explosion, smoke and gold pools are built without camera sizes. Only the
		// human, lamp, car, traffic, missile, military missile and laser beam pools get them.
		MISSILE_ALERT_POOL = new MissileAlertPool(vbom, gr);
		MISSILE_HEAD_POOL = new MissileHeadPool(CAMERA_HEIGHT,CAMERA_WIDTH, vbom, gr);
		MISSILE_TAIL_POOL = new MissileTailPool(CAMERA_HEIGHT,CAMERA_WIDTH, vbom, gr);
		
		SCATTER_MISSILE_ALERT_POOL = new ScatterMissileAlertPool(vbom, gr);
		SCATTER_MISSILE_HEAD_POOL = new ScatterMissileHeadPool(CAMERA_HEIGHT,CAMERA_WIDTH, vbom, gr);
		SCATTER_MISSILE_TAIL_POOL = new ScatterMissileTailPool(CAMERA_HEIGHT,CAMERA_WIDTH, vbom, gr);
		
		MILITARY_MISSILE_ALERT_POOL = new MilitaryMissileAlertPool(vbom, gr);
		MILITARY_MISSILE_POOL = new MilitaryMissilePool(CAMERA_HEIGHT,CAMERA_WIDTH, vbom, gr);
		
		LASER_BEAM_ALERT_POOL = new LaserBeamAlertPool(vbom, gr);
		LASER_BEAM_POOL = new LaserBeamPool(CAMERA_HEIGHT,CAMERA_WIDTH, vbom, gr);
		
		EXPLOSION_POOL = new ExplosionPool(vbom, gr);
		SMOKE_POOL = new SmokePool(vbom, gr);
		
		GOLD_POOL = new GoldPool(vbom, gr);
		
		gameBGM = gr.getGameBGM();
		laserBeamSFX = gr.getLaserBeamSFX();
		ufoHoverSFX = gr.getUfoHoverSFX();
		ufoBeamSFX = gr.getUfoBeamSFX();
		explosionSFX = gr.getExplosionSFX();
		
		countdownSFX = gr.getCountdownSFX();
		laserCountdownSFX = gr.getCountdownSFX();
		missileLaunchSFX = gr.getMissileLaunchSFX();
		shieldHitSFX = gr.getShieldHitSFX();
		
		// This reads the mainActivity parameter, so it does not depend on mMainActivity being
		// assigned first.
		myTracker = mainActivity.getTracker(MainActivity.TrackerName.APP_TRACKER);
		
		mMainActivity = mainActivity;
		
		// High scores are stored per map, keyed by DESTINATED_MAP, so this must stay after that
		// field is set from destinatedMap.
		highScores = new Score_SharedPreference(mGameResources.getmBaseContext(), DESTINATED_MAP);

	}	
	
	/** UTILITIES :-------------------------------------------*/
	
	public Scene getmGameScene(){
		// The constructor never assigns this scene, so this returns null until it has been
		// assigned.
		return mGameScene;
	}
	
	public Scene getmPauseScene(){
		// Like the game scene, this is null until it has been assigned.
		return mPauseScene;
	}
	
	public Scene getmGameOverScene(){
		// Like the game scene, this is null until it has been assigned.
		return mGameOverScene;
	}
	
	
}
