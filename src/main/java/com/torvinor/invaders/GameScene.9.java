package com.torvinor.invaders;
import android.hardware.SensorEventListener;
import com.torvinor.classes.HumanPool;
import com.torvinor.classes.HumanSprite;
import com.torvinor.classes.LampPool;
import com.torvinor.classes.LampSprite;
import com.torvinor.classes.LaserBeamPool;
import com.torvinor.classes.LaserBeamSprite;
import com.torvinor.classes.MilitaryHumanPool;
import com.torvinor.classes.MilitaryHumanSprite;
import com.torvinor.classes.MissileHeadPool;
import com.torvinor.classes.MissileHeadSprite;
import com.torvinor.classes.MissileTailPool;
import com.torvinor.classes.MissileTailSprite;
import com.torvinor.classes.ScatterMissileHeadPool;
import com.torvinor.classes.ScatterMissileHeadSprite;
import com.torvinor.classes.ScatterMissileTailPool;
import com.torvinor.classes.ScatterMissileTailSprite;
import com.torvinor.classes.TrafficPool;
import com.torvinor.classes.TrafficSprite;
import com.torvinor.classes.WeaponAlertSprite;
import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import java.util.LinkedList;

import org.andengine.audio.music.Music;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.util.math.MathUtils;

/**
 * Runs the game scene's spawn timers and the laser, missile and scatter-missile alert countdowns.
 * Each spawn takes a sprite from its pool, appends it to the matching list and attaches it to the
 * scene only if it has no parent yet.
 */
