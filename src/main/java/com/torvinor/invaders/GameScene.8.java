package com.torvinor.invaders;

import android.hardware.SensorEventListener;

import com.torvinor.classes.CarPool;
import com.torvinor.classes.CarSprite;
import com.torvinor.classes.DisintegrateHumanSprite;
import com.torvinor.classes.HumanSprite;
import com.torvinor.classes.LampSprite;
import com.torvinor.classes.LaserBeamAlertPool;
import com.torvinor.classes.Map;
import com.torvinor.classes.MilitaryHumanSprite;
import com.torvinor.classes.MilitaryMissileSprite;
import com.torvinor.classes.MissileAlertPool;
import com.torvinor.classes.ScatterMissileAlertPool;
import com.torvinor.classes.TrafficSprite;
import com.torvinor.classes.WeaponAlertSprite;
import com.torvinor.sharedpreferences.Score_SharedPreference;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.games.Games;
import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;

import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.Random;

import org.andengine.audio.music.Music;
import org.andengine.engine.Engine;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.FPSLogger;
import org.andengine.util.math.MathUtils;

public class GameScene implements IOnSceneTouchListener, IOnAreaTouchListener, SensorEventListener {
	//Simulation Variables
	private float tmp;
	private FPSLogger debugFPS;
	
	//Sprite Variables
	private LinkedList<HumanSprite> humanSpriteArray = new LinkedList<HumanSprite>();
	private LinkedList<DisintegrateHumanSprite> DisintegratedHumanSpriteArray = new LinkedList<DisintegrateHumanSprite>();
	private LinkedList<MilitaryHumanSprite> militaryHumanSpriteArray = new LinkedList<MilitaryHumanSprite>();
	private LinkedList<LampSprite> lampSpriteArray = new LinkedList<LampSprite>();
	
	private LinkedList<CarSprite> carSpriteArray = new LinkedList<CarSprite>();
	private LinkedList<TrafficSprite> trafficSpriteArray = new LinkedList<TrafficSprite>();
	
	private LinkedList<WeaponAlertSprite> laserBeamAlertSpriteArray = new LinkedList<WeaponAlertSprite>();
	private LinkedList<WeaponAlertSprite> missileAlertSpriteArray = new LinkedList<WeaponAlertSprite>();
	private LinkedList<WeaponAlertSprite> scatterMissileAlertSpriteArray = new LinkedList<WeaponAlertSprite>();
	private PixelPerfectAnimatedSprite playerSprite;
	private PixelPerfectAnimatedSprite beamSprite;
	
	private boolean MissileJammer_on = false;
	private boolean mGameOver = false;
	private Sprite mNewHighScoreSprite;
	
	private boolean player_on_flinch_mode = false;
	private boolean flinch_mode_activated = false;
	
	//Timer Variables
	private TimerHandler updateHumansHandler, updateDistanceHandler, updateSpeedHandler, updateCarHandler;
	private TimerHandler playerFlinchRotateTimer;
	private TimerHandler displayLaserBeamAlertHandler, displayMissileAlertHandler, displayScatterMissileAlertHandler, updateLampHandler;
	private Text distanceText, fpsText;
	private Text gameOverDistanceText, gameOverDistanceMeasurementText;
	private IUpdateHandler updateSpritePosition;
	private Scene mGameScene;
	private Scene mGameOverScene;
	
	//Game Variables
	private float gameSpeed = 0.0f;
	private int distanceTravelled;
	private boolean controlpads_on;
	private Map PARALLAX_MAP; 
	private CarPool CAR_POOL;
	private MissileAlertPool MISSILE_ALERT_POOL;
	private ScatterMissileAlertPool SCATTER_MISSILE_ALERT_POOL;
	private LaserBeamAlertPool LASER_BEAM_ALERT_POOL;
	private Engine mEngine;
	private GameResources mGameResources;
	private SceneManager sceneManager;
	
	//Music 
	private Music gameBGM;
	private Music laserBeamSFX;
	private Music ufoHoverSFX, ufoBeamSFX, explosionSFX, countdownSFX, laserCountdownSFX, missileLaunchSFX, shieldHitSFX; 
	
