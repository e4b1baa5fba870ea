package com.torvinor.invaders;
import android.hardware.SensorEventListener;
import com.torvinor.classes.DisintegrateHumanPool;
import com.torvinor.classes.ExplosionPool;
import com.torvinor.classes.GoldPool;
import com.torvinor.classes.HumanPool;
import com.torvinor.classes.HumanSprite;
import com.torvinor.classes.LaserBeamAlertPool;
import com.torvinor.classes.LaserBeamPool;
import com.torvinor.classes.Map;
import com.torvinor.classes.MilitaryHumanPool;
import com.torvinor.classes.MilitaryMissileAlertPool;
import com.torvinor.classes.MilitaryMissilePool;
import com.torvinor.classes.MissileAlertPool;
import com.torvinor.classes.MissileHeadPool;
import com.torvinor.classes.MissileTailPool;
import com.torvinor.classes.ScatterMissileAlertPool;
import com.torvinor.classes.ScatterMissileHeadPool;
import com.torvinor.classes.ScatterMissileTailPool;
import com.torvinor.classes.SmokePool;
import com.torvinor.classes.Spacecraft;
import com.torvinor.classes.WeaponAlertSprite;
import com.torvinor.sharedpreferences.Gadgets_SharedPreference;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import java.util.HashMap;
import java.util.LinkedList;

import org.andengine.audio.music.Music;
import org.andengine.engine.Engine;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.math.MathUtils;

public class GameScene implements SensorEventListener, IOnAreaTouchListener, IOnSceneTouchListener {

