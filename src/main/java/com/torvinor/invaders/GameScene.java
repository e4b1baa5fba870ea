/*
 * Runs one round of an AndEngine side-scroller: a craft beams up or disintegrates walking humans
 * while laser beams and missiles are fired at it, with pause, help, magnet and game-over overlays
 * on top. The constructor only stores engine objects and builds the object pools. loadGameScene
 * must run next: it creates the scene, physics world, player, beam, controls and the per-frame
 * collision handler, and calls startGameConfig, whose one-shot 4.5 s timer starts movement,
 * distance, music and sets gameStarted. Most spawned sprites come from a pool and are kept in a
 * matching LinkedList that the collision handler walks each frame, and recycle helpers queue their
 * removal and pool return on the update thread. Shared flags such as mPause, mPlayerHit,
 * mGameOver, player_on_flinch_mode and the gadget booleans decide which steps run, and
 * gameOverDetector turns mGameOver into saved scores, analytics and the game-over overlay.
 */
package com.torvinor.invaders;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.torvinor.classes.CarPool;
import com.torvinor.classes.CarSprite;
import com.torvinor.classes.DisintegrateHumanPool;
import com.torvinor.classes.DisintegrateHumanSprite;
import com.torvinor.classes.ExplosionPool;
import com.torvinor.classes.ExplosionSprite;
import com.torvinor.classes.GoldPool;
import com.torvinor.classes.GoldSprite;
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
import com.torvinor.sharedpreferences.Gadgets_SharedPreference;
import com.torvinor.sharedpreferences.Options_SharedPreference;
import com.torvinor.sharedpreferences.Score_SharedPreference;
import com.torvinor.sharedpreferences.Spacecraft_Meter_SharedPreference;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.games.Games;
import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Random;
import javax.microedition.khronos.opengles.GL10;

import org.andengine.audio.music.Music;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.controls.AnalogOnScreenControl;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.IModifier;

/**
 * Game scene state. The constructor builds the object pools, takes the music
 * and sound effects from the game resources and sets up the tracker and score
 * storage.
 */
public class GameScene implements IOnAreaTouchListener,IOnSceneTouchListener,SensorEventListener{
	
	// =====GAME OPTIONS=====
	private Options_SharedPreference options;
	
	/**
	 * Top-left corner the beam is placed at, derived from the player's position by the movement
	 * code. initBeam reads it before any derivation, so the beam is created at the default of
	 * zero. onSceneTouchEvent compares the Y value with the ground threshold before letting the
	 * beam turn on.
	 */
	private float beamPositionX;
	private float beamPositionY;
	
	/**
	 * Opening humans placed by updateHumans before gameStarted is true; that branch stops adding
	 * once this reaches 16.
	 */
	private int humanOnFirstLoadCount = 0;
	/**
	 * Opening lamps placed by updateLamp before the round starts; that branch stops at two.
	 */
	private int lampOnFirstLoadCount = 0;
	
	//Camera Size
	private static final int CAMERA_WIDTH = 1280;
	private static final int CAMERA_HEIGHT = 720;
	
	/**
	 * Base and knob regions for the analog stick built when control pads are on; the stick's Y
	 * position is derived from the base height.
	 */
	private ITextureRegion mOnScreenControlBaseTextureRegion;
	private ITextureRegion mOnScreenControlKnobTextureRegion;
	/**
	 * The craft sprite. playerHit detaches it on a lethal hit and assigns a new explosion sprite
	 * to this field, so every later read, in handlers and timers alike, sees the explosion sprite
	 * instead of the craft.
	 */
	private PixelPerfectAnimatedSprite playerSprite;
	/**
	 * Sound and music switches read from the options at load, read again by loadPauseScene and
	 * flipped by the pause-menu toggles. Most playback calls check them first, but
	 * gameOverDetector pauses the clips without checking.
	 */
	private boolean sfx_on;
	private boolean music_on;
	
	/**
	 * Source of every texture, font, clip, context and sign-in helper used in this scene.
	 */
	private GameResources mGameResources;
	/**
	 * Pause-menu toggles; each one reads its own current tile to decide which way to flip.
	 */
	private TiledSprite mSFXSprite;
	private TiledSprite mMusicSprite;