	//Game Objective Data 
	private int goldObtained;
	private int humansAbsorbed;
	private int humansDisintegrated;
	
	//Game Analytics Tracker 
	private Tracker myTracker;
	
	//High-score
	private Score_SharedPreference highScores;
	
	//Parent-Activity
	private MainActivity mMainActivity;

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
	        // Pooled sprites may still be attached from an earlier use, and AndEngine throws when
	        // attaching an entity that already has a parent.
	        if(!blAlert.hasParent())
	        {   //must use a scene to attach / launch them 
	            mGameScene.attachChild(blAlert);
	        }   
	        
	        // Each alert gets its own repeating timer with a random 0.123–0.175 s period.
	        TimerHandler blAlerth = new TimerHandler(MathUtils.random((float)0.123, (float)0.175), true, new updateLaserBeamAlert(blAlert));
	        mGameScene.registerUpdateHandler(blAlerth);
	        
	        //generate random time to create next set of alerts
	        displayLaserBeamAlertHandler.setTimerSeconds(MathUtils.random((float)6.0, (float)8.5) - gameSpeed);
	    }
	}

	private void gameOverDetector(){
		// Runs every frame; all work is gated on mGameOver.
		mGameScene.registerUpdateHandler(new IUpdateHandler() {
			
			@Override
			public void reset() {}
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (mGameOver) {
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
					// Places the unit text right of the number at scaled width / 1.3 past its x.
					// For example, width 130 at scale 1 gives an offset of 100.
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

					// Unlike the max values above, these are written on every game over.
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
			       	// The last three flags make the game-over scene modal for update and touch but
			       	// not for drawing, so the game scene stays drawn underneath. In AndEngine the
			       	// game scene's own update handlers, this one included, stop running while the
			       	// child is set, which keeps this block from repeating every frame.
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

	private final class displayMissileAlert implements ITimerCallback 
    {   //to display missile alert
        @Override
	    public void onTimePassed(final TimerHandler pTimerHandler) 
        {   //no missile alerts while the jammer is on
        	// While the jammer is on, the whole tick is skipped, including rescheduling, so the
        	// interval keeps its last value.
        	if (!MissileJammer_on)
        	{
        		//use missile alert sprite for pooling
		    	WeaponAlertSprite mAlert = MISSILE_ALERT_POOL.obtainPoolItem();
		    	mAlert.setPosition(1280-mAlert.getWidth() - 4, playerSprite.getY()); 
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
		        
		        // Down to about 1.77 s once gameSpeed reaches its cap.
		        displayMissileAlertHandler.setTimerSeconds(MathUtils.random((float)3, (float)4) - gameSpeed);
        	}
	    }
}

	private final class displayScatterMissileAlert implements ITimerCallback 
    {   //to display scatter missile alert
	        @Override
		    public void onTimePassed(final TimerHandler pTimerHandler) 
	        {   
	        	// While the jammer is on, the tick is skipped without rescheduling.
	        	if (!MissileJammer_on)
	        	{
    	        	//use scatter missile alert sprite for pooling
			    	WeaponAlertSprite smAlert = SCATTER_MISSILE_ALERT_POOL.obtainPoolItem();
			    	//fixed x at the right edge, y of the player  
			    	smAlert.setPosition(1280-smAlert.getWidth() - 4, playerSprite.getY());
			    	
			    	//Set it to alert state 
			        smAlert.setCurrentTileIndex(0);
			        scatterMissileAlertSpriteArray.addLast(smAlert);
			        if(!smAlert.hasParent())
			        {   //must use a scene to attach / launch them 
			            mGameScene.attachChild(smAlert);
			        }
			      
			        // Same stacking as missile alerts: one height per listed alert, with a random
			        // y once it passes 565.
			        for (int a = 0; a < scatterMissileAlertSpriteArray.size(); a++)
			        {
				        smAlert.setY(smAlert.getY() + smAlert.getHeight());
				       
				        if (smAlert.getY() > 565) {
				        	smAlert.setY(MathUtils.random((float)10, 565 - smAlert.getHeight()));
				        }
			        }
		
			        TimerHandler smAlertHandler = new TimerHandler(MathUtils.random((float)0.123, (float)0.175), true, new updateScatterMissileAlert(smAlert, new Random().nextBoolean()));
			        mGameScene.registerUpdateHandler(smAlertHandler);
			        
			        // Down to about 6.54 s once gameSpeed reaches its cap.
			        displayScatterMissileAlertHandler.setTimerSeconds(MathUtils.random((float)7.77, (float)11.11) - gameSpeed);
	        	}  
	        }
    }

	/**
	 * Drives one flinch sequence for the sprite that caused it. timeTaken starts at 0 for each new
	 * instance.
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
        	// Each tick adds the timer's elapsed value plus a fixed 0.1, so the thresholds count
        	// ticks as much as time. If elapsed read 0 on every call, 0.6 would be reached on the
        	// 6th tick and 1.2 on the 12th.
        	timeTaken += (float) (pTimerHandler.getTimerSecondsElapsed() + 0.1F);
            	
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
                
            	mGameScene.unregisterUpdateHandler(playerFlinchRotateTimer);
            	playerSprite.setRotation(0f);
	            PARALLAX_MAP.resume();
            	mGameScene.registerUpdateHandler(updateDistanceHandler);  
            	mGameScene.registerUpdateHandler(updateLampHandler);
            	// The position update handler is only re-registered when controlpads_on is false.
            	if (!controlpads_on){
	                	mEngine.registerUpdateHandler(updateSpritePosition);
            	}
            	
            	//recover human sprites
            	for (int i=0; i < humanSpriteArray.size(); i++){
            		// Humans are sent moving opposite to the way they currently face.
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
            	
            	player_on_flinch_mode = false;
            	// The timer unregisters itself here, so the recovery branch runs once per flinch.
            	mGameScene.unregisterUpdateHandler(pTimerHandler);
            }
        }       
    }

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
	        // The car interval stays at 5–10 s and does not shrink with gameSpeed.
	        updateCarHandler.setTimerSeconds(MathUtils.random(5f, 10f)); 
	    }
	}

	private final class updateDistance implements ITimerCallback 
	{   //increase distance travelled by 1
	
        @Override
	    public void onTimePassed(final TimerHandler pTimerHandler) 
	    {
    		//update the frame rate text
    		tmp = debugFPS.getFPS();
    		// "##" rounds to a whole number that is then parsed back to a float. For example, 59.6
    		// shows as "60.0fps".
    		fpsText.setText(String.valueOf(Float.parseFloat(new DecimalFormat("##").format(tmp))) + "fps"); 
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
	        	distanceText.setText(""+distanceTravelled);         
	        } else {
	        	distanceText.setText("99999");   
	        }
	    }
	}

	private final class updateGameSpeed implements ITimerCallback {

		@Override
		public void onTimePassed(TimerHandler pTimerHandler) {
			// Grows in 0.011 steps for about 112 ticks, ending just above 1.23.
			if (gameSpeed < 1.23f) {
				//update game speed factor 
				gameSpeed += 0.011f;
			}
			
			//shorten the distance update interval
			if (updateDistanceHandler.getTimerSeconds() > 0.06) {
				updateDistanceHandler.setTimerSeconds(updateDistanceHandler.getTimerSeconds() - (float)0.005);
			} 
			
			// The map only speeds up while it is running, in 0.075 steps up to about 23.
			if (!PARALLAX_MAP.isPause() && PARALLAX_MAP.getMapSpeed() < 23f) {
				//update map speed
				PARALLAX_MAP.changeMapSpeed(PARALLAX_MAP.getMapSpeed() + 0.075f);
			}

			//adjust the interval of this speed update timer
			if (updateSpeedHandler.getTimerSeconds() > 4.5f) {
				updateSpeedHandler.setTimerSeconds(3.5f);
			} else if (updateSpeedHandler.getTimerSeconds() < 4f && updateSpeedHandler.getTimerSeconds() > 2.65f){
				updateSpeedHandler.setTimerSeconds(updateSpeedHandler.getTimerSeconds() - 0.01f);
			}
		}
	}

}
