package com.torvinor.invaders;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import com.torvinor.classes.Map;
import com.torvinor.classes.Spacecraft;
import com.torvinor.sharedpreferences.Gadgets_SharedPreference;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.audio.music.Music;
import org.andengine.engine.Engine;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class GameScene implements SensorEventListener,IOnAreaTouchListener,IOnSceneTouchListener {

	// Physics World Constants
	private static final FixtureDef WALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0f, 0f);

	// Scenes
	private Scene mGameScene;
	private Scene mPauseScene;
	
	// Sprites
	private PixelPerfectAnimatedSprite playerSprite;
	private AnimatedSprite blackhole_Sprite;
	private PixelPerfectAnimatedSprite windLandingSprite;
	private Sprite forcefieldSprite;
	private Sprite pauseButton;	
	
	private PixelPerfectAnimatedSprite beamSprite;	
	private float beamPositionY;
	
	// BodyPositions
	private Body playerSpriteBody;
	private Body windLandingSpriteBody;
		
	private float POSITION_X_ANGLE = 0f;
	private float POSITION_Y_ANGLE = 0f;
	
	private float accelerometerSpeedX;
	private float accelerometerSpeedY;
	private float accelerometerSpeedZ;
	
	private String DESTINATED_MAP = "";
	
	// Options
	private boolean controlpads_on;
	private boolean UFO_BEAM_PREFERENCE = false; 
	private boolean music_on;
	private boolean sfx_on;
	
	private float playerSpriteScaleMeter = 0.1f;		
	private float blackholeSpriteScaleMeter = 0.1f;				
	private boolean gameStarted;  // Show player to land 1st then allow touch/sensor in-game
	private boolean mPause = false;
	private boolean mPlayerHit = false;
	private boolean mGameOver = false;
	private boolean player_on_flinch_mode = false;
	
	// Engine
	private Engine mEngine;
	private GameResources mGameResources;
	private VertexBufferObjectManager mVertexBufferObjectManager;
	private FixedStepPhysicsWorld mEarthPhysicsWorld;
	private Map PARALLAX_MAP;
	private Spacecraft spacecraft;
		
	// Music
	private Music gameBGM;
	private Music laserBeamSFX;
	private Music ufoHoverSFX;	
	private Music ufoBeamSFX;
	private Music explosionSFX;
	private Music countdownSFX;
	private Music laserCountdownSFX;
	private Music missileLaunchSFX;
	private Music shieldHitSFX;
	private IUpdateHandler updateSpritePosition;
	
	private MainActivity mMainActivity;
	
	@Override
	public boolean onSceneTouchEvent(final Scene scene, final TouchEvent touchEvent) {

		if (scene == mGameScene) {
			// Right half of the screen selects the second beam animation
			if (touchEvent.getX() >= 640) {						
				UFO_BEAM_PREFERENCE = true;
				// Both ranges run 18 frames at 50 ms each: frames 18 to 35 on the right, 0 to 17
				// on the left. This runs before the guard below, so the choice is kept even before
				// landing, after game over or during flinch.
				beamSprite.animate(new long[]{50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50},18,35,true);						
			}
			else {
				UFO_BEAM_PREFERENCE = false;
				beamSprite.animate(new long[]{50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50},0,17,true);	
			}								
				
			// Until the player has landed, and during game over or flinch, touches are not
			// consumed and never show the beam.
			if (mEarthPhysicsWorld == null || mGameOver || !gameStarted || player_on_flinch_mode)
				return false;

			// A press starts the beam only when it is not hit and beamPositionY is at or above 75
			// px over the top of map layer 1 on a 720 px-high scene. For example, a 200 px layer
			// gives a limit of 445. A release hides the beam whatever its height.
			if (touchEvent.isActionDown() && beamPositionY <= 720-PARALLAX_MAP.getCurrentMapLayer1().getHeight()-75 && !mPlayerHit)					
			{	
				if(sfx_on)
					ufoBeamSFX.play();
				
				beamSprite.setVisible(true);
			}
			
			if (touchEvent.isActionUp() && beamSprite.isVisible()){				
				if(sfx_on && ufoBeamSFX.isPlaying())
					ufoBeamSFX.pause();
				
				beamSprite.setVisible(false);
			}

			return true;
		}

		return false;
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) 
	{
		return false;
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Sensor callbacks write the tilt speeds under the lock on this object. Other sensor types
		// are ignored.
		synchronized (this) {
			switch (event.sensor.getType()) {
				case Sensor.TYPE_ACCELEROMETER:
					// The device's Y reading drives X speed and its X reading drives Y speed, each
					// less a stored baseline angle.
					accelerometerSpeedX = event.values[1] - POSITION_X_ANGLE;
					accelerometerSpeedY = event.values[0] - POSITION_Y_ANGLE;
					accelerometerSpeedZ = event.values[2];
			}
		}
	}
	
	public void resumeGame(){
		mMainActivity.hideAdvertisement();
		mPause = false;
		pauseButton.setVisible(true);
		mGameScene.clearChildScene();
		
		// This mirrors the unregister in pauseGame. The tilt handler exists only without control
		// pads, and it stays off while flinching.
		if(!controlpads_on && gameStarted && !player_on_flinch_mode) mEngine.registerUpdateHandler(updateSpritePosition);
					
		if(sfx_on && !ufoHoverSFX.isPlaying() && !mGameOver) ufoHoverSFX.play();		
		// resume rather than play, so the music continues from where pauseGame stopped it.
		if(music_on && !gameBGM.isPlaying() && !mGameOver) gameBGM.resume();
	}
	
	/**
	 * With false, only audio and the tilt handler are paused and mPause is set. No pause scene or
	 * advert is shown.
	 */
	public void pauseGame(boolean pauseScene){
		if(pauseScene){
			mMainActivity.showAdvertisement();
			pauseButton.setVisible(false);
			beamSprite.setVisible(false);
			
			// The game scene keeps drawing behind the pause scene, but its updates and touches
			// stop while the child scene is set.
			mGameScene.setChildScene(mPauseScene, false, true, true);
			
		}
		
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
		// It is removed even during flinch, so resumeGame must not register it twice.
		if(!controlpads_on && gameStarted) mEngine.unregisterUpdateHandler(updateSpritePosition);
	}
	
	private void addGameBackGround(){
		// Set Parallax Backgrounds to Game_Scene			
		mGameScene.setBackground(PARALLAX_MAP.loadMap(DESTINATED_MAP));				
		// The parallax scrolling stays still until something resumes the map.
		PARALLAX_MAP.pause();
	}
	
	
	private void initPlayer(){	
		
		// BlackHole
		blackhole_Sprite = new AnimatedSprite(120, 40, mGameResources.getmBlackHoleTextureRegion(), mVertexBufferObjectManager); // Added later for preview animation (not added to physicsworld)		
		// Scale starts at 0 so nothing is drawn at full size before the grow timer first runs.
		blackhole_Sprite.setScale(0); // flicker fix
		
		// Player
		playerSprite = new PixelPerfectAnimatedSprite(0, 0, spacecraft.loadSpacecraftTexture(), mVertexBufferObjectManager); // Added later for preview animation (not added to physicsworld)
		// It is centred on the black hole's centre, shifted 10 px right.
		playerSprite.setPosition(blackhole_Sprite.getX()+blackhole_Sprite.getWidth()/2+10-playerSprite.getWidth()/2, blackhole_Sprite.getY()+blackhole_Sprite.getHeight()/2-playerSprite.getHeight()/2);		
		
		// Same as the black hole: it is hidden until the delayed grow timer raises its scale.
		playerSprite.setScale(0); // flicker fix
		playerSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		playerSprite.animate(spacecraft.getSpacecraftAnimationSpeed(),0,spacecraft.getSpacecraftAnimationFrames(),true);				
		
		mGameScene.attachChild(blackhole_Sprite);
		mGameScene.attachChild(playerSprite);					
						
		// It grows by 0.005 every 0.01 s, so reaching scale 1 from 0.1 takes about 180 ticks. The
		// handler then removes itself.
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
		
		// It plays once at 100 ms per frame. When done, it plays the same 24 frames in reverse
		// while a second timer shrinks it back to 0.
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
		
		
		// The first tick waits 1 s. Later ticks come every 0.01 s. Growth from 0.1 at 0.005 per
		// tick takes 180 ticks, about 1.8 s.
		playerSprite.registerUpdateHandler(new TimerHandler(1f, true, 
				new ITimerCallback(){
				    @Override
				    public void onTimePassed(TimerHandler pTimerHandler1)
				    {											    	
				    	pTimerHandler1.setTimerSeconds(0.01f);
				    	
				    	// After a 1 second delay, Player scales up
				    	if (playerSpriteScaleMeter < 1){
				    		playerSpriteScaleMeter+=0.005f;
				    		playerSprite.setScale(playerSpriteScaleMeter);
				    	}	    	
				        else if (playerSpriteScaleMeter>=1)
				        	playerSprite.unregisterUpdateHandler(pTimerHandler1); 								        						
				    }
				}));//end TimerHandler
		
		// Wind Landing Settings		
		windLandingSprite = new PixelPerfectAnimatedSprite(0, 0, mGameResources.getmWindLandingTextureRegion(), mVertexBufferObjectManager);
		// It is centred under the player, shifted 10 px left, and 40 px above the beam's Y.
		windLandingSprite.setPosition(playerSprite.getX()+playerSprite.getWidth()/2-windLandingSprite.getWidth()/2-10, beamPositionY-40);		
		
		windLandingSprite.animate(50);
		windLandingSprite.setVisible(false);	
		mGameScene.attachChild(windLandingSprite);
		 
		// Forcefield		
		forcefieldSprite = new Sprite(0, 0, mGameResources.getmForcefieldTextureRegion(), mVertexBufferObjectManager);
		forcefieldSprite.setPosition(playerSprite.getX()-forcefieldSprite.getWidth()/4, playerSprite.getY()-forcefieldSprite.getHeight()/5);
		forcefieldSprite.setScale(1F);
		forcefieldSprite.setVisible(false);
		forcefieldSprite.registerEntityModifier(new AlphaModifier(33, 0, 255));
		
		mGameScene.attachChild(forcefieldSprite);		

		// Physics bodies exist only with control pads. Without them the player is moved by
		// updateSpritePosition.
		if (controlpads_on){
			playerSpriteBody = PhysicsFactory.createBoxBody(mEarthPhysicsWorld, playerSprite, BodyDef.BodyType.DynamicBody, WALL_FIXTURE_DEF);	
			mEarthPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(playerSprite, playerSpriteBody, true, true){
				@Override
				public void onUpdate(float pSecondsElapsed){													
					super.onUpdate(pSecondsElapsed);
					playerSprite.setPosition(playerSprite.getX(),playerSprite.getY());
				}
			});
			
			windLandingSpriteBody = PhysicsFactory.createBoxBody(mEarthPhysicsWorld, windLandingSprite, BodyDef.BodyType.DynamicBody, WALL_FIXTURE_DEF);	
			mEarthPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(windLandingSprite, windLandingSpriteBody, true, true){
				@Override
				public void onUpdate(float pSecondsElapsed){													
					super.onUpdate(pSecondsElapsed);
					// Each step overrides the body's pose, so this sprite always follows the
					// player's X and the beam's height.
					windLandingSprite.setPosition(playerSprite.getX()+playerSprite.getWidth()/2-windLandingSprite.getWidth()/2-10, beamPositionY-40);					
				}
			});
		}
	}
	
	private void initGadgets(){
		float spriteX = -10;
		Gadgets_SharedPreference gadget_sharedpreference = new Gadgets_SharedPreference(mGameResources.getmBaseContext());			

		// Each equipped slot holds a gadget list index. Slot 1 is drawn at y 210 and slot 2 at y
		// 310. If both slots hold the same index, it is drawn twice.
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
}