public class GameScene implements SensorEventListener,
		IOnAreaTouchListener, IOnSceneTouchListener {

	//Important stuff
	private Scene mGameScene;

	// sound
	private boolean sfx_on;

	//available MovingSprites
	private PixelPerfectAnimatedSprite playerSprite;

	private int lampOnFirstLoadCount = 0;
	private TimerHandler updateHumansHandler,
			updateTrafficHandler, updateMilitaryHumansHandler;
	private LinkedList<HumanSprite> humanSpriteArray = new LinkedList<HumanSprite>();
	/**
	 * Counts pre-start humans; updateHumans stops adding them at 16.
	 */
	private int humanOnFirstLoadCount; // to ensure that only 16 humans can be
										// rendered on first load
	private int militaryHumansCombo = 0;
	private LinkedList<MilitaryHumanSprite> militaryHumanSpriteArray = new LinkedList<MilitaryHumanSprite>();
	private LinkedList<LampSprite> lampSpriteArray = new LinkedList<LampSprite>();
	private LinkedList<TrafficSprite> trafficSpriteArray = new LinkedList<TrafficSprite>();
	private LinkedList<LaserBeamSprite> laserBeamSpriteArray = new LinkedList<LaserBeamSprite>();
	private LinkedList<MissileHeadSprite> missileHeadSpriteArray = new LinkedList<MissileHeadSprite>();
	private LinkedList<MissileTailSprite> missileTailSpriteArray = new LinkedList<MissileTailSprite>();
	private LinkedList<ScatterMissileHeadSprite> scatterMissileHeadSpriteArray = new LinkedList<ScatterMissileHeadSprite>();
	private LinkedList<ScatterMissileTailSprite> scatterMissileTailSpriteArray = new LinkedList<ScatterMissileTailSprite>();

	private boolean MissileJammer_on = false;

	private boolean player_on_flinch_mode = false;

	private boolean gameStarted;

	private float gameSpeed = 0.00f;

	//for recycling
	private LampPool LAMP_POOL;
	private TrafficPool TRAFFIC_POOL;
	private HumanPool HUMAN_POOL;
	private MilitaryHumanPool MILITARY_POOL;
	private MissileHeadPool MISSILE_HEAD_POOL;
	private MissileTailPool MISSILE_TAIL_POOL;
	private ScatterMissileHeadPool SCATTER_MISSILE_HEAD_POOL;
	private ScatterMissileTailPool SCATTER_MISSILE_TAIL_POOL;
	private LaserBeamPool LASER_BEAM_POOL;

	// sound effects
	private Music laserBeamSFX;
	private Music countdownSFX;
	private Music laserCountdownSFX;
	private Music missileLaunchSFX;

	// a timer that spawns humans at random intervals
	private final class updateHumans implements ITimerCallback {
		public void onTimePassed(final TimerHandler pTimerHandler) {
			// update the humans every random seconds
			if (gameStarted && !player_on_flinch_mode) {

				updateHumansHandler.setTimerSeconds(MathUtils.random(
						0.15f, 0.85f));

				HUMAN_POOL.setOnFirstLoad(false);
				HumanSprite hs = (HumanSprite) HUMAN_POOL
						.obtainPoolItem();
				humanSpriteArray.addLast(hs);
				// A pooled sprite may still be attached from earlier use, so it is attached only
				// when it has no parent.
				if (!hs.hasParent()) {
					mGameScene.attachChild(hs);
				}
				hs.setZIndex(1);
				// The z-index only takes effect once the children are re-sorted, so this must
				// follow setZIndex.
				mGameScene.sortChildren();
				
			} else if (!gameStarted && humanOnFirstLoadCount < 16) {
				humanOnFirstLoadCount++;
				HUMAN_POOL.setOnFirstLoad(true);
				HumanSprite hs = (HumanSprite) HUMAN_POOL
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
		public void onTimePassed(final TimerHandler pTimerHandler) {
			//at the beginning of the game, 2 lamps must be rendered, else only after the game has started
			if(!gameStarted){
				// Before the start, only two lamps are added. The timer keeps its initial interval
				// until the game starts, then switches to 3 seconds.
				if(lampOnFirstLoadCount<2){
					lampOnFirstLoadCount++;
					LAMP_POOL.setOnFirstLoad(true);
					LampSprite ls = (LampSprite) LAMP_POOL
							.obtainPoolItem();
					lampSpriteArray.addLast(ls);
					if (!ls.hasParent()) {
						mGameScene.attachChild(ls);
					}
				}
			} else {
				// update the lamps every 3 seconds
				LAMP_POOL.setOnFirstLoad(false);
				LampSprite ls = (LampSprite) LAMP_POOL
						.obtainPoolItem();
				lampSpriteArray.addLast(ls);
				if (!ls.hasParent()) {
					mGameScene.attachChild(ls);
				}
				pTimerHandler.setTimerSeconds(3.00f);
			}
		}
	};

	// a timer to create traffic at random 5 - 9 second intervals,
	private final class updateTraffic implements ITimerCallback {
		public void onTimePassed(final TimerHandler pTimerHandler) {
			// update the traffic every random seconds
			TrafficSprite ts = (TrafficSprite) TRAFFIC_POOL
					.obtainPoolItem();
			trafficSpriteArray.addLast(ts);
			if (!ts.hasParent()) {
				mGameScene.attachChild(ts);
			}
			// Create a traffic after every 5 to 9 seconds
			updateTrafficHandler.setTimerSeconds(MathUtils.random(5f, 9f));
		}
	}

	private final class updateMilitary implements ITimerCallback {
		public void onTimePassed(final TimerHandler pTimerHandler) {
			if (gameStarted) {
				// This is the delay that just elapsed, set on the previous tick. Delays under 1.75
				// s count toward the combo.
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

					// loopCount is 1, so each tick adds a single unit.
					while (loopCount-- > 0) {
						militaryHumanSpriteArray.addLast((MilitaryHumanSprite) MILITARY_POOL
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

	private final class updateLaserBeamAlert implements ITimerCallback {

		/**
		 * Each tick adds its elapsed time plus 0.10 s, so the countdown runs faster than real
		 * time.
		 */
		float timeTaken;
		WeaponAlertSprite laserBeamAlert;

		public updateLaserBeamAlert(WeaponAlertSprite laserBeamAlert) {
			this.laserBeamAlert = laserBeamAlert;
		}

		public void onTimePassed(final TimerHandler pTimerHandler) {			
			//acceleration of countdown due to gameSpeed
			timeTaken = timeTaken
					+ (pTimerHandler.getTimerSecondsElapsed() + 0.10f);

			// The alert moves 1 + gameSpeed per tick toward the player's X.
			if (playerSprite.getX()
					- laserBeamAlert.getX() > 0) {
				laserBeamAlert.setX(laserBeamAlert
						.getX() + (gameSpeed+1.00f));
			} else {
				laserBeamAlert.setX(laserBeamAlert
						.getX() - (gameSpeed+1.00f));
			}
			
			// Fuse length is 4.50 - gameSpeed, never below 3.50. At gameSpeed 0 the bar turns tile
			// 1 at 1.695 s, tile 2 at 3.39 s, and the beam fires at 4.50 s.
			float timeTakenSpeed = (4.50f-gameSpeed<3.50f)?3.50f:(4.50f-gameSpeed);
			//change color of the laser beam bar and start playing countdown sfx
			if (timeTaken >= (timeTakenSpeed - 1.11f)) {
				if (sfx_on)
					laserCountdownSFX.play();
				laserBeamAlert.setCurrentTileIndex(2);
			} else if (timeTaken >= (timeTakenSpeed - 1.11f) / 2.00f) {
				laserBeamAlert.setCurrentTileIndex(1);
			}
			
			//if the timer for the laser bar has reach the maximum seconds
			if (timeTaken >= timeTakenSpeed) {
				
				LaserBeamSprite lbs = (LaserBeamSprite) LASER_BEAM_POOL
						.obtainPoolItem();
				lbs.setPosition(laserBeamAlert.getX(), 0);
				// Scaling from the top edge by 680 / height makes the beam 680 px tall starting at
				// y 0. For example, height 40 gives scale 17.
				lbs.setScaleCenterY(0);
				lbs.setScaleY(((680f-lbs.getHeight())/lbs.getHeight())+1);		
				lbs.setScaleX(1.6f);	
				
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
						// Once the animation ends, the beam is hidden and stops moving.
						pAnimatedSprite.clearUpdateHandlers();
					}

				});
				laserBeamSpriteArray.addLast(lbs);
				// Speed is 8.50 - gameSpeed, min 5.50. Distance is 456 * gameSpeed, min 300. At
				// gameSpeed 1 that gives 7.50 and 456.
				float speed = (8.50f - gameSpeed<5.50f)?5.50f:(8.50f - gameSpeed);
				float distance = (456*gameSpeed<300)?300:(456*gameSpeed);
				if (playerSprite.getX()
						- laserBeamAlert.getX() > 0) {
					lbs.moveLeftToRight(speed , distance);
				} else {
					lbs.moveRightToLeft(speed, distance);
				}
				// The countdown is rewound so the next alert plays it from the start.
				if (sfx_on && laserCountdownSFX.isPlaying()) {
					laserCountdownSFX.pause();
					laserCountdownSFX.seekTo(0);
				}
				if (sfx_on && !laserBeamSFX.isPlaying() ) {
					laserBeamSFX.seekTo(0);
					laserBeamSFX.play();
				}
				
				recycleLaserBeamAlert(laserBeamAlert);

				// The counter is reset before the handler is unregistered, so the callback starts
				// from zero if it is registered again.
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

		float timeTaken;
		boolean moveStatus = true;
		WeaponAlertSprite missileAlertSprite;

		public updateMissileAlert(WeaponAlertSprite missileAlertSprite,
				boolean moveStatus) {
			this.missileAlertSprite = missileAlertSprite;
		}

		public void onTimePassed(final TimerHandler pTimerHandler) {
			// With the jammer on, the handler removes itself and no missile is launched from this
			// alert.
			if (MissileJammer_on) {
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
				
				// Fuse length is 3.55 - gameSpeed, min 2.65. At gameSpeed 0 the tiles change at
				// 1.22 s and 2.44 s, and the missile launches at 3.55 s.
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
					// The pool positions must be set before obtainPoolItem so the new sprite
					// spawns at the alert.
					MISSILE_HEAD_POOL.setXPosition(missileAlertSprite
							.getX() + 4);
					MISSILE_HEAD_POOL.setYPosition(missileAlertSprite
							.getY());
					MissileHeadSprite mhs = (MissileHeadSprite) MISSILE_HEAD_POOL
							.obtainPoolItem();
					missileHeadSpriteArray.addLast(mhs);
					if (!mhs.hasParent()) {
						mGameScene.attachChild(mhs);
					}

					// The tail sits 3 px right of the head. Both move right to left at the same
					// speed, so they stay joined.
					MISSILE_TAIL_POOL.setXPosition(mhs.getX()
							+ mhs.getWidth() + 3);
					MISSILE_TAIL_POOL.setYPosition(mhs.getY());
					MissileTailSprite mts = (MissileTailSprite) MISSILE_TAIL_POOL
							.obtainPoolItem();
					missileTailSpriteArray.addLast(mts);
					if (!mts.hasParent()) {
						mGameScene.attachChild(mts);
					}
					generateSmokeHandler(mts);

					// Missile speed is 1.9 - gameSpeed, never below 1.5.
					float speed = (1.9f-gameSpeed<1.5f)?1.5f:(1.9f-gameSpeed);
					mhs.moveRightToLeft(speed);
					mts.moveRightToLeft(speed);

					if (sfx_on && countdownSFX.isPlaying()) {
						countdownSFX.pause();
						countdownSFX.seekTo(0);
					}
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

		float timeTaken;
		boolean moveStatus = true;
		WeaponAlertSprite scatterMissileAlert;

		public updateScatterMissileAlert(
				WeaponAlertSprite scatterMissileAlert, boolean moveStatus) {
			this.scatterMissileAlert = scatterMissileAlert;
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
				
				// Fuse length is 3.85 - gameSpeed, min 2.85. At gameSpeed 0 the tiles change at
				// 1.37 s and 2.74 s.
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

					int missile = 0;
					// The body runs exactly once, so missile2 is always 0 and the alert is
					// recycled in that same pass.
					while (missile++ < 1) {
						ScatterMissileHeadSprite smhs = (ScatterMissileHeadSprite) SCATTER_MISSILE_HEAD_POOL
								.obtainPoolItem();
						scatterMissileHeadSpriteArray.addLast(smhs);

						// The head shrinks toward its right edge and the tail toward its left,
						// keeping the two joined at 0.7 and 0.6 scale.
						smhs.setScaleCenterX(0 + smhs.getWidth());
						smhs.setScale(0.7f);
						if (!smhs.hasParent()) {
							mGameScene.attachChild(smhs);
						}

						SCATTER_MISSILE_TAIL_POOL
								.setXPosition(smhs.getX() + smhs.getWidth()
										- 4);
						// The tail is placed 4 px inside the head's right edge and 8 px above it.
						SCATTER_MISSILE_TAIL_POOL
								.setYPosition(smhs.getY() - (8));
						ScatterMissileTailSprite smts = (ScatterMissileTailSprite) SCATTER_MISSILE_TAIL_POOL
								.obtainPoolItem();
						scatterMissileTailSpriteArray.addLast(smts);
						smhs.setMissileTail(smts);

						smts.setScaleCenterX(0);
						smts.setScale(0.6f);
						if (!smts.hasParent()) {
							mGameScene.attachChild(smts);
						}
						generateSmokeHandler(smts);						

						final int missile2 = missile - 1;
						
						float speed = (1.9f-gameSpeed<1.35f)?1.35f:(1.9f-gameSpeed);
						scatterMissileMovement(smhs, smts, missile2,
								640f, speed, false, 0);
						// Removes any handlers already on the head, so the repeating timer
						// registered next is the only one left on it.
						smhs.clearUpdateHandlers();
						// The repeat interval is 1.5 - gameSpeed, min 0.75. Each tick re-runs the
						// movement with the second-phase arguments, true and -10.7.
						final float time = (1.5f-gameSpeed<0.75f)?0.75f:(1.5f-gameSpeed);
						smhs.registerUpdateHandler(new TimerHandler(time,
								true, new ITimerCallback() {
									@Override
									public void onTimePassed(
											TimerHandler pTimerHandler) {
										scatterMissileMovement(smhs, smts,
												missile2, 640f, speed, true,
												-10.7f);	
									}
								}));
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