	/**
	 * Density, elasticity and friction all zero. It is shared by the four static walls and, in
	 * control-pad mode, by the dynamic bodies of the player, the landing wind and the beam.
	 */
	private static final FixtureDef WALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0, 0);
	/**
	 * Scratch copy of the player's position that the accelerometer handler moves and clamps each
	 * frame before applying it.
	 */
	private float sY;
	private float sX;
	/**
	 * Shown under the craft in place of the beam once the beam's top drops below the ground
	 * threshold; hidden again when the craft climbs.
	 */
	private PixelPerfectAnimatedSprite windLandingSprite;
	/**
	 * Only created in control-pad mode, where the stick listener gives it the same velocity as the
	 * player.
	 */
	private Body windLandingSpriteBody;

	/**
	 * The beam. Its visibility is what every beam collision test checks, and onSceneTouchEvent
	 * switches its frame range to match the chosen beam mode.
	 */
	private PixelPerfectAnimatedSprite beamSprite;
	/**
	 * Dynamic bodies exist only in control-pad mode; in accelerometer mode these stay unset and
	 * positions are written directly.
	 */
	private Body playerSpriteBody;
	private Body beamSpriteBody;
	/**
	 * Drawn around the craft while Shield_on is true; initPlayer gives it a slow fade-in.
	 */
	private Sprite forcefieldSprite;
	/**
	 * Chosen once per load from the options. True builds the analog stick and physics bodies;
	 * false registers the accelerometer listener and the per-frame position handler.
	 */
	private boolean controlpads_on;

	/**
	 * Written by onSensorChanged and read by the position handler every frame; X and Y already
	 * have the calibration angles subtracted.
	 */
	private float accelerometerSpeedX;
	private float accelerometerSpeedY;
	/**
	 * Raw Z reading, used only together with Y to skip frames while both are exactly zero.
	 */
	private float accelerometerSpeedZ;
	/**
	 * Round totals for the two beam modes; reported to analytics and compared with the stored
	 * per-map records at game over.
	 */
	private int humansDisintegrated;
	private int humansAbsorbed;
	
	/**
	 * Registered on the engine in loadGameScene; updateDistance reads its FPS for fpsText.
	 */
	private FPSLogger debugFPS;
	private Text fpsText;
	/**
	 * HUD distance readout, padded to five digits by updateDistance.
	 */
	private Text distanceText;
	/**
	 * Game-over readouts; gameOverDetector fills in the distance and places the unit label after
	 * it.
	 */
	private Text gameOverDistanceText;
	private Text gameOverDistanceMeasurementText;
	/**
	 * Four-character HUD gold counter written only by updateGoldCounter.
	 */
	private Text goldObtainedText;
	

	/**
	 * Analog stick overlay, set as a non-modal child scene of the game scene; playerHit clears it
	 * on a lethal hit.
	 */
	private AnalogOnScreenControl velocityOnScreenControl;

	//------SPACECRAFT------

	private TimerHandler playerFlinchRotateTimer;
	/**
	 * Accelerometer movement handler, created only when control pads are off. It is registered on
	 * the engine, not the scene, so it keeps running under overlays unless pauseGame,
	 * playerOnFlinchMode or playerHit unregister it. The launch timer, resumeGame and flinch
	 * recovery register it again.
	 */
	private IUpdateHandler updateSpritePosition;
	/**
	 * Calibration offsets subtracted from the accelerometer readings. The restart buttons pass
	 * them back to the scene manager, so a new round keeps the same calibration.
	 */
	private float POSITION_X_ANGLE = 0;
	private float POSITION_Y_ANGLE = 0;
	/**
	 * Last FPS value read by updateDistance.
	 */
	private float currentFps;
	
	/**
	 * Set by pauseGame and cleared by resumeGame; the position handler and the sound starters
	 * check it.
	 */
	private boolean mPause;
	/**
	 * Set when a hit takes the last life. It blocks further player collisions, beam activation and
	 * the wind display, and drops the player's z-index.
	 */
	private boolean mPlayerHit;
	/**
	 * Set only when the destroyed craft's explosion animation ends; gameOverDetector polls it
	 * every frame.
	 */
	private boolean mGameOver;

	
	/**
	 * True when the last scene touch was on the right half of the screen. It picks disintegration
	 * over absorption for humans and military units, and explosions over the flinch path for
	 * lamps.
	 */
	private boolean UFO_BEAM_PREFERENCE = false;
	/**
	 * True from playerOnFlinchMode until playerFlinchFinished completes; beam hits, new human
	 * spawns and scene touches are skipped meanwhile.
	 */
	private boolean player_on_flinch_mode;
	/**
	 * False from loadGameScene until the 4.5 s launch; before that the spawn timers place opening
	 * props and beam touches are ignored.
	 */
	private boolean gameStarted;
	/**
	 * Keeps endOfFlinchMode from registering a second recovery timer while one is already running.
	 */
	private boolean flinch_mode_activated;
	/**
	 * Flips on every 0.1 s shake tick, so the rotation alternates direction.
	 */
	private boolean player_rotated;

	// =====MAP RELATED=====
	private String DESTINATED_MAP = "";
	
	//******BLACKHOLE******
	private AnimatedSprite blackhole_Sprite;
	/**
	 * Spawn and progress timers are kept as fields so their callbacks can change their own
	 * interval, and so flinch, recovery and game over can unregister and register them.
	 */
	private TimerHandler updateCarHandler;
	private TimerHandler updateTrafficHandler;
	private TimerHandler updateLampHandler;
	private TimerHandler updateHumansHandler;
	private TimerHandler updateMilitaryHumansHandler;
	/**
	 * Null until the 4.5 s launch timer in startGameConfig creates it.
	 */
	private TimerHandler updateDistanceHandler;
	private TimerHandler updateSpeedHandler;
	
	/**
	 * Start scale of the craft and the black hole. The intro timers add 0.005 per tick until scale
	 * 1, about 180 ticks.
	 */
	private float playerSpriteScaleMeter = 0.1F;
	private float blackholeSpriteScaleMeter = 0.1F;
	
	//** START OF THE POOL **

	//-- Human
	private LinkedList<HumanSprite> humanSpriteArray = new LinkedList<HumanSprite>();
	/**
	 * Sprites in play from each pool. Entries are added when obtained and removed only by the
	 * matching recycle helper, which runs later on the update thread, so hidden sprites stay
	 * listed until their recycle condition is met.
	 */
	private LinkedList<DisintegrateHumanSprite> DisintegratedHumanSpriteArray = new LinkedList<DisintegrateHumanSprite>();
	/**
	 * Counts military spawns whose interval was under 1.75 s; updateMilitary resets it and
	 * switches to the long interval once it passes 4.
	 */
	private int militaryHumansCombo = 0;
	/**
	 * Military units in play, hidden ones included; updateMilitary stops spawning while this holds
	 * 9 or more.
	 */
	private LinkedList<MilitaryHumanSprite> militaryHumanSpriteArray= new LinkedList<MilitaryHumanSprite>();
	/**
	 * Aim alerts of military units; each is recycled when its aim finishes or is cut short.
	 */
	private LinkedList<MilitaryMissileAlertSprite> militaryMissileAlertSpriteArray= new LinkedList<MilitaryMissileAlertSprite>(); 
	private LinkedList<MilitaryMissileSprite> militaryMissileSpriteArray= new LinkedList<MilitaryMissileSprite>();

	//-- Lamp and Car
	private LinkedList<LampSprite> lampSpriteArray = new LinkedList<LampSprite>();
	/**
	 * Cars take part in no collision; they are only recycled once off screen.
	 */
	private LinkedList<CarSprite> carSpriteArray = new LinkedList<CarSprite>();
	
	//-- Traffic Signs
	private LinkedList<TrafficSprite> trafficSpriteArray = new LinkedList<TrafficSprite>();
	// -- LaserBeam
	private LinkedList<WeaponAlertSprite> laserBeamAlertSpriteArray= new LinkedList<WeaponAlertSprite>();
	/**
	 * Laser sprites in play; the collision loop tests visible ones and recycles hidden ones.
	 */
	private LinkedList<LaserBeamSprite> laserBeamSpriteArray= new LinkedList<LaserBeamSprite>();
	// -- MissileWeapon
	private LinkedList<WeaponAlertSprite> missileAlertSpriteArray = new LinkedList<WeaponAlertSprite>();
	/**
	 * Head and tail lists stay index-aligned. They are appended in pairs at launch and removed in
	 * pairs by recycleMissile, and the collision loop reads both at the same index.
	 */
	private LinkedList<MissileHeadSprite> missileHeadSpriteArray = new LinkedList<MissileHeadSprite>();
	private LinkedList<MissileTailSprite> missileTailSpriteArray = new LinkedList<MissileTailSprite>();
	// -- ScatterMissileWeapon
	private LinkedList<ScatterMissileHeadSprite> scatterMissileHeadSpriteArray = new LinkedList<ScatterMissileHeadSprite>();
	/**
	 * Index-aligned with scatterMissileHeadSpriteArray in the same way: pairs are added at launch
	 * and removed together by recycleScatterMissile.
	 */
	private LinkedList<ScatterMissileTailSprite> scatterMissileTailSpriteArray = new LinkedList<ScatterMissileTailSprite>();
	/**
	 * Pending scatter alerts; the jammer recycles every entry when it turns on.
	 */
	private LinkedList<WeaponAlertSprite> scatterMissileAlertSpriteArray = new LinkedList<WeaponAlertSprite>();
	
	/**
	 * Explosions hide themselves when their animation ends; the collision loop recycles any
	 * invisible one.
	 */
	private LinkedList<ExplosionSprite> explosionSpriteArray = new LinkedList<ExplosionSprite>();
	/**
	 * Puffs from generateSmokeHandler; each recycles itself on a one-shot timer after its fade.
	 */
	private LinkedList<SmokeSprite> smokeSpriteArray = new LinkedList<SmokeSprite>();

	
	//** END OF THE POOL **

    private TimerHandler displayMissileAlertHandler;
	/**
	 * The alert callbacks reset these intervals after each alert, so the first delay is the only
	 * one set here.
	 */
	private TimerHandler displayScatterMissileAlertHandler;
	private TimerHandler displayLaserBeamAlertHandler;

	//-- Map Section

	private Map PARALLAX_MAP;
	/**
	 * Pools created in the constructor and preallocated in startGameConfig.
	 */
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
	/**
	 * Gold has no list; each gold sprite is recycled from its own rise modifier's finish callback.
	 */
	private GoldPool GOLD_POOL;
	
	
	/**
	 * Gadget flags. The icons built by updateGadgets set them and their one-second countdowns
	 * clear them; the collision loop, alert timers and updateGoldCounter read them.
	 */
	private boolean Shield_on = false;
	/**
	 * While true, the shield, mega beam, jammer and magnet countdowns stop decreasing, so those
	 * effects are held for the extend gadget's own 10 s.
	 */
	private boolean ExtendTimer_on = false;
	private boolean MegaBeam_on = false;
	private boolean MissileJammer_on = false;
	private boolean HumanMagnet_on = false;
	private boolean Cloaking_on = false;
	private boolean Conversion_on = false;	
	private boolean SOS_on = false;	
	/**
	 * Seconds left per active gadget, keyed by timer name. Each countdown reads its entry, lowers
	 * it by one and writes it back, and resets it to the starting value when it runs out.
	 */
	private HashMap<String, Float> leftOverTimerList = new HashMap<String, Float>();

	/**
	 * The play scene. pauseGame, playerHit, gameOverDetector and loadMagnetScene swap overlays in
	 * as its child scene.
	 */
	private Scene mGameScene;
	private Scene mPauseScene;
	
	/**
	 * Stepped 60 times per second as an update handler of the game scene, so it stops whenever a
	 * modal-update overlay is shown.
	 */
	private FixedStepPhysicsWorld mEarthPhysicsWorld;

	//HUD
	private Sprite pauseButton;
	
	//Game Object
	private Engine mEngine;
	private SensorManager sensorManager;
	private VertexBufferObjectManager mVertexBufferObjectManager;
	private Camera mCamera;
	
	/**
	 * Difficulty factor. It starts at 0 and updateGameSpeed raises it by 0.011 per tick to about
	 * 1.23; spawn intervals, countdowns, projectile speeds and smoke duration are adjusted by it.
	 */
	private float gameSpeed;
	
	//Game Mechanics
	private Spacecraft spacecraft;
	
	//sharedpreference
	private Spacecraft_Meter_SharedPreference meter_gauge;
	
	/**
	 * Receives scene switches by name and the restart and main-menu requests.
	 */
	private SceneManager sceneManager;
	
	//measurement tracking
	private int distanceTravelled;
	private int goldObtained;
	
	//game sfx
	private Music gameBGM;
	/**
	 * Clips taken from the game resources in the constructor; pauseGame pauses each one that is
	 * playing, and gameOverDetector pauses them all.
	 */
	private Music laserBeamSFX;
	private Music ufoHoverSFX;
	private Music ufoBeamSFX;
	private Music explosionSFX;
	private Music countdownSFX;
	private Music laserCountdownSFX;
	private Music missileLaunchSFX;
	private Music shieldHitSFX;
	
	/**
	 * Analytics tracker that gets one "Game Over" event per round.
	 */
	private Tracker myTracker;
	/**
	 * Shows and hides ads, supplies the tracker and saves the snapshot after a signed-in game
	 * over.
	 */
	private MainActivity mMainActivity;
	/**
	 * Score store keyed by the destination map, so records, totals and death causes are kept per
	 * map.
	 */
	private Score_SharedPreference highScores;
	
	/**
	 * Overlay scenes built by the load methods; mNewHighScoreSprite is attached to the game-over
	 * overlay only when a distance record is set.
	 */
	private Scene mGameOverScene;
	private Sprite mNewHighScoreSprite;
	private Scene mHelpDetailsScene;
	private Scene mMagnetScene;
	private float mMagnetPosX;
	private float mMagnetPosY;
	
	/**
	 * Stores the engine objects, options and calibration angles and builds every pool; the scene
	 * itself is not created until loadGameScene runs.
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
		
		// Built first because the lamp, car, traffic and human pools take it along with the screen
		// size.
		PARALLAX_MAP = new Map(mCamera, CAMERA_HEIGHT, vbom, gr);
		
		LAMP_POOL = new LampPool(CAMERA_HEIGHT,CAMERA_WIDTH, vbom, gr,PARALLAX_MAP);
		CAR_POOL = new CarPool(CAMERA_HEIGHT,CAMERA_WIDTH, vbom, gr,PARALLAX_MAP);
		TRAFFIC_POOL = new TrafficPool(CAMERA_HEIGHT,CAMERA_WIDTH, vbom, gr,PARALLAX_MAP);
		
		HUMAN_POOL = new HumanPool(CAMERA_HEIGHT,CAMERA_WIDTH, vbom, gr,PARALLAX_MAP);
		MILITARY_POOL =  new MilitaryHumanPool(CAMERA_HEIGHT,CAMERA_WIDTH, vbom, gr,PARALLAX_MAP);
		DISINTEGRATED_HUMAN_POOL = new DisintegrateHumanPool(CAMERA_HEIGHT,CAMERA_WIDTH, vbom, gr,PARALLAX_MAP);
		
		// Alert pools take no map or screen size; their sprites are placed by the display
		// callbacks.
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
		
		// Music and sound clips are fetched once here and used for the whole round.
		gameBGM = gr.getGameBGM();
		laserBeamSFX = gr.getLaserBeamSFX();
		ufoHoverSFX = gr.getUfoHoverSFX();
		ufoBeamSFX = gr.getUfoBeamSFX();
		explosionSFX = gr.getExplosionSFX();
		
		countdownSFX = gr.getCountdownSFX();
		laserCountdownSFX = gr.getLaserCountdownSFX();
		missileLaunchSFX = gr.getMissileLaunchSFX();
		shieldHitSFX = gr.getShieldHitSFX();
		
		// Used by gameOverDetector for the end-of-round event.
		myTracker = mainActivity.getTracker(MainActivity.TrackerName.APP_TRACKER);
		
		mMainActivity = mainActivity;
		
		// Keyed by DESTINATED_MAP; game-over records and death causes are stored under it.
		highScores = new Score_SharedPreference(mGameResources.getmBaseContext(), DESTINATED_MAP);

	}	
	
	/** UTILITIES :-------------------------------------------*/
	
	public Scene getmGameScene(){
		// Null until loadGameScene has run.
		return mGameScene;
	}
	
	public Scene getmPauseScene(){
		// Null until loadGameScene has built the pause overlay.
		return mPauseScene;
	}
	
	public Scene getmGameOverScene(){
		// Null until loadGameScene has built the game-over overlay.
		return mGameOverScene;
	}

    /**
     * Builds a round in a fixed order: physics world before the walls and bodies that need it, map
     * before the pools' layers, gadgets and pause button, then the pause and game-over overlays
     * and the game-over poller, then player and beam before the controls whose handlers read them,
     * and startGameConfig before the collision handler is registered.
     */
    public void loadGameScene() {
        // load any game variables
        spacecraft = new Spacecraft(mGameResources);
        // A new spacecraft and scene each load; initPlayer, initBeam and the movement code read
        // the spacecraft's textures, beam length and speeds.
        mGameScene = new Scene();
        // Stays false until startGameConfig's launch timer; the spawn timers, the touch handler
        // and resumeGame all branch on it.
        gameStarted = false;

        //initialize any game variables
        distanceTravelled = 0;
        // Counters are zeroed so a restart reports and saves only the new round.
        goldObtained = 0;
        humansAbsorbed = 0;
        humansDisintegrated = 0;

        //get preference data
        options = new Options_SharedPreference(this.mGameResources.getmBaseContext());
        music_on = options.getMusic();
        sfx_on = options.getSoundEffects();
        // Decides below which movement path is built, and whether physics bodies are created for
        // the player, wind and beam.
        controlpads_on = options.getControlPads();
        meter_gauge = new Spacecraft_Meter_SharedPreference(this.mGameResources.getmBaseContext());

        // create the physics world
        mEarthPhysicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0, SensorManager.GRAVITY_EARTH), false);
        // The world is built with 60 steps per second, SensorManager.GRAVITY_EARTH pointing down
        // the screen and sleeping disabled. Registering it on the game scene means a modal-update
        // overlay such as the pause menu also freezes the physics.
        mGameScene.registerUpdateHandler(mEarthPhysicsWorld);

        //fixtures
        createWallFixtureDef();

        //attach the RepeatingSpriteBackgrounds to the Scene.
        addGameBackGround();

        //set the layer where mob generation can occur
        HUMAN_POOL.setHumanMapLocation(PARALLAX_MAP);
        // Each pool is pointed at the same map whose background was just loaded.
        MILITARY_POOL.setMilitaryHumanMapLocation(PARALLAX_MAP);
        LAMP_POOL.setMap(PARALLAX_MAP);
        CAR_POOL.setMap(PARALLAX_MAP);
        TRAFFIC_POOL.setMap(PARALLAX_MAP);

        //initializing gadget
        initGadgets();

        //pause button
        pauseButton = new Sprite(CAMERA_WIDTH - mGameResources.getmPauseButtonTextureRegion().getWidth() - 1, 1,
                mGameResources.getmPauseButtonTextureRegion(), mVertexBufferObjectManager) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

                // Pauses on touch-down rather than release. pauseGame(true) attaches the pause
                // overlay, then the scene manager is told the new current scene name.
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
                    // pause game
                    pauseGame(true);
                    /* set the pause scene and overlay it */
                    sceneManager.setCurrentScene("GamePauseScene");
                }
                // Returns true even for moves and releases, so no pause-button touch falls through
                // to the scene.
                return true;
            }
        };
        // Placed flush with the right edge with a 1 px margin, from the unscaled texture width,
        // then shrunk to 0.8 about its centre.
        this.pauseButton.setScale(0.8f);
        mGameScene.attachChild(this.pauseButton);
        mGameScene.registerTouchArea(this.pauseButton);

        //LOAD PAUSE SCENE WHICH OVERLAYS GAME SCENE
        loadPauseScene();
        //game over scene overlays over game scene
        loadGameOverScene();
        //game over detector
        gameOverDetector();

        //spaceship sprite
        initPlayer();
        //laser beam
        initBeam();

        //Distance text
        distanceText = new Text(35, 3, mGameResources.getmFont(), "00000", 5, new TextOptions(HorizontalAlign.RIGHT), mVertexBufferObjectManager);
        // Blends by source alpha so transparent pixels of the glyphs show the scene behind.
        distanceText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        distanceText.setAlpha(1.0f);
        distanceText.setScale(1.5f);
        distanceText.setColor(Color.WHITE);
        mGameScene.attachChild(distanceText);

        //meter text
        Text measurementText = new Text(176, 10, mGameResources.getmFont(), "m", 1, new TextOptions(HorizontalAlign.RIGHT), mVertexBufferObjectManager);
        measurementText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        measurementText.setScale(0.9f);
        measurementText.setColor(Color.WHITE);
        mGameScene.attachChild(measurementText);

        //gold obtained right below distance text
        goldObtainedText = new Text(40, 40, mGameResources.getmFont(), "0000", 4, new TextOptions(HorizontalAlign.RIGHT), mVertexBufferObjectManager);
        goldObtainedText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        goldObtainedText.setAlpha(1.0f);
        goldObtainedText.setScale(1.2f);
        goldObtainedText.setColor(Color.YELLOW);
        mGameScene.attachChild(goldObtainedText);

        //gold icon next to the gold counter
        GoldSprite gold = new GoldSprite(105, 40, mGameResources.getmGoldTextureRegion(), mVertexBufferObjectManager);
        gold.setCurrentTileIndex(1);
        gold.setScale(0.4f);
        mGameScene.attachChild(gold);

        //touch listeners
        mGameScene.setOnAreaTouchListener(this);
        mGameScene.setOnSceneTouchListener(this);
        // With binding on action down, moves and the release go to the area touched first, even
        // after the finger leaves it.
        mGameScene.setTouchAreaBindingOnActionDownEnabled(true);

        // FPS and debug messages
        this.debugFPS = new FPSLogger();
        mEngine.registerUpdateHandler(this.debugFPS);
        String fps_string = "0000000";
        // Placed 110 px left of the pause button; the seven-character initial string sets its
        // capacity.
        this.fpsText = new Text(CAMERA_WIDTH - mGameResources.getmPauseButtonTextureRegion().getWidth() - 110, 1, mGameResources.getmFont(), fps_string, fps_string.length(), new TextOptions(HorizontalAlign.CENTER), mVertexBufferObjectManager);
        this.fpsText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        this.fpsText.setAlpha(1.0f);
        this.fpsText.setColor(Color.YELLOW);

        // Accelerometer path: readings arrive through onSensorChanged at the game rate, and the
        // craft is moved by setting positions directly. The handler built here is registered on
        // the engine only later, by the launch timer, resumeGame or flinch recovery.
        if (controlpads_on == false) {
            //accelerometer settings
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
            // accelerometer-driven movement of the spacecraft and its beam
            updateSpritePosition = new IUpdateHandler() {

                @Override
                public void reset() {
                }

                @Override
                public void onUpdate(final float pSecondsElapsed) {
                    // Skips frames while Y and Z are both exactly zero, which includes every frame
                    // before the first sensor event.
                    if (!(accelerometerSpeedZ == 0 && accelerometerSpeedY == 0)) {
                        sX = playerSprite.getX();
                        sY = playerSprite.getY();
                        // Allowed box for the craft: x from 77 to the screen width minus the craft
                        // width, y from 0 to 570 minus a 50 px margin, which is 520.
                        float top = 0;
                        float left = 77;
                        float right = CAMERA_WIDTH - playerSprite.getWidth();
                        float bottom = 570;
                        //left
                        if (sX >= left) {
                            // An x inside both bounds passes the left test and the right test, so
                            // the step is added twice per frame. For example sX 300, speedX 0.5
                            // and a moving speed of 4 give 302, then 304.
                            sX = sX + accelerometerSpeedX * spacecraft.getSpacecraftMovingSpeed();
                        } else {
                            sX = left;
                        }
                        //right
                        if (sX <= right) {
                            sX = sX + accelerometerSpeedX * spacecraft.getSpacecraftMovingSpeed();
                        } else {
                            sX = right;
                        }
                        //top
                        if (sY >= top) {
                            sY = sY + accelerometerSpeedY * spacecraft.getSpacecraftMovingSpeed();
                        } else {
                            sY = top;
                        }
                        //bottom
                        if (sY <= bottom - 50) {
                            sY = sY + accelerometerSpeedY * spacecraft.getSpacecraftMovingSpeed();
                        } else {
                            sY = bottom - 50;
                        }
                        // constrain sprite within window viewport.
                        if (sX < left) {
                            sX = left;
                        } else if (sX > right) {
                            sX = right;
                        }
                        if (sY < top) {
                            sY = top;
                        } else if (sY > bottom - 50) {
                            sY = bottom - 50;
                        }
                        // The position is applied only when the round is not over, paused or lost;
                        // the forcefield and beam below still follow sX and sY.
                        if (mGameOver != true) {
                            if (mPause != true) {
                                if (mPlayerHit != true) {
                                    playerSprite.setPosition(sX, sY);
                                }
                            }
                        }
                        // Centres the forcefield on the computed craft centre.
                        forcefieldSprite.setPosition(sX + playerSprite.getWidth() / 2 - forcefieldSprite.getWidth() / 2, sY + playerSprite.getHeight() / 2 - forcefieldSprite.getHeight() / 2);
                        //manage beam position
                        beamPositionX = playerSprite.getX() + playerSprite.getWidth() / 2 - beamSprite.getWidth() / 2 - 2;
                        beamPositionY = playerSprite.getY() + playerSprite.getHeight() - 10;
                        //trigger efx
                        if (sfx_on && ufoHoverSFX.isPlaying() == false && beamPositionY < bottom && mPause == false && mGameOver == false) {
                            ufoHoverSFX.play();
                        }
                        // Past 570 the beam top counts as below ground: the sounds stop, the beam
                        // hides, and the landing wind appears 40 px above the beam top.
                        if (beamPositionY > bottom) {
                            //pause sound
                            if (sfx_on && ufoHoverSFX.isPlaying()) {
                                ufoHoverSFX.pause();
                            }
                            if (sfx_on && ufoBeamSFX.isPlaying()) {
                                ufoBeamSFX.pause();
                            }
                            if (beamSprite.isVisible()) {
                                if (sfx_on && ufoBeamSFX.isPlaying()) {
                                    ufoBeamSFX.pause();
                                }
                                beamSprite.setVisible(false);
                            }
                            windLandingSprite.setPosition(playerSprite.getX() + playerSprite.getWidth() / 2 - windLandingSprite.getWidth() / 2 - 10, beamPositionY - 40);
                            // Not shown again after a lethal hit.
                            if (windLandingSprite.isVisible() == false && mPlayerHit == false) {
                                windLandingSprite.setVisible(true);
                            }
                        } else {
                            // Only in this branch does the beam follow the craft, and the wind
                            // hides.
                            beamSprite.setPosition(beamPositionX, beamPositionY);
                            windLandingSprite.setVisible(false);
                        }
                    }
                }
            };
        } else {
            // Stick base 30 px above the bottom edge and 35 px from the left.
            float y = CAMERA_HEIGHT - mOnScreenControlBaseTextureRegion.getHeight() - 30;
            // The 0.1 is the time between stick updates; the listener receives each axis in the
            // range -1 to 1.
            velocityOnScreenControl = new AnalogOnScreenControl(35, y, mCamera, mOnScreenControlBaseTextureRegion, mOnScreenControlKnobTextureRegion, 0.1f, mVertexBufferObjectManager, new AnalogOnScreenControl.IAnalogOnScreenControlListener() {

                @Override
                public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl,
                                            final float pValueX, final float pValueY) {
                    int bottom = 570;
                    //manage beam position
                    beamPositionX = playerSprite.getX() + playerSprite.getWidth() / 2 - beamSprite.getWidth() / 2;
                    beamPositionY = playerSprite.getY() + playerSprite.getHeight() - 10;
                    //trigger efx
                    if (sfx_on && ufoHoverSFX.isPlaying() == false && beamPositionY < bottom && mPause == false && mGameOver == false) {
                        ufoHoverSFX.play();
                    }
                    // Velocity is the stick deflection scaled by 7 across and 4 down, so full
                    // right gives (7, 0). The pooled vector is recycled in both branches below.
                    Vector2 velocity = Vector2Pool.obtain(pValueX * 7, pValueY * 4);
                    // Box2D moves the body, and the static walls keep it on screen.
                    playerSpriteBody.setLinearVelocity(velocity);
                    if (beamPositionY > bottom) {
                        //pause sound
                        if (sfx_on && ufoHoverSFX.isPlaying()) {
                            ufoHoverSFX.pause();
                        }
                        if (sfx_on && ufoBeamSFX.isPlaying()) {
                            ufoBeamSFX.pause();
                        }
                        //deactivate beam
                        if (beamSprite.isVisible()) {
                            if (sfx_on && ufoBeamSFX.isPlaying()) {
                                ufoBeamSFX.pause();
                            }
                            beamSprite.setVisible(false);
                        }
                        //show the landing wind under the spacecraft
                        windLandingSprite.setPosition(playerSprite.getX() + playerSprite.getWidth() / 2 - windLandingSprite.getWidth() / 2 - 10, beamPositionY - 40);
                        if (windLandingSprite.isVisible() == false && mPlayerHit == false) {
                            windLandingSprite.setVisible(true);
                        }
                        // The wind gets the same velocity, but its connector snaps it under the
                        // craft on every step anyway.
                        windLandingSpriteBody.setLinearVelocity(velocity);
                        Vector2Pool.recycle(velocity);
                    } else {
                        //move the beam along
                        beamSpriteBody.setLinearVelocity(velocity);
                        Vector2Pool.recycle(velocity);
                        windLandingSprite.setVisible(false);
                    }
                }

                @Override
                public void onControlClick(final AnalogOnScreenControl pAnalogOnScreenControl) {
                }
            });
            // Half-transparent base.
            velocityOnScreenControl.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            velocityOnScreenControl.getControlBase().setAlpha(0.5f);
            // The flags are, in order, modal draw, modal update and modal touch for the control's
            // child scene. None is modal, so the game scene and its physics keep updating and
            // touches the stick does not take reach the game scene.
            mGameScene.setChildScene(velocityOnScreenControl, false, false, false);
        }

        //detection loop controlling collisions with mobs,lasers,etc
        if (mEarthPhysicsWorld != null) {
            //Load fundamental game configuration and settings
            if (gameStarted == false) {
                // Runs once per load, since gameStarted was set false above. It preallocates pools
                // and registers the spawn and launch timers.
                startGameConfig();
            }
            // Per-frame game loop, run in this order: beam stretch, humans, military, finished
            // disintegrations, lamps, cars and traffic, laser beams, missiles, scatter missiles,
            // military missiles, explosion recycling, beam width, draw order. Sprites leave the
            // lists only through the recycle helpers, which queue their work with
            // runOnUpdateThread instead of removing entries inside these index loops.
            IUpdateHandler detect = new IUpdateHandler() {
                @Override
                public void onUpdate(final float pSecondsElapsed) {
                    // stretch the beam down to the ground
                    float beamHeight = CAMERA_HEIGHT - (playerSprite.getY() + playerSprite.getHeight() - 5) - (PARALLAX_MAP.getCurrentMapLayer1().getHeight() - 55);
                    beamSprite.setScaleCenterY(PARALLAX_MAP.getCurrentMapLayer1().getHeight() - 55);
                    // This reduces to beamHeight / height, so the scaled beam is exactly beamHeight pixels tall.
                    // Example: beamHeight 400 with a 200 px beam gives scale 2, and beamHeight 100 gives 0.5.
                    // Scaling is about the centre Y set on the previous line.
                    beamSprite.setScaleY(1 + (beamHeight - beamSprite.getHeight()) / beamSprite.getHeight());
                    //check for hits to appropriate entities
                    for (int humans = 0; humans < humanSpriteArray.size(); humans++) {
                        // Each human gets the beam test, the fright test and the off-screen test,
                        // in turn.
                        HumanSprite human = humanSpriteArray.get(humans);
                        // human-beam hits
                        if (beamSprite.collidesWith(human) && player_on_flinch_mode != true && beamSprite.isVisible() == true && human.getHumanStatus().equals("ABSORBED") != true && human.isVisible()) {
                            // The window starts 15 px in from the beam's left edge, and the human
                            // must lie strictly inside it. With the beam at x 400 and 100 px wide
                            // the window is 415 to 500, so a human at 420 that is 30 px wide is
                            // caught and one at 410 is not.
                            float beamLeft = beamSprite.getX() + 15;
                            float beamRight = (beamSprite.getX() + beamSprite.getWidth());
                            float humanLeft = human.getX();
                            float humanRight = (human.getX() + human.getWidth());
                            // human lies fully within the beam
                            if (beamLeft < humanLeft && humanLeft < beamRight && beamLeft < humanRight && humanRight < beamRight) {
                                //spawn another human
                                if (MathUtils.random(0, 2) == 1) {
                                    // MathUtils.random on ints includes both ends, so 1 comes up
                                    // one time in three and a replacement human is added.
                                    HumanSprite hs = HUMAN_POOL.obtainPoolItem();
                                    humanSpriteArray.addLast(hs);
                                    /** attach the spawned human **/
                                    if (hs.hasParent() != true) {
                                        mGameScene.attachChild(hs);
                                    }
                                }
                                //UFO BEAM MODE OR SPACECRAFT BEAM ON WHICH WORK ON HUMANS DIFFERENTLY HERE
                                if (UFO_BEAM_PREFERENCE) {
                                    //increase counter
                                    humansDisintegrated++;
                                    //disintegrate
                                    DisintegrateHumanSprite dhs = DISINTEGRATED_HUMAN_POOL.obtainPoolItem();
                                    // The disintegration plays where the human stands and faces
                                    // the same way.
                                    dhs.setPosition(human.getX(), human.getY());
                                    dhs.disintegrate();
                                    if (human.getFacingDirection()) {
                                        dhs.switchDirection();
                                    }
                                    if (player_on_flinch_mode) {
                                        dhs.halt();
                                    }
                                    DisintegratedHumanSpriteArray.addLast(dhs);
                                    if (dhs.hasParent() != true) {
                                        mGameScene.attachChild(dhs);
                                    }
                                    //spawn gold
                                    if (MathUtils.random(0, 4) == 0) {
                                        // One chance in five, since random(0, 4) returns 0 to 4
                                        // inclusive.
                                        GoldSprite gold = GOLD_POOL.obtainPoolItem();
                                        gold.setPosition(human.getX() - 25, human.getY() + human.getHeight() / 4);
                                        //modifiers
                                        gold.registerEntityModifier(new MoveYModifier(0.35f, gold.getY(), gold.getY() - 70,
                                                new IEntityModifier.IEntityModifierListener() {
                                                    // Dropping the finished modifier keeps modifiers
                                                    // from piling up on a pooled sprite.
                                                    @Override
                                                    public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
                                                        modifier.setAutoUnregisterWhenFinished(true);
                                                    }

                                                    // Gold rises 70 px in 0.35 s, then returns to the
                                                    // pool and adds 2 to 4 to the counter.
                                                    @Override
                                                    public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
                                                        //gold picked up.. its motion ends with each gold recycled
                                                        recycleGold(gold);
                                                        //gold obtained
                                                        updateGoldCounter(MathUtils.random(2, 4));
                                                    }
                                                }));
                                        // Pooled sprites may already be attached, so attach only
                                        // when there is no parent.
                                        if (gold.hasParent() != true) {
                                            mGameScene.attachChild(gold);
                                        }
                                    }
                                    //set invisible
                                    human.setVisible(false);
                                    //UFO meter goes up
                                    meter_gauge.incrementEvilMeter(0.1f);
                                    // Disintegration raises the evil meter by 0.1 and lowers
                                    // goodness by 0.05; absorption below does the reverse.
                                    meter_gauge.decrementGoodnessMeter(0.05f);
                                } else {
                                    //absorb
                                    human.absorb();
                                    //increase counter
                                    humansAbsorbed++;
                                    meter_gauge.incrementGoodnessMeter(0.1f);
                                    meter_gauge.decrementEvilMeter(0.05f);
                                    human.registerEntityModifier(new AlphaModifier(2f, 0, 255));
                                    // The human rises 35 px in 0.15 s. When that ends it may drop
                                    // gold and is hidden, staying listed until its off-screen
                                    // recycle.
                                    human.registerEntityModifier(new MoveYModifier(0.15f, human.getY(), human.getY() - 35,
                                            new IEntityModifier.IEntityModifierListener() {
                                                @Override
                                                public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
                                                    modifier.setAutoUnregisterWhenFinished(true);
                                                }

                                                @Override
                                                public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
                                                    //spawn gold by chance and hide the human
                                                    if (MathUtils.random(0, 1) == 0) {
                                                        // One chance in two; absorption gold is worth 1 to
                                                        // 3.
                                                        GoldSprite gold = GOLD_POOL.obtainPoolItem();
                                                        gold.setPosition(human.getX() - 25, human.getY() + human.getHeight() / 4);
                                                        //modifiers
                                                        gold.registerEntityModifier(new MoveYModifier(0.35f, gold.getY(), gold.getY() - 70,
                                                                new IEntityModifier.IEntityModifierListener() {
                                                                    @Override
                                                                    public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
                                                                        modifier.setAutoUnregisterWhenFinished(true);
                                                                    }

                                                                    @Override
                                                                    public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
                                                                        //gold picked up.. its motion ends with each gold recycled
                                                                        recycleGold(gold);
                                                                        //gold obtained
                                                                        updateGoldCounter(MathUtils.random(1, 3));
                                                                    }
                                                                }));
                                                        if (gold.hasParent() != true) {
                                                            mGameScene.attachChild(gold);
                                                        }
                                                    }
                                                    // Hidden only once the rise has finished, so the
                                                    // lift stays visible.
                                                    human.setVisible(false);
                                                }
                                            }));
                                }
                            }
                        }
                        //walking humans get shocked when the spacecraft is nearby
                        if (playerSprite.getY() >= 150 && playerSprite.getX() - 250 <= human.getX() && playerSprite.getX() + 250 >= human.getX()) {
                            // Humans within 250 px of the craft horizontally react once while the
                            // craft is at y 150 or lower: for a craft at x 500 that is humans from
                            // 250 to 750. Humans facing one way get fear plus shock half the time,
                            // the others only shock, and getStatusChanged stops repeats.
                            if ((human.getFacingDirection() == false) && human.getHumanStatus().equals("WALK")) {
                                if (human.getStatusChanged() == false) {
                                    switch (MathUtils.random(0, 1)) {
                                        case 0:
                                            human.fear();
                                            human.shocked(playerSprite);
                                            break;
                                        case 1:
                                            human.shocked(playerSprite);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                            if (human.getFacingDirection() && human.getHumanStatus().equals("WALK")) {
                                if (human.getStatusChanged() == false) {
                                    human.shocked(playerSprite);
                                }
                            }
                        }

                        //recycle humans that left the screen
                        if (human.offScreen(CAMERA_WIDTH, CAMERA_HEIGHT)) {
                            // Queued removal; the human stays in the list for the rest of this
                            // pass.
                            recycleHuman(human);
                        }
                    }
                    //military human game logic here
                    for (int mh = 0; mh < militaryHumanSpriteArray.size(); mh++) {
                        // Military units follow the same beam rules as humans, plus shooting and
                        // turning.
                        MilitaryHumanSprite military = militaryHumanSpriteArray.get(mh);
                        // Hidden units skip every test except the off-screen recycle below.
                        if (military.isVisible()) {
                            // military-beam hits
                            if (beamSprite.collidesWith(military) && player_on_flinch_mode != true && beamSprite.isVisible() == true && military.getMilitaryStatus().equals("ABSORBED") != true) {
                                // Same 15 px inset and strict containment as for humans.
                                float beamLeft = beamSprite.getX() + 15;
                                float beamRight = (beamSprite.getX() + beamSprite.getWidth());
                                float militaryLeft = military.getX();
                                float militaryRight = (military.getX() + military.getWidth());
                                // military lies fully within the beam
                                if (beamLeft < militaryLeft && militaryLeft < beamRight && beamLeft < militaryRight && militaryRight < beamRight) {
                                    //spawn another military
                                    if (MathUtils.random(0, 2) == 1) {
                                        // Same one-in-three replacement as for humans, taken from
                                        // the military pool.
                                        MilitaryHumanSprite mhs = MILITARY_POOL.obtainPoolItem();
                                        militaryHumanSpriteArray.addLast(mhs);
                                        /** attach the spawned military **/
                                        if (mhs.hasParent() != true) {
                                            mGameScene.attachChild(mhs);
                                        }
                                    }
                                    //UFO BEAM MODE OR SPACECRAFT BEAM ON WHICH WORKS DIFFERENTLY
                                    if (UFO_BEAM_PREFERENCE) {
                                        //increase counter
                                        humansDisintegrated++;
                                        //disintegrate
                                        DisintegrateHumanSprite dhs = DISINTEGRATED_HUMAN_POOL.obtainPoolItem();
                                        // Military units disintegrate with the human effect and
                                        // count toward the same total.
                                        dhs.setPosition(military.getX(), military.getY());
                                        dhs.disintegrate();
                                        if (military.getFacingDirection()) {
                                            dhs.switchDirection();
                                        }
                                        if (player_on_flinch_mode) {
                                            dhs.halt();
                                        }
                                        DisintegratedHumanSpriteArray.addLast(dhs);
                                        if (dhs.hasParent() != true) {
                                            mGameScene.attachChild(dhs);
                                        }
                                        //spawn gold by chance
                                        if (MathUtils.random(0, 4) == 0) {
                                            GoldSprite gold = GOLD_POOL.obtainPoolItem();
                                            gold.setPosition(military.getX() - 25, military.getY() + military.getHeight() / 4);
                                            //modifiers
                                            gold.registerEntityModifier(new MoveYModifier(0.35f, gold.getY(), gold.getY() - 70,
                                                    new IEntityModifier.IEntityModifierListener() {
                                                        @Override
                                                        public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
                                                            modifier.setAutoUnregisterWhenFinished(true);
                                                        }

                                                        @Override
                                                        public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
                                                            //gold picked up.. its motion ends with each gold recycled
                                                            recycleGold(gold);
                                                            //gold obtained
                                                            updateGoldCounter(MathUtils.random(2, 4));
                                                        }
                                                    }));
                                            if (gold.hasParent() != true) {
                                                mGameScene.attachChild(gold);
                                            }
                                        }
                                        //set invisible
                                        military.setVisible(false);
                                        //UFO meter goes up
                                        meter_gauge.incrementEvilMeter(0.1f);
                                        meter_gauge.decrementGoodnessMeter(0.05f);
                                    } else {
                                        //absorb
                                        military.absorb();
                                        //increase counter
                                        humansAbsorbed++;
                                        meter_gauge.incrementGoodnessMeter(0.1f);
                                        meter_gauge.decrementEvilMeter(0.05f);
                                        military.registerEntityModifier(new AlphaModifier(2f, 0, 255));
                                        // Absorption mirrors the human case: rise, possible gold,
                                        // then hide.
                                        military.registerEntityModifier(new MoveYModifier(0.15f, military.getY(), military.getY() - 35,
                                                new IEntityModifier.IEntityModifierListener() {
                                                    @Override
                                                    public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
                                                        modifier.setAutoUnregisterWhenFinished(true);
                                                    }

                                                    @Override
                                                    public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
                                                        //spawn gold by chance and hide the military
                                                        if (MathUtils.random(0, 1) == 0) {
                                                            GoldSprite gold = GOLD_POOL.obtainPoolItem();
                                                            gold.setPosition(military.getX() - 25, military.getY() + military.getHeight() / 4);
                                                            //modifiers
                                                            gold.registerEntityModifier(new MoveYModifier(0.35f, gold.getY(), gold.getY() - 70,
                                                                    new IEntityModifier.IEntityModifierListener() {
                                                                        @Override
                                                                        public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
                                                                            modifier.setAutoUnregisterWhenFinished(true);
                                                                        }

                                                                        @Override
                                                                        public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
                                                                            //gold picked up.. its motion ends with each gold recycled
                                                                            recycleGold(gold);
                                                                            //gold obtained
                                                                            updateGoldCounter(MathUtils.random(1, 3));
                                                                        }
                                                                    }));
                                                            if (gold.hasParent() != true) {
                                                                mGameScene.attachChild(gold);
                                                            }
                                                        }
                                                        military.setVisible(false);
                                                    }
                                                }));
                                    }
                                }

                            }
                            //walking military fires a missile
                            if (military.getMilitaryStatus().equals("WALK")) {
                                // A walking unit that has not yet scheduled a shot gets one;
                                // fireMilitaryMissile marks it at once, so later frames skip it.
                                if (military.isActionRegistered() == false) {
                                    fireMilitaryMissile(military);
                                }
                            }
                            //military facing logic to face player spacecraft
                            if (military.getMilitaryStatus().equals("FIRED")) {
                                //set walk animation speed
                                military.setWalkAnimationSpeed();
                                //used to face player
                                if (playerSprite.getX() < military.getX()) {
                                    // Once it has fired, the unit turns to face the craft's x each
                                    // frame; an equal x leaves it as it is.
                                    if (military.getFacingDirection() == false) {
                                        military.switchDirection();
                                    }
                                } else if (playerSprite.getX() > military.getX()) {
                                    if (military.getFacingDirection() == true) {
                                        military.switchDirection();
                                    }
                                }
                            }
                        }
                        //recycle if off screen
                        if (military.offScreen(CAMERA_WIDTH, CAMERA_HEIGHT)) {
                            recycleMilitaryHuman(military);
                        }

                    }
                    // recycle finished disintegrations
                    for (int pos = 0; pos < DisintegratedHumanSpriteArray.size(); pos++) {
                        // Tile 9 or later counts as finished.
                        DisintegrateHumanSprite dhs = DisintegratedHumanSpriteArray.get(pos);
                        if (dhs.getCurrentTileIndex() >= 9) {
                            recycleDisintegratedHuman(dhs);
                        }
                    }
                    //lamp-beam hits
                    for (int lp = 0; lp < lampSpriteArray.size(); lp++) {
                        final LampSprite lamp = lampSpriteArray.get(lp);
                        // Lamps already stopped by a flinch or already exploded are skipped.
                        if (beamSprite.collidesWith(lamp) && player_on_flinch_mode != true && beamSprite.isVisible() == true && lamp.getLampStatus().equals("STOP") != true && lamp.getLampStatus().equals("EXPLODED") != true && lamp.isVisible()) {
                            // The lamp window is 84 px wide around the beam centre, not the beam's
                            // full width: a beam at x 400 and 100 px wide gives 408 to 492.
                            float beamLeft = beamSprite.getX() + beamSprite.getWidth() / 2 - 42;
                            float beamRight = beamSprite.getX() + beamSprite.getWidth() / 2 + 42;
                            float lampLeft = lamp.getX();
                            float lampRight = lamp.getX() + lamp.getWidth();
                            // lamp lies fully within the beam centre
                            if (beamLeft < lampLeft && lampLeft < beamRight && beamLeft < lampRight && lampRight < beamRight) {
                                // Right-half beam: the lamp is marked EXPLODED at once so it is
                                // not hit again, and two explosions play, started 10 px and 45 px
                                // below its top.
                                if (UFO_BEAM_PREFERENCE) {
                                    lamp.setLampStatus("EXPLODED");
                                    //two explosions, the second one hides the lamp
                                    for (int j = 0; j < 2; j++) {
                                        // Copied to a final so the listener can tell the second
                                        // explosion apart.
                                        final int explode = j;
                                        final ExplosionSprite explosion = EXPLOSION_POOL.obtainPoolItem();
                                        explosion.setScale(0.8f);
                                        if (explode == 0) {
                                            explosion.setPosition(lamp.getX() - (explosion.getWidth() / 2), lamp.getY() + 10);
                                        } else {
                                            explosion.setPosition(lamp.getX() - (explosion.getWidth() / 2), lamp.getY() + 45);
                                        }
                                        // 10 ms frames, played once.
                                        explosion.animate(10, false, new AnimatedSprite.IAnimationListener() {

                                            @Override
                                            public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
                                                // Sorts so the new explosion's draw order takes
                                                // effect as soon as it plays.
                                                mGameScene.sortChildren();
                                            }

                                            @Override
                                            public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
                                                // Keeps the explosion centred on the lamp while it
                                                // moves, replacing the start offsets chosen above.
                                                pAnimatedSprite.setPosition(lamp.getX() - (pAnimatedSprite.getWidth() / 2), lamp.getY() - (pAnimatedSprite.getHeight() / 2) + (lamp.getHeight() / 2));
                                            }

                                            @Override
                                            public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
                                            }

                                            @Override
                                            public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
                                                // Only the second explosion hides the lamp.
                                                if (explode == 1) {
                                                    lamp.setVisible(false);
                                                }
                                                /*hide explosion so it gets recycled*/
                                                explosion.setVisible(false);
                                            }
                                        });
                                        explosionSpriteArray.addLast(explosion);
                                        if (explosion.hasParent() != true) {
                                            mGameScene.attachChild(explosion);
                                        }
                                    }
                                } else if (spacecraft.isSpacecraftFlinchMode() && MegaBeam_on == false) {
                                    // Left-half beam on a lamp, while the spacecraft allows
                                    // flinching and no mega beam is on: the craft flinches.
                                    // playerOnFlinchMode marks every lamp STOP, so this lamp
                                    // cannot trigger again during the flinch.
                                    playerOnFlinchMode();
                                    // Clears earlier modifiers so the three below run alone: fade,
                                    // a 35 px lift and a shrink to half over 0.2 s.
                                    lamp.clearEntityModifiers();
                                    lamp.registerEntityModifier(new AlphaModifier(2f, 0, 255));
                                    lamp.registerEntityModifier(new MoveYModifier(0.2f, lamp.getY(), lamp.getY() - 35));
                                    lamp.registerEntityModifier(new ScaleModifier(0.2f, 1, 0.5f,
                                            new IEntityModifier.IEntityModifierListener() {
                                                @Override
                                                public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
                                                }

                                                @Override
                                                public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
                                                }
                                            }));
                                    // Passing the lamp makes the recovery timer hide it between
                                    // 0.6 and 1 s.
                                    endOfFlinchMode(lamp);
                                }
                            }
                        }
                        //recycle if off screen
                        if (lamp.detectOffScreen()) {
                            // Queued like the other recycles.
                            recycleLamp(lamp);
                        }
                    }
                    //recycle cars and traffic that left the screen
                    for (int cr = 0; cr < carSpriteArray.size(); cr++) {
                        // Cars and traffic signs take no part in collisions here; they are only
                        // recycled once off screen.
                        if (carSpriteArray.get(cr).offScreen(CAMERA_WIDTH, CAMERA_HEIGHT)) {
                            recycleCar(carSpriteArray.get(cr));
                        }
                    }
                    for (int tr = 0; tr < trafficSpriteArray.size(); tr++) {
                        if (trafficSpriteArray.get(tr).detectOffScreen()) {
                            recycleTraffic(trafficSpriteArray.get(tr));
                        }
                    }
                    //laser beams
                    for (int lb = 0; lb < laserBeamSpriteArray.size(); lb++) {
                        // Lasers are tested against the craft and then against every other entity
                        // list.
                        LaserBeamSprite laserBeam = laserBeamSpriteArray.get(lb);
                        // A laser hides itself when its animation ends, and hidden ones are
                        // recycled in the else branch.
                        if (laserBeam.isVisible() == true) {
                            // The hit window is the laser's unscaled width widened 5 px left and 3
                            // px right. A laser at x 600 and 100 px wide gives 595 to 703, so a
                            // craft from 610 to 690 is caught.
                            float leftNode = laserBeam.getX() - 5;
                            float rightNode = laserBeam.getX() + laserBeam.getWidth() + 3;
                            //laser beam - spacecraft collision
                            if (laserBeam.collidesWith(playerSprite) && mPlayerHit != true) {
                                //player left and right nodes
                                float playerLeft = playerSprite.getX();
                                float playerRight = playerSprite.getX() + playerSprite.getWidth();
                                // The craft must lie strictly inside the window.
                                if (leftNode < playerLeft && playerLeft < rightNode && leftNode < playerRight && playerRight < rightNode) {
                                    //blast the ufo spacecraft
                                    if (Shield_on) {
                                        // With the shield up the hit only produces an explosion,
                                        // and no life is lost.
                                        shieldHit(playerSprite, true);
                                    } else {
                                        // A life is lost per unshielded hit; reaching exactly zero
                                        // destroys the craft and records the laser as the cause.
                                        spacecraft.setSpacecraftLives(spacecraft.getSpacecraftLives() - 1);
                                        if (spacecraft.getSpacecraftLives() == 0) {
                                            playerHit(playerSprite, true, laserBeam);
                                            highScores.saveDeathByLaserStrike();
                                        } else {
                                            playerHit(playerSprite, false, laserBeam);
                                        }
                                    }
                                }
                            }
                            //lamp, human, military, missile head, scatter missile and military missile collisions
                            for (int b = 0; b < lampSpriteArray.size(); b++) {
                                LampSprite lamp = lampSpriteArray.get(b);
                                // The flag stops a lamp from being exploded by a laser twice.
                                if (laserBeam.collidesWith(lamp) && lamp.getDestroyedByLaserBeam() == false && lamp.isVisible()) {
                                    // Lamp edges are widened 5 px on each side, so the lamp plus
                                    // margins must fit inside the laser window.
                                    float lampLeft = lamp.getX() - 5;
                                    float lampRight = lamp.getX() + lamp.getWidth() + 5;
                                    if (leftNode < lampLeft && lampLeft < rightNode && leftNode < lampRight && lampRight < rightNode) {
                                        //destroyed by laser beam
                                        lamp.setDestroyedByLaserBeam(true);
                                        // One explosion centred on the lamp.
                                        final ExplosionSprite explosion = EXPLOSION_POOL.obtainPoolItem();
                                        explosion.setScale(0.8f);
                                        explosion.setPosition(lamp.getX() - (explosion.getWidth() / 2), lamp.getY() - (explosion.getHeight() / 2) + (lamp.getHeight() / 2));
                                        // 15 ms frames; the lamp is hidden only when the explosion
                                        // ends.
                                        explosion.animate(15, false, new AnimatedSprite.IAnimationListener() {

                                            @Override
                                            public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
                                            }

                                            @Override
                                            public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
                                                pAnimatedSprite.setPosition(lamp.getX() - (pAnimatedSprite.getWidth() / 2), lamp.getY() - (pAnimatedSprite.getHeight() / 2) + (lamp.getHeight() / 2));
                                            }

                                            @Override
                                            public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
                                            }

                                            @Override
                                            public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
                                                /*hide lamp and explosion so the explosion gets recycled*/
                                                lamp.setVisible(false);
                                                // Hiding the explosion lets the collision loop
                                                // recycle it.
                                                explosion.setVisible(false);
                                            }
                                        });
                                        explosionSpriteArray.addLast(explosion);
                                        if (explosion.hasParent() != true) {
                                            mGameScene.attachChild(explosion);
                                        }
                                    }
                                }
                            }//laserbeam on human collision
                            for (int hum = 0; hum < humanSpriteArray.size(); hum++) {
                                HumanSprite human = humanSpriteArray.get(hum);
                                // Laser kills leave the counters and meters untouched, unlike beam
                                // kills.
                                if (laserBeam.collidesWith(human) && human.isVisible()) {
                                    float humanLeft = human.getX();
                                    float humanRight = human.getX() + human.getWidth();
                                    if (leftNode < humanLeft && humanLeft < rightNode && leftNode < humanRight && humanRight < rightNode) {
                                        //blasted human
                                        //disintegrate
                                        DisintegrateHumanSprite dhs = DISINTEGRATED_HUMAN_POOL.obtainPoolItem();
                                        dhs.setPosition(human.getX(), human.getY());
                                        dhs.disintegrate();
                                        if (human.getFacingDirection()) {
                                            dhs.switchDirection();
                                        }
                                        if (player_on_flinch_mode) {
                                            dhs.halt();
                                        }
                                        DisintegratedHumanSpriteArray.addLast(dhs);
                                        if (dhs.hasParent() != true) {
                                            mGameScene.attachChild(dhs);
                                        }
                                        //spawn another human
                                        if (MathUtils.random(0, 2) == 1) {
                                            // Same one-in-three replacement as for beam kills.
                                            HumanSprite hs = HUMAN_POOL.obtainPoolItem();
                                            humanSpriteArray.addLast(hs);
                                            /** attach the spawned human **/
                                            if (hs.hasParent() != true) {
                                                mGameScene.attachChild(hs);
                                            }
                                        }
                                        //kill human quick
                                        human.setVisible(false);
                                    }
                                }
                            }//laserbeam on military collision
                            for (int mili = 0; mili < militaryHumanSpriteArray.size(); mili++) {
                                MilitaryHumanSprite military = militaryHumanSpriteArray.get(mili);
                                if (laserBeam.collidesWith(military) && military.isVisible()) {
                                    float militaryLeft = military.getX();
                                    float militaryRight = military.getX() + military.getWidth();
                                    // Same strict containment in the laser window as for humans.
                                    if (leftNode < militaryLeft && militaryLeft < rightNode && leftNode < militaryRight && militaryRight < rightNode) {
                                        //BLASTING THE MILITARY
                                        DisintegrateHumanSprite dhs = DISINTEGRATED_HUMAN_POOL.obtainPoolItem();
                                        dhs.setPosition(military.getX(), military.getY());
                                        dhs.disintegrate();
                                        if (military.getFacingDirection()) {
                                            dhs.switchDirection();
                                        }
                                        if (player_on_flinch_mode) {
                                            dhs.halt();
                                        }
                                        DisintegratedHumanSpriteArray.addLast(dhs);
                                        if (dhs.hasParent() != true) {
                                            mGameScene.attachChild(dhs);
                                        }
                                        //spawn another military
                                        if (MathUtils.random(0, 2) == 1) {
                                            MilitaryHumanSprite mhs = MILITARY_POOL.obtainPoolItem();
                                            militaryHumanSpriteArray.addLast(mhs);
                                            /** attach the spawned military **/
                                            if (mhs.hasParent() != true) {
                                                mGameScene.attachChild(mhs);
                                            }
                                        }
                                        //kill quick
                                        military.setVisible(false);
                                    }
                                }
                            }//laserbeam on missilehead
                            for (int sl = 0; sl < missileHeadSpriteArray.size(); sl++) {
                                final MissileHeadSprite missileHead = missileHeadSpriteArray.get(sl);
                                // Same index as the head, since the two lists are kept aligned.
                                final MissileTailSprite missileTail = missileTailSpriteArray.get(sl);
                                if (laserBeam.collidesWith(missileHead) && missileHead.isVisible()) {
                                    float missileHeadLeft = missileHead.getX();
                                    float missileHeadRight = missileHead.getX() + missileHead.getWidth();
                                    if (leftNode < missileHeadLeft && missileHeadLeft < rightNode && leftNode < missileHeadRight && missileHeadRight < rightNode) {
                                        //blasted
                                        final ExplosionSprite explosion = EXPLOSION_POOL.obtainPoolItem();
                                        explosion.setScale(0.8f);
                                        explosion.setPosition(missileHead.getX() - (explosion.getWidth() / 2), missileHead.getY() - (explosion.getHeight() / 2) + (missileHead.getHeight() / 2));
                                        explosion.animate(15, false, new AnimatedSprite.IAnimationListener() {

                                            @Override
                                            public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
                                                // Head and tail hide when the explosion starts, and
                                                // the launch sound is paused; the pair is recycled
                                                // by the off-screen test in the missile loop.
                                                missileHead.setVisible(false);
                                                missileTail.setVisible(false);
                                                if (sfx_on && missileLaunchSFX.isPlaying()) {
                                                    missileLaunchSFX.pause();
                                                }
                                            }

                                            @Override
                                            public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
                                                pAnimatedSprite.setPosition(missileHead.getX() - (pAnimatedSprite.getWidth() / 2), missileHead.getY() - (pAnimatedSprite.getHeight() / 2) + (missileHead.getHeight() / 2));
                                            }

                                            @Override
                                            public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
                                            }

                                            @Override
                                            public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
                                                /*hide explosion so it gets recycled*/
                                                explosion.setVisible(false);
                                            }
                                        });
                                        explosionSpriteArray.addLast(explosion);
                                        if (explosion.hasParent() != true) {
                                            mGameScene.attachChild(explosion);
                                        }
                                    }
                                }
                            }//laserbeam on scatter missile head collision
                            for (int sl = 0; sl < scatterMissileHeadSpriteArray.size(); sl++) {
                                final ScatterMissileHeadSprite scatterMissileHead = scatterMissileHeadSpriteArray.get(sl);
                                // Same index as the head, since the two lists are kept aligned.
                                final ScatterMissileTailSprite scatterMissileTail = scatterMissileTailSpriteArray.get(sl);
                                if (laserBeam.collidesWith(scatterMissileHead) && scatterMissileHead.isVisible()) {
                                    float scatterMissileHeadLeft = scatterMissileHead.getX();
                                    float scatterMissileHeadRight = scatterMissileHead.getX() + scatterMissileHead.getWidth();
                                    if (leftNode < scatterMissileHeadLeft && scatterMissileHeadLeft < rightNode && leftNode < scatterMissileHeadRight && scatterMissileHeadRight < rightNode) {
                                        //blasted
                                        final ExplosionSprite explosion = EXPLOSION_POOL.obtainPoolItem();
                                        explosion.setScale(0.8f);
                                        explosion.setPosition(scatterMissileHead.getX() - (explosion.getWidth() / 2), scatterMissileHead.getY() - (explosion.getHeight() / 2) + (scatterMissileHead.getHeight() / 2));
                                        explosion.animate(15, false, new AnimatedSprite.IAnimationListener() {

                                            @Override
                                            public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
                                                // Scatter missiles are hidden without pausing the
                                                // launch sound.
                                                scatterMissileHead.setVisible(false);
                                                scatterMissileTail.setVisible(false);
                                            }

                                            @Override
                                            public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
                                                pAnimatedSprite.setPosition(scatterMissileHead.getX() - (pAnimatedSprite.getWidth() / 2), scatterMissileHead.getY() - (pAnimatedSprite.getHeight() / 2) + (scatterMissileHead.getHeight() / 2));
                                            }

                                            @Override
                                            public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
                                            }

                                            @Override
                                            public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
                                                /*hide explosion so it gets recycled*/
                                                explosion.setVisible(false);
                                            }
                                        });
                                        explosionSpriteArray.addLast(explosion);
                                        if (explosion.hasParent() != true) {
                                            mGameScene.attachChild(explosion);
                                        }
                                    }
                                }
                            }//laserbeam on military missile collisions
                            for (int m = 0; m < militaryMissileSpriteArray.size(); m++) {
                                final MilitaryMissileSprite militaryMissile = militaryMissileSpriteArray.get(m);
                                // Military missiles explode on any overlap, with no containment
                                // window.
                                if (laserBeam.collidesWith(militaryMissile) && militaryMissile.isVisible() == true) {
                                    final ExplosionSprite explosion = EXPLOSION_POOL.obtainPoolItem();
                                    explosion.setScale(0.8f);
                                    if (militaryMissile.isVisible()) {
                                        explosion.setPosition(militaryMissile.getX() - (explosion.getWidth() / 2), militaryMissile.getY() - (explosion.getHeight() / 2) + (militaryMissile.getHeight() / 2));
                                    } else if (militaryMissile.getFacingDirection()) {
                                        explosion
                                                .setX(explosion.getX() - PARALLAX_MAP
                                                        .getParallaxLayer()
                                                        .calculateSpeedInPixel
                                                        % PARALLAX_MAP
                                                        .getLayer1()
                                                        .getShapeWidthScaled()
                                                        * 10);
                                    } else {
                                        explosion
                                                .setX(explosion.getX() + PARALLAX_MAP
                                                        .getParallaxLayer()
                                                        .calculateSpeedInPixel
                                                        % PARALLAX_MAP
                                                        .getLayer1()
                                                        .getShapeWidthScaled()
                                                        * 10);
                                    }
                                    explosion.animate(15, false, new AnimatedSprite.IAnimationListener() {

                                        @Override
                                        public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
                                            // The missile hides as soon as its explosion starts.
                                            militaryMissile.setVisible(false);
                                        }

                                        @Override
                                        public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
                                            pAnimatedSprite.setPosition(militaryMissile.getX() - (pAnimatedSprite.getWidth() / 2), militaryMissile.getY() - (pAnimatedSprite.getHeight() / 2) + (militaryMissile.getHeight() / 2));
                                        }

                                        @Override
                                        public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
                                        }

                                        @Override
                                        public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
                                            /*hide explosion so it gets recycled*/
                                            explosion.setVisible(false);
                                        }
                                    });
                                    explosionSpriteArray.addLast(explosion);
                                    if (explosion.hasParent() != true) {
                                        mGameScene.attachChild(explosion);
                                    }
                                }
                            }

                        } else {
                            // A hidden laser returns to its pool; its update handlers were cleared
                            // when it hid.
                            recycleLaserBeam(laserBeam);
                        }
                    }
                    //missile game logic here
                    for (int ms = 0; ms < missileHeadSpriteArray.size(); ms++) {
                        final MissileHeadSprite missileHead = missileHeadSpriteArray.get(ms);
                        // Read by the same index as the head.
                        final MissileTailSprite missileTail = missileTailSpriteArray.get(ms);
                        //keep the tail level with the head
                        missileTail.setY(missileHead.getY());
                        // While the jammer is on, each missile still shown explodes once and is
                        // hidden. No player collision is checked.
                        if (MissileJammer_on && missileHead.isVisible()) {
                            final ExplosionSprite explosion = EXPLOSION_POOL.obtainPoolItem();
                            explosion.setScale(0.8f);
                            explosion.setPosition(missileHead.getX() - (explosion.getWidth() / 2), missileHead.getY() - (explosion.getHeight() / 2) + (missileHead.getHeight() / 2));
                            explosion.animate(15, false, new AnimatedSprite.IAnimationListener() {

                                @Override
                                public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
                                    if (sfx_on && missileLaunchSFX.isPlaying()) {
                                        missileLaunchSFX.pause();
                                    }
                                    missileHead.setVisible(false);
                                    missileTail.setVisible(false);
                                }

                                @Override
                                public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
                                    pAnimatedSprite.setPosition(missileHead.getX() - (pAnimatedSprite.getWidth() / 2), missileHead.getY() - (pAnimatedSprite.getHeight() / 2) + (missileHead.getHeight() / 2));
                                }

                                @Override
                                public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
                                }

                                @Override
                                public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
                                    /*hide explosion so it gets recycled*/
                                    explosion.setVisible(false);
                                }
                            });
                            explosionSpriteArray.addLast(explosion);
                            if (explosion.hasParent() != true) {
                                mGameScene.attachChild(explosion);
                            }
                        } else if (mPlayerHit != true && missileHead.collidesWith(playerSprite) && missileHead.isVisible()) {
                            //ufo hit
                            if (Shield_on) {
                                // With the shield up the missile explodes on the shield and no
                                // life is lost.
                                shieldHit(missileHead, true);
                            } else {
                                if (sfx_on && missileLaunchSFX.isPlaying()) {
                                    missileLaunchSFX.pause();
                                }
                                // One life per unshielded missile; zero destroys the craft and
                                // records the missile as the cause.
                                spacecraft.setSpacecraftLives(spacecraft.getSpacecraftLives() - 1);
                                if (spacecraft.getSpacecraftLives() == 0) {
                                    playerHit(playerSprite, true, missileHead);
                                    highScores.saveDeathByMissile();
                                } else {
                                    playerHit(playerSprite, false, missileHead);
                                }
                            }
                            // Recycled after any hit, shielded or not, so it cannot hit again.
                            recycleMissile(missileHead, missileTail);
                        }
                        //recycle if offscreen
                        if (missileTail.offScreen(CAMERA_WIDTH, CAMERA_HEIGHT)) {
                            // Off screen is judged by the tail.
                            recycleMissile(missileHead, missileTail);
                        }
                    }
                    //scatter missile in game loop here
                    for (int sls = 0; sls < scatterMissileHeadSpriteArray.size(); sls++) {
                        final ScatterMissileHeadSprite scatterMissileHead = scatterMissileHeadSpriteArray.get(sls);
                        final ScatterMissileTailSprite scatterMissileTail = scatterMissileTailSpriteArray.get(sls);
                        // Same jammer rule as for plain missiles.
                        if (MissileJammer_on && scatterMissileHead.isVisible()) {
                            final ExplosionSprite explosion = EXPLOSION_POOL.obtainPoolItem();
                            explosion.setScale(0.8f);
                            explosion.setPosition(scatterMissileHead.getX() - (explosion.getWidth() / 2), scatterMissileHead.getY() - (explosion.getHeight() / 2) + (scatterMissileHead.getHeight() / 2));
                            explosion.animate(15, false, new AnimatedSprite.IAnimationListener() {

                                @Override
                                public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
                                    scatterMissileHead.setVisible(false);
                                    scatterMissileTail.setVisible(false);
                                }

                                @Override
                                public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
                                    pAnimatedSprite.setPosition(scatterMissileHead.getX() - (pAnimatedSprite.getWidth() / 2), scatterMissileHead.getY() - (pAnimatedSprite.getHeight() / 2) + (scatterMissileHead.getHeight() / 2));
                                }

                                @Override
                                public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
                                }

                                @Override
                                public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
                                    /*hide explosion so it gets recycled*/
                                    explosion.setVisible(false);
                                }
                            });
                            explosionSpriteArray.addLast(explosion);
                            if (explosion.hasParent() != true) {
                                mGameScene.attachChild(explosion);
                            }
                        } else {
                            //ufo hit
                            if (mPlayerHit != true && scatterMissileHead.collidesWith(playerSprite) && scatterMissileHead.isVisible()) {
                                // Shield explosion; no life lost.
                                if (Shield_on) {
                                    shieldHit(scatterMissileHead, true);
                                } else {
                                    // One life per unshielded scatter missile; zero records it as
                                    // the cause.
                                    spacecraft.setSpacecraftLives(spacecraft.getSpacecraftLives() - 1);
                                    if (spacecraft.getSpacecraftLives() == 0) {
                                        playerHit(playerSprite, true, scatterMissileHead);
                                        highScores.saveDeathByScatterMissile();
                                    } else {
                                        playerHit(playerSprite, false, scatterMissileHead);
                                    }
                                }
                                // Recycled after any hit, shielded or not.
                                recycleScatterMissile(scatterMissileHead, scatterMissileTail);
                            }
                        }
                        //recycle if offscreen
                        if (scatterMissileTail.offScreen(CAMERA_WIDTH, CAMERA_HEIGHT)) {
                            // Off screen is judged by the tail.
                            recycleScatterMissile(scatterMissileHead, scatterMissileTail);
                        }
                    }
                    //military missile game logic here
                    for (int mmp = 0; mmp < militaryMissileSpriteArray.size(); mmp++) {
                        // Military missiles only collide with the craft here; laser hits are
                        // handled in the laser loop.
                        MilitaryMissileSprite militaryMissile = militaryMissileSpriteArray.get(mmp);
                        //military missile - ufo collision
                        if (mPlayerHit != true && militaryMissile.collidesWith(playerSprite) && militaryMissile.isVisible()) {
                            // Shield explosion; the missile is hidden below in every case.
                            if (Shield_on) {
                                shieldHit(militaryMissile, false);
                            } else {
                                // Without a shield a military missile costs no life. It causes a
                                // flinch only when the spacecraft allows one, and the cause is
                                // recorded.
                                if (spacecraft.isSpacecraftFlinchMode()) {
                                    highScores.saveHitByHumanRocketLauncher();
                                    playerOnFlinchMode();
                                    // Passing the missile keeps the beam shown during recovery,
                                    // because playerFlinchFinished checks the sprite's type.
                                    endOfFlinchMode(militaryMissile);
                                }
                            }
                            // Hidden so it cannot hit again; still recycled by the off-screen
                            // test.
                            militaryMissile.setVisible(false);
                        }
                        //recycle if offscreen
                        if (militaryMissile.offScreen(CAMERA_WIDTH, CAMERA_HEIGHT)) {
                            recycleMilitaryMissile(militaryMissile);
                        }
                    }
                    //explosion recycle here
                    for (int ex = 0; ex < explosionSpriteArray.size(); ex++) {
                        ExplosionSprite explosion = explosionSpriteArray.get(ex);
                        if (explosion.isVisible() == false) {
                            // Queued like the other recycles.
                            recycleExplosionSprite(explosion);
                        }
                    }
                    //activating MegaBeam
                    if (MegaBeam_on == true && beamSprite.isVisible() == true) {
                        // Widens the beam 1.35 times while mega beam is on; the width is only
                        // touched while the beam shows.
                        beamSprite.setScaleX(1.35f);
                    } else if (MegaBeam_on == false && beamSprite.isVisible() == true) {
                        beamSprite.setScaleX(1f);
                    }
                    //sorting
                    if (mPlayerHit) {
                        // After a lethal hit the explosion sprite drops to z-index 1, the same
                        // value new humans get.
                        playerSprite.setZIndex(1);
                    } else {
                        // Draw order from the top: forcefield 7, craft 6, beam 5, wind 4; new
                        // humans are given 1 by updateHumans.
                        playerSprite.setZIndex(6);
                        beamSprite.setZIndex(5);
                        windLandingSprite.setZIndex(4);
                        if (Shield_on) {
                            forcefieldSprite.setZIndex(7);
                            playerSprite.setZIndex(6);
                            beamSprite.setZIndex(5);
                            windLandingSprite.setZIndex(4);
                        }
                    }
                    // Sorting every frame applies any z-index change made during this frame.
                    mGameScene.sortChildren();
                }

                @Override
                public void reset() {
                }
            };
            // Registered on the game scene, so the loop stops while the pause scene is shown and
            // ends with this game's scene.
            mGameScene.registerUpdateHandler(detect);
        }
    }

	/**
	 * Touch handler shared by the game, pause, magnet and game-over scenes; only touches on the
	 * game scene are acted on and consumed. Each touch first picks the beam mode by screen half,
	 * then, if play is running, turns the beam on at touch-down and off at release.
	 */
	@Override
	public boolean onSceneTouchEvent(final Scene scene, final TouchEvent touchEvent) {

		// Other scenes fall through to false, so their own touch areas decide.
		if (scene == mGameScene) {
			// Right half of the screen selects the second beam animation
			if (touchEvent.getX() >= 640) {						
				// Both ranges run 18 frames at 50 ms each: frames 18 to 35 on the right, 0 to 17
				// on the left. This runs before the guard below, so the choice is kept even before
				// landing, after game over or during flinch. A move within the same half keeps the
				// running animation cycling.
				if (!touchEvent.isActionMove() || !UFO_BEAM_PREFERENCE)
					beamSprite.animate(new long[]{50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50},18,35,true);						
				UFO_BEAM_PREFERENCE = true;
			}
			else {
				if (!touchEvent.isActionMove() || UFO_BEAM_PREFERENCE)
					beamSprite.animate(new long[]{50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50},0,17,true);	
				UFO_BEAM_PREFERENCE = false;
			}								
				
			// No beam before launch, after game over or during a flinch; the mode chosen above is
			// still kept.
			if (mEarthPhysicsWorld == null || mGameOver || !gameStarted || player_on_flinch_mode)
				return false;

			// The beam turns on only if its top is at or above 720 minus the ground layer height
			// minus 75: with a 200 px layer that is y 445. A destroyed craft cannot fire.
			if (touchEvent.isActionDown() && beamPositionY <= CAMERA_HEIGHT-PARALLAX_MAP.getCurrentMapLayer1().getHeight()-75 && !mPlayerHit)					
			{	
				if(sfx_on)
					ufoBeamSFX.play();
				
				beamSprite.setVisible(true);
			}
			
			// Release always turns a shown beam off; moves leave it as it is.
			if (touchEvent.isActionUp() && beamSprite.isVisible()){				
				if(sfx_on && ufoBeamSFX.isPlaying())
					ufoBeamSFX.pause();
				
				beamSprite.setVisible(false);
			}

			// Consumes the touch so nothing below reacts to it.
			return true;
		}

		return false;
	}

	/**
	 * Always returns false, so this listener never claims an area touch.
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) 
	{
		return false;
	}

	/**
	 * Accuracy changes are ignored.
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Writes are synchronized on this scene object; the update thread reads the fields each
		// frame.
		synchronized (this) {
			switch (event.sensor.getType()) {
				case Sensor.TYPE_ACCELEROMETER:
					// Axes are swapped: the device's Y reading drives horizontal speed and its X
					// reading vertical speed, each minus its calibration offset. A values[1] of
					// 2.5 with an X offset of 0.5 gives a speed of 2.0.
					accelerometerSpeedX = event.values[1] - POSITION_X_ANGLE;
					accelerometerSpeedY = event.values[0] - POSITION_Y_ANGLE;
					accelerometerSpeedZ = event.values[2];
			}
		}
	}

	/**
	 * Undoes pauseGame: hides the ad, clears the child scene, restarts movement and resumes audio.
	 * The magnet countdown also calls it to end the magnet overlay.
	 */
	public void resumeGame(){
		mMainActivity.hideAdvertisement();
		mPause = false;
		pauseButton.setVisible(true);
		mGameScene.clearChildScene();
		
		// Movement comes back only if the round has started and no flinch is running, since flinch
		// recovery registers it itself.
		if(!controlpads_on && gameStarted && !player_on_flinch_mode) mEngine.registerUpdateHandler(updateSpritePosition);
					
		if(sfx_on && !ufoHoverSFX.isPlaying() && !mGameOver) ufoHoverSFX.play();		
		// resume continues the music from where pauseGame stopped it.
		if(music_on && !gameBGM.isPlaying() && !mGameOver) gameBGM.resume();
	}

	/**
	 * With pauseScene true this shows the ad, hides the pause button and the beam and attaches the
	 * pause overlay. With false, as the magnet gadget uses, it only silences audio and stops
	 * movement.
	 */
	public void pauseGame(boolean pauseScene){
		if(pauseScene){
			mMainActivity.showAdvertisement();
			pauseButton.setVisible(false);
			beamSprite.setVisible(false);
			
			// Modal for update and touch: the game scene's handlers, physics and touches stop
			// while the overlay is up, and the scene is still drawn beneath it.
			mGameScene.setChildScene(mPauseScene, false, true, true);
			
		}
		
		// Set in both modes, so the position handler leaves the craft where it is.
		mPause = true;
		if(sfx_on && ufoHoverSFX.isPlaying()) ufoHoverSFX.pause();
		if(sfx_on && ufoBeamSFX.isPlaying()) ufoBeamSFX.pause();
		if(sfx_on && countdownSFX.isPlaying()) countdownSFX.pause();
		if(sfx_on && laserCountdownSFX.isPlaying()) laserCountdownSFX.pause();
		if(sfx_on && explosionSFX.isPlaying()) explosionSFX.pause();
		if(sfx_on && laserBeamSFX.isPlaying()) laserBeamSFX.pause();
		if(sfx_on && missileLaunchSFX.isPlaying()) missileLaunchSFX.pause();
		if(sfx_on && shieldHitSFX.isPlaying()) shieldHitSFX.pause();
		if(music_on && gameBGM.isPlaying()) gameBGM.pause();		
		// Before launch the handler was never registered, so this is skipped.
		if(!controlpads_on && gameStarted) mEngine.unregisterUpdateHandler(updateSpritePosition);
	}

	private void addGameBackGround(){
		// Set Parallax Backgrounds to Game_Scene			
		mGameScene.setBackground(PARALLAX_MAP.loadMap(DESTINATED_MAP));				
		// Scrolling waits for the launch timer in startGameConfig.
		PARALLAX_MAP.pause();
	}

	/**
	 * Builds the intro and the craft: a black hole grows and plays, then shrinks while playing
	 * backwards, and the craft grows from its centre after a 1 s delay. It also creates the
	 * landing wind and the forcefield and, in control-pad mode, the physics bodies tied to the
	 * sprites.
	 */
	private void initPlayer(){	
		
		// BlackHole
		blackhole_Sprite = new AnimatedSprite(120, 40, mGameResources.getmBlackHoleTextureRegion(), mVertexBufferObjectManager); // Added later for preview animation (not added to physicsworld)		
		blackhole_Sprite.setScale(0); // flicker fix
		
		// Player
		playerSprite = new PixelPerfectAnimatedSprite(0, 0, spacecraft.loadSpacecraftTexture(), mVertexBufferObjectManager); // Added later for preview animation (not added to physicsworld)
		// Centres the craft on the black hole, shifted 10 px right.
		playerSprite.setPosition(blackhole_Sprite.getX()+blackhole_Sprite.getWidth()/2+10-playerSprite.getWidth()/2, blackhole_Sprite.getY()+blackhole_Sprite.getHeight()/2-playerSprite.getHeight()/2);		
		
		playerSprite.setScale(0); // flicker fix
		playerSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Loops from frame 0 to the spacecraft's frame count at the spacecraft's own speed.
		playerSprite.animate(spacecraft.getSpacecraftAnimationSpeed(),0,spacecraft.getSpacecraftAnimationFrames(),true);				
		
		mGameScene.attachChild(blackhole_Sprite);
		mGameScene.attachChild(playerSprite);					
						
		// Grows the black hole by 0.005 per 0.01 s tick until scale 1, then unregisters itself.
		blackhole_Sprite.registerUpdateHandler(new TimerHandler(0.01f,true, 
		new ITimerCallback(){
		    @Override
		    public void onTimePassed(TimerHandler pTimerHandler)
		    {	
		    	if (blackholeSpriteScaleMeter < 1){
		    		blackholeSpriteScaleMeter += 0.005f;
		    		blackhole_Sprite.setScale(blackholeSpriteScaleMeter);
		    	}	    	
		        else{
		        	blackhole_Sprite.unregisterUpdateHandler(pTimerHandler);
		        }
		    }
		}));//end TimerHandler
		
		// 100 ms frames, played once forward before the reverse run below.
		blackhole_Sprite.animate(100, false, new AnimatedSprite.IAnimationListener(){			
			@Override
			public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount){
			}
			
			@Override
			public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
				
			}
			
			@Override
			public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
				
			}
			
			@Override
			public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {				
				// Play the black hole animation backwards while it scales down
				blackhole_Sprite.animate(new long[]{100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100},new int[]{23,22,21,20,19,18,17,16,15,14,13,12,11,10,9,8,7,6,5,4,3,2,1,0},false,new AnimatedSprite.IAnimationListener(){					
					@Override
					public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount){
						
						// Shrinks it by the same step until the meter reaches zero.
						blackhole_Sprite.registerUpdateHandler(new TimerHandler(0.01f,true, 
						new ITimerCallback(){
						    @Override
						    public void onTimePassed(TimerHandler pTimerHandler)
						    {	
						    	if (blackholeSpriteScaleMeter > 0){
						    		blackholeSpriteScaleMeter -= 0.005f;
						    		blackhole_Sprite.setScale(blackholeSpriteScaleMeter);
						    	}	    	
						        else{
						        	blackhole_Sprite.unregisterUpdateHandler(pTimerHandler);
						        }
						    }
						}));//end TimerHandler
					}
					
					@Override
					public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
						
					}
					
					@Override
					public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
						
					}
					
					@Override
					public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {	
						
					}
					
				});//end animate
			}

			
		});//end animate
		
		
		// First fires after 1 s, then drops its own period to 0.01 s and grows the craft by 0.005
		// per tick until scale 1.
		playerSprite.registerUpdateHandler(new TimerHandler(1f, true, 
				new ITimerCallback(){
				    @Override
				    public void onTimePassed(TimerHandler pTimerHandler)
				    {											    	
				    	pTimerHandler.setTimerSeconds(0.01f);
				    	
				    	// After a 1 second delay, Player scales up
				    	if (playerSpriteScaleMeter < 1){
				    		playerSpriteScaleMeter+=0.005f;
				    		playerSprite.setScale(playerSpriteScaleMeter);
				    	}	    	
				        else if (playerSpriteScaleMeter>=1)
				        	playerSprite.unregisterUpdateHandler(pTimerHandler); 								        						
				    }
				}));//end TimerHandler
		
		// Wind Landing Settings		
		windLandingSprite = new PixelPerfectAnimatedSprite(0, 0, mGameResources.getmWindLandingTextureRegion(), mVertexBufferObjectManager);
		// beamPositionY is still zero here; the movement code moves the wind into place.
		windLandingSprite.setPosition(playerSprite.getX()+playerSprite.getWidth()/2-windLandingSprite.getWidth()/2-10, beamPositionY-40);		
		
		// 50 ms frames.
		windLandingSprite.animate(50);
		windLandingSprite.setVisible(false);	
		mGameScene.attachChild(windLandingSprite);
		 
		// Forcefield		
		forcefieldSprite = new Sprite(0, 0, mGameResources.getmForcefieldTextureRegion(), mVertexBufferObjectManager);
		// Placed once here; the movement code re-centres it on the craft.
		forcefieldSprite.setPosition(playerSprite.getX()-forcefieldSprite.getWidth()/4, playerSprite.getY()-forcefieldSprite.getHeight()/5);
		forcefieldSprite.setScale(1F);
		forcefieldSprite.setVisible(false);
		// Fades from transparent to opaque over 33 s.
		forcefieldSprite.registerEntityModifier(new AlphaModifier(33, 0, 1));
		
		mGameScene.attachChild(forcefieldSprite);		

		if (controlpads_on){
			// The craft becomes a dynamic box body; the connector copies position and rotation
			// from the body on each step.
			playerSpriteBody = PhysicsFactory.createBoxBody(mEarthPhysicsWorld, playerSprite, BodyDef.BodyType.DynamicBody, WALL_FIXTURE_DEF);	
			mEarthPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(playerSprite, playerSpriteBody, true, true){
				@Override
				public void onUpdate(float pSecondsElapsed){													
					super.onUpdate(pSecondsElapsed);
					playerSprite.setPosition(playerSprite.getX(),playerSprite.getY());
				}
			});
			
			// Wind body, kept under the craft by the connector's override.
			windLandingSpriteBody = PhysicsFactory.createBoxBody(mEarthPhysicsWorld, windLandingSprite, BodyDef.BodyType.DynamicBody, WALL_FIXTURE_DEF);	
			mEarthPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(windLandingSprite, windLandingSpriteBody, true, true){
				@Override
				public void onUpdate(float pSecondsElapsed){													
					super.onUpdate(pSecondsElapsed);
					// Ignores the body's position and snaps the wind under the craft, 40 px above
					// the beam top.
					windLandingSprite.setPosition(playerSprite.getX()+playerSprite.getWidth()/2-windLandingSprite.getWidth()/2-10, beamPositionY-40);					
				}
			});
		}
	}

	/**
	 * Places icons for the two equipped gadget slots at x −10, slot 1 at y 210 and slot 2 at y
	 * 310. An index within the gadget list gets a working icon through updateGadgets; 99 gets a
	 * plain box sprite with no touch handling.
	 */
	private void initGadgets(){
		float spriteX = -10;
		Gadgets_SharedPreference gadget_sharedpreference = new Gadgets_SharedPreference(mGameResources.getmBaseContext());			

		// If both slots name the same index, two icons are built for it.
		for(int x = 0; x < mGameResources.getGadgetList().size(); x++){
					
			if(gadget_sharedpreference.getEquippedGadget1() == x)				
				updateGadgets(gadget_sharedpreference,spriteX,210,x);
			
			if(gadget_sharedpreference.getEquippedGadget2() == x)		
				updateGadgets(gadget_sharedpreference,spriteX,310,x);
		}

		// Gadget (Mega UFO Box)
		if(gadget_sharedpreference.getEquippedGadget1() == 99){
			Sprite gadgetSprite;
			gadgetSprite = new Sprite(spriteX, 210, mGameResources.getmUFOBoxTextureRegion(),mVertexBufferObjectManager);
			gadgetSprite.setScale(0.65f);
			
			mGameScene.attachChild(gadgetSprite);
		}
		
		if(gadget_sharedpreference.getEquippedGadget2() == 99){
			Sprite gadgetSprite;
			gadgetSprite = new Sprite(spriteX, 310, mGameResources.getmUFOBoxTextureRegion(),mVertexBufferObjectManager);
			gadgetSprite.setScale(0.65f);
			
			mGameScene.attachChild(gadgetSprite);
		}		
	}

    /**
     * Builds one gadget icon with a countdown text beside it. The icon shows tile 0 and takes
     * touches only while the stored count is non-zero. A touch-down starts the effect for gadget 0
     * to 4, spends one charge, switches to tile 1 and unregisters the touch area, so each icon
     * fires once per round.
     */
    private void updateGadgets(final Gadgets_SharedPreference sharedpreference, float x, float y, final int gadgetNumber) {
        // Two-character capacity, enough for countdowns of 15 and below.
        final Text gadgetTimeCounter = new Text(0, 85 + y, mGameResources.getmFont(), "", 2, new TextOptions(HorizontalAlign.LEFT), mVertexBufferObjectManager);
        gadgetTimeCounter.setScale(.8f);
        gadgetTimeCounter.setVisible(false);
        final AnimatedSprite gadgetIcon = new AnimatedSprite(x, y, (ITiledTextureRegion) mGameResources.getGadgetList().get(gadgetNumber), mVertexBufferObjectManager) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (sharedpreference.getGadgetCount(gadgetNumber) != 0)
                {
                    if(pSceneTouchEvent.isActionDown())
                    {
                        setScale(.55f);
                        if(gadgetNumber == 0)
                        {
                            // Shield: the forcefield shows for 15 countdown ticks. The countdown
                            // runs on the game scene, so overlays that stop updates also stop it.
                            Shield_on = true;
                            forcefieldSprite.setVisible(true);

                            leftOverTimerList.put("ShieldTimer", 15f);
                            gadgetTimeCounter.setText(""+Math.round(15f));
                            gadgetTimeCounter.setX(getX() + getWidth()/3);
                            gadgetTimeCounter.setY(getY() + getHeight()/2);
                            gadgetTimeCounter.setVisible(true);
                            mGameScene.registerUpdateHandler(new TimerHandler(1.0f, true, new ITimerCallback(){
                                @Override
                                public void onTimePassed(final TimerHandler pTimerHandler) {
                                    float leftoverTimer = leftOverTimerList.get("ShieldTimer");
                                    // While the extend gadget is active the tick does nothing, so
                                    // the remaining time holds.
                                    if(!ExtendTimer_on)
                                    {
                                        // Expiry: from 15 the value reaches 0 after 15 ticks and
                                        // the shield ends on the next tick; the entry is reset to
                                        // 15 and the timer removes itself.
                                        if(leftoverTimer <= 0)
                                        {
                                            Shield_on = false;
                                            gadgetTimeCounter.setVisible(false);
                                            forcefieldSprite.setVisible(false);

                                            leftOverTimerList.put("ShieldTimer", 15f);
                                            mGameScene.unregisterUpdateHandler(pTimerHandler);
                                        }
                                        else if(Shield_on)
                                        {
                                            leftoverTimer-=1.0f;
                                            leftOverTimerList.put("ShieldTimer", leftoverTimer);
                                            gadgetTimeCounter.setText(""+Math.round(leftoverTimer));
                                        }
                                        else
                                        {
                                            // Covers Shield_on being false while time remains: the
                                            // same cleanup without waiting for zero.
                                            gadgetTimeCounter.setVisible(false);
                                            forcefieldSprite.setVisible(false);

                                            leftOverTimerList.put("ShieldTimer", 15f);
                                            mGameScene.unregisterUpdateHandler(pTimerHandler);
                                        }
                                    }
                                }
                            }));
                        }
                        else if(gadgetNumber == 1)
                        {
                            // Extend gadget: a 10 s countdown that keeps running while the other
                            // countdowns are held.
                            ExtendTimer_on = true;

                            leftOverTimerList.put("ExtendTimer", 10f);
                            gadgetTimeCounter.setText(""+Math.round(10f));
                            gadgetTimeCounter.setX(getX() + getWidth()/3);
                            gadgetTimeCounter.setY(getY() + getHeight()/2);
                            gadgetTimeCounter.setVisible(true);
                            mGameScene.registerUpdateHandler(new TimerHandler(1.0f, true, new ITimerCallback(){
                                @Override
                                public void onTimePassed(final TimerHandler pTimerHandler) {
                                    float leftoverTimer = leftOverTimerList.get("ExtendTimer");
                                    if(leftoverTimer <= 0)
                                    {
                                        ExtendTimer_on = false;
                                        gadgetTimeCounter.setVisible(false);

                                        leftOverTimerList.put("ExtendTimer", 10f);
                                        mGameScene.unregisterUpdateHandler(pTimerHandler);
                                    }
                                    else
                                    {
                                        leftoverTimer-=1.0f;
                                        leftOverTimerList.put("ExtendTimer", leftoverTimer);
                                        gadgetTimeCounter.setText(""+Math.round(leftoverTimer));
                                    }
                                }
                            }));
                        }
                        else if(gadgetNumber == 2)
                        {
                            // Mega beam: 15 s. The collision loop widens the beam and
                            // updateGoldCounter multiplies gold while it is on.
                            MegaBeam_on = true;
                            leftOverTimerList.put("BeamTimer", 15f);
                            gadgetTimeCounter.setText(""+Math.round(15f));
                            gadgetTimeCounter.setX(getX() + getWidth()/3);
                            gadgetTimeCounter.setY(getY() + getHeight()/2);
                            gadgetTimeCounter.setVisible(true);
                            mGameScene.registerUpdateHandler(new TimerHandler(1.0f, true, new ITimerCallback(){
                                @Override
                                public void onTimePassed(final TimerHandler pTimerHandler) {
                                    float leftoverTimer = leftOverTimerList.get("BeamTimer");
                                    if(!ExtendTimer_on)
                                    {
                                        if(leftoverTimer <= 0)
                                        {
                                            MegaBeam_on = false;
                                            gadgetTimeCounter.setVisible(false);

                                            leftOverTimerList.put("BeamTimer", 15f);
                                            mGameScene.unregisterUpdateHandler(pTimerHandler);
                                        }
                                        else
                                        {
                                            leftoverTimer-=1.0f;
                                            leftOverTimerList.put("BeamTimer", leftoverTimer);
                                            gadgetTimeCounter.setText(""+Math.round(leftoverTimer));
                                        }
                                    }
                                }
                            }));
                        }
                        else if(gadgetNumber == 3)
                        {
                            // Jammer: 10 s. Pending missile and scatter alerts are recycled now,
                            // their countdown timers stop themselves while the flag is on, new
                            // alerts are skipped, and missiles already flying explode in the
                            // collision loop.
                            MissileJammer_on = true;
                            for(int a = 0; a < missileAlertSpriteArray.size(); a++)
                                recycleMissileAlert(missileAlertSpriteArray.get(a));

                            for(int b = 0; b < scatterMissileAlertSpriteArray.size(); b++)
                                recycleScatterMissileAlert(scatterMissileAlertSpriteArray.get(b));

                            leftOverTimerList.put("MissileJammerTimer", 10f);
                            gadgetTimeCounter.setText(""+Math.round(10f));
                            gadgetTimeCounter.setX(getX() + getWidth()/3);
                            gadgetTimeCounter.setY(getY() + getHeight()/2);
                            gadgetTimeCounter.setVisible(true);
                            mGameScene.registerUpdateHandler(new TimerHandler(1.0f, true, new ITimerCallback(){
                                @Override
                                public void onTimePassed(final TimerHandler pTimerHandler) {
                                    float leftoverTimer = leftOverTimerList.get("MissileJammerTimer");
                                    if(!ExtendTimer_on)
                                    {
                                        if(leftoverTimer <= 0)
                                        {
                                            MissileJammer_on = false;
                                            gadgetTimeCounter.setVisible(false);

                                            leftOverTimerList.put("MissileJammerTimer", 10f);
                                            mGameScene.unregisterUpdateHandler(pTimerHandler);
                                        }
                                        else
                                        {
                                            leftoverTimer-=1.0f;
                                            leftOverTimerList.put("MissileJammerTimer", leftoverTimer);
                                            gadgetTimeCounter.setText(""+Math.round(leftoverTimer));
                                        }
                                    }
                                }
                            }));
                        }
                        else if(gadgetNumber == 4)
                        {
                            // Magnet: pauses play without the pause menu and shows the magnet
                            // overlay, whose 15 s countdown calls resumeGame at the end; gold is
                            // multiplied while it runs.
                            HumanMagnet_on = true;
                            pauseGame(false);
                            sceneManager.setCurrentScene("HumanMagnetScene");
                            loadMagnetScene(gadgetTimeCounter, this);
                        }
                        // One charge is spent after the effect starts.
                        sharedpreference.useGadget(gadgetNumber, 1);
                        setCurrentTileIndex(1);
                        // Unregistering makes the icon single-use for the round.
                        mGameScene.unregisterTouchArea(this);
                    }

                    if(pSceneTouchEvent.isActionUp())
                        setScale(.65f);
                }
                // Returns true, so the icon keeps every touch it gets.
                return true;
            }
        };
        gadgetIcon.setScale(.65f);

        // Empty stock shows tile 1 and never registers a touch area.
        if(sharedpreference.getGadgetCount(gadgetNumber) == 0)
            gadgetIcon.setCurrentTileIndex(1);
        else
        {
            gadgetIcon.setCurrentTileIndex(0);
            mGameScene.registerTouchArea(gadgetIcon);
        }

        mGameScene.attachChild(gadgetIcon);
        mGameScene.attachChild(gadgetTimeCounter);
    }

    /**
     * Builds the beam with its height divided by the spacecraft's beam length: a 600 px region and
     * a length of 3 give a 200 px beam. It starts hidden and, in control-pad mode, gets a body
     * whose connector keeps it at beamPositionX and beamPositionY.
     */
    private void initBeam()
    {
        beamSprite = new PixelPerfectAnimatedSprite(beamPositionX, beamPositionY, mGameResources.getmBeamTextureRegion().getWidth(), mGameResources.getmBeamTextureRegion().getHeight()/spacecraft.getSpacecraftBeamLength(), mGameResources.getmBeamTextureRegion(), mVertexBufferObjectManager);
        // 50 ms frames over the whole texture, until a touch picks one of the two frame ranges.
        beamSprite.animate(50, true);
        beamSprite.setVisible(false);
        // Alpha rises from 0 over 99 s.
        beamSprite.registerEntityModifier(new AlphaModifier(99, 0, 255));
        mGameScene.attachChild(beamSprite);

        if(controlpads_on)
        {
            beamSpriteBody = PhysicsFactory.createBoxBody(mEarthPhysicsWorld, beamSprite, BodyDef.BodyType.DynamicBody, WALL_FIXTURE_DEF);
            mEarthPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(beamSprite, beamSpriteBody, true, true){
                @Override
                public void onUpdate(float pSecondsElapsed) {
                    super.onUpdate(pSecondsElapsed);
                    beamSprite.setPosition(beamPositionX, beamPositionY);
                }
            });
        }
    }

    /**
     * Preallocates pool items, registers the spawn, alert and speed timers, and schedules the 4.5
     * s launch.
     */
    private void startGameConfig()
    {
        mMainActivity.hideAdvertisement();

        // Preallocation counts per pool. Smoke gets 200, since every flying missile emits a puff
        // every few hundredths of a second.
        HUMAN_POOL.batchAllocatePoolItems(30);
        MILITARY_POOL.batchAllocatePoolItems(15);
        DISINTEGRATED_HUMAN_POOL.batchAllocatePoolItems(30);
        MISSILE_ALERT_POOL.batchAllocatePoolItems(5);
        MISSILE_HEAD_POOL.batchAllocatePoolItems(10);
        MISSILE_TAIL_POOL.batchAllocatePoolItems(10);
        SCATTER_MISSILE_ALERT_POOL.batchAllocatePoolItems(5);
        SCATTER_MISSILE_HEAD_POOL.batchAllocatePoolItems(10);
        SCATTER_MISSILE_TAIL_POOL.batchAllocatePoolItems(10);
        MILITARY_MISSILE_ALERT_POOL.batchAllocatePoolItems(20);
        MILITARY_MISSILE_POOL.batchAllocatePoolItems(20);
        LASER_BEAM_ALERT_POOL.batchAllocatePoolItems(3);
        LASER_BEAM_POOL.batchAllocatePoolItems(3);
        EXPLOSION_POOL.batchAllocatePoolItems(10);
        SMOKE_POOL.batchAllocatePoolItems(200);
        GOLD_POOL.batchAllocatePoolItems(15);

        // At 0.001 s the human and lamp timers fire on every update before launch, filling the
        // opening scene with up to 16 humans and 2 lamps; after launch their callbacks set longer
        // intervals.
        updateHumansHandler = new TimerHandler(0.001f, true, new updateHumans());
        updateLampHandler = new TimerHandler(0.001f, true, new updateLamp());
        // First speed step after 5 s, which is after the launch.
        updateSpeedHandler = new TimerHandler(5.0f, true, new updateGameSpeed());
        // First alerts and spawns come after a random delay; each callback then sets its own next
        // interval.
        displayMissileAlertHandler = new TimerHandler(MathUtils.random(10.0f, 15.0f), true, new displayMissileAlert());
        displayLaserBeamAlertHandler = new TimerHandler(MathUtils.random(20.0f, 30.0f), true, new displayLaserBeamAlert());
        updateMilitaryHumansHandler = new TimerHandler(MathUtils.random(13.0f, 18.0f), true, new updateMilitary());
        updateCarHandler = new TimerHandler(MathUtils.random(5f, 10f), true, new updateCar());
        updateTrafficHandler = new TimerHandler(MathUtils.random(5f, 9f), true, new updateTraffic());
        displayScatterMissileAlertHandler = new TimerHandler(MathUtils.random(7.77f, 11.11f), true, new displayScatterMissileAlert());

        mGameScene.registerUpdateHandler(updateHumansHandler);
        mGameScene.registerUpdateHandler(displayMissileAlertHandler);
        mGameScene.registerUpdateHandler(displayLaserBeamAlertHandler);
        mGameScene.registerUpdateHandler(updateMilitaryHumansHandler);
        mGameScene.registerUpdateHandler(updateSpeedHandler);
        mGameScene.registerUpdateHandler(updateLampHandler);
        mGameScene.registerUpdateHandler(updateCarHandler);
        mGameScene.registerUpdateHandler(updateTrafficHandler);
        mGameScene.registerUpdateHandler(displayScatterMissileAlertHandler);

        // One-shot launch 4.5 s after load: removes the black hole, starts the distance timer and
        // movement, sends the opening humans off, resumes the map and music, and sets gameStarted
        // last.
        mGameScene.registerUpdateHandler(new TimerHandler(4.5f, false, new ITimerCallback(){
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                mGameScene.unregisterUpdateHandler(pTimerHandler);

                blackhole_Sprite.clearEntityModifiers();
                // Drops the black hole's scale timers in case they are still running.
                blackhole_Sprite.clearUpdateHandlers();
                blackhole_Sprite.setVisible(false);

                updateDistanceHandler = new TimerHandler(0.15f, true, new updateDistance());
                mGameScene.registerUpdateHandler(updateDistanceHandler);
                // Accelerometer movement begins here; before this the craft cannot move.
                mEngine.registerUpdateHandler(updateSpritePosition);
                for(final HumanSprite human : humanSpriteArray)
                {
                    // Opening humans play frames 25 and 26 once, for 200 ms and 350 ms, before
                    // turning and picking a speed.
                    human.animate(new long[]{200, 350}, 25, 26, false, new AnimatedSprite.IAnimationListener() {
                        @Override
                        public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
                        }

                        @Override
                        public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
                        }

                        @Override
                        public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
                        }

                        @Override
                        public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
                            // Each steps 15 px right, then is turned round or sent the other way
                            // depending on its side of the craft's x plus 100.
                            human.setX(human.getX() + 15);
                            if((human.getFacingDirection() && human.getX() >= playerSprite.getX() + 100) || (!human.getFacingDirection() && human.getX() <= playerSprite.getX() + 100))
                            {
                                human.switchFacingDirection();
                            }
                            else if(!human.getFacingDirection() && human.getX() >= playerSprite.getX() + 100)
                            {
                                human.switchMovingDirection();
                            }
                            human.setRunningSpeed();
                        }
                    });
                }
                PARALLAX_MAP.resume();
                if(music_on)
                    gameBGM.play();

                // Set last, so the spawn timers switch mode only once the launch is complete.
                gameStarted = true;
            }
        }));
    }

    /**
     * Builds four zero-thickness static bodies: ground at y 646, roof at 0, left wall at x 0 and
     * right wall at the screen width. They keep the control-pad bodies on screen.
     */
    private void createWallFixtureDef()
    {
        final IAreaShape GROUND = new Rectangle(0, 646, CAMERA_WIDTH, 0, mVertexBufferObjectManager);
        final IAreaShape ROOF = new Rectangle(0, 0, CAMERA_WIDTH, 0, mVertexBufferObjectManager);
        final IAreaShape LEFT_WALL = new Rectangle(0, 0, 0, CAMERA_HEIGHT, mVertexBufferObjectManager);
        final IAreaShape RIGHT_WALL = new Rectangle(CAMERA_WIDTH, 0, 0, CAMERA_HEIGHT, mVertexBufferObjectManager);

        PhysicsFactory.createBoxBody(mEarthPhysicsWorld, GROUND, BodyDef.BodyType.StaticBody, WALL_FIXTURE_DEF);
        PhysicsFactory.createBoxBody(mEarthPhysicsWorld, ROOF, BodyDef.BodyType.StaticBody, WALL_FIXTURE_DEF);
        PhysicsFactory.createBoxBody(mEarthPhysicsWorld, LEFT_WALL, BodyDef.BodyType.StaticBody, WALL_FIXTURE_DEF);
        PhysicsFactory.createBoxBody(mEarthPhysicsWorld, RIGHT_WALL, BodyDef.BodyType.StaticBody, WALL_FIXTURE_DEF);

        mGameScene.attachChild(GROUND);
        mGameScene.attachChild(ROOF);
        mGameScene.attachChild(LEFT_WALL);
        mGameScene.attachChild(RIGHT_WALL);
    }

	/**
	 * Sends a scatter missile head on its next up or down leg, chosen from the band its Y falls
	 * in: up to 65, 150, 250, 350, 450 or 620; above 620 nothing happens. On the first call
	 * (switchPos false) missile 0 goes up and others go down; on repeat calls a head whose move
	 * status is UP goes down and otherwise up. Downward values are capped at 570, and upward
	 * values are cut so that Y minus the value is not below 60.
	 */
	private void scatterMissileMovement(ScatterMissileHeadSprite smhs,
			ScatterMissileTailSprite smts, int missile, float xDist,
			float speed, boolean switchPos, float moveCount) {

		int ybase = 65;

		// lowest point a downward move may reach
		float yBaseTemp = 570.0f;
		float yDist = 0.0f;

		// level 1
		if (smhs.getY() <= ybase) {

			// Band 1: down legs add 325 to 400 to Y, so a head at y 40 gets 365 to 440; up legs
			// pass 0.
			yDist = smhs.getY();

			if (switchPos) {
				if (smhs.getMoveStatus().equals("UP")) {
					yDist = yDist + MathUtils.random(325f, 400f);
					if (yDist > yBaseTemp) {
						yDist = yBaseTemp;
					}
					smhs.moveDownRightToLeft(speed, xDist, yDist);
				} else {
					smhs.moveUpRightToLeft(speed, xDist, 0f);
				}
			} else {
				if (missile == 0) {
					smhs.moveUpRightToLeft(speed, xDist, 0f);
				} else {
					yDist = yDist + MathUtils.random(325f, 400f);
					if (yDist > yBaseTemp) {
						yDist = yBaseTemp;
					}
					smhs.moveDownRightToLeft(speed, xDist, yDist);
				}
			}
		}
		// level 2
		else if (smhs.getY() > ybase && smhs.getY() <= 150) {

			// Band 2 starts from 55 above the head.
			yDist = smhs.getY() - 55;

			if (switchPos) {
				if (smhs.getMoveStatus().equals("UP")) {
					yDist = yDist + MathUtils.random(275f, 350f);
					if (yDist > yBaseTemp) {
						yDist = yBaseTemp;
					}
					smhs.moveDownRightToLeft(speed, xDist, yDist);
				} else {
					// Upward cut: a head at y 100 with a value of 45 gives 55, under 60, so the
					// value becomes 40 and Y minus it is exactly 60.
					if (smhs.getY() - yDist < 60) {
						yDist = -(60 - smhs.getY());
					}
					smhs.moveUpRightToLeft(speed, xDist, yDist);
				}
			} else {
				if (missile == 0) {
					if (smhs.getY() - yDist < 60) {
						yDist = -(60 - smhs.getY());
					}
					smhs.moveUpRightToLeft(speed, xDist, yDist);
				} else {
					yDist = yDist + MathUtils.random(275f, 350f);
					if (yDist > yBaseTemp) {
						yDist = yBaseTemp;
					}
					smhs.moveDownRightToLeft(speed, xDist, yDist);
				}
			}
		}
		// level 3
		else if (smhs.getY() > 150 && smhs.getY() <= 250) {

			// Bands 3 to 6 draw a fresh random value instead of using the head's Y.
			yDist = MathUtils.random(200f, 300f);

			if (switchPos) {
				if (smhs.getMoveStatus().equals("UP")) {
					yDist = yDist + MathUtils.random(90f, 150f);
					if (yDist > yBaseTemp) {
						yDist = yBaseTemp;
					}
					smhs.moveDownRightToLeft(speed, xDist, yDist);
				} else {
					if (smhs.getY() - yDist < 60) {
						yDist = -(60 - smhs.getY());
					}

					smhs.moveUpRightToLeft(speed, xDist, yDist);
				}
			} else {
				if (missile == 0) {
					if (smhs.getY() - yDist < 60) {
						yDist = -(60 - smhs.getY());
					}
					smhs.moveUpRightToLeft(speed, xDist, yDist);
				} else {
					yDist = yDist + MathUtils.random(90f, 150f);
					if (yDist > yBaseTemp) {
						yDist = yBaseTemp;
					}
					smhs.moveDownRightToLeft(speed, xDist, yDist);
				}
			}
		}
		// level 4
		else if (smhs.getY() > 250 && smhs.getY() <= 350) {

			yDist = MathUtils.random(200f, 275f);

			if (switchPos) {

				if (smhs.getMoveStatus().equals("UP")) {
					if (yDist > yBaseTemp) {
						yDist = yBaseTemp;
					}
					smhs.moveDownRightToLeft(speed, xDist, yDist);
				} else {
					if (smhs.getY() - yDist < 60) {
						yDist = -(60 - smhs.getY());
					}

					smhs.moveUpRightToLeft(speed, xDist, yDist);
				}
			} else {
				if (missile == 0) {
					if (smhs.getY() - yDist < 60) {
						yDist = -(60 - smhs.getY());
					}
					smhs.moveUpRightToLeft(speed, xDist, yDist);
				} else {
					if (yDist > yBaseTemp) {
						yDist = yBaseTemp;
					}
					smhs.moveDownRightToLeft(speed, xDist, yDist);
				}
			}
		}
		// level 5
		else if (smhs.getY() > 350 && smhs.getY() <= 450) {

			yDist = MathUtils.random(150f, 250f);

			if (switchPos) {

				if (smhs.getMoveStatus().equals("UP")) {
					if (yDist > yBaseTemp) {
						yDist = yBaseTemp;
					}
					smhs.moveDownRightToLeft(speed, xDist, yDist);
				} else {
					// Band 5 adds 80 to 120 before an up leg on repeat calls, and 100 to 150 on
					// the first call.
					yDist = yDist + MathUtils.random(80f, 120f);
					if (smhs.getY() - yDist < 60) {
						yDist = -(60 - smhs.getY());
					}
					smhs.moveUpRightToLeft(speed, xDist, yDist);
				}
			} else {
				if (missile == 0) {
					yDist = yDist + MathUtils.random(100f, 150f);
					if (smhs.getY() - yDist < 60) {
						yDist = -(60 - smhs.getY());
					}
					smhs.moveUpRightToLeft(speed, xDist, yDist);
				} else {
					if (yDist > yBaseTemp) {
						yDist = yBaseTemp;
					}
					smhs.moveDownRightToLeft(speed, xDist, yDist);
				}
			}
		}
		// level 6
		else if (smhs.getY() > 450 && smhs.getY() <= 620) {

			yDist = MathUtils.random(300f, 400f);

			if (switchPos) {

				if (smhs.getMoveStatus().equals("UP")) {
					// Band 6 down legs pass 0 instead of a computed value.
					yBaseTemp = 0;
					smhs.moveDownRightToLeft(speed, xDist, yBaseTemp);
				} else {
					if (smhs.getY() - yDist < 60) {
						yDist = -(60 - smhs.getY());
					}

					smhs.moveUpRightToLeft(speed, xDist, yDist);
				}
			} else {
				if (missile == 0) {
					if (smhs.getY() - yDist < 60) {
						yDist = -(60 - smhs.getY());
					}
					smhs.moveUpRightToLeft(speed, xDist, yDist);
				} else {
					yBaseTemp = 0;
					smhs.moveDownRightToLeft(speed, xDist, yBaseTemp);
				}
			}
		}

	}

	/*********************************************************
	 * 
	 * MILITARY MISSILE
	 *********************************************************************************************/
	// this code works with military operation along with aim.

	private void fireMilitaryMissile(final MilitaryHumanSprite military) {

		// Schedules one aimed shot from a military unit. After 0.5 to 2 s it aims, plays an alert
		// at 300 ms per frame, and fires when the alert ends if the unit is still aiming, visible
		// and owns the alert. The unit is marked at once, so the collision loop never schedules a
		// second shot.
		military.setActionRegistered(true);

		military.registerUpdateHandler(new TimerHandler(MathUtils.random(0.5f,
				2f), false, new ITimerCallback() {
			@Override
			public void onTimePassed(
					final org.andengine.engine.handler.timer.TimerHandler pTimerHandler) {

				// One-shot: removes itself after its first run.
				military.unregisterUpdateHandler(pTimerHandler);

				// A craft above y 240 gets aim2, otherwise aim1; the choice decides which fire
				// call is used below.
				if (playerSprite.getY() < 240) {
					military.aim2(playerSprite);
				} else {
					military.aim1(playerSprite);
				}

				final MilitaryMissileAlertSprite militaryMissileAlert = MILITARY_MISSILE_ALERT_POOL
						.obtainPoolItem();
				militaryMissileAlert.setAssignedMilitaryHuman(military);
				militaryMissileAlert.animate(300, false,
						new AnimatedSprite.IAnimationListener() {
							@Override
							public void onAnimationStarted(
									AnimatedSprite pAnimatedSprite,
									int pInitialLoopCount) {

								// Set before the check, so only an invisible unit ends the alert
								// early here.
								military.setMilitaryStatus("AIMING");

								if (!military.getMilitaryStatus()
										.contains("AIM")
										|| !military.isVisible()) {
									// Stopped, so this alert is recycled only once.
									militaryMissileAlert.stopAnimation();
									recycleMilitaryMissileAlert(militaryMissileAlert);
								}
								militaryMissileAlert
										.setAssignedMilitaryHuman(military);
							}

							@Override
							public void onAnimationFrameChanged(
									AnimatedSprite pAnimatedSprite,
									int pOldFrameIndex, int pNewFrameIndex) {

								// Any change of status away from aiming during the alert stops and
								// recycles it.
								if (!military.getMilitaryStatus()
										.contains("AIM")
										|| !military.isVisible()) {
									// Stopped, so this alert is recycled only once.
									militaryMissileAlert.stopAnimation();
									recycleMilitaryMissileAlert(militaryMissileAlert);
								}
								militaryMissileAlert
										.setAssignedMilitaryHuman(military);
							}

							@Override
							public void onAnimationLoopFinished(
									AnimatedSprite pAnimatedSprite,
									int pRemainingLoopCount,
									int pInitialLoopCount) {

							}

							@Override
							public void onAnimationFinished(
									AnimatedSprite pAnimatedSprite) {

								// on aim finished fire missile away..
								// the military must still be aiming and visible,
								// and the alert must be the one he initiated.

								float militaryMissileSpeed = 4 - gameSpeed;

								// Speed is 4 minus gameSpeed, floored at 2.9: gameSpeed 0.5 gives
								// 3.5 and 1.2 gives 2.9.
								if (militaryMissileSpeed < 2.9f) {
									militaryMissileSpeed = 2.9f;
								}

								// A unit that stopped aiming, was assigned another alert or was
								// hidden does not fire.
								if (!military.getMilitaryStatus().contains(
										"AIM")
										|| !militaryMissileAlert
												.getAssignedMilitaryHuman()
												.equals(military)
										|| !military.isVisible()) {

									// nothing..

								} else {

									MilitaryMissileSprite militaryMissile = MILITARY_MISSILE_POOL
											.obtainPoolItem();
									militaryMissileSpriteArray
											.addLast(militaryMissile);

									// Flipped to match the unit's facing, and spawned 23 px left
									// or 19 px right of it.
									militaryMissile
											.setFlippedHorizontal(military
													.getFacingDirection());

									if (military.getFacingDirection())
										militaryMissile.setPosition(
												military.getX() - 23,
												military.getY());
									else
										militaryMissile.setPosition(
												military.getX() + 19,
												military.getY());

									// AIM1 uses tile 1 and fire1 with the screen width; AIM2 uses
									// tile 2 and fire2 with width and height.
									if (military.getAimAngle().equals("AIM1")) {
										militaryMissile
												.setCurrentTileIndex(1);
										militaryMissile.fire1(
												militaryMissileSpeed, CAMERA_WIDTH);
									} else if (military.getAimAngle().equals(
											"AIM2")) {
										militaryMissile
												.setCurrentTileIndex(2);
										militaryMissile.fire2(
												militaryMissileSpeed, CAMERA_WIDTH,
												CAMERA_HEIGHT);
									}

									// for smoke track
									generateSmokeHandler(militaryMissile);

									if (!militaryMissile.hasParent())
										mGameScene.attachChild(militaryMissile);

									// only one missile per military.
									military.setMilitaryStatus("FIRED");
								}
								// The alert is recycled whether or not a missile left.
								recycleMilitaryMissileAlert(militaryMissileAlert);
							}
						});
				// Listed and attached once the listener is set up, one alert per shot.
				militaryMissileAlertSpriteArray.addLast(militaryMissileAlert);
				if (!militaryMissileAlert.hasParent())
					mGameScene.attachChild(militaryMissileAlert);
			}
		}));

	}

	// /////////////////////////////////////////////////////////////////////////////////////////
	// ON PLAYER FLINCH MODE //
	// ////////////////////////////////////////////////////////////////////////////////////////

	private void playerOnFlinchMode() {
		// Freezes play while the craft is stunned: movement, map scrolling and the distance and
		// lamp timers stop, the craft starts shaking, and humans, lamps, traffic, military and
		// disintegrations halt. Calling it again while a flinch runs does nothing.
		if (player_on_flinch_mode)
			return;

		player_on_flinch_mode = true;

		// freeze player movement, the map and the distance/lamp updates
		if (!controlpads_on) {
			mEngine.unregisterUpdateHandler(updateSpritePosition);
		}
		PARALLAX_MAP.pause();
		mGameScene.unregisterUpdateHandler(updateDistanceHandler);
		mGameScene.unregisterUpdateHandler(updateLampHandler);

		// shake the player by rotating it back and forth
		playerFlinchRotateTimer = new TimerHandler(0.1f, true,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						// Starting unrotated, ticks go to −5 and back to 0, so the craft rocks
						// between those angles; recovery resets it to 0.
						if (player_rotated) {
							player_rotated = false;
							playerSprite.setRotation(playerSprite
									.getRotation() + 5);
						} else {
							player_rotated = true;
							playerSprite.setRotation(playerSprite
									.getRotation() - 5);
						}
					}
				});
		mGameScene.registerUpdateHandler(playerFlinchRotateTimer);

		int i;

		for (i = 0; i < humanSpriteArray.size(); i++) {
			HumanSprite human = humanSpriteArray.get(i);
			human.setMovingDirection(human.getFacingDirection());
			human.playerInFlinchMode();
		}

		for (i = 0; i < lampSpriteArray.size(); i++) {
			lampSpriteArray.get(i).setLampStatus("STOP");
		}

		for (i = 0; i < trafficSpriteArray.size(); i++) {
			trafficSpriteArray.get(i).setTrafficStatus("STOP");
		}

		for (i = 0; i < militaryHumanSpriteArray.size(); i++) {
			MilitaryHumanSprite military = militaryHumanSpriteArray.get(i);
			military.haltMilitary();
		}

		for (i = 0; i < DisintegratedHumanSpriteArray.size(); i++) {
			DisintegratedHumanSpriteArray.get(i).halt();
		}

		if (beamSprite.isVisible() && sfx_on && ufoBeamSFX.isPlaying()) {
			ufoBeamSFX.pause();
		}
	}

	/**
	 * Schedules the recovery timer for the current flinch, at most one at a time; does nothing
	 * when no flinch runs.
	 */
	private void endOfFlinchMode(final AnimatedSprite sprite) {
		if (player_on_flinch_mode == false || flinch_mode_activated == true)
			return;

		flinch_mode_activated = true;

		// Ticks every 0.1 s, holding the sprite that caused the flinch.
		mGameScene.registerUpdateHandler(new TimerHandler(0.1f, true,
				new playerFlinchFinished(sprite)));

	}

	/**
	 * Plays a shield explosion at the hitting sprite, centred on its top-left corner and 15 px
	 * lower, with the launch sound stopped and the shield sound started. The explosion is listed,
	 * so the collision loop recycles it once it hides.
	 */
	private void shieldHit(final AnimatedSprite sprite, boolean shieldDestroyed) {

		// we choose an explosion object and place it over the
		// position of sprite.

		final ExplosionSprite explosion = EXPLOSION_POOL.obtainPoolItem();
		explosion.setPosition(
				sprite.getX() - (explosion.getWidth()) / 2,
				sprite.getY() - (explosion.getHeight()) / 2
						+ 15);
		explosion.animate(15, false, new AnimatedSprite.IAnimationListener() {

			@Override
			public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
					int pInitialLoopCount) {
				// if missile is playing stop it.
				if (sfx_on && missileLaunchSFX.isPlaying()) {
					missileLaunchSFX.pause();
				}

				// play shield hit sound
				if (sfx_on && !shieldHitSFX.isPlaying()) {
					shieldHitSFX.play();
				}

			}

			@Override
			public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
					int pOldFrameIndex, int pNewFrameIndex) {

			}

			@Override
			public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
					int pRemainingLoopCount, int pInitialLoopCount) {

			}

			@Override
			public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
				explosion.setVisible(false);
			}
		});
		explosionSpriteArray.addLast(explosion);
		if (!explosion.hasParent())
			mGameScene.attachChild(explosion);

	}

	/**
	 * Plays the hit effect for the craft. A lethal hit sets mPlayerHit, hides the beam and wind,
	 * removes the stick overlay, and swaps the craft for an explosion sprite whose end sets
	 * mGameOver. Every hit also plays two explosions on the given sprite, and the first of them
	 * handles the sounds.
	 */
	private void playerHit(final AnimatedSprite sprite, boolean playerDestroyed, final PixelPerfectAnimatedSprite destroyer){		
		if (playerDestroyed) {
			mPlayerHit = true;
			
			if (beamSprite.hasParent()) {
				beamSprite.setVisible(false);
			}
			
			if (windLandingSprite.hasParent()) {
				windLandingSprite.setVisible(false);
			}
			
			if (controlpads_on) {
				// Removes the analog stick overlay in control-pad mode.
				mGameScene.clearChildScene();
			}

			final float x = playerSprite.getX();
			final float y = playerSprite.getY();
			final float w = playerSprite.getWidth();
			final float h = playerSprite.getHeight();
			
			// The old craft is detached and replaced, so the field now points at the explosion
			// sprite.
			mGameScene.detachChild(playerSprite);

			playerSprite = new PixelPerfectAnimatedSprite(x, y, spacecraft.loadSpacecraftExplosionTexture(), mVertexBufferObjectManager);
			// Keeps the centre in place: a 100 px craft at x 300 replaced by a 160 px explosion
			// gives x 270.
			playerSprite.setPosition(x - (playerSprite.getWidth() - w) / 2, y - (playerSprite.getHeight() - h) / 2);
			playerSprite.animate(spacecraft.getSpacecraftExplosionSpeed(), 0, spacecraft.getSpacecraftExplosionFrames(), false, new AnimatedSprite.IAnimationListener() {
				@Override
				public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
						int pInitialLoopCount) { }					

				@Override
				public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
						int pOldFrameIndex, int pNewFrameIndex) { }
				
				@Override
				public void onAnimationLoopFinished(
						AnimatedSprite pAnimatedSprite,
						int pRemainingLoopCount, int pInitialLoopCount) { }
					
				@Override
				public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
					// The only place mGameOver is set; gameOverDetector reacts on a following
					// frame.
					mGameOver = true;
				}
			});
			
			mGameScene.attachChild(playerSprite);
		}
		
		for (int u=0;u<2;u++) {
			// The loop runs for j 0 and 1: one explosion centred on the sprite and one on its left
			// edge.
			final int j=u;
			final ExplosionSprite explosionSprite = EXPLOSION_POOL.obtainPoolItem();

			if (j == 0) {
				explosionSprite.setPosition(sprite.getX() + (sprite.getWidth() / 2) - (explosionSprite.getWidth() / 2) , sprite.getY() + (sprite.getHeight() / 2) - (explosionSprite.getHeight() / 2));
			}
			else if (j == 1) {
				explosionSprite.setPosition(sprite.getX() - (explosionSprite.getWidth() / 2) , sprite.getY() + (sprite.getHeight() / 2) - (explosionSprite.getHeight() / 2));
			}
			else if (j == 2) {
				explosionSprite.setPosition(sprite.getX() + (sprite.getWidth() / 2) , sprite.getY() + (sprite.getHeight()) - (explosionSprite.getHeight() / 2));
			}
			else {
				explosionSprite.setPosition(sprite.getX() + (sprite.getWidth() / 2) , sprite.getY() - (explosionSprite.getHeight() / 2));
			}

			
	    	// 50 ms frames, played once.
	    	explosionSprite.animate(50, false, new AnimatedSprite.IAnimationListener() {
				@Override
				public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
						int pInitialLoopCount) { 
					// Only the first explosion drives the sounds.
					if (j == 0) {			
						if (sfx_on && !explosionSFX.isPlaying()) {
							explosionSFX.play();
						}
						
						if (sfx_on && ufoHoverSFX.isPlaying()) {
							ufoHoverSFX.pause();
						}
						
						if (sfx_on && ufoBeamSFX.isPlaying()) {
							ufoBeamSFX.pause();
						}
						
						if (sfx_on && countdownSFX.isPlaying()) {
							countdownSFX.pause();
						}
					}
				}

				@Override
				public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) { }

				@Override
				public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) { }

				@Override
				public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
					pAnimatedSprite.setVisible(false);
					
					if (j == 0) {
						if (explosionSFX.isPlaying()) {
							explosionSFX.pause();
						}

						// Control-pad mode has no movement handler to remove.
						if (!controlpads_on && playerDestroyed) {
							// With control pads off, a lethal hit stops the per-frame position
							// handler once the first explosion ends.
							mEngine.unregisterUpdateHandler(updateSpritePosition);
						}
					}
				}
			});
	    	
			explosionSpriteArray.addLast(explosionSprite);
			
	    	if (!explosionSprite.hasParent())
	    		mGameScene.attachChild(explosionSprite);
		}
	}

	/**
	 * Emits a trail of smoke puffs behind a moving sprite while it is visible. The tick period and
	 * puff offset depend on the sprite type: 0.04 s for military missiles, 0.055 s for scatter
	 * tails and 0.03 s for missile tails, after a first tick at 0.1 s. Each puff fades for
	 * gameSpeed plus 0.25 s, capped at 0.45, then recycles itself: gameSpeed 0.1 gives 0.35 s.
	 */
	private void generateSmokeHandler(final AnimatedSprite sprite) {
        TimerHandler generateSmokeHandler = new TimerHandler(0.1f, true, new ITimerCallback() {
        	@Override
            public void onTimePassed(final TimerHandler pTimerHandler) {        		
        		// Invisible sprites emit nothing, but the timer keeps ticking until the sprite's
        		// handlers are cleared.
        		if (sprite.isVisible()) {
            		final SmokeSprite smoke = SMOKE_POOL.obtainPoolItem();
            		
            		float smoke_duration = 0.25f;
            		if (gameSpeed + 0.25f > 0.45f) {
            			smoke_duration = 0.45f;
            		}
            		else {
            			smoke_duration = gameSpeed + 0.25f;
            		}
            		
    				final AlphaModifier fade_out = new AlphaModifier(smoke_duration, 0.95f, 0.1f);
	
					if (MilitaryMissileSprite.class.isInstance(sprite)) {
						pTimerHandler.setTimerSeconds(0.04f);
						
            			smoke.setScale(0.3f);
						// Offsets depend on the fire angle and the facing.
						if (((MilitaryMissileSprite)sprite).getFireAngle().equals("FIRE1")){
            			    if (!sprite.isFlippedHorizontal()) {
            				    smoke.setPosition(sprite.getX() - sprite.getWidth() - 8.5f, sprite.getY() + sprite.getHeight() + 7f - (smoke.getHeight() / 2));
            			    }
            			    else {
            				    smoke.setPosition(sprite.getX() + sprite.getWidth() - 14.5f, sprite.getY() + sprite.getHeight() + 4f - (smoke.getHeight() / 2));
            			    }
						}
						else {
						    if (!sprite.isFlippedHorizontal()) {
							    smoke.setPosition(sprite.getX() - sprite.getWidth(), sprite.getY() + sprite.getHeight() + 7f - (smoke.getHeight() / 2));
						    }
						    else {
							    smoke.setPosition(sprite.getX() + sprite.getWidth() - 34f, sprite.getY() + sprite.getHeight() + 4f - (smoke.getHeight() / 2));
						    }							
						}
					}
					else if (ScatterMissileTailSprite.class.isInstance(sprite)) {
						pTimerHandler.setTimerSeconds(0.055f);
						
            			smoke.setScale(MathUtils.random(0.4f, 0.5f));
            			smoke.setPosition(sprite.getX() + (sprite.getWidth() / 2) - 22f, sprite.getY() + (sprite.getHeight() / 2) - (smoke.getHeight() / 2));
					}
					else if (MissileTailSprite.class.isInstance(sprite)) {
						pTimerHandler.setTimerSeconds(0.03f);
						
            			smoke.setScale(MathUtils.random(0.6f, 0.7f));
            			smoke.setPosition(sprite.getX() + (sprite.getWidth() / 2) - 16f, sprite.getY() + (sprite.getHeight() / 2) - (smoke.getHeight() / 2));
            		}

					// A pooled puff may still hold its previous fade and timer.
					smoke.clearEntityModifiers();
					smoke.clearUpdateHandlers();
					
					// Recycled 0.01 s after the fade ends.
					smoke.registerUpdateHandler(new TimerHandler(fade_out.getDuration() + 0.01f, false, new ITimerCallback() {
			        	@Override
			            public void onTimePassed(final TimerHandler pTimerHandler) {	
							recycleSmokeSprite(smoke);
						}
					}));
					
					smoke.registerEntityModifier(fade_out);
            		
					
					smokeSpriteArray.addLast(smoke);
	    			
	    			if (!smoke.hasParent())
	    				mGameScene.attachChild(smoke);
        		}
        	}
		});

        // Clears every update handler on the sprite before adding this one, so any handler
        // registered on it earlier is dropped.
        sprite.clearUpdateHandlers();
        sprite.registerUpdateHandler(generateSmokeHandler);
    }

	/**
	 * Adds gold to the round total and refreshes the counter. While mega beam, magnet or
	 * conversion is on the amount is multiplied by 2 or 3, so 3 gold adds 6 or 9.
	 */
	private void updateGoldCounter(int addGold) {
		if (!MegaBeam_on && !HumanMagnet_on && !Conversion_on)
		    goldObtained += addGold;
		else
		    goldObtained += addGold * MathUtils.random(2, 3);

        // The counter is zero-padded to four digits. For example, 7 shows as "0007" and 42 shows
        // as "0042". Above 9999 it shows 9999.
        if (goldObtained < 10)
            goldObtainedText.setText("000" + goldObtained);
        else if (goldObtained >= 10 && goldObtained < 100)
            goldObtainedText.setText("00" + goldObtained);
        else if (goldObtained >= 100 && goldObtained < 1000)
            goldObtainedText.setText("0" + goldObtained);
        else if (goldObtained >= 1000)
            goldObtainedText.setText("" + Math.min(goldObtained, 9999));
	}

	/**
	 * The recycle helpers queue their work with runOnUpdateThread, so the list removal and pool
	 * return happen together between frames rather than inside the collision loop's index walk.
	 */
	private void recycleHuman(final HumanSprite human) {
		mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				humanSpriteArray.remove(human);
				HUMAN_POOL.recyclePoolItem(human);
			}
		});
	}

	/**
	 * Same queued pattern for military units leaving the screen.
	 */
	private void recycleMilitaryHuman(final MilitaryHumanSprite militaryHuman) {
		mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				militaryHumanSpriteArray.remove(militaryHuman);
				MILITARY_POOL.recyclePoolItem(militaryHuman);
			}
		});
	}

	/**
	 * Called once a disintegration reaches tile 9.
	 */
	private void recycleDisintegratedHuman(final DisintegrateHumanSprite disintegrateHuman) {
		mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				DisintegratedHumanSpriteArray.remove(disintegrateHuman);
				DISINTEGRATED_HUMAN_POOL.recyclePoolItem(disintegrateHuman);
			}
		});
	}

	/**
	 * Lamps leave when detectOffScreen reports them gone.
	 */
	private void recycleLamp(final LampSprite obstacle) {
		mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				lampSpriteArray.remove(obstacle);
				LAMP_POOL.recyclePoolItem(obstacle);
			}
		});
	}

	private void recycleCar(final CarSprite obstacle) {
		mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				carSpriteArray.remove(obstacle);
				CAR_POOL.recyclePoolItem(obstacle);
			}
		});
	}

	private void recycleTraffic(final TrafficSprite obstacle) {
		mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				trafficSpriteArray.remove(obstacle);
				TRAFFIC_POOL.recyclePoolItem(obstacle);
			}
		});
	}

	/**
	 * Also used by the jammer to clear pending missile alerts.
	 */
	private void recycleMissileAlert(final WeaponAlertSprite missileAlert) {
		mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				missileAlertSpriteArray.remove(missileAlert);
				MISSILE_ALERT_POOL.recyclePoolItem(missileAlert);
			}
		});
	}

	/**
	 * Removes head and tail together, keeping the two lists aligned.
	 */
	private void recycleMissile(final MissileHeadSprite missileHead, final MissileTailSprite missileTail) {
		mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				missileHeadSpriteArray.remove(missileHead);
				missileTailSpriteArray.remove(missileTail);
				
				MISSILE_HEAD_POOL.recyclePoolItem(missileHead);
                MISSILE_TAIL_POOL.recyclePoolItem(missileTail);
			}
		});
	}

	/**
	 * Also used by the jammer to clear pending scatter alerts.
	 */
	private void recycleScatterMissileAlert (final WeaponAlertSprite scatterMissileAlert) {
		mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				scatterMissileAlertSpriteArray.remove(scatterMissileAlert);
				SCATTER_MISSILE_ALERT_POOL.recyclePoolItem(scatterMissileAlert);
			}
		});
	}

	/**
	 * Removes head and tail together, keeping the two lists aligned.
	 */
	private void recycleScatterMissile(final ScatterMissileHeadSprite missileHead, final ScatterMissileTailSprite missileTail) {
		mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				scatterMissileHeadSpriteArray.remove(missileHead);
				scatterMissileTailSpriteArray.remove(missileTail);
				
				SCATTER_MISSILE_HEAD_POOL.recyclePoolItem(missileHead);
                SCATTER_MISSILE_TAIL_POOL.recyclePoolItem(missileTail);
			}
		});
	}

	/**
	 * Called when a military aim alert ends or is cut short.
	 */
	private void recycleMilitaryMissileAlert(final MilitaryMissileAlertSprite militaryMissileAlert) {
		mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				militaryMissileAlertSpriteArray.remove(militaryMissileAlert);
				MILITARY_MISSILE_ALERT_POOL.recyclePoolItem(militaryMissileAlert);
			}
		});
	}

	private void recycleMilitaryMissile(final MilitaryMissileSprite militaryMissile) {
		mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				militaryMissileSpriteArray.remove(militaryMissile);
				MILITARY_MISSILE_POOL.recyclePoolItem(militaryMissile);
			}
		});
	}

	/**
	 * Called once the alert's laser has fired.
	 */
	private void recycleLaserBeamAlert (final WeaponAlertSprite laserBeamAlert) {
		mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				laserBeamAlertSpriteArray.remove(laserBeamAlert);
				LASER_BEAM_ALERT_POOL.recyclePoolItem(laserBeamAlert);
			}
		});
	}

	private void recycleLaserBeam(final LaserBeamSprite laserBeam) {
		mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				laserBeamSpriteArray.remove(laserBeam);
				LASER_BEAM_POOL.recyclePoolItem(laserBeam);
			}
		});
	}

	/**
	 * Clears the puff's one-shot timer before pooling.
	 */
	private void recycleSmokeSprite(final SmokeSprite smokeSprite) {
		mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				smokeSprite.clearUpdateHandlers();
				
				smokeSpriteArray.remove(smokeSprite);
				SMOKE_POOL.recyclePoolItem(smokeSprite);
			}
		});
	}

	/**
	 * Gold is in no list, so only the pool return is needed.
	 */
	private void recycleGold(final GoldSprite goldSprite) {
		mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				GOLD_POOL.recyclePoolItem(goldSprite);
			}
		});
	}

	private void recycleExplosionSprite(final ExplosionSprite explosionSprite)
	{
		mEngine.runOnUpdateThread(new Runnable()
		{
			@Override
			public void run()
			{
				explosionSpriteArray.remove(explosionSprite);
				EXPLOSION_POOL.recyclePoolItem(explosionSprite);
			}
		});
	}

	/**
	 * Shows the magnet overlay and runs its 15 s countdown. The overlay is modal for touch, so
	 * game touches stop; when the countdown runs out it clears the magnet flag, resumes the game
	 * and switches the scene name back.
	 */
	private void loadMagnetScene(final Text gadgetTimeCounter,AnimatedSprite gadgetIcon)
	{
		mMagnetScene = new CameraScene(mCamera);
		mMagnetScene.setOnSceneTouchListener(this);
		mMagnetScene.setTouchAreaBindingOnActionDownEnabled(true);
		
		mMagnetPosX = 0;
		mMagnetPosY = 0;
		
		mMagnetScene.attachChild(new Sprite(0,0,mGameResources.getmWashoutBackgroundTextureRegion(),mVertexBufferObjectManager));
		
		leftOverTimerList.put("HumanMagnetTimer",(float) 15);
		// The countdown starts at 15.
		gadgetTimeCounter.setText(""+Math.round(leftOverTimerList.get("HumanMagnetTimer")));
		gadgetTimeCounter.setX(gadgetIcon.getX()+(gadgetIcon.getWidth()/3));
		gadgetTimeCounter.setY(gadgetIcon.getY()+(gadgetIcon.getHeight()/2));
		gadgetTimeCounter.setVisible(true);
		mGameScene.registerUpdateHandler(new TimerHandler(1.0f, true, new ITimerCallback()
		{
			@Override
    		public void onTimePassed(final TimerHandler pTimerHandler)
    		{
    			float leftoverTimer = leftOverTimerList.get("HumanMagnetTimer");
				// While extend is active the countdown holds.
				if(!ExtendTimer_on)
    			{
    				if(leftoverTimer<=0)
	    			{
						HumanMagnet_on = false;
						gadgetTimeCounter.setVisible(false);
						leftOverTimerList.put("HumanMagnetTimer",(float) 15);
						mGameScene.unregisterUpdateHandler(pTimerHandler);
						// resumeGame clears the child scene, which removes this overlay.
						resumeGame();
						sceneManager.setCurrentScene("GameScene");
						return;
	    			}
    				
    				leftoverTimer -= 1;
					leftOverTimerList.put("HumanMagnetTimer",leftoverTimer);
					gadgetTimeCounter.setText(""+Math.round(leftoverTimer));
    				return;
    			}
				return;
    		}
    	}));
		
		mMagnetScene.setBackgroundEnabled(false);
		// Not modal for updates: the countdown above runs on the game scene.
		mGameScene.setChildScene(mMagnetScene, false, false, true);
	}

	/**
	 * Builds the pause overlay once per load: a washout and a centred panel, music and sound
	 * toggles that save to the options, a help button that opens the help overlay, and resume,
	 * restart and main-menu buttons. Buttons shrink on touch-down and act on release.
	 */
	private void loadPauseScene()
	{
		// Options are read again so the toggles start in their saved state.
		options = new Options_SharedPreference(mGameResources.getmBaseContext());
		music_on = options.getMusic();
		sfx_on = options.getSoundEffects();
		controlpads_on = options.getControlPads();
		
		mPauseScene = new CameraScene(mCamera);
		mPauseScene.setOnSceneTouchListener(this);
    	mPauseScene.setTouchAreaBindingOnActionDownEnabled(true);
    	
    	// Centres the panel on the screen.
    	final float startX = (CAMERA_WIDTH - mGameResources.getmCalibrationCustomScreenTextureRegion().getWidth()) / 2.f;
		final float startY = (CAMERA_HEIGHT - mGameResources.getmCalibrationCustomScreenTextureRegion().getHeight()) / 2.f;
		
		final Sprite background = new Sprite(startX,startY, mGameResources.getmCalibrationCustomScreenTextureRegion(), mVertexBufferObjectManager);
    	background.setScale(1f);
    	
    	// The help button sits over the panel's lower-right corner, offset by its width over 1.4
    	// and its height over 1.45.
    	Sprite help_button = new Sprite(background.getX()+background.getWidth()-(mGameResources.getmHelpButtonTextureRegion().getWidth()/1.4f),background.getY()+background.getHeight()-(mGameResources.getmHelpButtonTextureRegion().getHeight()/1.45f), mGameResources.getmHelpButtonTextureRegion(), mVertexBufferObjectManager)
    	{
    		@Override
    		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
    		{
    			if(pSceneTouchEvent.isActionUp())
    			{
    				setScale(0.3f);
    				
    				if(sfx_on)mGameResources.getButtonSFX().play();
    				loadHelpScene();
                    // Help opens as a modal child of the pause overlay; its close button clears
                    // it.
                    mPauseScene.setChildScene(mHelpDetailsScene, false, true, true);
    			}
    			
    			if(pSceneTouchEvent.isActionDown())
				{
    				setScale(0.2f);
				}
    			
    			return true;
    		};
    	};
    	
    	help_button.setScale(0.3f);
    	
    	// Buttons are centred on x 640 at y 200, 275 and 350, each a different tile of the same
    	// texture.
    	final float buttonStartX = 640 - (mGameResources.getmGameplayPauseMenuButtonTextureRegion().getWidth()/2.f);
    	
    	  //Resume
    	AnimatedSprite resumeButtonSprite = new AnimatedSprite(buttonStartX, 200.f, mGameResources.getmGameplayPauseMenuButtonTextureRegion(), mVertexBufferObjectManager){
					
			
    		@Override
    		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
    		{
    			if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
    			{
    				setScale(0.55f);
    				// resumeGame clears the pause overlay and restarts movement and audio.
    				resumeGame();
    				
    				sceneManager.setCurrentScene("GameScene");
    			}
    			if(pSceneTouchEvent.isActionDown())
				{
					setScale(0.45f);
				}
			return true;
    		}
    	};
    	resumeButtonSprite.setCurrentTileIndex(0);
    	resumeButtonSprite.setScale(0.55f);
    	//Restart
    	AnimatedSprite restartButtonSprite = new AnimatedSprite(buttonStartX, 200.f + 75.f, mGameResources.getmGameplayPauseMenuButtonTextureRegion(), mVertexBufferObjectManager){
    		
    		@Override
    		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
    		{
    			if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
    			{
    				setScale(0.55f);
    				// Restart reloads through the scene manager with the same calibration angles.
    				sceneManager.loadGameScene(POSITION_X_ANGLE,POSITION_Y_ANGLE,true);
    			}
    			if(pSceneTouchEvent.isActionDown())
				{
					setScale(0.45f);
				}
			return true;
    		}
    	};
    	restartButtonSprite.setCurrentTileIndex(1);
    	restartButtonSprite.setScale(0.55f);
    	//Main Menu
    	AnimatedSprite MainMenuButtonSprite = new AnimatedSprite(buttonStartX, 200.f + 150.f, mGameResources.getmGameplayPauseMenuButtonTextureRegion(), mVertexBufferObjectManager){
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
					{
						setScale(0.55f);
						sceneManager.loadMainMenuScene();
					}
					if(pSceneTouchEvent.isActionDown())
					{
						setScale(0.45f);
					}
				return true;
			}
			
		};
		MainMenuButtonSprite.setCurrentTileIndex(2);
		MainMenuButtonSprite.setScale(0.55f);
		mMusicSprite = new TiledSprite(640-mGameResources.getmMusicTextureRegion().getWidth(),400, mGameResources.getmMusicTextureRegion(), mVertexBufferObjectManager)
		{

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{				
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
    			{
    				setScale(0.5f);
    				
    				// Tile 0 shows on and tile 1 off. Turning music off leaves the clip paused
    				// from pauseGame; turning it on lets resumeGame resume it.
    				if(mMusicSprite.getCurrentTileIndex() == 1)
    				{
    					mMusicSprite.setCurrentTileIndex(0);
    					music_on = true;
    					options.saveMusic(music_on);
    				}
    				else
    				{
    					mMusicSprite.setCurrentTileIndex(1);
    					music_on = false;
    					options.saveMusic(music_on);
    				}
    			}
				
    			if(pSceneTouchEvent.isActionDown())
				{
    				setScale(0.4f);
				}
				
				return true;
			}
			
		};
		mMusicSprite.setScale(0.5f);
		if(music_on)
		mMusicSprite.setCurrentTileIndex(0);
		else
		mMusicSprite.setCurrentTileIndex(1);
		
		mSFXSprite = new TiledSprite(640,400, mGameResources.getmSFXTextureRegion(), mVertexBufferObjectManager){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{				
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
    			{
    				setScale(0.5f);
    				
    				// Same toggle for sound effects; the new value applies at the next sound
    				// check.
    				if(mSFXSprite.getCurrentTileIndex() == 1)
    				{
    					mSFXSprite.setCurrentTileIndex(0);
    					sfx_on = true;
    					options.saveSFX(sfx_on);
    				}
    				else
    				{
    					mSFXSprite.setCurrentTileIndex(1);
    					sfx_on = false;
    					options.saveSFX(sfx_on);
    				}
    			}
				
    			if(pSceneTouchEvent.isActionDown())
				{
    				setScale(0.4f);
				}
				
				return true;
			}
			
		};
		mSFXSprite.setScale(0.5f);
		if(sfx_on)
		mSFXSprite.setCurrentTileIndex(0);
		else
		mSFXSprite.setCurrentTileIndex(1);
		


		// Attach order sets draw order: washout under the panel, controls on top.
		final Sprite backgroundwashout = new Sprite(0,0, mGameResources.getmWashoutBackgroundTextureRegion(), mVertexBufferObjectManager);
		mPauseScene.attachChild(backgroundwashout);
		mPauseScene.attachChild(background);

		mPauseScene.attachChild(mMusicSprite);
		mPauseScene.attachChild(mSFXSprite);
		mPauseScene.registerTouchArea(mMusicSprite);
		mPauseScene.registerTouchArea(mSFXSprite);
		mPauseScene.registerTouchArea(help_button);
		mPauseScene.attachChild(help_button);
		mPauseScene.attachChild(resumeButtonSprite);
		mPauseScene.attachChild(restartButtonSprite);
		mPauseScene.attachChild(MainMenuButtonSprite);
		mPauseScene.registerTouchArea(resumeButtonSprite);
		mPauseScene.registerTouchArea(restartButtonSprite);
		mPauseScene.registerTouchArea(MainMenuButtonSprite);
		mPauseScene.setBackgroundEnabled(false);
	}

	/**
	 * Rebuilt on every help press: a panel, a close button and three tips that next cycles 1, 2,
	 * 3, 1 and prev cycles 1, 3, 2, 1.
	 */
	private void loadHelpScene()
	{
		mHelpDetailsScene = new CameraScene(mCamera);
		mHelpDetailsScene.setTouchAreaBindingOnActionDownEnabled(true);

		final float startX = (CAMERA_WIDTH - mGameResources.getmProfileSceneBackgroundTextureRegion().getWidth()) / 2.f;
		final float startY = (CAMERA_HEIGHT - mGameResources.getmProfileSceneBackgroundTextureRegion().getHeight()) / 2.f;
		
		final Sprite background = new Sprite(startX,startY, mGameResources.getmProfileSceneBackgroundTextureRegion(), mVertexBufferObjectManager);
		background.setScale(0.8f);
		
		Sprite close_button = new Sprite(1050,42, mGameResources.getmCloseButtonTextureRegion(), mVertexBufferObjectManager)
    	{
    		@Override
    		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
    		{
    			if(pSceneTouchEvent.isActionUp())
    			{
    				setScale(0.7f);
    				if(sfx_on)mGameResources.getButtonSFX().play();
    				// Clears the help overlay from the pause overlay, leaving the pause menu.
    				mPauseScene.clearChildScene();
    			}
    			if(pSceneTouchEvent.isActionDown())
				{
					setScale(0.6f);
				}
    			
    			return true;
    		};
    	};
    	
    	close_button.setScale(0.7f);
		
		// Each tip is centred on the screen, and only one is visible at a time.
		final Sprite tip1Image = new Sprite((CAMERA_WIDTH - mGameResources.getmTip1TextureRegion().getWidth()) / 2.f, (CAMERA_HEIGHT - mGameResources.getmTip1TextureRegion().getHeight()) / 2.f, mGameResources.getmTip1TextureRegion(), mVertexBufferObjectManager);
		tip1Image.setScale(0.8f);
		
		final Sprite tip2Image = new Sprite((CAMERA_WIDTH - mGameResources.getmTip2TextureRegion().getWidth()) / 2.f, (CAMERA_HEIGHT - mGameResources.getmTip2TextureRegion().getHeight()) / 2.f, mGameResources.getmTip2TextureRegion(), mVertexBufferObjectManager);
		tip2Image.setScale(0.8f);
		tip2Image.setVisible(false);
		
		final Sprite tip3Image = new Sprite((CAMERA_WIDTH - mGameResources.getmTip3TextureRegion().getWidth()) / 2.f, (CAMERA_HEIGHT - mGameResources.getmTip3TextureRegion().getHeight()) / 2.f, mGameResources.getmTip3TextureRegion(), mVertexBufferObjectManager);
		tip3Image.setScale(0.8f);
		tip3Image.setVisible(false);
		
		Sprite next_button = new Sprite(1060,320, mGameResources.getmNextArrowButtonTextureRegion(), mVertexBufferObjectManager)
    	{
    		@Override
    		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
    		{
    			if(pSceneTouchEvent.isActionUp())
    			{
    				setScale(0.8f);
    				
    				if(tip1Image.isVisible())
    				{
    					tip1Image.setVisible(false);
    					tip2Image.setVisible(true);
    					tip3Image.setVisible(false);
    				}
    				else if(tip2Image.isVisible())
    				{
    					tip1Image.setVisible(false);
    					tip2Image.setVisible(false);
    					tip3Image.setVisible(true);
    				}
    				else if(tip3Image.isVisible())
    				{
    					tip1Image.setVisible(true);
    					tip2Image.setVisible(false);
    					tip3Image.setVisible(false);
    				}
    			}
    			if(pSceneTouchEvent.isActionDown())
				{
					setScale(0.7f);
				}
    			return true;
    		};
    	};
    	
    	next_button.setScale(0.8f);
    	
    	Sprite prev_button = new Sprite(135,320, mGameResources.getmNextArrowButtonTextureRegion(), mVertexBufferObjectManager)
    	{
    		@Override
    		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
    		{
    			if(pSceneTouchEvent.isActionUp())
    			{
    				setScale(0.8f);
    				
    				if(tip1Image.isVisible())
    				{
    					tip1Image.setVisible(false);
    					tip2Image.setVisible(false);
    					tip3Image.setVisible(true);
    				}
    				else if(tip2Image.isVisible())
    				{
    					tip1Image.setVisible(true);
    					tip2Image.setVisible(false);
    					tip3Image.setVisible(false);
    				}
    				else if(tip3Image.isVisible())
    				{
    					tip1Image.setVisible(false);
    					tip2Image.setVisible(true);
    					tip3Image.setVisible(false);
    				}
    			}
    			if(pSceneTouchEvent.isActionDown())
				{
					setScale(0.7f);
				}
    			return true;
    		};
    	};
    	
    	prev_button.setScale(0.8f);
    	// The same arrow texture, mirrored.
    	prev_button.setFlippedHorizontal(true);

		final Sprite backgroundwashout = new Sprite(0,0, mGameResources.getmWashoutBackgroundTextureRegion(), mVertexBufferObjectManager);
		mHelpDetailsScene.attachChild(backgroundwashout);
		mHelpDetailsScene.attachChild(background);
		mHelpDetailsScene.attachChild(close_button);
    	mHelpDetailsScene.attachChild(tip1Image);
		mHelpDetailsScene.attachChild(tip2Image);
		mHelpDetailsScene.attachChild(tip3Image);
		mHelpDetailsScene.attachChild(next_button);
		mHelpDetailsScene.attachChild(prev_button);
		
		mHelpDetailsScene.registerTouchArea(close_button);
		mHelpDetailsScene.registerTouchArea(next_button);
		mHelpDetailsScene.registerTouchArea(prev_button);
		
		mHelpDetailsScene.setBackgroundEnabled(false);
	}

    /**
     * Builds the game-over overlay: restart at y 292 and main menu at y 377, both 130 px right of
     * centre, plus a large distance readout whose unit label gameOverDetector places after it.
     */
    private void loadGameOverScene()
    {
    	
    	mGameOverScene = new CameraScene(mCamera);
    	mGameOverScene.setOnSceneTouchListener(this);
    	mGameOverScene.setTouchAreaBindingOnActionDownEnabled(true);
    	
    	float startY = 55f;
    	
    	mNewHighScoreSprite = new Sprite(915,36f, mGameResources.getmNewHighScoreTextTextureRegion(), mVertexBufferObjectManager);
		
		final Sprite GameOverSprite = new Sprite(210,277, mGameResources.getmGameOverTextureRegion(), mVertexBufferObjectManager);
		
    	final float buttonStartX = 130 + (CAMERA_WIDTH - mGameResources.getmGameplayPauseMenuButtonTextureRegion().getWidth())/2.f;
    	
    	// 55 + 237 = 292.
    	startY += 237f;
    	  //Restart
    	AnimatedSprite restartButtonSprite = new AnimatedSprite(buttonStartX, startY, mGameResources.getmGameplayPauseMenuButtonTextureRegion(), mVertexBufferObjectManager){
    		
    		@Override
    		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
    		{
    			if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
    			{
    				// Restart keeps the calibration angles.
    				sceneManager.loadGameScene(POSITION_X_ANGLE,POSITION_Y_ANGLE,true);
    			}
			return true;
    		}
    	};
    	restartButtonSprite.setCurrentTileIndex(1);
    	restartButtonSprite.setScale(0.7f);
    	//Main Menu
    	
    	startY += 85f;
    	AnimatedSprite MainMenuButtonSprite = new AnimatedSprite(buttonStartX , startY, mGameResources.getmGameplayPauseMenuButtonTextureRegion(), mVertexBufferObjectManager){
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
					{
						sceneManager.loadMainMenuScene();
					}
				return true;
			}
			
		};
		MainMenuButtonSprite.setCurrentTileIndex(2);
		MainMenuButtonSprite.setScale(0.7f);
		
		gameOverDistanceText = new Text(640,160f,mGameResources.getmFont(), "00000", 5, new TextOptions(HorizontalAlign.RIGHT), mVertexBufferObjectManager);
		
		// Scaled 5.65 times; gameOverDetector uses the scale to place the unit label.
		gameOverDistanceText.setScale(5.65f);
		mGameOverScene.attachChild(gameOverDistanceText);

		gameOverDistanceMeasurementText = new Text(100,198f,mGameResources.getmFont(),"m", 1, new TextOptions(HorizontalAlign.RIGHT), mVertexBufferObjectManager);
		gameOverDistanceMeasurementText.setScale(3.0f);
		mGameOverScene.attachChild(gameOverDistanceMeasurementText);

		final Sprite backgroundwashout = new Sprite(0,0, mGameResources.getmWashoutBackgroundTextureRegion(), mVertexBufferObjectManager);
		mGameOverScene.attachChild(backgroundwashout);
		
		mGameOverScene.attachChild(GameOverSprite);
		mGameOverScene.attachChild(restartButtonSprite);
		mGameOverScene.attachChild(MainMenuButtonSprite);
		
		mGameOverScene.registerTouchArea(restartButtonSprite);
		mGameOverScene.registerTouchArea(MainMenuButtonSprite);
		mGameOverScene.setBackgroundEnabled(false);
    	
    }

	/**
	 * Shows a laser alert along the top edge, at the craft's x half the time and otherwise at a
	 * random x from 100 to 1180, and starts its countdown timer. The next alert comes after 6 to
	 * 8.5 s minus gameSpeed, which at gameSpeed 1 is 5 to 7.5 s.
	 */
	private final class displayLaserBeamAlert implements ITimerCallback 
	{    //to display laser beam alert
	
        @Override
	    public void onTimePassed(final TimerHandler pTimerHandler) 
	    {   //use laser beam alert sprite for pooling
	    	WeaponAlertSprite blAlert = LASER_BEAM_ALERT_POOL.obtainPoolItem();
	    	
	    	//to randomly place the alert at the player x or at a random x
	    	if (MathUtils.random(0, 1) == 0) {
	    		//assign player x position
	    		blAlert.setPosition(playerSprite.getX(), (float) 1);
	    	} else {
	    		//assign an random position in x
	    		blAlert.setPosition(MathUtils.random((float)100, (float)1180), (float) 1);
	    	}
	    	//set tile to 0 or alert mode
	        blAlert.setCurrentTileIndex(0);
	        //add object to array list
	        laserBeamAlertSpriteArray.addLast(blAlert);
	        if(!blAlert.hasParent())
	        {   //must use a scene to attach / launch them 
	            mGameScene.attachChild(blAlert);
	        }   
	        
	        // The countdown ticks every 0.123 to 0.175 s.
	        TimerHandler blAlertHandler = new TimerHandler(MathUtils.random((float)0.123, (float)0.175), true, new updateLaserBeamAlert(blAlert));
	        mGameScene.registerUpdateHandler(blAlertHandler);
	        
	        //generate random time to create next set of alerts
	        displayLaserBeamAlertHandler.setTimerSeconds(MathUtils.random((float)6.0, (float)8.5) - gameSpeed);
	    }
	}

	/**
	 * Registers a per-frame check for mGameOver. On the frame it is true it sends the analytics
	 * event, saves records and totals, pauses every clip, stops timers, shows the game-over
	 * overlay and submits leaderboard scores if signed in. The overlay is modal for updates, which
	 * stops this handler from running again.
	 */
	private void gameOverDetector(){
		mGameScene.registerUpdateHandler(new IUpdateHandler() {
			
			@Override
			public void reset() {}
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (mGameOver) {
					// One event per round with the account name and id, distance, gold and both
					// human counts.
					myTracker.send(
							new HitBuilders.EventBuilder()
								.setAction("Game Over")
									.set("User", "User " + mGameResources.getGoogleAccountName()
										+ "(" + mGameResources.getGoogleAccountID() + ")")
									.set("Distance", "" + distanceTravelled)
									.set("Gold Earn", "" + goldObtained)
									.set("Absorbed Humans", "" + humansAbsorbed)
									.set("Disintegrated Humans", "" + humansDisintegrated)
								.build());
					
					//Save Games Completed 
					highScores.saveGamesCompleted();
					
					//Set Distance Measured to be text
					gameOverDistanceText.setText(new StringBuilder().append(distanceTravelled).toString());
					// The unit label goes after the scaled digits: text 50 px wide at scale 5.65
					// is 282.5 px, which over 1.3 is about 217, so the label sits near x 857.
					gameOverDistanceMeasurementText.setX((gameOverDistanceText.getScaleX() *
							gameOverDistanceText.getWidth()) / 1.3f + gameOverDistanceText.getX());
					
					//Save Data if user or countries has a highscore
					//Max Distance Per Country
					if (highScores.loadMaxDistancePerCountry() < distanceTravelled) {
						highScores.saveMaxDistancePerCountry(distanceTravelled);
						mGameOverScene.attachChild(mNewHighScoreSprite);
					}
					
					//Max Gold Per Country 
					if (highScores.loadMaxGoldPerCountry() < goldObtained) {
						highScores.saveMaxGoldPerCountry(goldObtained);
					}
					
					//Max Absorbed Humans Per Country 
					if (highScores.loadMaxAbsorbedHumansPerCountry() < humansAbsorbed) {
						highScores.saveMaxAbsorbedHumansPerCountry(humansAbsorbed);
					}
					
					//Max Disintegrated Humans Per Country 
					if (highScores.loadMaxDisintegratedHumansPerCountry() < humansDisintegrated) {
						highScores.saveMaxDisintegratedHumansPerCountry(humansDisintegrated);
					}

					// Totals are saved whether or not a record was set.
					highScores.saveAbsorbedHumansPerCountry(humansAbsorbed);
					highScores.saveDisintegratedHumansPerCountry(humansDisintegrated);					
					highScores.saveTotalObtainedGold(goldObtained);
					highScores.saveCombinedDistance(distanceTravelled);
					
					if (ufoHoverSFX.isPlaying()) {
						ufoHoverSFX.pause();
					}
					if (ufoBeamSFX.isPlaying()) {
						ufoBeamSFX.pause();
					}
					if (countdownSFX.isPlaying()) {
						countdownSFX.pause();
					}
					if (laserCountdownSFX.isPlaying()) {
						laserCountdownSFX.pause();
					}
					if (explosionSFX.isPlaying()) {
						explosionSFX.pause();
					}
					if (gameBGM.isPlaying()) {
						gameBGM.pause();
					}
					
					if (laserBeamSFX.isPlaying()) {
						laserBeamSFX.pause();
					}
					if (missileLaunchSFX.isPlaying()) {
						missileLaunchSFX.pause();
					}
					if (shieldHitSFX.isPlaying()) {
						shieldHitSFX.pause();
					}
					
					//stop the game timers and show the game over scene
					mGameScene.unregisterUpdateHandler(displayMissileAlertHandler);
				   	mGameScene.unregisterUpdateHandler(updateDistanceHandler);
			       	mGameScene.unregisterUpdateHandler(updateHumansHandler);
			      	mGameScene.unregisterUpdateHandler(updateSpeedHandler);
			       	mGameScene.setChildScene(mGameOverScene, false, true, true);
			       	sceneManager.setCurrentScene("GameOverScene");
			       	mMainActivity.showAdvertisement();
			       
			       	//leaderboard and achievement unlocker
			        if (mGameResources.getmGameHelper().isSignedIn()){
						Score_SharedPreference highScore_Singapore = new Score_SharedPreference(
								mGameResources.getmBaseContext(), "Singapore");
						Score_SharedPreference highScore_Sydney = new Score_SharedPreference(
								mGameResources.getmBaseContext(), "Sydney");
						/* Social - Leaderboard - Distance per country */
					Games.Leaderboards.submitScore(mGameResources.getmGameHelper().getApiClient(),
								"YOUR_LEADERBOARD_DISTANCE_ID",
					        distanceTravelled);
								/*Social - Leaderboard - Humans Absorbed */
								Games.Leaderboards.submitScore(mGameResources.getmGameHelper()
								        .getApiClient(),
								        "YOUR_LEADERBOARD_HUMANS_ABSORBED_ID",
								        highScore_Singapore.loadAbsorbedHumansPerCountry()
								        + highScore_Sydney
								                .loadAbsorbedHumansPerCountry());
								/*Social - Leaderboard - Humans Disintegrated */
								Games.Leaderboards.submitScore(mGameResources.getmGameHelper()
								        .getApiClient(),
								        "YOUR_LEADERBOARD_HUMANS_DISINTEGRATED_ID",
								        highScore_Singapore
								                .loadDisintegratedHumansPerCountry()
								        + highScore_Sydney
								                .loadDisintegratedHumansPerCountry());
							
							/*Social - Achievement - Game Completed */
							mGameResources.getmAchievement().unlockGameAchievement();
	
							mMainActivity.saveSnapshot();
			        }
				}
			}
		});
	}

	/**
	 * Shows a missile alert at the right edge unless the jammer is on. It starts level with the
	 * craft, is pushed down by its own height once per alert in the list, and wraps to a random Y
	 * when past 565: with two alerts 40 px tall and the craft at y 300 it lands at 380. Its
	 * countdown timer gets a random flag deciding whether it follows the craft.
	 */
	private final class displayMissileAlert implements ITimerCallback 
    {   //to display missile alert
        @Override
	    public void onTimePassed(final TimerHandler pTimerHandler) 
        {   //no missile alerts while the jammer is on
        	if (!MissileJammer_on)
        	{
        		//use missile alert sprite for pooling
		    	WeaponAlertSprite mAlert = MISSILE_ALERT_POOL.obtainPoolItem();
		    	mAlert.setPosition(CAMERA_WIDTH-mAlert.getWidth() - 4, playerSprite.getY()); 
		    	//Set tile to 0 or alert mode
		        mAlert.setCurrentTileIndex(0);
		        missileAlertSpriteArray.addLast(mAlert);
		        if(!mAlert.hasParent())
		        {   //must use a scene to attach / launch them 
		            mGameScene.attachChild(mAlert);
		        }
		       
		        //shift the alert down once per active alert, wrapping to a random y past the bottom
		        for (int a = 0; a < missileAlertSpriteArray.size(); a++)
		        {
			        mAlert.setY(mAlert.getY() + mAlert.getHeight());
			       
			        if (mAlert.getY() > 565) {
			            mAlert.setY(MathUtils.random((float)10, 565 - mAlert.getHeight()));
			        }
		        }
	
		        TimerHandler mAlertHandler = new TimerHandler(MathUtils.random((float)0.123, (float)0.175), true, new updateMissileAlert(mAlert, new Random().nextBoolean()));
		        mGameScene.registerUpdateHandler(mAlertHandler);
		        
		        // Next alert after 3 to 4 s minus gameSpeed; while the jammer is on the interval
		        // is left unchanged.
		        displayMissileAlertHandler.setTimerSeconds(MathUtils.random((float)3, (float)4) - gameSpeed);
        	}
	    }
}

	/**
	 * Same placement and wrapping for scatter missile alerts, skipped while the jammer is on.
	 */
	private final class displayScatterMissileAlert implements ITimerCallback 
    {   //to display scatter missile alert
	        @Override
		    public void onTimePassed(final TimerHandler pTimerHandler) 
	        {   
	        	if (!MissileJammer_on)
	        	{
    	        	//use scatter missile alert sprite for pooling
			    	WeaponAlertSprite smAlert = SCATTER_MISSILE_ALERT_POOL.obtainPoolItem();
			    	//fixed x at the right edge, y of the player  
			    	smAlert.setPosition(CAMERA_WIDTH-smAlert.getWidth() - 4, playerSprite.getY());
			    	
			    	//Set it to alert state 
			        smAlert.setCurrentTileIndex(0);
			        scatterMissileAlertSpriteArray.addLast(smAlert);
			        if(!smAlert.hasParent())
			        {   //must use a scene to attach / launch them 
			            mGameScene.attachChild(smAlert);
			        }
			      
			        for (int a = 0; a < scatterMissileAlertSpriteArray.size(); a++)
			        {
				        smAlert.setY(smAlert.getY() + smAlert.getHeight());
				       
				        if (smAlert.getY() > 565) {
				        	smAlert.setY(MathUtils.random((float)10, 565 - smAlert.getHeight()));
				        }
			        }
		
			        TimerHandler smAlertHandler = new TimerHandler(MathUtils.random((float)0.123, (float)0.175), true, new updateScatterMissileAlert(smAlert, new Random().nextBoolean()));
			        mGameScene.registerUpdateHandler(smAlertHandler);
			        
			        // Next after 7.77 to 11.11 s minus gameSpeed.
			        displayScatterMissileAlertHandler.setTimerSeconds(MathUtils.random((float)7.77, (float)11.11) - gameSpeed);
	        	}  
	        }
    }

	/**
	 * Recovery timer for a flinch, ticking every 0.1 s. The sprite that caused it, and the beam
	 * unless that was a military missile, are hidden from 0.6 to 1 s of counted time; at 1.2 s the
	 * shaking stops and movement, scrolling, timers and all halted entities resume.
	 */
	private final class playerFlinchFinished implements ITimerCallback {
		float timeTaken; 
		AnimatedSprite sprite;
		
		public playerFlinchFinished(AnimatedSprite sprite) {
			this.sprite = sprite;
		}
	    
        @Override
	    public void onTimePassed(final TimerHandler pTimerHandler) 
	    {	    	
        	// Each tick adds the timer's elapsed value plus 0.1, so the count grows by at least
        	// 0.1 per tick.
        	timeTaken += (pTimerHandler.getTimerSecondsElapsed() + 0.1F);
            	
        	//hide the beam only when the flinch was not caused by a missile
        	if(!(MilitaryMissileSprite.class.isInstance(sprite))) {        		
        		if (timeTaken >= 0.6f && timeTaken < 1f) {
        			beamSprite.setVisible(false);
        		}
        	}
        	
            //flinching frames 0.6s
            if (timeTaken >= 0.6f && timeTaken < 1f) {
            	sprite.setVisible(false);
            } else if(timeTaken >= 1.2f) {
            	flinch_mode_activated = false;
                
            	// Ends the shaking and resets the angle.
            	mGameScene.unregisterUpdateHandler(playerFlinchRotateTimer);
            	playerSprite.setRotation(0f);
	            PARALLAX_MAP.resume();
            	mGameScene.registerUpdateHandler(updateDistanceHandler);  
            	mGameScene.registerUpdateHandler(updateLampHandler);
            	if (!controlpads_on){
	                	mEngine.registerUpdateHandler(updateSpritePosition);
            	}
            	
            	//recover human sprites
            	for (int i=0; i < humanSpriteArray.size(); i++){
            		// Moving direction is set opposite to facing, the reverse of what
            		// playerOnFlinchMode set.
            		humanSpriteArray.get(i).setMovingDirection(!humanSpriteArray.get(i).getFacingDirection());
            		humanSpriteArray.get(i).playerOutOfFlinchMode();
            	}
            	//recover lamp states
            	for (int i=0; i < lampSpriteArray.size(); i++){
            		lampSpriteArray.get(i).setLampStatus("MOVE");
            	}
            	//recover traffic states
            	for (int i=0; i < trafficSpriteArray.size(); i++){
            		trafficSpriteArray.get(i).setTrafficStatus("MOVE");
            	}
            	//recover military human state
            	for (int i=0; i < militaryHumanSpriteArray.size(); i++){
            		militaryHumanSpriteArray.get(i).haltRecover();
            	}
            	//recover disintegrated human state
            	for (int i=0; i < DisintegratedHumanSpriteArray.size(); i++){
            		DisintegratedHumanSpriteArray.get(i).haltRecover();
            	}
            	
            	// Cleared last, after every entity is restored.
            	player_on_flinch_mode = false;
            	mGameScene.unregisterUpdateHandler(pTimerHandler);
            }
        }       
    }

	/**
	 * Adds one car and picks the next interval of 5 to 10 s.
	 */
	private final class updateCar implements ITimerCallback 
	{   //to spawn a car from the pool and schedule the next one
	
        @Override
	    public void onTimePassed(final TimerHandler pTimerHandler)
	    {
	        CarSprite vc = CAR_POOL.obtainPoolItem();
	        carSpriteArray.addLast(vc);
	        if(!vc.hasParent())
	        {   //must use a scene to attach / launch them 
	            mGameScene.attachChild(vc);
	        }
	        updateCarHandler.setTimerSeconds(MathUtils.random(5f, 10f)); 
	    }
	}

	/**
	 * Adds one meter per tick and refreshes the FPS text; the interval starts at 0.15 s and
	 * updateGameSpeed shortens it.
	 */
	private final class updateDistance implements ITimerCallback 
	{   //increase distance travelled by 1
	
        @Override
	    public void onTimePassed(final TimerHandler pTimerHandler) 
	    {
    		//update the frame rate text
    		currentFps = debugFPS.getFPS();
    		// DecimalFormat "##" rounds to a whole number, which is parsed back to a float, so
    		// 59.6 becomes "60.0fps".
    		fpsText.setText(String.valueOf(Float.parseFloat(new DecimalFormat("##").format(currentFps))) + "fps"); 
    		distanceTravelled++;
            //pad the distance to five digits, capped at 99999
	        if (distanceTravelled < 10) 
	        {
	        	distanceText.setText("0000"+(distanceTravelled));                          
	        } else if (distanceTravelled >= 10 && distanceTravelled < 100)  {
	        	distanceText.setText("000"+(distanceTravelled));                                       
	        } else if (distanceTravelled >= 100 && distanceTravelled < 1000)  {
	        	distanceText.setText("00"+(distanceTravelled));                                        
	        } else if (distanceTravelled >= 1000 && distanceTravelled < 10000) {
	        	distanceText.setText("0"+(distanceTravelled));                                           
	        } else if (distanceTravelled >= 10000 && distanceTravelled < 99999) {
	        	// 99999 itself falls to the else branch, which prints the same value.
	        	distanceText.setText(""+distanceTravelled);         
	        } else {
	        	distanceText.setText("99999");   
	        }
	    }
	}

	/**
	 * Each tick raises gameSpeed by 0.011 until it reaches about 1.23, shortens the distance
	 * interval by 0.005 down to about 0.06 s, and speeds the map by 0.075 up to 23 while it
	 * scrolls. Its own interval goes from 5 s to 3.5 s after the first tick, then drops 0.01 per
	 * tick to about 2.65 s, roughly 85 ticks later.
	 */
	private final class updateGameSpeed implements ITimerCallback {

		@Override
		public void onTimePassed(TimerHandler pTimerHandler) {
			// About 112 ticks from 0.
			if (gameSpeed < 1.23f) {
				//update game speed factor 
				gameSpeed += 0.011f;
			}
			
			//shorten the distance update interval
			if (updateDistanceHandler.getTimerSeconds() > 0.06) {
				// From 0.15 s this takes 18 ticks to reach 0.06 s. The first speed tick comes at 5
				// s, after the launch timer has created updateDistanceHandler.
				updateDistanceHandler.setTimerSeconds(updateDistanceHandler.getTimerSeconds() - (float)0.005);
			} 
			
			if (!PARALLAX_MAP.isPause() && PARALLAX_MAP.getMapSpeed() < 23f) {
				//update map speed
				PARALLAX_MAP.changeMapSpeed(PARALLAX_MAP.getMapSpeed() + 0.075f);
			}

			//adjust the interval of this speed update timer
			if (updateSpeedHandler.getTimerSeconds() > 4.5f) {
				// Intervals from 4 to 4.5 s match neither branch.
				updateSpeedHandler.setTimerSeconds(3.5f);
			} else if (updateSpeedHandler.getTimerSeconds() < 4f && updateSpeedHandler.getTimerSeconds() > 2.65f){
				updateSpeedHandler.setTimerSeconds(updateSpeedHandler.getTimerSeconds() - 0.01f);
			}
		}
	}

	// a timer that spawns humans at random intervals
	private final class updateHumans implements ITimerCallback {
		/**
		 * Before launch it adds up to 16 opening humans, one per tick. After launch, unless a
		 * flinch runs, it adds one human and picks the next interval of 0.15 to 0.85 s; during a
		 * flinch nothing is added and the interval stays as it was.
		 */
		public void onTimePassed(final TimerHandler pTimerHandler) {
			// update the humans every random seconds
			if (gameStarted && !player_on_flinch_mode) {

				updateHumansHandler.setTimerSeconds(MathUtils.random(
						0.15f, 0.85f));

				HUMAN_POOL.setOnFirstLoad(false);
				HumanSprite hs = HUMAN_POOL
						.obtainPoolItem();
				humanSpriteArray.addLast(hs);
				if (!hs.hasParent()) {
					mGameScene.attachChild(hs);
				}
				// New humans go to z-index 1, under the craft and beam, and the sort applies it.
				hs.setZIndex(1);
				mGameScene.sortChildren();
				
			} else if (!gameStarted && humanOnFirstLoadCount < 16) {
				humanOnFirstLoadCount++;
				HUMAN_POOL.setOnFirstLoad(true);
				HumanSprite hs = HUMAN_POOL
						.obtainPoolItem();
				humanSpriteArray.addLast(hs);
				if (!hs.hasParent()) {
					mGameScene.attachChild(hs);
				}
			}
		}
	}

	// a timer to drop the lamp on the ground for the player to
	// collect,
	private final class updateLamp implements ITimerCallback {
		/**
		 * Before launch it adds the two opening lamps; after launch it adds one lamp per tick and
		 * sets a 3 s interval. The lamp timer is unregistered during a flinch.
		 */
		public void onTimePassed(final TimerHandler pTimerHandler) {
			//at the beginning of the game, 2 lamps must be rendered, else only after the game has started
			if(!gameStarted){
				if(lampOnFirstLoadCount<2){
					lampOnFirstLoadCount++;
					LAMP_POOL.setOnFirstLoad(true);
					LampSprite ls = LAMP_POOL
							.obtainPoolItem();
					lampSpriteArray.addLast(ls);
					if (!ls.hasParent()) {
						mGameScene.attachChild(ls);
					}
				}
			} else {
				// update the lamps every 3 seconds
				LAMP_POOL.setOnFirstLoad(false);
				LampSprite ls = LAMP_POOL
						.obtainPoolItem();
				lampSpriteArray.addLast(ls);
				if (!ls.hasParent()) {
					mGameScene.attachChild(ls);
				}
				// The 0.001 s start interval becomes 3 s on the first tick after launch.
				pTimerHandler.setTimerSeconds(3.00f);
			}
		}
	}

	// a timer to create traffic at random 5 - 9 second intervals,
	private final class updateTraffic implements ITimerCallback {
		/**
		 * Adds one traffic sign per tick, before and after launch and during a flinch too.
		 */
		public void onTimePassed(final TimerHandler pTimerHandler) {
			// update the traffic every random seconds
			TrafficSprite ts = TRAFFIC_POOL
					.obtainPoolItem();
			trafficSpriteArray.addLast(ts);
			if (!ts.hasParent()) {
				mGameScene.attachChild(ts);
			}
			// Create a traffic after every 5 to 9 seconds
			updateTrafficHandler.setTimerSeconds(MathUtils.random(5f, 9f));
		}
	}

	/**
	 * Spawns military units after launch while fewer than 9 are listed. The interval is short,
	 * 1.35 to 3.21 s minus gameSpeed, while the combo count is at most 4 and at most 6 units are
	 * listed; otherwise the combo resets and the interval is 3.21 to 6.54 s minus gameSpeed.
	 */
	private final class updateMilitary implements ITimerCallback {
		public void onTimePassed(final TimerHandler pTimerHandler) {
			if (gameStarted) {
				// A previous interval under 1.75 s counts toward the combo; at gameSpeed 1 the
				// short range is 0.35 to 2.21 s.
				if (updateMilitaryHumansHandler.getTimerSeconds() < 1.75f) {
					//counts spawns that follow each other quickly
					militaryHumansCombo++;
				}
				int loopCount = 1; // to determine how many military dude to be
									// sent for formation
				// update the Military every 1.35 - 3.21 seconds
				if (militaryHumanSpriteArray.size() < 9) {
					if (militaryHumansCombo <= 4 && militaryHumanSpriteArray.size()<=6) {
						//short delay while the combo is low and few units are out
						updateMilitaryHumansHandler
								.setTimerSeconds(MathUtils.random(1.35f, 3.21f)-gameSpeed);
					} else {
						militaryHumansCombo = 0;
						updateMilitaryHumansHandler
								.setTimerSeconds(MathUtils.random(3.21f, 6.54f)-gameSpeed);
					}

					// loopCount is 1, so each tick adds one unit.
					while (loopCount-- > 0) {
						militaryHumanSpriteArray.addLast(MILITARY_POOL
								.obtainPoolItem());
						if (!militaryHumanSpriteArray.getLast().hasParent()) {
							mGameScene.attachChild(militaryHumanSpriteArray
									.getLast());
						}
					}
				}
			}
		}
	}

	/**
	 * Countdown for one laser alert. Each tick the alert slides toward the craft by gameSpeed plus
	 * 1 px, turns to tile 1 halfway to the warning point and to tile 2, with the countdown sound,
	 * from the warning point, then fires a laser and recycles itself. With gameSpeed 0.5 the
	 * countdown is 4.0: tile 1 at 1.445, tile 2 at 2.89, fire at 4.0.
	 */
	private final class updateLaserBeamAlert implements ITimerCallback {

		float timeTaken;
		WeaponAlertSprite laserBeamAlert;

		public updateLaserBeamAlert(WeaponAlertSprite laserBeamAlert) {
			this.laserBeamAlert = laserBeamAlert;
		}

		public void onTimePassed(final TimerHandler pTimerHandler) {			
			//acceleration of countdown due to gameSpeed
			timeTaken = timeTaken
					+ (pTimerHandler.getTimerSecondsElapsed() + 0.10f);

			if (playerSprite.getX()
					- laserBeamAlert.getX() > 0) {
				laserBeamAlert.setX(laserBeamAlert
						.getX() + (gameSpeed+1.00f));
			} else {
				laserBeamAlert.setX(laserBeamAlert
						.getX() - (gameSpeed+1.00f));
			}
			
			// The countdown length is 4.5 minus gameSpeed, floored at 3.5.
			float timeTakenSpeed = (4.50f-gameSpeed<3.50f)?3.50f:(4.50f-gameSpeed);
			//change color of the laser beam bar and start playing countdown sfx
			if (timeTaken >= (timeTakenSpeed - 1.11f)) {
				// play is called on every tick past the warning point.
				if (sfx_on)
					laserCountdownSFX.play();
				laserBeamAlert.setCurrentTileIndex(2);
			} else if (timeTaken >= (timeTakenSpeed - 1.11f) / 2.00f) {
				laserBeamAlert.setCurrentTileIndex(1);
			}
			
			//if the timer for the laser bar has reach the maximum seconds
			if (timeTaken >= timeTakenSpeed) {
				
				LaserBeamSprite lbs = LASER_BEAM_POOL
						.obtainPoolItem();
				// The laser hangs from the top edge at the alert's x.
				lbs.setPosition(laserBeamAlert.getX(), 0);
				lbs.setScaleCenterY(0);
				// This reduces to 680 divided by the height, scaled from the top: a 340 px sprite
				// gets scale 2 and stands 680 px tall.
				lbs.setScaleY(((680f-lbs.getHeight())/lbs.getHeight())+1);		
				lbs.setScaleX(1.6f);	
				
				// 10 ms frames looped 45 times; at the end it hides and clears its handlers, and
				// the collision loop recycles it.
				lbs.animate(10, 45, new AnimatedSprite.IAnimationListener() {

					@Override
					public void onAnimationFrameChanged(
							AnimatedSprite pAnimatedSprite, int pOldFrameIndex,
							int pNewFrameIndex) {
					}

					@Override
					public void onAnimationStarted(
							AnimatedSprite pAnimatedSprite,
							int pInitialLoopCount) {
					}

					@Override
					public void onAnimationLoopFinished(
							AnimatedSprite pAnimatedSprite,
							int pRemainingLoopCount, int pInitialLoopCount) {
					}

					@Override
					public void onAnimationFinished(
							AnimatedSprite pAnimatedSprite) {
						if (sfx_on && laserBeamSFX.isPlaying()) {
							laserBeamSFX.pause();
						}
						
						pAnimatedSprite.setVisible(false);
						pAnimatedSprite.clearUpdateHandlers();
					}

				});
				laserBeamSpriteArray.addLast(lbs);
				// Speed is 8.5 minus gameSpeed floored at 5.5, and distance is 456 times gameSpeed
				// floored at 300: gameSpeed 1 gives 7.5 and 456. It sweeps toward the craft's
				// side.
				float speed = (8.50f - gameSpeed<5.50f)?5.50f:(8.50f - gameSpeed);
				float distance = (456*gameSpeed<300)?300:(456*gameSpeed);
				if (playerSprite.getX()
						- laserBeamAlert.getX() > 0) {
					lbs.moveLeftToRight(speed , distance);
				} else {
					lbs.moveRightToLeft(speed, distance);
				}
				if (sfx_on && laserCountdownSFX.isPlaying()) {
					laserCountdownSFX.pause();
					laserCountdownSFX.seekTo(0);
				}
				if (sfx_on && !laserBeamSFX.isPlaying() ) {
					laserBeamSFX.seekTo(0);
					laserBeamSFX.play();
				}
				
				// The alert goes back to its pool and the timer removes itself.
				recycleLaserBeamAlert(laserBeamAlert);

				timeTaken = 0;
				mGameScene.unregisterUpdateHandler(pTimerHandler);
				
				//attach the beam if it is not on the scene yet
				if (!lbs.hasParent()) {
					mGameScene.attachChild(lbs);
				}
				
			}
		}
	}

	// a timer that follows the player with the missile alert and launches
	// the missile when the countdown ends
	private final class updateMissileAlert implements ITimerCallback {

		/**
		 * Countdown for one missile alert, stopped at once if the jammer turns on. When moveStatus
		 * is true the alert tracks the craft's Y by 5 plus gameSpeed px per tick, never above 0.
		 * The countdown is 3.55 minus gameSpeed, floored at 2.65: at gameSpeed 0, tile 1 shows at
		 * 1.22, tile 2 and the countdown sound at 2.44, and the missile launches at 3.55.
		 */
		float timeTaken;
		/**
		 * Chosen at random by displayMissileAlert.
		 */
		boolean moveStatus = true;
		WeaponAlertSprite missileAlertSprite;

		public updateMissileAlert(WeaponAlertSprite missileAlertSprite,
				boolean moveStatus) {
			this.missileAlertSprite = missileAlertSprite;
			this.moveStatus = moveStatus;
		}

		public void onTimePassed(final TimerHandler pTimerHandler) {
			if (MissileJammer_on) {
				// The jammer recycled the pending alerts when it turned on, so the timer only
				// removes itself.
				mGameScene.unregisterUpdateHandler(pTimerHandler);
			} else {
				//acceleration of countdown due to gameSpeed
				timeTaken = timeTaken
						+ (pTimerHandler.getTimerSecondsElapsed() + 0.10f);

				if (moveStatus) {
					if (playerSprite.getY()
							- missileAlertSprite.getY() > 0) {
						missileAlertSprite.setY(missileAlertSprite.getY()
								+ (5 + gameSpeed));
					//if statement to check if alert missile has exceeded the top part of the screen.
					} else if(missileAlertSprite.getY() - (5 + gameSpeed) < 0){
						missileAlertSprite.setY(0);
					} else {
						missileAlertSprite.setY(missileAlertSprite.getY()
								- (5 + gameSpeed));
					}
				}
				
				float timeTakenSpeed = (3.55f-gameSpeed<2.65f)?2.65f:(3.55f-gameSpeed);
				//change color of the missile bar and start playing the countdown sfx.
				if (timeTaken >= timeTakenSpeed - 1.11f) {
					if (sfx_on)
						countdownSFX.play();
					missileAlertSprite.setCurrentTileIndex(2);
				} else if (timeTaken >= (timeTakenSpeed - 1.11f) / 2.00f) {
					missileAlertSprite.setCurrentTileIndex(1);
				}

				if (timeTaken >= timeTakenSpeed) {
					// The pool places the head 4 px right of the alert's x, at its Y.
					MISSILE_HEAD_POOL.setXPosition(missileAlertSprite
							.getX() + 4);
					MISSILE_HEAD_POOL.setYPosition(missileAlertSprite
							.getY());
					MissileHeadSprite mhs = MISSILE_HEAD_POOL
							.obtainPoolItem();
					missileHeadSpriteArray.addLast(mhs);
					if (!mhs.hasParent()) {
						mGameScene.attachChild(mhs);
					}

					// The tail starts 3 px beyond the head's right edge.
					MISSILE_TAIL_POOL.setXPosition(mhs.getX()
							+ mhs.getWidth() + 3);
					MISSILE_TAIL_POOL.setYPosition(mhs.getY());
					MissileTailSprite mts = MISSILE_TAIL_POOL
							.obtainPoolItem();
					missileTailSpriteArray.addLast(mts);
					if (!mts.hasParent()) {
						mGameScene.attachChild(mts);
					}
					// Smoke trails from the tail.
					generateSmokeHandler(mts);

					// Speed is 1.9 minus gameSpeed, floored at 1.5.
					float speed = (1.9f-gameSpeed<1.5f)?1.5f:(1.9f-gameSpeed);
					mhs.moveRightToLeft(speed);
					mts.moveRightToLeft(speed);

					if (sfx_on && countdownSFX.isPlaying()) {
						countdownSFX.pause();
						countdownSFX.seekTo(0);
					}
					// seekTo(0) restarts the launch sound on each launch.
					if (sfx_on) {
						//plays mlsfx from the begining
						missileLaunchSFX.seekTo(0);
						missileLaunchSFX.play();
					}

					recycleMissileAlert(missileAlertSprite);

					timeTaken = 0;
					mGameScene.unregisterUpdateHandler(pTimerHandler);

				}
			}
		}
	}

	/**
	 * A timer that follows the player with the scatter missile alert and
	 * launches the scatter missile when the countdown ends.
	 */
	private final class updateScatterMissileAlert implements ITimerCallback {

		/**
		 * Countdown for one scatter missile alert, with the same tracking as missile alerts and a
		 * countdown of 3.85 minus gameSpeed, floored at 2.85. On launch it builds one head and
		 * tail pair, sets the first leg through scatterMissileMovement, and re-plans the leg every
		 * 1.5 minus gameSpeed seconds, floored at 0.75.
		 */
		float timeTaken;
		boolean moveStatus = true;
		WeaponAlertSprite scatterMissileAlert;

		public updateScatterMissileAlert(
				WeaponAlertSprite scatterMissileAlert, boolean moveStatus) {
			this.scatterMissileAlert = scatterMissileAlert;
			this.moveStatus = moveStatus;
		}

		public void onTimePassed(final TimerHandler pTimerHandler) {
			if (MissileJammer_on) {
				mGameScene.unregisterUpdateHandler(pTimerHandler);
			} else {
				//acceleration of countdown due to gameSpeed
				timeTaken = timeTaken
						+ (pTimerHandler.getTimerSecondsElapsed() + 0.10f);

				if (moveStatus) {
					if (playerSprite.getY()
							- scatterMissileAlert.getY() > 0) {
						scatterMissileAlert.setY(scatterMissileAlert
								.getY()
								+ (5 + gameSpeed));
					//if statement to check if alert missile has exceeded the top part of the screen.
					} else if(scatterMissileAlert.getY() - (5 + gameSpeed) < 0){
						scatterMissileAlert.setY(0);
					} else {
						scatterMissileAlert.setY(scatterMissileAlert
								.getY()
								- (5 + gameSpeed));
					}
				}
				
				float timeTakenSpeed = (3.85f-gameSpeed<2.85f)?2.85f:(3.85f-gameSpeed);
				//change color of the scatter missile bar and start playing the countdown sfx.
				if (timeTaken >= timeTakenSpeed - 1.11f) {
					if (sfx_on)
						countdownSFX.play();
					scatterMissileAlert.setCurrentTileIndex(2);
				} else if (timeTaken >= (timeTakenSpeed - 1.11f) / 2.00f) {
					scatterMissileAlert.setCurrentTileIndex(1);
				}

				if (timeTaken >= timeTakenSpeed) {
					SCATTER_MISSILE_HEAD_POOL
							.setXPosition(scatterMissileAlert.getX() + 4);
					SCATTER_MISSILE_HEAD_POOL
							.setYPosition(scatterMissileAlert.getY());

					// The loop body runs once, with missile2 equal to 0, so the first leg goes up.
					int missile = 0;
					while (missile++ < 1) {
						ScatterMissileHeadSprite smhs = SCATTER_MISSILE_HEAD_POOL
								.obtainPoolItem();
						scatterMissileHeadSpriteArray.addLast(smhs);

						// Head scaled to 0.7 about its right edge.
						smhs.setScaleCenterX(0 + smhs.getWidth());
						smhs.setScale(0.7f);
						if (!smhs.hasParent()) {
							mGameScene.attachChild(smhs);
						}

						// The tail overlaps the head by 4 px and sits 8 px higher.
						SCATTER_MISSILE_TAIL_POOL
								.setXPosition(smhs.getX() + smhs.getWidth()
										- 4);
						SCATTER_MISSILE_TAIL_POOL
								.setYPosition(smhs.getY() - (8));
						ScatterMissileTailSprite smts = SCATTER_MISSILE_TAIL_POOL
								.obtainPoolItem();
						scatterMissileTailSpriteArray.addLast(smts);
						smhs.setMissileTail(smts);

						// Tail scaled to 0.6 about its left edge, so it stays joined to the head.
						smts.setScaleCenterX(0);
						smts.setScale(0.6f);
						if (!smts.hasParent()) {
							mGameScene.attachChild(smts);
						}
						// Smoke trails from the tail.
						generateSmokeHandler(smts);						

						final int missile2 = missile - 1;
						
						// Speed is 1.9 minus gameSpeed, floored at 1.35.
						float speed = (1.9f-gameSpeed<1.35f)?1.35f:(1.9f-gameSpeed);
						scatterMissileMovement(smhs, smts, missile2,
								640f, speed, false, 0);
						// Drops any handler a pooled head still carries before adding the re-plan
						// timer.
						smhs.clearUpdateHandlers();
						final float time = (1.5f-gameSpeed<0.75f)?0.75f:(1.5f-gameSpeed);
						smhs.registerUpdateHandler(new TimerHandler(time,
								true, new ITimerCallback() {
									@Override
									public void onTimePassed(
											TimerHandler pTimerHandler) {
										// Repeat calls pass switchPos true, so the head alternates
										// between up and down legs.
										scatterMissileMovement(smhs, smts,
												missile2, 640f, speed, true,
												-10.7f);	
									}
								}));
						// The alert is recycled and the timer removed once missile 0 is out.
						if (missile2 == 0) {
							if (sfx_on && countdownSFX.isPlaying()) {
								countdownSFX.pause();
								countdownSFX.seekTo(0);
							}

							recycleScatterMissileAlert(scatterMissileAlert);

							timeTaken = 0;
							mGameScene.unregisterUpdateHandler(pTimerHandler);
						}
					}
				}
			}
		}
	}
	
	
}
