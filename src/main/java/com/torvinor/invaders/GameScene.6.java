package com.torvinor.invaders;

import android.hardware.SensorEventListener;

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
import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import java.util.LinkedList;

import org.andengine.audio.music.Music;
import org.andengine.engine.Engine;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

/**
 * Game scene controller that receives sensor, area-touch and scene-touch events. Each list holds
 * the pooled sprites of one kind currently in play, and each recycle method removes the sprite
 * from its list and returns it to its pool.
 */
public class GameScene implements SensorEventListener, IOnAreaTouchListener, IOnSceneTouchListener {
	private Scene mGameScene;
	
	private Engine mEngine;
	private VertexBufferObjectManager mVertexBufferObjectManager;
	
	private IUpdateHandler updateSpritePosition;
	
	private LinkedList<HumanSprite> humanSpriteArray = new LinkedList<HumanSprite>();
	private LinkedList<DisintegrateHumanSprite> DisintegratedHumanSpriteArray = new LinkedList<DisintegrateHumanSprite>();
	private LinkedList<MilitaryHumanSprite> militaryHumanSpriteArray = new LinkedList<MilitaryHumanSprite>();
	private LinkedList<MilitaryMissileAlertSprite> militaryMissileAlertSpriteArray = new LinkedList<MilitaryMissileAlertSprite>();
	private LinkedList<MilitaryMissileSprite> militaryMissileSpriteArray = new LinkedList<MilitaryMissileSprite>();
	private LinkedList<LampSprite> lampSpriteArray = new LinkedList<LampSprite>();
	private LinkedList<CarSprite> carSpriteArray = new LinkedList<CarSprite>();
	private LinkedList<TrafficSprite> trafficSpriteArray = new LinkedList<TrafficSprite>();
	private LinkedList<WeaponAlertSprite> laserBeamAlertSpriteArray = new LinkedList<WeaponAlertSprite>();
	private LinkedList<LaserBeamSprite> laserBeamSpriteArray = new LinkedList<LaserBeamSprite>();
	private LinkedList<WeaponAlertSprite> missileAlertSpriteArray = new LinkedList<WeaponAlertSprite>();
	private LinkedList<MissileHeadSprite> missileHeadSpriteArray = new LinkedList<MissileHeadSprite>();
	private LinkedList<MissileTailSprite> missileTailSpriteArray = new LinkedList<MissileTailSprite>();
	private LinkedList<ScatterMissileHeadSprite> scatterMissileHeadSpriteArray = new LinkedList<ScatterMissileHeadSprite>();
	private LinkedList<ScatterMissileTailSprite> scatterMissileTailSpriteArray = new LinkedList<ScatterMissileTailSprite>();
	private LinkedList<WeaponAlertSprite> scatterMissileAlertSpriteArray = new LinkedList<WeaponAlertSprite>();
	private LinkedList<ExplosionSprite> explosionSpriteArray = new LinkedList<ExplosionSprite>();
	private LinkedList<SmokeSprite> smokeSpriteArray = new LinkedList<SmokeSprite>();
	private PixelPerfectAnimatedSprite playerSprite;
	private PixelPerfectAnimatedSprite beamSprite;
	private PixelPerfectAnimatedSprite windLandingSprite;
	
	/**
	 * Any of these three power-ups boosts gold gains in updateGoldCounter.
	 */
	private boolean MegaBeam_on = false;
	private boolean HumanMagnet_on = false;
	private boolean Conversion_on = false;
	private boolean mPlayerHit = false;
	private boolean mGameOver = false;
	
	private float gameSpeed = 0;
	
	private boolean controlpads_on;
	private boolean sfx_on;
	
	private Spacecraft spacecraft;
	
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
    
	private int goldObtained;
	
	private Text goldObtainedText;
	
	private Music ufoHoverSFX;
	private Music ufoBeamSFX;
	private Music explosionSFX;
	private Music countdownSFX;
	
