package com.torvinor.invaders;
import android.hardware.SensorEventListener;
import com.torvinor.classes.DisintegrateHumanSprite;
import com.torvinor.classes.ExplosionPool;
import com.torvinor.classes.ExplosionSprite;
import com.torvinor.classes.HumanSprite;
import com.torvinor.classes.LampSprite;
import com.torvinor.classes.Map;
import com.torvinor.classes.MilitaryHumanSprite;
import com.torvinor.classes.MilitaryMissileAlertPool;
import com.torvinor.classes.MilitaryMissileAlertSprite;
import com.torvinor.classes.MilitaryMissilePool;
import com.torvinor.classes.MilitaryMissileSprite;
import com.torvinor.classes.ScatterMissileHeadSprite;
import com.torvinor.classes.ScatterMissileTailSprite;
import com.torvinor.classes.TrafficSprite;
import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import java.util.LinkedList;

import org.andengine.audio.music.Music;
import org.andengine.engine.Engine;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.util.math.MathUtils;

public class GameScene implements SensorEventListener,
		IOnAreaTouchListener, IOnSceneTouchListener {

	// lists for all types of sprites in the game
	private LinkedList<HumanSprite> humanSpriteArray = new LinkedList<HumanSprite>();
	private LinkedList<DisintegrateHumanSprite> DisintegratedHumanSpriteArray = new LinkedList<DisintegrateHumanSprite>();
	private LinkedList<MilitaryHumanSprite> militaryHumanSpriteArray = new LinkedList<MilitaryHumanSprite>();
	private LinkedList<MilitaryMissileAlertSprite> militaryMissileAlertSpriteArray = new LinkedList<MilitaryMissileAlertSprite>();
	private LinkedList<MilitaryMissileSprite> militaryMissileSpriteArray = new LinkedList<MilitaryMissileSprite>();
	private LinkedList<LampSprite> lampSpriteArray = new LinkedList<LampSprite>();
	private LinkedList<TrafficSprite> trafficSpriteArray = new LinkedList<TrafficSprite>();
	private LinkedList<ExplosionSprite> explosionSpriteArray = new LinkedList<ExplosionSprite>();

	private Scene mGameScene;
	private Engine mEngine;

	private Map PARALLAX_MAP;

	// object and variable for player
	private PixelPerfectAnimatedSprite playerSprite;
	private PixelPerfectAnimatedSprite beamSprite;
	private TimerHandler playerFlinchRotateTimer;

	private TimerHandler updateDistanceHandler;
	private TimerHandler updateLampHandler;
	private IUpdateHandler updateSpritePosition;

	private MilitaryMissileAlertPool MILITARY_MISSILE_ALERT_POOL;
	private MilitaryMissilePool MILITARY_MISSILE_POOL;
	private ExplosionPool EXPLOSION_POOL;

	private Music ufoBeamSFX, missileLaunchSFX, shieldHitSFX;

	/**
	 * variables relating to flinch mode
	 */

	private boolean player_on_flinch_mode = false;
	/**
	 * Set once the finishing timer of the current flinch is registered.
	 */
	private boolean flinch_mode_activated = false;
	/**
	 * The phase of the flinch shake, flipped on every tick.
	 */
	private boolean player_rotated = false;

	private boolean controlpads_on;
	private boolean sfx_on;
	/**
	 * Subtracted from the base military missile speed.
	 */
	private float gameSpeed = 0;

	/**
	 * Bands on the head's y: up to 65, to 150, to 250, to 350, to 450, to 620. A head below 620
	 * gets no move call at all.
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

			yDist = smhs.getY();

			// When switchPos is set, the head turns back: a head moving "UP" goes down and any
			// other goes up. Without it, missile 0 goes up and the rest go down.
			if (switchPos) {
				if (smhs.getMoveStatus().equals("UP")) {
					yDist = yDist + MathUtils.random(325f, 400f);
					// Keeps a downward target at or above 570.
					if (yDist > yBaseTemp) {
						yDist = yBaseTemp;
					}
					smhs.moveDownRightToLeft(speed, xDist, yDist);
				} else {
					// The top band always passes 0 as the upward distance.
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

			// In this band y - yDist is always 55, so every upward branch here hits the 60 clamp
			// and passes y - 60 (y = 100 gives 40).
			yDist = smhs.getY() - 55;

			if (switchPos) {
				if (smhs.getMoveStatus().equals("UP")) {
					yDist = yDist + MathUtils.random(275f, 350f);
					if (yDist > yBaseTemp) {
						yDist = yBaseTemp;
					}
					smhs.moveDownRightToLeft(speed, xDist, yDist);
				} else {
					// Caps the climb so that y - yDist comes out as exactly 60. For example, y =
					// 200 and yDist = 250 gives -50, so yDist becomes 140.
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
					// From the lowest band, the downward call is given 0 as its y target instead
					// of a random distance.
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

		// Set at once, before the delay runs, so the soldier is marked as having an action pending
		// while he waits.
		military.setActionRegistered(true);

		// A one-shot timer with a random 0.5 to 2 second delay. It unregisters itself on firing so
		// it is not left on the soldier.
		military.registerUpdateHandler(new TimerHandler(MathUtils.random(0.5f,
				2f), false, new ITimerCallback() {
			@Override
			public void onTimePassed(
					final org.andengine.engine.handler.timer.TimerHandler pTimerHandler) {

				military.unregisterUpdateHandler(pTimerHandler);

				// The aim is picked from the player's height at the moment the timer fires, not
				// when the missile was scheduled.
				if (playerSprite.getY() < 240) {
					military.aim2(playerSprite);
				} else {
					military.aim1(playerSprite);
				}

				final MilitaryMissileAlertSprite militaryMissileAlert = (MilitaryMissileAlertSprite) MILITARY_MISSILE_ALERT_POOL
						.obtainPoolItem();
				militaryMissileAlert.setAssignedMilitaryHuman(military);
				militaryMissileAlert.animate(300, false,
						new AnimatedSprite.IAnimationListener() {
							@Override
							public void onAnimationStarted(
									AnimatedSprite pAnimatedSprite,
									int pInitialLoopCount) {

								// The status is set just before the check, so at this point only
								// visibility can recycle the alert.
								military.setMilitaryStatus("AIMING");

								if (!military.getMilitaryStatus()
										.contains("AIM")
										|| !military.isVisible()) {
									recycleMilitaryMissileAlert(militaryMissileAlert);
								}
								militaryMissileAlert
										.setAssignedMilitaryHuman(military);
							}

							@Override
							public void onAnimationFrameChanged(
									AnimatedSprite pAnimatedSprite,
									int pOldFrameIndex, int pNewFrameIndex) {

								if (!military.getMilitaryStatus()
										.contains("AIM")
										|| !military.isVisible()) {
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

								if (militaryMissileSpeed < 2.9f) {
									militaryMissileSpeed = 2.9f;
								}

								// Fire only if the soldier is still aiming and visible and this
								// alert still belongs to him. Otherwise the alert is just recycled
								// below.
								if (!military.getMilitaryStatus().contains(
										"AIM")
										|| !militaryMissileAlert
												.getAssignedMilitaryHuman()
												.equals(military)
										|| !military.isVisible()) {

									// nothing..

								} else {

									MilitaryMissileSprite militaryMissile = (MilitaryMissileSprite) MILITARY_MISSILE_POOL
											.obtainPoolItem();
									militaryMissileSpriteArray
											.addLast(militaryMissile);

									militaryMissile
											.setFlippedHorizontal(military
													.getFacingDirection());

									// The spawn offset depends on facing, so the missile starts
									// from the side the soldier points to.
									if (military.getFacingDirection())
										militaryMissile.setPosition(
												military.getX() - 23,
												military.getY());
									else
										militaryMissile.setPosition(
												military.getX() + 19,
												military.getY());

									if (military.getAimAngle().equals("AIM1")) {
										militaryMissile
												.setCurrentTileIndex(1);
										militaryMissile.fire1(
												militaryMissileSpeed, 1280);
									} else if (military.getAimAngle().equals(
											"AIM2")) {
										militaryMissile
												.setCurrentTileIndex(2);
										militaryMissile.fire2(
												militaryMissileSpeed, 1280,
												720);
									}

									// for smoke track
									generateSmokeHandler(militaryMissile);

									// Pooled sprites may still be attached from an earlier use,
									// and AndEngine refuses to attach an entity that already has a
									// parent.
									if (!militaryMissile.hasParent())
										mGameScene.attachChild(militaryMissile);

									// only one missile per military.
									military.setMilitaryStatus("FIRED");
								}
								// Runs on both paths, so each alert is returned to the pool
								// exactly once when its animation ends.
								recycleMilitaryMissileAlert(militaryMissileAlert);
							}
						});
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
		// Re-entry guard. A second hit while flinching must not register a second shake timer.
		if (player_on_flinch_mode)
			return;

		player_on_flinch_mode = true;

		// freeze player movement, the map and the distance/lamp updates
		if (!controlpads_on) {
			// The position handler lives on the engine, not the scene. It is only removed when the
			// control pads are off.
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
						// Alternates -5 and +5 every 0.1 s, starting with -5. The angle swings
						// between its start and start - 5 and does not drift.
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
			// The moving direction is set from the facing direction before the human switches to
			// its flinch state.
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

	private void endOfFlinchMode(final AnimatedSprite sprite) {
		// Only acts while flinching, and only once per flinch. flinch_mode_activated stops a
		// second finishing timer from being stacked.
		if (player_on_flinch_mode == false || flinch_mode_activated == true)
			return;

		flinch_mode_activated = true;

		mGameScene.registerUpdateHandler(new TimerHandler(0.1f, true,
				new playerFlinchFinished(sprite)));

	}

	private void shieldHit(final AnimatedSprite sprite, boolean shieldDestroyed) {

		// we choose an explosion object and place it over the
		// position of sprite.

		final ExplosionSprite explosion = EXPLOSION_POOL.obtainPoolItem();
		// Centres the explosion on the sprite's position and shifts it 15 down. A 100x100
		// explosion at (400, 300) lands at (350, 265).
		explosion.setPosition(
				sprite.getX() - (explosion.getWidth()) / 2,
				sprite.getY() - (explosion.getHeight()) / 2
						+ 15);
		// Plays once at 15 ms per frame. The launch sound is paused so the shield hit sound is
		// heard instead.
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
				// The explosion is hidden, not detached. It stays in explosionSpriteArray.
				explosion.setVisible(false);
			}
		});
		explosionSpriteArray.addLast(explosion);
		if (!explosion.hasParent())
			mGameScene.attachChild(explosion);

	}

}