    private Engine mEngine;
    private Scene mGameScene;
    private GameResources mGameResources;
    private VertexBufferObjectManager mVertexBufferObjectManager;
    private FixedStepPhysicsWorld mEarthPhysicsWorld;
    private SceneManager sceneManager;
    private boolean controlpads_on;
    private boolean music_on;
    private boolean gameStarted;
    private static final FixtureDef WALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0, 0);

    private Map PARALLAX_MAP;

    private float beamPositionX, beamPositionY;
    private PixelPerfectAnimatedSprite playerSprite;

    private HumanPool HUMAN_POOL;
    private MilitaryHumanPool MILITARY_POOL;
    private DisintegrateHumanPool DISINTEGRATED_HUMAN_POOL;
    private AnimatedSprite blackhole_Sprite;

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

    private PixelPerfectAnimatedSprite beamSprite;
    private Body beamSpriteBody;

    private Sprite forcefieldSprite;

    private Spacecraft spacecraft;

    private Music gameBGM;
    private MainActivity mMainActivity;

    private TimerHandler updateHumansHandler;
    private TimerHandler updateLampHandler;
    private TimerHandler updateSpeedHandler;
    private TimerHandler displayMissileAlertHandler;
    private TimerHandler displayLaserBeamAlertHandler;
    private TimerHandler updateMilitaryHumansHandler;
    private TimerHandler updateDistanceHandler;

    private LinkedList<HumanSprite> humanSpriteArray = new LinkedList();
    private LinkedList<WeaponAlertSprite> missileAlertSpriteArray = new LinkedList();
    private LinkedList<WeaponAlertSprite> scatterMissileAlertSpriteArray = new LinkedList();

    private IUpdateHandler updateSpritePosition;

    private boolean Shield_on = false;
    private boolean ExtendTimer_on = false;
    private boolean MegaBeam_on = false;
    private boolean MissileJammer_on = false;
    private boolean HumanMagnet_on = false;
    private HashMap<String, Float> leftOverTimerList = new HashMap<String, Float>();

    /**
     * Builds one gadget icon plus its countdown label. The icon takes touches only while the
     * stored count for gadgetNumber is non-zero, and after one use it removes its own touch area,
     * so each gadget can fire at most once per call to this method.
     */
    private void updateGadgets(final Gadgets_SharedPreference sharedpreference, float x, float y, final int gadgetNumber) {
        // The label holds at most 2 characters, so every gadget duration shown in it must stay
        // below 100 seconds.
        final Text gadgetTimeCounter = new Text(0, 85 + y, mGameResources.getmFont(), "", 2, new TextOptions(HorizontalAlign.LEFT), mVertexBufferObjectManager);
        gadgetTimeCounter.setScale(.8f);
        gadgetTimeCounter.setVisible(false);
        final AnimatedSprite gadgetIcon = new AnimatedSprite(x, y, (ITiledTextureRegion) mGameResources.getGadgetList().get(gadgetNumber), mVertexBufferObjectManager) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // With a zero count the touch is still consumed by the return below, but nothing
                // changes, not even the pressed scale.
                if (sharedpreference.getGadgetCount(gadgetNumber) != 0)
                {
                    if(pSceneTouchEvent.isActionDown())
                    {
                        // Shrinks from the resting .65 scale to show the press; the action-up
                        // branch restores .65.
                        setScale(.55f);
                        if(gadgetNumber == 0)
                        {
                            Shield_on = true;
                            forcefieldSprite.setVisible(true);

                            // The map holds the seconds left for each timed gadget under a fixed
                            // key, and every expiry path writes the full duration back so the next
                            // use starts fresh.
                            leftOverTimerList.put("ShieldTimer", 15f);
                            gadgetTimeCounter.setText(""+Math.round(15f));
                            gadgetTimeCounter.setX(getX() + getWidth()/3);
                            gadgetTimeCounter.setY(getY() + getHeight()/2);
                            gadgetTimeCounter.setVisible(true);
                            // Ticks once a second. 15 is shown first, then 14 down to 0, and the
                            // shield ends on the tick after reaching 0, so it stays up for about
                            // 16 seconds unless the extend timer pauses it.
                            mGameScene.registerUpdateHandler(new TimerHandler(1.0f, true, new ITimerCallback(){
                                @Override
                                public void onTimePassed(final TimerHandler pTimerHandler) {
                                    float leftoverTimer = leftOverTimerList.get("ShieldTimer");
                                    // While the extend timer runs, this tick is skipped entirely,
                                    // so the shield countdown freezes rather than runs down.
                                    if(!ExtendTimer_on)
                                    {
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
                            // This is the gadget that freezes the other countdowns. Its own timer
                            // has no such check, so it always runs down in real time and cannot
                            // stall itself.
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
                            // Same countdown and freeze rules as the shield, but with no early-off
                            // path. Only reaching 0 ends the beam.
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
                            // Alerts already on screen are recycled at once, not only the ones
                            // that would come later.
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
                                    // Frozen while the extend timer runs, like the shield and beam
                                    // countdowns.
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
                            HumanMagnet_on = true;
                            // The magnet runs in its own scene, so the game is paused first. The
                            // counter label and this icon are handed over so that scene can drive
                            // them.
                            pauseGame(false);
                            sceneManager.setCurrentScene("HumanMagnetScene");
                            loadMagnetScene(gadgetTimeCounter, this);
                        }
                        // Runs for every gadget branch. The stored count drops by one even for a
                        // gadgetNumber outside 0 to 4.
                        sharedpreference.useGadget(gadgetNumber, 1);
                        // Frame 1 is the used or empty look, the same frame set below when the
                        // count is already zero.
                        setCurrentTileIndex(1);
                        mGameScene.unregisterTouchArea(this);
                    }

                    if(pSceneTouchEvent.isActionUp())
                        setScale(.65f);
                }
                return true;
            }
        };
        gadgetIcon.setScale(.65f);

        // An icon with no gadgets left is drawn but never registered for touch.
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

    private void initBeam()
    {
        // The sprite height is the texture height divided by the spacecraft's beam length, so a
        // larger beam length gives a shorter beam.
        beamSprite = new PixelPerfectAnimatedSprite(beamPositionX, beamPositionY, mGameResources.getmBeamTextureRegion().getWidth(), mGameResources.getmBeamTextureRegion().getHeight()/spacecraft.getSpacecraftBeamLength(), mGameResources.getmBeamTextureRegion(), mVertexBufferObjectManager);
        beamSprite.animate(50, true);
        beamSprite.setVisible(false);
        beamSprite.registerEntityModifier(new AlphaModifier(99, 0, 255));
        mGameScene.attachChild(beamSprite);

        // A physics body exists only when control pads are on. Without them, beamSpriteBody stays
        // unset.
        if(controlpads_on)
        {
            beamSpriteBody = PhysicsFactory.createBoxBody(mEarthPhysicsWorld, beamSprite, BodyDef.BodyType.DynamicBody, WALL_FIXTURE_DEF);
            mEarthPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(beamSprite, beamSpriteBody, true, true){
                @Override
                public void onUpdate(float pSecondsElapsed) {
                    super.onUpdate(pSecondsElapsed);
                    // Runs after the body has moved the sprite and puts it back at the stored beam
                    // position. The body therefore follows the beam fields and never steers the
                    // sprite.
                    beamSprite.setPosition(beamPositionX, beamPositionY);
                }
            });
        }
    }

    private void startGameConfig()
    {
        mMainActivity.hideAdvertisement();

        // Pools are filled up front so spawning during play takes recycled sprites rather than new
        // allocations. For example, smoke gets 200 items because it is spawned far more often than
        // anything else.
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

        // A 0.001 s repeating interval is shorter than any frame, so these handlers fire on every
        // scene update.
        updateHumansHandler = new TimerHandler(0.001f, true, new updateHumans());
        updateLampHandler = new TimerHandler(0.001f, true, new updateLamp());
        updateSpeedHandler = new TimerHandler(5.0f, true, new updateGameSpeed());
        // The random interval is drawn once when the handler is built, so every repeat in a run
        // uses that same interval.
        displayMissileAlertHandler = new TimerHandler(MathUtils.random(10.0f, 15.0f), true, new displayMissileAlert());
        displayLaserBeamAlertHandler = new TimerHandler(MathUtils.random(20.0f, 30.0f), true, new displayLaserBeamAlert());
        updateMilitaryHumansHandler = new TimerHandler(MathUtils.random(13.0f, 18.0f), true, new updateMilitary());

        mGameScene.registerUpdateHandler(updateHumansHandler);
        mGameScene.registerUpdateHandler(displayMissileAlertHandler);
        mGameScene.registerUpdateHandler(displayLaserBeamAlertHandler);
        mGameScene.registerUpdateHandler(updateMilitaryHumansHandler);
        mGameScene.registerUpdateHandler(updateSpeedHandler);
        mGameScene.registerUpdateHandler(updateLampHandler);

        // One-shot intro delay of 4.5 s. Distance counting, sprite position updates, music and
        // gameStarted all begin only after it ends.
        mGameScene.registerUpdateHandler(new TimerHandler(4.5f, false, new ITimerCallback(){
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                // Removed explicitly because a non-repeating TimerHandler would otherwise stay
                // registered after it fires.
                mGameScene.unregisterUpdateHandler(pTimerHandler);

                blackhole_Sprite.clearEntityModifiers();
                blackhole_Sprite.clearUpdateHandlers();
                blackhole_Sprite.setVisible(false);

                updateDistanceHandler = new TimerHandler(0.15f, true, new updateDistance());
                mGameScene.registerUpdateHandler(updateDistanceHandler);
                // Registered on the engine, not the scene, so it keeps running on whichever scene
                // is current.
                mEngine.registerUpdateHandler(updateSpritePosition);
                for(final HumanSprite human : humanSpriteArray)
                {
                    // Plays frames 25 and 26 once, for 200 ms and 350 ms. When they finish, each
                    // human is stepped 15 px and then re-oriented relative to a point 100 px right
                    // of the player.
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
                            human.setX(human.getX() + 15);
                            // A human that has reached or crossed that point on its facing side
                            // turns around.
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

                // Set last so that nothing gated on gameStarted runs before the handlers and music
                // above are live.
                gameStarted = true;
            }
        }));
    }

    private void createWallFixtureDef()
    {
        // Zero-thickness edges of a 1280 x 720 area. The ground sits at y 646 instead of the
        // bottom edge, which keeps bodies above it.
        final IAreaShape GROUND = new Rectangle(0, 646, 1280, 0, mVertexBufferObjectManager);
        final IAreaShape ROOF = new Rectangle(0, 0, 1280, 0, mVertexBufferObjectManager);
        final IAreaShape LEFT_WALL = new Rectangle(0, 0, 0, 720, mVertexBufferObjectManager);
        final IAreaShape RIGHT_WALL = new Rectangle(1280, 0, 0, 720, mVertexBufferObjectManager);

        // Static bodies with zero density, elasticity and friction. They only block movement and
        // never move themselves.
        PhysicsFactory.createBoxBody(mEarthPhysicsWorld, GROUND, BodyDef.BodyType.StaticBody, WALL_FIXTURE_DEF);
        PhysicsFactory.createBoxBody(mEarthPhysicsWorld, ROOF, BodyDef.BodyType.StaticBody, WALL_FIXTURE_DEF);
        PhysicsFactory.createBoxBody(mEarthPhysicsWorld, LEFT_WALL, BodyDef.BodyType.StaticBody, WALL_FIXTURE_DEF);
        PhysicsFactory.createBoxBody(mEarthPhysicsWorld, RIGHT_WALL, BodyDef.BodyType.StaticBody, WALL_FIXTURE_DEF);

        mGameScene.attachChild(GROUND);
        mGameScene.attachChild(ROOF);
        mGameScene.attachChild(LEFT_WALL);
        mGameScene.attachChild(RIGHT_WALL);
        // The physics world steps only through this scene registration, so bodies do not move
        // while the scene's updates are not running.
        mGameScene.registerUpdateHandler(mEarthPhysicsWorld);
    }

}
