package com.torvinor.invaders;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.torvinor.classes.CarPool;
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
import com.torvinor.classes.LaserBeamSprite;
import com.torvinor.classes.Map;
import com.torvinor.classes.MilitaryHumanPool;
import com.torvinor.classes.MilitaryHumanSprite;
import com.torvinor.classes.MilitaryMissileSprite;
import com.torvinor.classes.MissileHeadSprite;
import com.torvinor.classes.MissileTailSprite;
import com.torvinor.classes.ScatterMissileHeadSprite;
import com.torvinor.classes.ScatterMissileTailSprite;
import com.torvinor.classes.Spacecraft;
import com.torvinor.classes.TrafficPool;
import com.torvinor.sharedpreferences.Options_SharedPreference;
import com.torvinor.sharedpreferences.Score_SharedPreference;
import com.torvinor.sharedpreferences.Spacecraft_Meter_SharedPreference;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.audio.music.Music;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.controls.AnalogOnScreenControl;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.IModifier;

/**
 * Builds and runs the main game scene: the player craft and beam, pooled mobs, missiles and
 * explosions, touch and tilt input, and a per-frame loop that resolves every collision. Each list
 * below holds the live pooled sprites of one kind that the loop scans.
 */
public class GameScene
        implements
        SensorEventListener,
        IOnAreaTouchListener,
        IOnSceneTouchListener {
    private boolean controlpads_on;
    private LinkedList<HumanSprite> humanSpriteArray =
            new LinkedList<HumanSprite>();
    private LinkedList<DisintegrateHumanSprite> DisintegratedHumanSpriteArray =
            new LinkedList<DisintegrateHumanSprite>();
    private LinkedList<MilitaryHumanSprite> militaryHumanSpriteArray =
            new LinkedList<MilitaryHumanSprite>();
    private LinkedList<MilitaryMissileSprite> militaryMissileSpriteArray =
            new LinkedList<MilitaryMissileSprite>();
    private LinkedList<LampSprite> lampSpriteArray =
            new LinkedList<LampSprite>();
    private LinkedList<LaserBeamSprite> laserBeamSpriteArray =
            new LinkedList<LaserBeamSprite>();
    /**
     * Heads and tails are paired by index: entry i of this list and entry i of
     * missileTailSpriteArray are one missile. Both lists must be added to and removed from
     * together, or the loops below hide and recycle the wrong tail.
     */
    private LinkedList<MissileHeadSprite> missileHeadSpriteArray =
            new LinkedList<MissileHeadSprite>();
    private LinkedList<MissileTailSprite> missileTailSpriteArray =
            new LinkedList<MissileTailSprite>();
    /**
     * Same index pairing as the missile lists: entry i here and entry i in
     * scatterMissileTailSpriteArray are one scatter missile.
     */
    private LinkedList<ScatterMissileHeadSprite> scatterMissileHeadSpriteArray =
            new LinkedList<ScatterMissileHeadSprite>();
    private LinkedList<ScatterMissileTailSprite> scatterMissileTailSpriteArray =
            new LinkedList<ScatterMissileTailSprite>();
    private LinkedList<ExplosionSprite> explosionSpriteArray =
            new LinkedList<ExplosionSprite>();
    /**
     * Gate input and collisions. mPlayerHit in particular blocks a second hit until the current
     * one is handled.
     */
    private boolean mPause, mPlayerHit, mGameOver, player_on_flinch_mode;
    private Engine mEngine;
    private GameResources mGameResources;
    private VertexBufferObjectManager mVertexBufferObjectManager;
    private Camera mCamera;
    private ITextureRegion mOnScreenControlBaseTextureRegion,
            mOnScreenControlKnobTextureRegion;
    private AnalogOnScreenControl velocityOnScreenControl;
    private Options_SharedPreference options;
    private Map PARALLAX_MAP;
    private LampPool LAMP_POOL;
    private CarPool CAR_POOL;
    private TrafficPool TRAFFIC_POOL;
    private HumanPool HUMAN_POOL;
    private MilitaryHumanPool MILITARY_POOL;
    private DisintegrateHumanPool DISINTEGRATED_HUMAN_POOL;
    private ExplosionPool EXPLOSION_POOL;
    private GoldPool GOLD_POOL;
    private Music ufoHoverSFX, ufoBeamSFX, missileLaunchSFX;
    private Score_SharedPreference highScores;
    // permanent variables
    private float sX, sY, beamPositionX, beamPositionY,
            accelerometerSpeedX, accelerometerSpeedY, accelerometerSpeedZ;
    private SensorManager sensorManager;
    private FPSLogger debugFPS;
    private Text fpsText, distanceText, goldObtainedText;
    private IUpdateHandler updateSpritePosition;
    // variables
    private boolean Shield_on = false, MegaBeam_on = false,
            MissileJammer_on = false, music_on, sfx_on;

    // UFO BEAM MODE
    private boolean UFO_BEAM_PREFERENCE = false;
    //spacecraft meter variables
    private Spacecraft_Meter_SharedPreference meter_gauge;
    /**
     * Per-run counters, reset to zero every time loadGameScene runs.
     */
    private int humansAbsorbed, humansDisintegrated, goldObtained, distanceTravelled;
    //game scenes
    private SceneManager sceneManager;
    private Scene mGameScene;
    private boolean gameStarted;
    //game screen physics world
    private FixedStepPhysicsWorld mEarthPhysicsWorld;
    private Sprite pauseButton;
    //player
    private Body playerSpriteBody, beamSpriteBody, windLandingSpriteBody;
    private Sprite forcefieldSprite;
    private PixelPerfectAnimatedSprite playerSprite, beamSprite, windLandingSprite;
    private Spacecraft spacecraft;

    /**
     * Builds a fresh game scene. Expects mGameResources, mEngine, mCamera, sensorManager,
     * mVertexBufferObjectManager and the pools to be assigned before the call; none is set here.
     * Calling it again starts a new scene and resets the run counters.
     */
    public void loadGameScene() {
        // load any game variables
        spacecraft = new Spacecraft(mGameResources);
        mGameScene = new Scene();
        gameStarted = false;

        //initialize any game variables
        distanceTravelled = 0;
        goldObtained = 0;
        humansAbsorbed = 0;
        humansDisintegrated = 0;

        //get preference data
        options = new Options_SharedPreference(this.mGameResources.getmBaseContext());
        music_on = options.getMusic();
        sfx_on = options.getSoundEffects();
        controlpads_on = options.getControlPads();
        meter_gauge = new Spacecraft_Meter_SharedPreference(this.mGameResources.getmBaseContext());

        // create the physics world
        mEarthPhysicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0, SensorManager.GRAVITY_EARTH), false);
        // Registered on the scene, so physics steps with the scene's updates.
        mGameScene.registerUpdateHandler(mEarthPhysicsWorld);

        //fixtures
        createWallFixtureDef();

        //attach the RepeatingSpriteBackgrounds to the Scene.
        addGameBackGround();

        //set the layer where mob generation can occur
        HUMAN_POOL.setHumanMapLocation(PARALLAX_MAP);
        MILITARY_POOL.setMilitaryHumanMapLocation(PARALLAX_MAP);
        LAMP_POOL.setMap(PARALLAX_MAP);
        CAR_POOL.setMap(PARALLAX_MAP);
        TRAFFIC_POOL.setMap(PARALLAX_MAP);

        //initializing gadget
        initGadgets();

        //pause button
        pauseButton = new Sprite(1280 - mGameResources.getmPauseButtonTextureRegion().getWidth() - 1, 1,
                mGameResources.getmPauseButtonTextureRegion(), mVertexBufferObjectManager) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

                // Acts on ACTION_DOWN only, so one press pauses once.
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
                    // pause game
                    pauseGame(true);
                    /* set the pause scene and overlay it */
                    sceneManager.setCurrentScene("GamePauseScene");
                }
                // Consumes every action on the button so touches do not reach the scene below.
                return true;
            }
        };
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
        // Standard alpha blending, so setAlpha and translucent glyph edges apply.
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
        // Static icon: tile 1 of the gold texture, shown at 40%.
        gold.setCurrentTileIndex(1);
        gold.setScale(0.4f);
        mGameScene.attachChild(gold);

        //touch listeners
        mGameScene.setOnAreaTouchListener(this);
        mGameScene.setOnSceneTouchListener(this);
        // A touch area that receives ACTION_DOWN keeps getting the rest of that gesture even if
        // the finger slides off it.
        mGameScene.setTouchAreaBindingOnActionDownEnabled(true);

        // FPS and debug messages
        this.debugFPS = new FPSLogger();
        // Also an engine-level handler, independent of the current scene.
        mEngine.registerUpdateHandler(this.debugFPS);
        String fps_string = "0000000";
        this.fpsText = new Text(1280 - mGameResources.getmPauseButtonTextureRegion().getWidth() - 110, 1, mGameResources.getmFont(), fps_string, fps_string.length(), new TextOptions(HorizontalAlign.CENTER), mVertexBufferObjectManager);
        this.fpsText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        this.fpsText.setAlpha(1.0f);
        this.fpsText.setColor(Color.YELLOW);

        // Tilt steering when control pads are off, otherwise the on-screen analog stick. The two
        // modes move the craft differently: tilt sets its position directly, the stick drives its
        // physics body.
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
                    // Does nothing until a reading with a nonzero Y or Z has arrived.
                    if (!(accelerometerSpeedZ == 0 && accelerometerSpeedY == 0)) {
                        sX = playerSprite.getX();
                        sY = playerSprite.getY();
                        // Movement box: x from 77 to 1280 minus the craft width, y from 0 to 570.
                        // The craft's own y is held 50 px above that floor, at 520.
                        float top = 0;
                        float left = 77;
                        float right = 1280 - playerSprite.getWidth();
                        float bottom = 570;
                        //left
                        if (sX >= left) {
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
                        // Final clamp: whatever the steps above did, the position ends inside x
                        // 77..right and y 0..520.
                        if (sY < top) {
                            sY = top;
                        } else if (sY > bottom - 50) {
                            sY = bottom - 50;
                        }
                        // The craft is frozen while the game is over, paused or hit.
                        if (mGameOver != true) {
                            if (mPause != true) {
                                if (mPlayerHit != true) {
                                    playerSprite.setPosition(sX, sY);
                                }
                            }
                        }
                        // Centres the forcefield on the computed position: offset = (craft size -
                        // field size) / 2 on each axis.
                        forcefieldSprite.setPosition(sX + playerSprite.getWidth() / 2 - forcefieldSprite.getWidth() / 2, sY + playerSprite.getHeight() / 2 - forcefieldSprite.getHeight() / 2);
                        //manage beam position
                        beamPositionX = playerSprite.getX() + playerSprite.getWidth() / 2 - beamSprite.getWidth() / 2 - 2;
                        beamPositionY = playerSprite.getY() + playerSprite.getHeight() - 10;
                        //trigger efx
                        if (sfx_on && ufoHoverSFX.isPlaying() == false && beamPositionY < bottom && mPause == false && mGameOver == false) {
                            ufoHoverSFX.play();
                        }
                        // Ground mode once the beam's top passes y 570. Example: craft height 80
                        // at y 520 puts it at 590, so the beam is hidden and the landing wind
                        // shows.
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
                            // The landing wind is centred under the craft, 10 px left, and 40 px
                            // above the beam's top.
                            windLandingSprite.setPosition(playerSprite.getX() + playerSprite.getWidth() / 2 - windLandingSprite.getWidth() / 2 - 10, beamPositionY - 40);
                            // Not shown while a hit is being handled.
                            if (windLandingSprite.isVisible() == false && mPlayerHit == false) {
                                windLandingSprite.setVisible(true);
                            }
                        } else {
                            // Above ground the beam follows the craft and the wind is hidden.
                            beamSprite.setPosition(beamPositionX, beamPositionY);
                            windLandingSprite.setVisible(false);
                        }
                    }
                }
            };
        } else {
            // The stick sits 30 px above the bottom of a 720 px tall view, 35 px from the left.
            float y = 720 - mOnScreenControlBaseTextureRegion.getHeight() - 30;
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
                    // Stick values run from -1 to 1, so full deflection gives a velocity of 7
                    // horizontally and 4 vertically. The pooled vector must not be used after it
                    // is recycled below.
                    Vector2 velocity = Vector2Pool.obtain(pValueX * 7, pValueY * 4);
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
                        // The same vector moves the landing-wind body while the craft is near the
                        // ground, and it is recycled only after this last use.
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
            // The stick base is drawn half transparent so the game stays visible under it.
            velocityOnScreenControl.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            velocityOnScreenControl.getControlBase().setAlpha(0.5f);
            // The flags are, in order, modal draw, modal update and modal touch for the control's
            // child scene.
            mGameScene.setChildScene(velocityOnScreenControl, false, true, true);
        }

        //detection loop controlling collisions with mobs,lasers,etc
        if (mEarthPhysicsWorld != null) {
            //Load fundamental game configuration and settings
            if (gameStarted == false) {
                // Runs the start-of-game setup once, before the detection loop is registered.
                startGameConfig();
            }
            IUpdateHandler detect = new IUpdateHandler() {
                @Override
                public void onUpdate(final float pSecondsElapsed) {
                    // stretch the beam down to the ground
                    float bF = 720 - (playerSprite.getY() + playerSprite.getHeight() - 5) - (PARALLAX_MAP.getCurrentMapLayer1().getHeight() - 55);
                    beamSprite.setScaleCenterY(PARALLAX_MAP.getCurrentMapLayer1().getHeight() - 55);
                    // This reduces to bF / height, so the scaled beam is exactly bF pixels tall.
                    // Example: bF 400 with a 200 px beam gives scale 2, and bF 100 gives 0.5.
                    // Scaling is about the centre Y set on the previous line.
                    beamSprite.setScaleY(1 + (bF - beamSprite.getHeight()) / beamSprite.getHeight());
                    //check for hits to appropriate entities
                    for (int humans = 0; humans < humanSpriteArray.size(); humans++) {
                        HumanSprite human = humanSpriteArray.get(humans);
                        // human-beam hits
                        if (beamSprite.collidesWith(human) && player_on_flinch_mode != true && beamSprite.isVisible() == true && human.getHumanStatus().equals("ABSORBED") != true && human.isVisible()) {
                            float beamLeft = beamSprite.getX() + 15;
                            float beamRight = (beamSprite.getX() + beamSprite.getWidth());
                            float humanLeft = human.getX();
                            float humanRight = (human.getX() + human.getWidth());
                            // human lies fully within the beam
                            if (beamLeft < humanLeft && humanLeft < beamRight && beamLeft < humanRight && humanRight < beamRight) {
                                //spawn another human
                                if (MathUtils.random(0, 2) == 1) {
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
                                    dhs.setPosition(human.getX(), human.getY());
                                    dhs.disintegrate();
                                    // Mirrors the disintegration to match the way the human faced.
                                    if (human.getFacingDirection()) {
                                        dhs.switchDirection();
                                    }
                                    // During flinch mode, the disintegration is created halted.
                                    if (player_on_flinch_mode) {
                                        dhs.halt();
                                    }
                                    DisintegratedHumanSpriteArray.addLast(dhs);
                                    if (dhs.hasParent() != true) {
                                        mGameScene.attachChild(dhs);
                                    }
                                    //spawn gold
                                    if (MathUtils.random(0, 4) == 0) {
                                        GoldSprite gold = GOLD_POOL.obtainPoolItem();
                                        gold.setPosition(human.getX() - 25, human.getY() + human.getHeight() / 4);
                                        //modifiers
                                        gold.registerEntityModifier(new MoveYModifier(0.35f, gold.getY(), gold.getY() - 70,
                                                new IEntityModifier.IEntityModifierListener() {
                                                    @Override
                                                    public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
                                                        // Lets the entity drop the modifier once it
                                                        // finishes, so reused pooled sprites do not pile up
                                                        // finished modifiers.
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
                                    human.setVisible(false);
                                    //UFO meter goes up
                                    meter_gauge.incrementEvilMeter(0.1f);
                                    meter_gauge.decrementGoodnessMeter(0.05f);
                                } else {
                                    //absorb
                                    human.absorb();
                                    //increase counter
                                    humansAbsorbed++;
                                    meter_gauge.incrementGoodnessMeter(0.1f);
                                    meter_gauge.decrementEvilMeter(0.05f);
                                    human.registerEntityModifier(new AlphaModifier(2f, 0, 255));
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
                                                    // Hidden only when the 0.15 s lift-up ends, so the
                                                    // absorb animation plays first.
                                                    human.setVisible(false);
                                                }
                                            }));
                                }
                            }
                            //walking humans get shocked when the spacecraft is nearby
                            if (playerSprite.getY() >= 150 && playerSprite.getX() - 250 <= human.getX() && playerSprite.getX() + 250 >= human.getX()) {
                                // getStatusChanged keeps the reaction to once per human. With
                                // facing false there is an even chance of fear plus shock or shock
                                // alone.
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
                                // Humans with facing true are always shocked, never frightened.
                                if (human.getFacingDirection() && human.getHumanStatus().equals("WALK")) {
                                    if (human.getStatusChanged() == false) {
                                        human.shocked(playerSprite);
                                    }
                                }
                            }

                        }
                        //recycle humans that left the screen
                        if (human.offScreen(1280, 720)) {
                            recycleHuman(human);
                        }
                    }
                    //military human game logic here
                    for (int mh = 0; mh < militaryHumanSpriteArray.size(); mh++) {
                        MilitaryHumanSprite military = militaryHumanSpriteArray.get(mh);
                        if (military.isVisible()) {
                            // military-beam hits
                            if (beamSprite.collidesWith(military) && player_on_flinch_mode != true && beamSprite.isVisible() == true && military.getMilitaryStatus().equals("ABSORBED") != true) {
                                float beamLeft = beamSprite.getX() + 15;
                                float beamRight = (beamSprite.getX() + beamSprite.getWidth());
                                float militaryLeft = military.getX();
                                float militaryRight = (military.getX() + military.getWidth());
                                // military lies fully within the beam
                                if (beamLeft < militaryLeft && militaryLeft < beamRight && beamLeft < militaryRight && militaryRight < beamRight) {
                                    //spawn another military
                                    if (MathUtils.random(0, 2) == 1) {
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
                        if (military.offScreen(1280, 720)) {
                            recycleMilitaryHuman(military);
                        }

                    }
                    // recycle finished disintegrations
                    for (int pos = 0; pos < DisintegratedHumanSpriteArray.size(); pos++) {
                        DisintegrateHumanSprite dhs = DisintegratedHumanSpriteArray.get(pos);
                        // A disintegration is done once its animation reaches frame 9.
                        if (dhs.getCurrentTileIndex() >= 9) {
                            recycleDisintegratedHuman(dhs);
                        }
                    }
                    //lamp-beam hits
                    for (int lp = 0; lp < lampSpriteArray.size(); lp++) {
                        final LampSprite lamp = lampSpriteArray.get(lp);
                        // A lamp already stopped or exploded is ignored, so it cannot explode
                        // twice.
                        if (beamSprite.collidesWith(lamp) && player_on_flinch_mode != true && beamSprite.isVisible() == true && lamp.getLampStatus().equals("STOP") != true && lamp.getLampStatus().equals("EXPLODED") != true && lamp.isVisible()) {
                            // Lamps must fit inside an 84 px window centred on the beam, not the
                            // full beam width. Example: beam x 100, width 80 has centre 140, so
                            // the window is 98..182 and a 30 px lamp at x 120 (120..150)
                            // qualifies.
                            float beamLeft = beamSprite.getX() + beamSprite.getWidth() / 2 - 42;
                            float beamRight = beamSprite.getX() + beamSprite.getWidth() / 2 + 42;
                            float lampLeft = lamp.getX();
                            float lampRight = lamp.getX() + lamp.getWidth();
                            // lamp lies fully within the beam centre
                            if (beamLeft < lampLeft && lampLeft < beamRight && beamLeft < lampRight && lampRight < beamRight) {
                                if (UFO_BEAM_PREFERENCE) {
                                    //two explosions, the second one hides the lamp
                                    for (int j = 0; j < 2; j++) {
                                        final int explode = j;
                                        final ExplosionSprite explosion = EXPLOSION_POOL.obtainPoolItem();
                                        explosion.setScale(0.8f);
                                        if (explode == 0) {
                                            explosion.setPosition(lamp.getX() - (explosion.getWidth() / 2), lamp.getY() + 10);
                                        } else {
                                            explosion.setPosition(lamp.getX() - (explosion.getWidth() / 2), lamp.getY() + 45);
                                        }
                                        // 10 ms per frame, faster than the 15 ms laser and missile
                                        // explosions.
                                        explosion.animate(10, false, new AnimatedSprite.IAnimationListener() {

                                            @Override
                                            public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
                                                // Re-sorts by z-index so the new explosion draws in
                                                // its layer from its first frame.
                                                mGameScene.sortChildren();
                                            }

                                            @Override
                                            public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
                                                // On every frame, the explosion is re-centred on the
                                                // lamp so it follows the lamp as the map scrolls.
                                                pAnimatedSprite.setPosition(lamp.getX() - (pAnimatedSprite.getWidth() / 2), lamp.getY() - (pAnimatedSprite.getHeight() / 2) + (lamp.getHeight() / 2));
                                            }

                                            @Override
                                            public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
                                            }

                                            @Override
                                            public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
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
                                    playerOnFlinchMode();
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
                                    endOfFlinchMode(lamp);
                                }
                            }
                        }
                        //recycle if off screen
                        if (lamp.detectOffScreen()) {
                            recycleLamp(lamp);
                        }
                    }
                    //laser beams
                    for (int lb = 0; lb < laserBeamSpriteArray.size(); lb++) {
                        LaserBeamSprite laserBeam = laserBeamSpriteArray.get(lb);
                        if (laserBeam.isVisible() == true) {
                            // The laser's hit window is widened 5 px on the left and 3 px on the
                            // right of the laser sprite. Targets must lie strictly inside it.
                            // Example: laser x 200, width 60 gives 195..263.
                            float leftNode = laserBeam.getX() - 5;
                            float rightNode = laserBeam.getX() + laserBeam.getWidth() + 3;
                            //laser beam - spacecraft collision
                            if (laserBeam.collidesWith(playerSprite) && mPlayerHit != true) {
                                //player left and right nodes
                                float playerLeft = playerSprite.getX();
                                float playerRight = playerSprite.getX() + playerSprite.getWidth();
                                if (leftNode < playerLeft && playerLeft < rightNode && leftNode < playerRight && playerRight < rightNode) {
                                    //blast the ufo spacecraft
                                    if (Shield_on) {
                                        shieldHit(playerSprite, true);
                                    } else {
                                        spacecraft.setSpacecraftLives(spacecraft.getSpacecraftLives() - 1);
                                        // Only the hit that leaves exactly zero lives passes true
                                        // to playerHit and records the death cause. Every earlier
                                        // hit passes false.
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
                                if (laserBeam.collidesWith(lamp) && lamp.getDestroyedByLaserBeam() == false && lamp.isVisible()) {
                                    // The lamp is padded 5 px on each side before the test, so it
                                    // must be at least 2 px narrower than the laser to count.
                                    // Example: laser 195..263 and lamp x 205, width 40, padded to
                                    // 200..250, is a hit.
                                    float lampLeft = lamp.getX() - 5;
                                    float lampRight = lamp.getX() + lamp.getWidth() + 5;
                                    if (leftNode < lampLeft && lampLeft < rightNode && leftNode < lampRight && lampRight < rightNode) {
                                        //destroyed by laser beam
                                        lamp.setDestroyedByLaserBeam(true);
                                        final ExplosionSprite explosion = EXPLOSION_POOL.obtainPoolItem();
                                        explosion.setScale(0.8f);
                                        explosion.setPosition(lamp.getX() - (explosion.getWidth() / 2), lamp.getY() - (explosion.getHeight() / 2) + (lamp.getHeight() / 2));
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
                                // Laser kills give no counter, gold or meter change, unlike beam
                                // kills. There is still a 1-in-3 replacement.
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
                                // Fetches the tail by the head's index, so this relies on the two
                                // lists staying aligned.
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
                                                // Head and tail are hidden as the explosion starts,
                                                // and the launch sound stops.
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
                            recycleLaserBeam(laserBeam);
                        }
                    }
                    //missile game logic here
                    for (int ms = 0; ms < missileHeadSpriteArray.size(); ms++) {
                        final MissileHeadSprite missileHead = missileHeadSpriteArray.get(ms);
                        final MissileTailSprite missileTail = missileTailSpriteArray.get(ms);
                        //keep the tail level with the head
                        missileTail.setY(missileHead.getY());
                        // While the jammer is on, this branch makes each missile in the list
                        // explode and hides it. No player collision is checked.
                        if (MissileJammer_on) {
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
                                shieldHit(missileHead, true);
                            } else {
                                if (sfx_on && missileLaunchSFX.isPlaying()) {
                                    missileLaunchSFX.pause();
                                }
                                spacecraft.setSpacecraftLives(spacecraft.getSpacecraftLives() - 1);
                                // Same rule as the laser hit: true, and the death record, only
                                // when this hit brings lives to exactly zero.
                                if (spacecraft.getSpacecraftLives() == 0) {
                                    playerHit(playerSprite, true, missileHead);
                                    highScores.saveDeathByMissile();
                                } else {
                                    playerHit(playerSprite, false, missileHead);
                                }
                            }
                            // The missile is recycled whether or not the shield absorbed it.
                            recycleMissile(missileHead, missileTail);
                        }
                        //recycle if offscreen
                        if (missileTail.offScreen(1280, 720)) {
                            recycleMissile(missileHead, missileTail);
                        }
                    }
                    //scatter missile in game loop here
                    for (int sls = 0; sls < scatterMissileHeadSpriteArray.size(); sls++) {
                        final ScatterMissileHeadSprite scatterMissileHead = scatterMissileHeadSpriteArray.get(sls);
                        final ScatterMissileTailSprite scatterMissileTail = scatterMissileTailSpriteArray.get(sls);
                        // Same jammer handling as regular missiles, without the sound stop.
                        if (MissileJammer_on) {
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
                                if (Shield_on) {
                                    shieldHit(scatterMissileHead, true);
                                } else {
                                    spacecraft.setSpacecraftLives(spacecraft.getSpacecraftLives() - 1);
                                    // Same zero-lives rule for scatter missiles.
                                    if (spacecraft.getSpacecraftLives() == 0) {
                                        playerHit(playerSprite, true, scatterMissileHead);
                                        highScores.saveDeathByScatterMissile();
                                    } else {
                                        playerHit(playerSprite, false, scatterMissileHead);
                                    }
                                }
                                // Recycled whether the shield or the hull took the hit.
                                recycleScatterMissile(scatterMissileHead, scatterMissileTail);
                            }
                        }
                        //recycle if offscreen
                        if (scatterMissileTail.offScreen(1280, 720)) {
                            recycleScatterMissile(scatterMissileHead, scatterMissileTail);
                        }
                    }
                    //military missile game logic here
                    for (int mmp = 0; mmp < militaryMissileSpriteArray.size(); mmp++) {
                        MilitaryMissileSprite militaryMissile = militaryMissileSpriteArray.get(mmp);
                        //military missile - ufo collision
                        if (mPlayerHit != true && militaryMissile.collidesWith(playerSprite) && militaryMissile.isVisible()) {
                            if (Shield_on) {
                                shieldHit(militaryMissile, false);
                            } else {
                                if (spacecraft.isSpacecraftFlinchMode()) {
                                    highScores.saveHitByHumanRocketLauncher();
                                    playerOnFlinchMode();
                                    endOfFlinchMode(militaryMissile);
                                }
                            }
                            // Hidden on contact in every case, so one missile hits once.
                            militaryMissile.setVisible(false);
                        }
                        //recycle if offscreen
                        if (militaryMissile.offScreen(1280, 720)) {
                            recycleMilitaryMissile(militaryMissile);
                        }
                    }
                    //explosion recycle here
                    for (int ex = 0; ex < explosionSpriteArray.size(); ex++) {
                        ExplosionSprite explosion = explosionSpriteArray.get(ex);
                        // Being invisible is the only recycle signal for explosions. Every
                        // explosion's onAnimationFinished hides it, and this loop then returns it
                        // to the pool.
                        if (explosion.isVisible() == false) {
                            recycleExplosionSprite(explosion);
                        }
                    }
                    //activating MegaBeam
                    if (MegaBeam_on == true && beamSprite.isVisible() == true) {
                        beamSprite.setScaleX(1.35f);
                    } else if (MegaBeam_on == false && beamSprite.isVisible() == true) {
                        beamSprite.setScaleX(1f);
                    }
                    //sorting
                    if (mPlayerHit) {
                        playerSprite.setZIndex(1);
                    } else {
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
                    // Applies the z-indexes set above. Without sorting, setZIndex has no effect on
                    // draw order.
                    mGameScene.sortChildren();
                }

                @Override
                public void reset() {
                }
            };
            // Registered on the engine, not the scene, so this loop runs on every engine update
            // whichever scene is current.
            mEngine.registerUpdateHandler(detect);
        }
    }
}