	/**
	 * Places explosions on the hit sprite. If the player is destroyed, it also swaps the ship for
	 * its explosion animation, hides the beam and landing effects, and pauses ship sounds when the
	 * first explosion starts.
	 */
	private void playerHit(final AnimatedSprite sprite, boolean playerDestroyed, final PixelPerfectAnimatedSprite destroyer){		
		if (playerDestroyed) {
			mPlayerHit = true;
			
			// The beam and wind sprites are hidden only when attached, as they are not always in
			// the scene.
			if (beamSprite.hasParent()) {
				beamSprite.setVisible(false);
			}
			
			if (windLandingSprite.hasParent()) {
				windLandingSprite.setVisible(false);
			}
			
			if (controlpads_on) {
				// The control pad overlay is a child scene and is removed on destruction.
				mGameScene.clearChildScene();
			}

			final float x = playerSprite.getX();
			final float y = playerSprite.getY();
			final float w = playerSprite.getWidth();
			final float h = playerSprite.getHeight();
			
			// The old ship is detached and the field then points at the new explosion sprite.
			// Later code using playerSprite sees the explosion.
			mGameScene.detachChild(playerSprite);

			playerSprite = new PixelPerfectAnimatedSprite(x, y, spacecraft.loadSpacecraftExplosionTexture(), mVertexBufferObjectManager);
			// The explosion texture can differ in size from the ship, so this recentres it on the
			// old ship's centre. For example, a 64 px ship becoming a 128 px explosion moves x
			// back by 32.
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
					// Game over is flagged only after the ship explosion finishes its single,
					// non-looping run, not at the moment of the hit.
					mGameOver = true;
				}
			});
			
			mGameScene.attachChild(playerSprite);
		}
		
		// Only two explosions are made: index 0 is centred on the hit sprite and index 1 sits on
		// its left edge. Index 0 alone drives the sound and the handler removal below, so those
		// run once per hit.
		for (int u=0;u<2;u++) {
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

			
	    	// Explosions play at 50 ms per frame and do not loop.
	    	explosionSprite.animate(50, false, new AnimatedSprite.IAnimationListener() {
				@Override
				public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
						int pInitialLoopCount) { 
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
					// The explosion is only hidden here. It stays in explosionSpriteArray and is
					// not returned to its pool.
					pAnimatedSprite.setVisible(false);
					
					if (j == 0) {
						if (explosionSFX.isPlaying()) {
							explosionSFX.pause();
						}

						if (!controlpads_on) {
							// With control pads off, the per-frame position handler stops once the
							// first explosion ends.
							mEngine.unregisterUpdateHandler(updateSpritePosition);
						}
					}
				}
			});
	    	
			explosionSpriteArray.addLast(explosionSprite);
			
	    	// Pooled sprites may still be attached from an earlier use, and attaching an entity
	    	// that already has a parent fails in AndEngine.
	    	if (!explosionSprite.hasParent())
	    		mGameScene.attachChild(explosionSprite);
		}
	}
	
	/**
	 * Attaches a repeating timer to a missile sprite that drops fading smoke behind it while it is
	 * visible.
	 */
	private void generateSmokeHandler(final AnimatedSprite sprite) {
        // The first tick comes after 0.1 s. On that tick the interval is reset to the rate for the
        // sprite's type. Other types keep 0.1 s and get no new position.
        TimerHandler generateSmokeHandler = new TimerHandler(0.1f, true, new ITimerCallback() {
        	@Override
            public void onTimePassed(final TimerHandler pTimerHandler) {        		
        		// Hidden sprites keep the timer running but emit no smoke.
        		if (sprite.isVisible()) {
            		final SmokeSprite smoke = SMOKE_POOL.obtainPoolItem();
            		
            		float smoke_duration = 0.25f;
            		// Smoke fade time is gameSpeed + 0.25, capped at 0.45. For example, gameSpeed
            		// 0.1 gives 0.35 s, and gameSpeed 0.3 gives 0.45 s.
            		if (gameSpeed + 0.25f > 0.45f) {
            			smoke_duration = 0.45f;
            		}
            		else {
            			smoke_duration = gameSpeed + 0.25f;
            		}
            		
    				final AlphaModifier fade_out = new AlphaModifier(smoke_duration, 0.95f, 0.1f);
	
					if (MilitaryMissileSprite.class.isInstance(sprite)) {
						// Military missiles emit fastest after plain missiles. Trail offsets
						// depend on fire angle and facing, so the smoke stays behind the exhaust.
						pTimerHandler.setTimerSeconds(0.04f);
						
            			smoke.setScale(0.3f);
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

					// A pooled smoke sprite may still carry the fade and recycle timer from its
					// last use. These must be cleared, or the old timer could recycle it early.
					smoke.clearEntityModifiers();
					smoke.clearUpdateHandlers();
					
					// Recycling is timed 0.01 s after the fade ends, so the smoke is fully faded
					// before it returns to the pool.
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

        // This drops any handler already on the sprite, so each trailing sprite runs at most one
        // smoke timer.
        sprite.clearUpdateHandlers();
        sprite.registerUpdateHandler(generateSmokeHandler);
    }
	
	/**
	 * Adds gold and refreshes the on-screen counter.
	 */
	private void updateGoldCounter(int addGold) {
		// While any power-up is on, each gain is multiplied by a random integer from 2 to 3. For
		// example, 5 gold becomes 10 or 15.
		if (!MegaBeam_on && !HumanMagnet_on && !Conversion_on)
		    goldObtained += addGold;
		else
		    goldObtained += addGold * MathUtils.random(2, 3);

        // The counter is zero-padded to four digits. For example, 7 shows as "0007" and 42 shows
        // as "0042".
        if (goldObtained < 10)
            goldObtainedText.setText("000" + goldObtained);
        else if (goldObtained >= 10 && goldObtained < 100)
            goldObtainedText.setText("00" + goldObtained);
        else if (goldObtained >= 100 && goldObtained < 1000)
            goldObtainedText.setText("0" + goldObtained);
        else if (goldObtained >= 1000 && goldObtained < 9999)
            goldObtainedText.setText("" + goldObtained);
	}
	
	private void recycleHuman(final HumanSprite human) {
		// Removal is deferred to the update thread, so lists and pools change between frames
		// rather than during an update pass.
		mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				humanSpriteArray.remove(human);
				HUMAN_POOL.recyclePoolItem(human);
			}
		});
	}
	
	private void recycleMilitaryHuman(final MilitaryHumanSprite militaryHuman) {
		mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				militaryHumanSpriteArray.remove(militaryHuman);
				MILITARY_POOL.recyclePoolItem(militaryHuman);
			}
		});
	}
	
	private void recycleDisintegratedHuman(final DisintegrateHumanSprite disintegrateHuman) {
		mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				DisintegratedHumanSpriteArray.remove(disintegrateHuman);
				DISINTEGRATED_HUMAN_POOL.recyclePoolItem(disintegrateHuman);
			}
		});
	}
	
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
	 * Head and tail are removed and recycled together, so a missile never returns to its pools
	 * half-used.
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
	
	private void recycleScatterMissileAlert (final WeaponAlertSprite scatterMissileAlert) {
		mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				scatterMissileAlertSpriteArray.remove(scatterMissileAlert);
				SCATTER_MISSILE_ALERT_POOL.recyclePoolItem(scatterMissileAlert);
			}
		});
	}
	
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
	
	private void recycleSmokeSprite(final SmokeSprite smokeSprite) {
		mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				// The one-shot recycle timer is cleared before pooling, so it cannot fire again on
				// a reused sprite.
				smokeSprite.clearUpdateHandlers();
				
				smokeSpriteArray.remove(smokeSprite);
				SMOKE_POOL.recyclePoolItem(smokeSprite);
			}
		});
	}
	
	private void recycleGold(final GoldSprite goldSprite) {
		mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				// Gold is only recycled to the pool. No list here tracks it.
				GOLD_POOL.recyclePoolItem(goldSprite);
			}
		});
	}
}
