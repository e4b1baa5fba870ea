/*
 * Builds the main menu scene for an AndEngine game and the chain of modal dialogs reached from it:
 * a play-mode chooser, a tilt-angle chooser, a help version of that chooser and a custom
 * calibration screen. loadMainMenuScene must run before getmMenuScene returns a scene, and each
 * dialog is rebuilt by its own load method just before it is set as a child scene; close buttons
 * clear the child to go back. Most buttons share one pattern: action-down sets a pressed flag and
 * shrinks the sprite, and action-up with that flag set restores the size, plays the click when
 * sfx_on is set and then does the work. The settings toggles write the music, sound and control
 * choices through the options object, and the angle and calibrate buttons pass the chosen values
 * to SceneManager or MainActivity to start a game. The calibration screen registers this object as
 * an accelerometer listener and adds an engine update handler that moves a ball inside a ring from
 * the latest readings.
 */
package com.torvinor.invaders;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.torvinor.sharedpreferences.Options_SharedPreference;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectSprite;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Implements SensorEventListener so the calibration screen can pass this object straight to
 * SensorManager.registerListener. One instance holds all menu and dialog state, so the press flags
 * and mode flags below are shared by every button it builds.
 */
public class MainMenuScene implements SensorEventListener
{
	
	/**
	 * Logical layout size used for all placement. Centering uses (CAMERA_WIDTH - width) / 2, so a
	 * 400-wide region starts at x = 440, and bottom anchoring uses CAMERA_HEIGHT - height.
	 */
	private static final int CAMERA_WIDTH = 1280;
	private static final int CAMERA_HEIGHT = 720;
	
	/**
	 * References handed in by the constructor and only read afterwards; the touch handlers reach
	 * sounds, textures and the game helper through mGameResources.
	 */
	private GameResources mGameResources;
	private SceneManager mSceneManager;
	private MainActivity mMainActivity;
	private VertexBufferObjectManager mVertexBufferObjectManager;
	
	private Engine mEngine;
	private Camera mCamera;
	/**
	 * Null until loadMainMenuScene runs; every dialog is attached to it as a child scene, or
	 * nested under one that is.
	 */
	private Scene mMenuScene;
	
	/**
	 * mSettingsPressed tracks a press in progress on the settings button, while mSettingsOpened
	 * records whether the music and sound toggles are currently attached and touchable.
	 */
	private boolean mSettingsPressed = false;
	private boolean mSettingsOpened = false;
	
	private boolean mHangerPressed = false;
	
	/**
	 * Each flag is set on action-down and checked on action-up, so a release counts only after a
	 * down that the same kind of button received.
	 */
	private boolean mStartGamePressed = false;
	private boolean mGooglePressed = false;
	private boolean mFacebookPressed = false;
	private boolean mTwitterPressed = false;
	
	private boolean mSFXPressed = false;
	private boolean mMusicPressed = false;
	private boolean mMotionPressed = false;
	
	/**
	 * The angle, close and help flags are reused by buttons of the same role in different dialogs.
	 * Dialogs are set with modal touch, so only the topmost child scene gets touches and only one
	 * of them is live at a time.
	 */
	private boolean mAngle0Pressed = false;
	private boolean mAngle45Pressed = false;
	private boolean mAngleCustomPressed = false;
	private boolean mCalibrateButtonPressed = false;
	private boolean mSoloButtonPressed = false;
	private boolean mQuickMatchButtonPressed = false;
	private boolean mChallengeButtonPressed = false;
	private boolean mInvitationButtonPressed = false;
	private boolean mHelpButtonPressed = false;
	private boolean mCloseButtonPressed = false;

	
	/**
	 * The two connectors and the music and sound toggles are attached to the menu only while the
	 * settings panel is open.
	 */
	private Sprite mConnectorSprite1, mConnectorSprite2;
	private Sprite mSettingsButtonSprite;
	private AnimatedSprite mGoogleButtonSprite;
	private AnimatedSprite mFacebookButtonSprite;
	private AnimatedSprite mTwitterButtonSprite;
	private TiledSprite mMusicSprite;
	private TiledSprite mSFXSprite;
	private TiledSprite mMotionSprite;
    /**
     * Each dialog scene is replaced by a fresh instance whenever its load method runs, so these
     * fields point to the most recently built one.
     */
    private Scene mGameplayScene;
    private Scene mAccelerometerDetailsScene;
    private Scene mAccelerometerWHelpDetailsScene;
    private Scene mCustomCalibrationScene;
    
    boolean mExplicitSignOut = false;
    boolean mInSignInFlow = false;
    
    /**
     * Kept so the close and calibrate buttons, and the next build of the calibration dialog, can
     * unregister exactly the handler that was registered.
     */
    private IUpdateHandler updateCalibrateBallPosition;
    
    /**
     * A field rather than a local so the update handler always moves the ball of the current
     * calibration dialog.
     */
    private Sprite calibrate_ball;
    
    private SensorManager sensorManager;
    /**
     * Latest accelerometer readings; they start at 0 and only onSensorChanged writes them. The
     * calibrate button passes the X and Y values on as calibration.
     */
    private float accelerometerSpeedX;
    private float accelerometerSpeedY;
    private float accelerometerSpeedZ;
    /**
     * Scratch coordinates the update handler computes each frame before moving the ball.
     */
    private float sX, sY;
    
    /**
     * Cached copies of the saved settings; every toggle writes all three back together through
     * options.save.
     */
    private Options_SharedPreference options;
    private boolean music_on;
    private boolean sfx_on;
    private boolean controlpads_on;
    
    /**
     * Mark which kind of game the angle and calibrate buttons should start. Each is reset when it
     * is consumed, and mMultiPlay is checked before mSoloPlay.
     */
    private boolean mMultiPlay = false;
    private boolean mSoloPlay = false;
    
    /**
     * Analytics tracker used to send UI action events from the angle and calibrate buttons.
     */
    private Tracker myTracker;
	
	/**
	 * Returns null if loadMainMenuScene has not been called yet.
	 */
	public  Scene getmMenuScene()
	{
		return mMenuScene;
	}
	
	/**
	 * Only stores the collaborators and fetches the app tracker; no scene or sprite is built until
	 * loadMainMenuScene.
	 */
	public MainMenuScene(final Engine pEngine, SensorManager sensorMan, final GameResources pGameResources, final VertexBufferObjectManager pVertexBufferObjectManager, final Camera pCamera, Options_SharedPreference o, SceneManager sm, MainActivity ma) 
	{
		this.mEngine = pEngine;
		this.mGameResources = pGameResources;
		this.mVertexBufferObjectManager = pVertexBufferObjectManager;
		this.mCamera = pCamera;
		this.options = o;
		this.mSceneManager = sm;
		this.mMainActivity = ma;
		this.sensorManager = sensorMan;
		//Get tracker.
        myTracker = ma.getTracker(MainActivity.TrackerName.APP_TRACKER);
        
	}
	
	/**
	 * Creates a new menu scene with its buttons and settings toggles on each call, replacing the
	 * previous mMenuScene.
	 */
	public void loadMainMenuScene()
    {
	    mMenuScene = new Scene();
        // With binding on action-down, the move and up events that follow a down go to the touch
        // area that got the down, which the press-then-release pattern of every button depends on.
        mMenuScene.setTouchAreaBindingOnActionDownEnabled(true);
        
        // Anchors the background to the bottom-right corner; a 1280x720 texture gives (0, 0).
        final float MENU_BACKGROUND_X = CAMERA_WIDTH - mGameResources.getmMenuBackgroundTextureRegion().getWidth();
        final float MENU_BACKGROUND_Y = CAMERA_HEIGHT - mGameResources.getmMenuBackgroundTextureRegion().getHeight();
        
      	// Puts the Google button flush with the top-right corner.
      	final float GOOGLE_BUTTON_X = CAMERA_WIDTH - mGameResources.getmGoogleButtonTextureRegion().getWidth();
      	final float GOOGLE_BUTTON_Y = 0;
      	mGoogleButtonSprite = new AnimatedSprite(GOOGLE_BUTTON_X, GOOGLE_BUTTON_Y , mGameResources.getmGoogleButtonTextureRegion(), this.mVertexBufferObjectManager)
	    {
            public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
            {
            	// Acts only on a release that follows a down on this button; the flag is cleared
            	// so a second up does nothing.
            	if(pSceneTouchEvent.isActionUp() && mGooglePressed)
            	{
            		if(sfx_on)
            		mGameResources.getButtonSFX().play();
            		mGooglePressed = false;
        			this.setScale(0.7f);
        			// The game helper calls run on the Android UI thread through runOnUiThread
        			// instead of directly inside the engine's touch callback.
        			mMainActivity.runOnUiThread(new Runnable()
        			{
        				public void run()
        				{
        					if (!mGameResources.getmGameHelper().isSignedIn()) 
        			        {
        			        	//sign in
        			        	mGameResources.getmGameHelper().beginUserInitiatedSignIn();
        			    		
        			        }else{
        			        	//Sign Out & Clear ID
        			        	mGameResources.getmGameHelper().signOut();
        			        	// After sign-out the loaded-state flag and the stored account ID
        			        	// are reset so the next sign-in starts fresh, and the button art
        			        	// is switched to the signed-out look.
        			        	mMainActivity.mAlreadyLoadedState = false;
        			        	mGameResources.setGoogleAccountID("");
        			        	if(mSceneManager != null)
        			        		mSceneManager.updateGoogleButton(false);
        			    	}
        				}
        			});
            	}
                // Checked after the release branch, so a down event marks the press and shrinks
                // the button to 0.6 from its resting 0.7.
                if(pSceneTouchEvent.isActionDown() ) 
                {
                	mGooglePressed = true;
                	this.setScale(0.6f);
                }
               
                // Returning true consumes the event so it does not reach touch areas beneath.
                return true;
            };
	    };
	    
	    mGoogleButtonSprite.setScale(0.7f);
	    
	    // Brings the Google button art in line with the sign-in state at build time; later changes
	    // go through the same SceneManager call.
	    if(mMainActivity.getGameHelper().isSignedIn())
	    	mSceneManager.updateGoogleButton(true);
	    else
	    	mSceneManager.updateGoogleButton(false);
	    
	    // Uses the same X as the Google button, so both sit at the top-right corner.
	    final float FACEBOOK_BUTTON_X = GOOGLE_BUTTON_X;
      	final float FACEBOOK_BUTTON_Y = 0;
      	mFacebookButtonSprite = new AnimatedSprite(FACEBOOK_BUTTON_X, FACEBOOK_BUTTON_Y , mGameResources.getmFacebookButtonTextureRegion(), this.mVertexBufferObjectManager)
	    {
            public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
            {
            	// On release this handler only plays the click and restores the resting scale.
            	if(pSceneTouchEvent.isActionUp() && mFacebookPressed)
        		{ 
            		if(sfx_on)
            		mGameResources.getButtonSFX().play();
            		mFacebookPressed = false;
            		this.setScale(0.7f);
        		}
                if(pSceneTouchEvent.isActionDown() ) 
                {
                	mFacebookPressed = true;
                	this.setScale(0.6f);
                }
                return true;
            };
	    };
	    
	    mFacebookButtonSprite.setScale(0.71f);
	    
	    // Placed one Twitter-texture width to the left of the Google button.
	    final float TWITTER_BUTTON_X = GOOGLE_BUTTON_X - mGameResources.getmTwitterButtonTextureRegion().getWidth();
      	final float TWITTER_BUTTON_Y = 0;
      	mTwitterButtonSprite = new AnimatedSprite(TWITTER_BUTTON_X, TWITTER_BUTTON_Y , mGameResources.getmTwitterButtonTextureRegion(), this.mVertexBufferObjectManager)
	    {
            public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
            {
            	if(pSceneTouchEvent.isActionUp() && mTwitterPressed)
            	{
            		if(sfx_on)
            		mGameResources.getButtonSFX().play();
            		mTwitterPressed = false;
        			this.setScale(0.7f);
            		
            	}
                if(pSceneTouchEvent.isActionDown() ) 
                {
                	mTwitterPressed = true;
                	this.setScale(0.6f);
                }
                return true;
            };
	    };
	    
	    mTwitterButtonSprite.setScale(0.7f);
	    
      	
      	final float BUTTONS_BAR_X = GOOGLE_BUTTON_X;
      	// Bottom edge of the screen, in the same column as the Google button.
      	final float BUTTONS_BAR_Y = CAMERA_HEIGHT - mGameResources.getmHangerButtonTextureRegion().getHeight();
	    final Sprite mHangerButtonSprite = new Sprite(BUTTONS_BAR_X, BUTTONS_BAR_Y, mGameResources.getmHangerButtonTextureRegion(), this.mVertexBufferObjectManager)
	    {
	            public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
	            {
	            	if(pSceneTouchEvent.isActionUp() && mHangerPressed)
	            	{
	            		if(sfx_on)
	            		mGameResources.getButtonSFX().play();
	            		mHangerPressed = false;
	            		this.setScale(0.7f);
	            		// The hangar scene is loaded only when no dialog is already showing over
	            		// the menu.
	            		if(!mMenuScene.hasChildScene())
	            		{
	            			// load new hanger scene here
	            			mSceneManager.loadHangerScene();
	            		}
	            	}
	                if(pSceneTouchEvent.isActionDown() ) 
	                {
	                	mHangerPressed = true;
	                	this.setScale(0.6f);
	                }
	                return true;
	            };
	    };
	    
	    mHangerButtonSprite.setScale(0.7f);
	    
	    // Centered horizontally at y = 350, with a resting scale of 0.85 and 0.75 while pressed.
	    final Sprite mPlayButtonSprite = new Sprite((CAMERA_WIDTH - mGameResources.getmPlayButtonTextureRegion().getWidth()) / 2 , 350, mGameResources.getmPlayButtonTextureRegion(), this.mVertexBufferObjectManager)
	    {
	            public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
	            {
	            	if(pSceneTouchEvent.isActionUp() && mStartGamePressed)
	            	{
	            		if(sfx_on)
	            		mGameResources.getButtonSFX().play();
	            		mStartGamePressed = false;
	            		this.setScale(0.85f);
	            		// A new play-mode dialog is built on each press and set with no modal
	            		// draw, so the menu still shows behind it, while updates and touches stop
	            		// at the dialog.
	            		if(!mMenuScene.hasChildScene())
	            		{
	            			loadGamePlayScene();
	            			mMenuScene.setChildScene(mGameplayScene, false, true, true);
	            		}
	            	}
	                if(pSceneTouchEvent.isActionDown() ) 
	                {
	                	mStartGamePressed = true;
	                	this.setScale(0.75f);
	                }
	                return true;
	            };
	    };
	    
	    mPlayButtonSprite.setScale(0.85f);
	    
	    // The settings button sits 5 pixels from the left edge and flush with the bottom.
	    final float SETTINGS_BUTTON_X = 5;
      	final float SETTINGS_BUTTON_Y = CAMERA_HEIGHT - mGameResources.getmSettingsButtonTextureRegion().getHeight();
		
		// Settings are read before the toggle sprites are built, so their starting tiles and the
		// sfx_on checks in every handler match the saved values.
		music_on = options.getMusic();
  	  	sfx_on = options.getSoundEffects();
  	  	controlpads_on = options.getControlPads();
  	  	
  	  	// Vertical offset used to place the connector sprites relative to the settings button.
  	  	float touch_Area_Transitions_Y = 45;
  	  	float Label_Pos_X = SETTINGS_BUTTON_X;
	     float Label_Pos_Y = SETTINGS_BUTTON_Y;
		
		// This handler refers to the connector and toggle sprites created further down in this
		// method; they exist by the time any touch can arrive.
		mSettingsButtonSprite = new Sprite(Label_Pos_X, Label_Pos_Y ,mGameResources.getmSettingsButtonTextureRegion(), this.mVertexBufferObjectManager)
		{
			public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionUp() && mSettingsPressed)
				{
	            		if(sfx_on)
	            		mGameResources.getButtonSFX().play();
	                	mSettingsPressed = false;
	                	this.setScale(0.7f);
	                	
	                	// Each release flips between opening and closing the panel, based on
	                	// mSettingsOpened.
	                	if(!mSettingsOpened)
	                	{
	                		// open panels
	                		mSettingsOpened = true;
	                		
	                		mMenuScene.attachChild(mConnectorSprite1);
	                		mMenuScene.attachChild(mConnectorSprite2);
	                		mMenuScene.attachChild(mMusicSprite);
	                		mMenuScene.attachChild(mSFXSprite);
	               		          		
	                		// Slide targets taken from the button position. With the button at x =
	                		// 5 and a connector height of 40, the music toggle moves from x = 5 to
	                		// 5 + 96 + 40 = 141.
	                		float connector_1_x_pos = this.getX() + mSettingsButtonSprite.getWidth() + 13;
	                		float connector_2_y_pos = this.getY() - 47;
	                		float music_x_pos = this.getX();
	                		float sfx_y_pos = this.getY();
	                		float music_x_pos_final = this.getX()+96+mConnectorSprite1.getHeight();
	                		float sfx_y_pos_final = this.getY()-103-mConnectorSprite2.getHeight();
	                		
	                		// The connectors move from wherever they are now, so once one full
	                		// opening has finished they already sit at their targets and a later
	                		// opening leaves them in place.
	                		mConnectorSprite1.registerEntityModifier(new MoveXModifier(0.14f, mConnectorSprite1.getX(), connector_1_x_pos));
	                		mConnectorSprite2.registerEntityModifier(new MoveYModifier(0.14f, mConnectorSprite2.getY(), connector_2_y_pos));
		                	
		                	// animate BGM sprite
	                		mMusicSprite.registerEntityModifier(new MoveXModifier(0.07f, music_x_pos, music_x_pos_final));
	                		// animate SFX sprite
	                		mSFXSprite.registerEntityModifier(new MoveYModifier(0.07f, sfx_y_pos, sfx_y_pos_final));
	                		
	                		// The toggles become touchable only while the panel is open and are
	                		// registered after they are attached.
	                		mMenuScene.registerTouchArea(mMusicSprite);
	                		mMenuScene.registerTouchArea(mSFXSprite);
	                	}
	                	else if(mSettingsOpened)
	                	{
	                		// close panels
	                		mSettingsOpened = false;
	                		
	                		// Touch areas are removed first so the toggles cannot be tapped while
	                		// the panel closes; modifiers are cleared so an unfinished slide stops
	                		// before the sprites are detached.
	                		mMenuScene.unregisterTouchArea(mMusicSprite);
	                		mMenuScene.unregisterTouchArea(mSFXSprite);
	                		
	                		mMusicSprite.clearEntityModifiers();
	                		mSFXSprite.clearEntityModifiers();
	                		
	                		mConnectorSprite1.clearEntityModifiers();
	                		mConnectorSprite2.clearEntityModifiers();
	                		
	                		mMenuScene.detachChild(mConnectorSprite1);
    	                    mMenuScene.detachChild(mConnectorSprite2);
	                		mMenuScene.detachChild(mMusicSprite);
	                		mMenuScene.detachChild(mSFXSprite);
	                	}
				}
	                if(pSceneTouchEvent.isActionDown() ) 
	                {
	                	mSettingsPressed = true;
	                	this.setScale(0.6f);
	                }
				return true;
			};
		};
		
		mSettingsButtonSprite.setScale(0.7f);
		
		// Both connectors start next to the settings button: the first at its right edge, the
		// second near its horizontal middle and 55 pixels above it.
		mConnectorSprite1 = new Sprite(Label_Pos_X+mSettingsButtonSprite.getWidth(), Label_Pos_Y+touch_Area_Transitions_Y, mGameResources.getmConnectorTextureRegion(), this.mVertexBufferObjectManager);
		mConnectorSprite2 = new Sprite(Label_Pos_X-2+mSettingsButtonSprite.getWidth()/2, Label_Pos_Y-touch_Area_Transitions_Y-10, mGameResources.getmConnectorTextureRegion(), this.mVertexBufferObjectManager);
		
		// Turned 90 degrees, which is why the music target above adds the connector height to a
		// horizontal distance.
		mConnectorSprite1.setRotation(90);
		
		// For this toggle tile 0 shows music on and tile 1 shows music off; the tile, not
		// music_on, decides the branch on release.
		mMusicSprite = new TiledSprite(Label_Pos_X, Label_Pos_Y, mGameResources.getmMusicTextureRegion(), this.mVertexBufferObjectManager)
		{
			public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionUp() && mMusicPressed)
				{
					if(sfx_on)
	            		mGameResources.getButtonSFX().play();
					mMusicPressed = false;
					this.setScale(0.7f);
					
					// Turning music on starts the menu track only if it is not already playing,
					// and turning it off pauses it instead of stopping it.
					if (mMusicSprite.getCurrentTileIndex() == 1) 
					{
						mMusicSprite.setCurrentTileIndex(0);
						music_on = true;
						if(!mGameResources.getMainBGM().isPlaying())
							mGameResources.getMainBGM().play();
					}
					else 
					{
						mMusicSprite.setCurrentTileIndex(1);
						music_on = false;
						if(mGameResources.getMainBGM().isPlaying())
							mGameResources.getMainBGM().pause();
					}
					
					// All three settings are saved together, so the two values this toggle does
					// not change are written back as they are.
					options.save(sfx_on, music_on, controlpads_on);
				}
				
				if(pSceneTouchEvent.isActionDown() ) 
                {
                	mMusicPressed = true;
                	this.setScale(0.6f);
                }
				
				return true;
				
				
			}
			
		};
		
		// Resting scale 0.7, shrinking to 0.6 while pressed like the other settings buttons.
		mMusicSprite.setScale(0.7f);
		
		
		// Matches the starting tile to the saved setting: on shows tile 0, off shows tile 1.
		if(music_on)
			mMusicSprite.setCurrentTileIndex(0);
		else
			mMusicSprite.setCurrentTileIndex(1);
		
		
		mSFXSprite = new TiledSprite(Label_Pos_X, Label_Pos_Y, mGameResources.getmSFXTextureRegion(), this.mVertexBufferObjectManager)
		{
			public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionUp() && mSFXPressed)
				{
					// Checked before the toggle, so the click plays only when sound effects are
					// being switched on, and switching them off is silent.
					if(!sfx_on)
            		mGameResources.getButtonSFX().play();
					
					mSFXPressed = false;
					this.setScale(0.7f);
					
					// Tile 1 means sound effects off; releasing there turns them on and shows tile
					// 0.
					if (mSFXSprite.getCurrentTileIndex() == 1) {
						mSFXSprite.setCurrentTileIndex(0);
						sfx_on = true;
					}
					else 
					{	mSFXSprite.setCurrentTileIndex(1);
						sfx_on = false;
					}
					
					options.save(sfx_on, music_on, controlpads_on);
				}
				
				if(pSceneTouchEvent.isActionDown() ) 
                {
                	mSFXPressed = true;
                	this.setScale(0.6f);
                }
				
				return true;
			}
			
		};
		
		mSFXSprite.setScale(0.7f);
		
		if(sfx_on)
			mSFXSprite.setCurrentTileIndex(0);
		else
			mSFXSprite.setCurrentTileIndex(1);
		
		
		// Tile mapping is the reverse of the music and sound toggles: tile 1 means controlpads_on
		// is true and tile 0 means it is false.
		mMotionSprite = new TiledSprite(Label_Pos_X, Label_Pos_Y, mGameResources.getmMotionControlTextureRegion(), this.mVertexBufferObjectManager)
		{
			public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionUp() && mMotionPressed)
				{
					if(sfx_on)
	            	mGameResources.getButtonSFX().play();
					
					mMotionPressed = false;
					this.setScale(0.7f);
					
					if (mMotionSprite.getCurrentTileIndex() == 1) 
					{
						mMotionSprite.setCurrentTileIndex(0);
						controlpads_on = false;
					}
					else 
					{
						mMotionSprite.setCurrentTileIndex(1);
						controlpads_on = true;	
					}
					
					options.save(sfx_on, music_on, controlpads_on);
				}
				
				if(pSceneTouchEvent.isActionDown() ) 
                {
                	mMotionPressed = true;
                	this.setScale(0.6f);
                }
				
				return true;
				
				
			}
			
		};
		
		// Sets the starting tile from the saved control setting using that reversed mapping.
		if(controlpads_on)
			mMotionSprite.setCurrentTileIndex(1);
		else
			mMotionSprite.setCurrentTileIndex(0);
		
		// Attach order is draw order, so the background is attached first and the buttons draw
		// over it and over the title.
		mMenuScene.attachChild(new Sprite(MENU_BACKGROUND_X, MENU_BACKGROUND_Y, mGameResources.getmMenuBackgroundTextureRegion(), this.mVertexBufferObjectManager));
		mMenuScene.attachChild(new Sprite((CAMERA_WIDTH - mGameResources.getmTitleTextureRegion().getWidth())/2  , 185, mGameResources.getmTitleTextureRegion(), this.mVertexBufferObjectManager));
		mMenuScene.attachChild(mGoogleButtonSprite);
		mMenuScene.attachChild(mPlayButtonSprite);
		mMenuScene.attachChild(mSettingsButtonSprite);
		mMenuScene.attachChild(mHangerButtonSprite);
		
		// Only these four buttons can be touched at first; the music and sound toggles are
		// registered when the settings panel opens.
		mMenuScene.registerTouchArea(mGoogleButtonSprite);
		mMenuScene.registerTouchArea(mPlayButtonSprite);
		mMenuScene.registerTouchArea(mSettingsButtonSprite);
		mMenuScene.registerTouchArea(mHangerButtonSprite);
		
    }
	
	/**
	 * Builds the play-mode dialog over a dimmed backdrop: a close button, an active solo button
	 * and three tinted multiplayer buttons.
	 */
	private void loadGamePlayScene() 
	{
		// A CameraScene positions its children against the camera rather than the parent scene's
		// coordinates.
		mGameplayScene = new CameraScene(mCamera);
		mGameplayScene.setTouchAreaBindingOnActionDownEnabled(true);
		
		// Centers the dialog panel on the 1280x720 layout before it is scaled up by 1.2.
		final float CALIBRATION_DIALOG_BACKGROUND_X = (CAMERA_WIDTH - mGameResources.getmCalibrationCustomScreenTextureRegion().getWidth())/2;
		final float CALIBRATION_DIALOG_BACKGROUND_Y = (CAMERA_HEIGHT - mGameResources.getmCalibrationCustomScreenTextureRegion().getHeight())/2;
		
	    final Sprite background = new Sprite(CALIBRATION_DIALOG_BACKGROUND_X, CALIBRATION_DIALOG_BACKGROUND_Y, mGameResources.getmCalibrationCustomScreenTextureRegion(), this.mVertexBufferObjectManager);
	    background.setScale(1.2f);
	    	    
	    // getWidth returns the unscaled width, so the close button sits 14 pixels right of the
	    // panel's unscaled right edge and 78 pixels above its top.
	    final float CLOSE_BUTTON_X = background.getX() + background.getWidth() + 14;
	    final float CLOSE_BUTTON_Y = background.getY() - 78;

		final Sprite close_button = new Sprite(CLOSE_BUTTON_X , CLOSE_BUTTON_Y, mGameResources.getmCloseButtonTextureRegion(), this.mVertexBufferObjectManager)
			{
	            public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
	            {
	            	if(pSceneTouchEvent.isActionUp() && mCloseButtonPressed)
	            	{
	            		this.setScale(0.7f);
	            		if(sfx_on)
	            		mGameResources.getButtonSFX().play();
	            		
	            		mCloseButtonPressed = false;
	            		// Clearing the menu's child scene removes this dialog and returns touch
	            		// and updates to the menu.
	            		mMenuScene.clearChildScene();
	            		
	            	}
	                if(pSceneTouchEvent.isActionDown() ) 
	                {
	                	mCloseButtonPressed = true;
	                	this.setScale(0.6f);
	                }
	                return true;
	            };
		};
		
		close_button.setScale(0.7f);
		
		// All four mode buttons share one tiled texture and differ by tile index; solo uses tile
		// 0.
		final AnimatedSprite solo_button = new AnimatedSprite( 140, 300, mGameResources.getmMultiplayerButtonsTextureRegion(), this.mVertexBufferObjectManager)
		{
			public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
            {
				if(pSceneTouchEvent.isActionUp() && mSoloButtonPressed)
            	{
					// setScale sets both axes and setScaleY then overrides the vertical one,
					// giving a resting size of 0.55 by 0.7.
					this.setScale(0.55f);
					this.setScaleY(0.7f);
					
					if(sfx_on)
						mGameResources.getButtonSFX().play();
					
					// mSoloPlay is set before the angle dialog is built, because its angle buttons
					// read it on release to choose single-player.
					mSoloPlay = true;
					mSoloButtonPressed = false;
					
					// load accelerometer screen here
					loadAccelerometerScene();
					
					// Setting a new child scene replaces the play-mode dialog, so the angle
					// dialog's close button returns straight to the menu.
					mMenuScene.setChildScene(mAccelerometerDetailsScene, false, true, true);
						            		
            	}
                if(pSceneTouchEvent.isActionDown() ) 
                {
                	mSoloButtonPressed = true;
                	this.setScale(0.45f);
                	this.setScaleY(0.6f);
                }
                return true;
            };
		};
		
		solo_button.setCurrentTileIndex(0);
		solo_button.setScale(0.55f);
		solo_button.setScaleY(0.7f);
		
		// Tiles 1 to 3 of the shared texture are the multiplayer buttons; the grey tint and the
		// dialog below mark them as unavailable.
		final AnimatedSprite quick_match_button = new AnimatedSprite( 510, 220, mGameResources.getmMultiplayerButtonsTextureRegion(), this.mVertexBufferObjectManager)
		{
			public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
            {
				// On release this button resets its resting scale and shows a message dialog; a
				// press does not shrink it.
				if(pSceneTouchEvent.isActionUp() && mQuickMatchButtonPressed)
            	{
					this.setScale(0.5f);
					this.setScaleY(0.6f);
					if(sfx_on)
						mGameResources.getButtonSFX().play();
					
					mMainActivity.runOnUiThread(new Runnable()
					{
						public void run()
						{
							// The dialog is built and shown on the Android UI thread through
							// runOnUiThread.
							mGameResources.getmGameHelper().makeSimpleDialog("COMING SOON!").show();
						}
					});
            		            		
            	}
                if(pSceneTouchEvent.isActionDown() ) 
                {
                	mQuickMatchButtonPressed = true;
                }
                return true;
            };
		};
		
		quick_match_button.setCurrentTileIndex(1);
		quick_match_button.setColor(0.66196f, 0.66196f, 0.66196f);
		quick_match_button.setScale(0.5f);
		quick_match_button.setScaleY(0.6f);
		
		final AnimatedSprite challenge_button = new AnimatedSprite( 510, 300, mGameResources.getmMultiplayerButtonsTextureRegion(), this.mVertexBufferObjectManager)
		{
			
			public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
            {
				if(pSceneTouchEvent.isActionUp() && mChallengeButtonPressed)
            	{
					this.setScale(0.5f);
					this.setScaleY(0.6f);
					
					if(sfx_on)
						mGameResources.getButtonSFX().play();
					
					mMainActivity.runOnUiThread(new Runnable()
					{
						public void run()
						{
							mGameResources.getmGameHelper().makeSimpleDialog("COMING SOON!").show();
						}
					});
            		
            	}
                
                if(pSceneTouchEvent.isActionDown() ) 
                {
                	mChallengeButtonPressed = true;
                }
                return true;
            };
		};
		
		challenge_button.setCurrentTileIndex(2);
		challenge_button.setColor(0.66196f, 0.66196f, 0.66196f);
		challenge_button.setScale(0.5f);
		challenge_button.setScaleY(0.6f);
		
		final AnimatedSprite invitations_button = new AnimatedSprite( 510, 380, mGameResources.getmMultiplayerButtonsTextureRegion(), this.mVertexBufferObjectManager)
		{
			public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
            {
				if(pSceneTouchEvent.isActionUp() && mInvitationButtonPressed)
            	{
					this.setScale(0.5f);
					this.setScaleY(0.6f);
					
					if(sfx_on)
						mGameResources.getButtonSFX().play();
					
					mMainActivity.runOnUiThread(new Runnable()
					{
						public void run()
						{
							mGameResources.getmGameHelper().makeSimpleDialog("COMING SOON!").show();
						}
					});            		
            	}
                
                if(pSceneTouchEvent.isActionDown() ) 
                {
                	mInvitationButtonPressed = true;
                }
                return true;
            };
		};
		
		invitations_button.setCurrentTileIndex(3);
		invitations_button.setColor(0.66196f, 0.66196f, 0.66196f);
		invitations_button.setScale(0.5f);
		invitations_button.setScaleY(0.6f);
		
		mGameplayScene.attachChild(new Sprite(0, 0, mGameResources.getmWashoutBackgroundTextureRegion(), this.mVertexBufferObjectManager));
		mGameplayScene.attachChild(background);
		mGameplayScene.attachChild(close_button);
		mGameplayScene.attachChild(solo_button);
		mGameplayScene.attachChild(quick_match_button);
		mGameplayScene.attachChild(challenge_button);
		mGameplayScene.attachChild(invitations_button);
		
		mGameplayScene.registerTouchArea(close_button);
	    mGameplayScene.registerTouchArea(solo_button);
	    mGameplayScene.registerTouchArea(quick_match_button);
	    mGameplayScene.registerTouchArea(challenge_button);	    
	    mGameplayScene.registerTouchArea(invitations_button);
		
	    mGameplayScene.setBackgroundEnabled(false);
		
	}

	/**
	 * Builds the tilt-angle dialog with fixed 0 and 45 degree choices, a custom calibration
	 * choice, a help button and a close button.
	 */
	private void loadAccelerometerScene() 
	{
		mAccelerometerDetailsScene = new CameraScene(mCamera);
		mAccelerometerDetailsScene.setTouchAreaBindingOnActionDownEnabled(true);
		
		final float CALIBRATION_DIALOG_BACKGROUND_X = (CAMERA_WIDTH - mGameResources.getmCalibrationCustomScreenTextureRegion().getWidth())/2;
		final float CALIBRATION_DIALOG_BACKGROUND_Y = (CAMERA_HEIGHT - mGameResources.getmCalibrationCustomScreenTextureRegion().getHeight())/2;
		
	    final Sprite background = new Sprite(CALIBRATION_DIALOG_BACKGROUND_X, CALIBRATION_DIALOG_BACKGROUND_Y, mGameResources.getmCalibrationCustomScreenTextureRegion(), this.mVertexBufferObjectManager);
	    background.setScale(1.2f);
	    
	    // Places the help button near the panel's bottom-right corner, pulled back by fractions of
	    // its own size so it overlaps the edge.
	    final float HELP_BUTTON_X = background.getX() + background.getWidth() - mGameResources.getmHelpButtonTextureRegion().getWidth()/2.75f;
	    final float HELP_BUTTON_Y = background.getY() + background.getHeight() - mGameResources.getmHelpButtonTextureRegion().getHeight()/2.1f;
	    
	    final Sprite help_button = new Sprite(HELP_BUTTON_X, HELP_BUTTON_Y, mGameResources.getmHelpButtonTextureRegion(), this.mVertexBufferObjectManager)
	    {
            public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
            {		
            	if(pSceneTouchEvent.isActionUp() && mHelpButtonPressed)
            	{
            		this.setScale(0.3f);
            		if(sfx_on)
            			mGameResources.getButtonSFX().play();
            		
            		mHelpButtonPressed = false;
            		
            		// load Help screen here
            		loadAccelerometerWHelpScene();
            		
            		// The help dialog is nested as a child of this dialog rather than of the menu,
            		// so closing help returns here.
            		mAccelerometerDetailsScene.setChildScene(mAccelerometerWHelpDetailsScene, false, true, true);
            	}
                if(pSceneTouchEvent.isActionDown() ) 
                {
                	mHelpButtonPressed = true;
                	this.setScale(0.2f);
                }
                return true;
            };
            
        };
        
        help_button.setScale(0.3f);
        
        final float CLOSE_BUTTON_X = background.getX() + background.getWidth() + 14;
		final float CLOSE_BUTTON_Y = background.getY() - 78;

		final Sprite close_button = new Sprite(CLOSE_BUTTON_X , CLOSE_BUTTON_Y, mGameResources.getmCloseButtonTextureRegion(), this.mVertexBufferObjectManager)
			{
	            public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
	            {
	            	if(pSceneTouchEvent.isActionUp() && mCloseButtonPressed)
	            	{
	            		this.setScale(0.7f);
	            		if(sfx_on)
	            			mGameResources.getButtonSFX().play();
	            		
	            		mCloseButtonPressed = false;
	            		// Clears the menu's child, which removes this dialog and any help dialog
	            		// nested under it.
	            		mMenuScene.clearChildScene();
	            		
	            	}
	                if(pSceneTouchEvent.isActionDown() ) 
	                {
	                	mCloseButtonPressed = true;
	                	this.setScale(0.6f);
	                }
	                return true;
	            };
		};
		
		close_button.setScale(0.7f);
		
		// Fixed 0-degree choice; a release logs an analytics event and starts a game with the
		// preset angle position.
		final Sprite Angle_0_Sprite = new Sprite(349, 135, mGameResources.getmAccelerometer0TextureRegion(), this.mVertexBufferObjectManager)
		{
			public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
            {		
            	if(pSceneTouchEvent.isActionUp() && mAngle0Pressed)
            	{
            		this.setScale(0.85f);
            		if(sfx_on)
            			mGameResources.getButtonSFX().play();
            		
            		mAngle0Pressed = false;
            		
            		// Tracking Google Analytics Action: set angle 0 position
            		myTracker.send(new HitBuilders.EventBuilder()
        	        .setCategory("UI Action")
        	        .setAction("Angle 0 Button Pressed")
        	        .build());
            		
            		// Multiplayer wins if both mode flags are set; the flag that is used is
            		// cleared first so a repeated release cannot start a second game.
            		if(mMultiPlay)
            		{
            			mMultiPlay = false;
            			//launch multiplayer game
            			mMainActivity.setMultiplayerActivity(true);
            			// The first argument is 0 and the preset goes where the custom path passes
            			// the measured Y reading.
            			mMainActivity.startQuickGame(0f, mGameResources.getPositionAngle0());
            		}
            		else if(mSoloPlay)
            		{
            			mSoloPlay = false;
            			// shoot game scene here
            			mSceneManager.loadGameScene(0f, mGameResources.getPositionAngle0(), false); // single player
            		}
            	}
                if(pSceneTouchEvent.isActionDown() ) 
                {
                	mAngle0Pressed = true;
                	this.setScale(0.75f);
                }
                return true;
            };
            
        };
        
        Angle_0_Sprite.setScale(0.85f);
        
        // Same flow as the 0-degree button, using the 45-degree preset position.
        final Sprite Angle_45_Sprite = new Sprite(690, 135, mGameResources.getmAccelerometer45TextureRegion(), this.mVertexBufferObjectManager)
		{
			public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
            {		
            	if(pSceneTouchEvent.isActionUp() && mAngle45Pressed)
            	{
            		this.setScale(0.85f);
            		if(sfx_on)
            			mGameResources.getButtonSFX().play();
            		
            		mAngle45Pressed = false;
            		
            		myTracker.send(new HitBuilders.EventBuilder()
    	            .setCategory("UI Action")
    	            .setAction("Angle 45 Button Pressed")
    	            .build());
            		
            		if(mMultiPlay)
            		{
            			mMultiPlay = false;
            			//launch multiplayer game
            			mMainActivity.setMultiplayerActivity(true);
            			mMainActivity.startQuickGame(0f, mGameResources.getPositionAngle45());
            		}
            		else if(mSoloPlay)
            		{
            			mSoloPlay = false;
            			// shoot game scene here
            			mSceneManager.loadGameScene(0f, mGameResources.getPositionAngle45(), false); // single player
            		}
            		
            	}
                if(pSceneTouchEvent.isActionDown() ) 
                {
                	mAngle45Pressed = true;
                	this.setScale(0.75f);
                }
                return true;
            };
            
        };
        
        Angle_45_Sprite.setScale(0.85f);
        
        // Custom choice: builds the calibration dialog and sets it as the menu's child, replacing
        // this dialog; the mode flags stay set for the calibrate button to read.
        final Sprite Angle_Custom_Sprite = new Sprite(520, 335, mGameResources.getmAccelerometerCustomTextureRegion(), this.mVertexBufferObjectManager)
		{
			public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
            {		
            	if(pSceneTouchEvent.isActionUp() && mAngleCustomPressed)
            	{
            		this.setScale(0.85f);
            		if(sfx_on)
            			mGameResources.getButtonSFX().play();
            		
            		mAngleCustomPressed = false;
            		
            		myTracker.send(new HitBuilders.EventBuilder()
    	            .setCategory("UI Action")
    	            .setAction("Custom Angle Button Pressed")
    	            .build());
            		// launch custom calibration screen here
            		loadCustomCalibrationScene();
        			mMenuScene.setChildScene(mCustomCalibrationScene, false, true, true);
            		
            	}
                if(pSceneTouchEvent.isActionDown() ) 
                {
                	mAngleCustomPressed = true;
                	this.setScale(0.75f);
                }
                return true;
            };
            
        };
        
        Angle_Custom_Sprite.setScale(0.85f);
	    
        
	    // A full-screen washout sprite goes under the panel, and with the scene background
	    // disabled the menu stays visible through it.
	    mAccelerometerDetailsScene.attachChild(new Sprite(0, 0, mGameResources.getmWashoutBackgroundTextureRegion(), this.mVertexBufferObjectManager));
	    mAccelerometerDetailsScene.attachChild(background);
	    mAccelerometerDetailsScene.attachChild(close_button);
	    mAccelerometerDetailsScene.attachChild(help_button);
	    mAccelerometerDetailsScene.attachChild(Angle_0_Sprite);
	    mAccelerometerDetailsScene.attachChild(Angle_45_Sprite);
	    mAccelerometerDetailsScene.attachChild(Angle_Custom_Sprite);
	    
	    mAccelerometerDetailsScene.registerTouchArea(close_button);
	    mAccelerometerDetailsScene.registerTouchArea(help_button);
	    mAccelerometerDetailsScene.registerTouchArea(Angle_0_Sprite);
	    mAccelerometerDetailsScene.registerTouchArea(Angle_45_Sprite);
	    mAccelerometerDetailsScene.registerTouchArea(Angle_Custom_Sprite);
	    
	    mAccelerometerDetailsScene.setBackgroundEnabled(false);
	
	}

	/**
	 * Builds the help version of the angle dialog with its own help artwork and layout, nested
	 * under the angle dialog.
	 */
	private void loadAccelerometerWHelpScene() 
	{
		mAccelerometerWHelpDetailsScene = new CameraScene(mCamera);
		mAccelerometerWHelpDetailsScene.setTouchAreaBindingOnActionDownEnabled(true);
		
		final float HELPSCREEN_DIALOG_BACKGROUND_X = (CAMERA_WIDTH - mGameResources.getmGameStyleHelpTextureRegion().getWidth())/2;
		final float HELPSCREEN_DIALOG_BACKGROUND_Y = (CAMERA_HEIGHT - mGameResources.getmGameStyleHelpTextureRegion().getHeight())/2;
		
	    final Sprite background = new Sprite(HELPSCREEN_DIALOG_BACKGROUND_X, HELPSCREEN_DIALOG_BACKGROUND_Y, mGameResources.getmGameStyleHelpTextureRegion(), this.mVertexBufferObjectManager);
	    background.setScale(0.8f);
	    
	    // Fixed position rather than one derived from the panel, unlike the other dialogs.
	    final Sprite close_button = new Sprite(1050 , 42, mGameResources.getmCloseButtonTextureRegion(), this.mVertexBufferObjectManager)
		{
	            public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
	            {
	            	if(pSceneTouchEvent.isActionUp() && mCloseButtonPressed)
	            	{
	            		this.setScale(0.7f);
	            		if(sfx_on)
	            			mGameResources.getButtonSFX().play();
	            		
	            		mCloseButtonPressed = false;
	            		// Clears only the angle dialog's child, so the angle dialog shows again.
	            		mAccelerometerDetailsScene.clearChildScene();
	            		
	            	}
	                if(pSceneTouchEvent.isActionDown() ) 
	                {
	                	mCloseButtonPressed = true;
	                	this.setScale(0.6f);
	                }
	                return true;
	            };
		};
		
		close_button.setScale(0.7f);
		
		// Same behaviour as the 0-degree button of the angle dialog, at a different position on
		// the help artwork.
		final Sprite Angle_0_Sprite = new Sprite(165, 160, mGameResources.getmAccelerometer0TextureRegion(), this.mVertexBufferObjectManager)
		{
			public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
            {		
            	if(pSceneTouchEvent.isActionUp() && mAngle0Pressed)
            	{
            		this.setScale(0.85f);
            		if(sfx_on)
            			mGameResources.getButtonSFX().play();
            		
            		mAngle0Pressed = false;
            		
            		myTracker.send(new HitBuilders.EventBuilder()
    	            .setCategory("UI Action")
    	            .setAction("Angle 0 Button Pressed")
    	            .build());
            		
            		if(mMultiPlay)
            		{
            			mMultiPlay = false;
            			//launch multiplayer game
            			mMainActivity.setMultiplayerActivity(true);
            			mMainActivity.startQuickGame(0f, mGameResources.getPositionAngle0());
            		}
            		else if(mSoloPlay)
            		{
            			mSoloPlay = false;
            			// shoot game scene here
            			mSceneManager.loadGameScene(0f, mGameResources.getPositionAngle0(), false); // single player
            		}
            	}
                if(pSceneTouchEvent.isActionDown() ) 
                {
                	mAngle0Pressed = true;
                	this.setScale(0.75f);
                }
                return true;
            };
            
        };
        
        Angle_0_Sprite.setScale(0.85f);
        
        // Same behaviour as the 45-degree button of the angle dialog.
        final Sprite Angle_45_Sprite = new Sprite(625, 160, mGameResources.getmAccelerometer45TextureRegion(), this.mVertexBufferObjectManager)
		{
			public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
            {		
            	if(pSceneTouchEvent.isActionUp() && mAngle45Pressed)
            	{
            		this.setScale(0.85f);
            		if(sfx_on)
            			mGameResources.getButtonSFX().play();
            		
            		mAngle45Pressed = false;
            		
            		myTracker.send(new HitBuilders.EventBuilder()
    	            .setCategory("UI Action")
    	            .setAction("Angle 45 Button Pressed")
    	            .build());
            		
            		if(mMultiPlay)
            		{
            			mMultiPlay = false;
            			//launch multiplayer game
            			mMainActivity.setMultiplayerActivity(true);
            			mMainActivity.startQuickGame(0f, mGameResources.getPositionAngle45());
            		}
            		else if(mSoloPlay)
            		{
            			mSoloPlay = false;
            			// shoot game scene here
            			mSceneManager.loadGameScene(0f, mGameResources.getPositionAngle45(), false); // single player
            		}
            	}
                if(pSceneTouchEvent.isActionDown() ) 
                {
                	mAngle45Pressed = true;
                	this.setScale(0.75f);
                }
                return true;
            };
            
        };
        
      Angle_45_Sprite.setScale(0.85f);
        
      // Sets the calibration dialog as the menu's child, which removes both the angle dialog and
      // this help dialog nested under it.
      final Sprite Angle_Custom_Sprite = new Sprite(355, 380, mGameResources.getmAccelerometerCustomTextureRegion(), this.mVertexBufferObjectManager)
		{
			public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
            {		
            	if(pSceneTouchEvent.isActionUp() && mAngleCustomPressed)
            	{
            		this.setScale(0.85f);
            		if(sfx_on)
            			mGameResources.getButtonSFX().play();
            		
            		mAngleCustomPressed = false;
            		
            		myTracker.send(new HitBuilders.EventBuilder()
    	            .setCategory("UI Action")
    	            .setAction("Custom Angle Button Pressed")
    	            .build());
            		
            		// launch custom calibration screen here
            		loadCustomCalibrationScene();
        			mMenuScene.setChildScene(mCustomCalibrationScene, false, true, true);
            		
            	}
                if(pSceneTouchEvent.isActionDown() ) 
                {
                	mAngleCustomPressed = true;
                	this.setScale(0.75f);
                }
                return true;
            };
            
        };
        
        // Resting scale 0.85, shrinking to 0.75 while pressed.
        Angle_Custom_Sprite.setScale(0.85f);
	    
        
	    mAccelerometerWHelpDetailsScene.attachChild(new Sprite(0, 0, mGameResources.getmWashoutBackgroundTextureRegion(), this.mVertexBufferObjectManager));
	    mAccelerometerWHelpDetailsScene.attachChild(background);
	    mAccelerometerWHelpDetailsScene.attachChild(close_button);
	    mAccelerometerWHelpDetailsScene.attachChild(Angle_0_Sprite);
	    mAccelerometerWHelpDetailsScene.attachChild(Angle_45_Sprite);
	    mAccelerometerWHelpDetailsScene.attachChild(Angle_Custom_Sprite);
	    
	    mAccelerometerWHelpDetailsScene.registerTouchArea(close_button);
	    mAccelerometerWHelpDetailsScene.registerTouchArea(Angle_0_Sprite);
	    mAccelerometerWHelpDetailsScene.registerTouchArea(Angle_45_Sprite);
	    mAccelerometerWHelpDetailsScene.registerTouchArea(Angle_Custom_Sprite);
	    
	    mAccelerometerWHelpDetailsScene.setBackgroundEnabled(false);
	}
	
	/**
	 * Builds the calibration dialog, a ring with a ball that follows the tilt and a calibrate
	 * button, and starts the sensor readings and the per-frame ball update that drive it.
	 */
	private void loadCustomCalibrationScene() 
	{
		// A listener is registered every time this dialog is built. It keeps delivering readings
		// into the accelerometerSpeed fields until the close or calibrate button unregisters it.
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
		
		// The scene fields are rebuilt on each call, so the close handler below always clears the
		// current dialog through mMenuScene.
		mCustomCalibrationScene = new CameraScene(mCamera);
		mCustomCalibrationScene.setTouchAreaBindingOnActionDownEnabled(true);
		
		final float CALIBRATION_DIALOG_BACKGROUND_X = (CAMERA_WIDTH - mGameResources.getmCalibrationCustomScreenTextureRegion().getWidth())/2;
		final float CALIBRATION_DIALOG_BACKGROUND_Y = (CAMERA_HEIGHT - mGameResources.getmCalibrationCustomScreenTextureRegion().getHeight())/2;
		
	    final Sprite background = new Sprite(CALIBRATION_DIALOG_BACKGROUND_X, CALIBRATION_DIALOG_BACKGROUND_Y, mGameResources.getmCalibrationCustomScreenTextureRegion(), this.mVertexBufferObjectManager);
	    background.setScale(1.2f);
	    	    
	    final float CLOSE_BUTTON_X = background.getX() + background.getWidth() + 14;
	    final float CLOSE_BUTTON_Y = background.getY() - 78;

		final Sprite close_button = new Sprite(CLOSE_BUTTON_X , CLOSE_BUTTON_Y, mGameResources.getmCloseButtonTextureRegion(), this.mVertexBufferObjectManager)
			{
	            public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
	            {
	            	if(pSceneTouchEvent.isActionUp() && mCloseButtonPressed)
	            	{
	            		this.setScale(0.7f);
	            		if(sfx_on)
	            			mGameResources.getButtonSFX().play();
	            		
	            		mCloseButtonPressed = false;
	            		// Closing returns straight to the menu and stops the ball updates and the
	            		// accelerometer readings.
	            		mEngine.unregisterUpdateHandler(updateCalibrateBallPosition);
	            		sensorManager.unregisterListener(MainMenuScene.this);
	            		mMenuScene.clearChildScene();
	            		
	            	}
	                if(pSceneTouchEvent.isActionDown() ) 
	                {
	                	mCloseButtonPressed = true;
	                	this.setScale(0.6f);
	                }
	                return true;
	            };
		};
		
		close_button.setScale(0.7f);
		
		final Sprite calibrate_desc = new Sprite((CAMERA_WIDTH - mGameResources.getmCalibrationCustomHeaderTextureRegion().getWidth()) / 2 , 150, mGameResources.getmCalibrationCustomHeaderTextureRegion(), this.mVertexBufferObjectManager);
		
		// The ring and ball are both centered on the 1280x720 layout, so the ball starts in the
		// middle of the ring.
		final PixelPerfectSprite calibrate_ring = new PixelPerfectSprite((CAMERA_WIDTH - mGameResources.getmCalibrationCustomRingTextureRegion().getWidth())/2, 
				(CAMERA_HEIGHT - mGameResources.getmCalibrationCustomRingTextureRegion().getHeight())/2, mGameResources.getmCalibrationCustomRingTextureRegion(), this.mVertexBufferObjectManager);
		
		// Stored in the field that the update handler reads, replacing the ball from any earlier
		// build.
		calibrate_ball = new Sprite((CAMERA_WIDTH - mGameResources.getmCalibrationCustomBallTextureRegion().getWidth())/2, 
				(CAMERA_HEIGHT - mGameResources.getmCalibrationCustomBallTextureRegion().getHeight())/2, mGameResources.getmCalibrationCustomBallTextureRegion(), mVertexBufferObjectManager);
		
		
		
		// Centered horizontally at y = 500.
		final Sprite calibrate_button = new Sprite((CAMERA_WIDTH - mGameResources.getmCalibrateButtonTextureRegion().getWidth())/2, 
				500, mGameResources.getmCalibrateButtonTextureRegion(), mVertexBufferObjectManager)
		{
            public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
            {
            	if(pSceneTouchEvent.isActionUp() && mCalibrateButtonPressed)
            	{
            		this.setScale(0.85f);
            		if(sfx_on)
            			mGameResources.getButtonSFX().play();
            		
            		mCalibrateButtonPressed = false;
            		
            		// Stops the ball updates and the readings before launching a game. The readings
            		// that are current at release become the calibration values passed on below.
            		mEngine.unregisterUpdateHandler(updateCalibrateBallPosition);
            		sensorManager.unregisterListener(MainMenuScene.this);
            		
            		// shoot game scene
            		if(mMultiPlay)
            		{
            			mMultiPlay = false;
            			//launch multiplayer game
            			mMainActivity.setMultiplayerActivity(true);
            			// The analytics action text includes the current Y reading after a dash.
            			myTracker.send(new HitBuilders.EventBuilder()
        	            .setCategory("UI Action")
        	            .setAction("Mulitplayer Calibrate Button Pressed" + " - " + accelerometerSpeedY)
        	            .build());
            			// The readings current at release are passed as the calibration values for
            			// a multiplayer game.
            			mMainActivity.startQuickGame(accelerometerSpeedX, accelerometerSpeedY);
            		}
            		else if(mSoloPlay)
            		{
            			mSoloPlay = false;
            			myTracker.send(new HitBuilders.EventBuilder()
        	            .setCategory("UI Action")
        	            .setAction("Singleplay Calibrate Button Pressed" + " - " + accelerometerSpeedY)
        	            .build());
            			// The single-player game gets the same X and Y readings as its
            			// calibration.
            			mSceneManager.loadGameScene(accelerometerSpeedX, accelerometerSpeedY, false); // single player
            		}
            	}
                if(pSceneTouchEvent.isActionDown() ) 
                {
                	mCalibrateButtonPressed = true;
                	this.setScale(0.75f);
                }
                return true;
            };
		};
		
		calibrate_button.setScale(0.85f);
		
		mCustomCalibrationScene.attachChild(new Sprite(0, 0, mGameResources.getmWashoutBackgroundTextureRegion(), this.mVertexBufferObjectManager));
		mCustomCalibrationScene.attachChild(background);
		mCustomCalibrationScene.attachChild(close_button);
		mCustomCalibrationScene.attachChild(calibrate_desc);
		mCustomCalibrationScene.attachChild(calibrate_ring);
		mCustomCalibrationScene.attachChild(calibrate_ball);
		mCustomCalibrationScene.attachChild(calibrate_button);
		
		mCustomCalibrationScene.registerTouchArea(close_button);
		mCustomCalibrationScene.registerTouchArea(calibrate_button);
		
		mCustomCalibrationScene.setBackgroundEnabled(false);
		
		// A handler left by a dialog that the back key closed is removed before the field is
		// replaced. reset has nothing to restore. All state lives in the fields read during onUpdate.
		mEngine.unregisterUpdateHandler(updateCalibrateBallPosition);
		// Moves the ball inside the ring on each engine frame using the latest accelerometer
		// values as per-frame steps in pixels.
		updateCalibrateBallPosition = new IUpdateHandler() 
        {
            @Override
            public void reset()
            {

            }

            @Override
            public void onUpdate(float pSecondsElapsed) 
            {
            	// Both fields start at 0, so the ball stays put until a reading with a non-zero Y
            	// or Z value arrives.
            	if(accelerometerSpeedZ != 0 || accelerometerSpeedY != 0)
      			{
            		 sX = calibrate_ball.getX();
            	     sY = calibrate_ball.getY();
            	     // Ball limits come from the ring's unscaled bounds: a ring at x = 540 that is
            	     // 200 wide gives MIN_X_AXIS = 530 and MAX_X_AXIS = 540 + 200 - 28 = 712.
            	     final float MIN_Y_AXIS = calibrate_ring.getY() - 10;
            	     final float MIN_X_AXIS = calibrate_ring.getX() - 10;
            	     final float MAX_X_AXIS = calibrate_ring.getX() + calibrate_ring.getWidth() - 28;
            	     final float MAX_Y_AXIS = calibrate_ring.getY() + calibrate_ring.getHeight() - 28;

            	     // Two checks in a row: with the ball at 600 and a step of 1.5, the first adds
            	     // 1.5 (601.5) and the second adds 1.5 again (603); at 711 the second sees
            	     // 712.5 and sets 712.
            	     if(sX >= MIN_X_AXIS)
            	         sX = sX + accelerometerSpeedX;
            	     else
            	         sX = MIN_X_AXIS;

            	     if(sX <= MAX_X_AXIS)
            	         sX = sX + accelerometerSpeedX;
            	     else
            	         sX = MAX_X_AXIS;

            	     if(sY >= MIN_Y_AXIS)
            	         sY = sY + accelerometerSpeedY;
            	     else
            	         sY = MIN_Y_AXIS;

            	     if(sY <= MAX_Y_AXIS)
            	         sY = sY + accelerometerSpeedY;
            	     else
            	         sY = MAX_Y_AXIS;
            	     
            	     // Final clamp keeps the result inside the limits whatever the two steps above
            	     // produced.
            	     if(sX < MIN_X_AXIS) 
            	         sX = MIN_X_AXIS;
            	     else
            	         if(sX > MAX_X_AXIS) 
            	             sX = MAX_X_AXIS;

            	     if(sY < MIN_Y_AXIS) 
            	         sY = MIN_Y_AXIS;
            	     else if(sY > MAX_Y_AXIS) 
            	         sY = MAX_Y_AXIS;
            	     
            	     if(calibrate_ball != null && calibrate_ball.collidesWith(calibrate_ball))
               	     {	
            	    	 calibrate_ball.setPosition(sX, sY);
               	     }
            		 	 
           		}
               
            }

        };

        // The handler runs on every engine frame, not just while this scene is showing, until the
        // close or calibrate button unregisters it.
        mEngine.registerUpdateHandler(updateCalibrateBallPosition);
        
	}

	/**
	 * Lets SceneManager switch the Google button's tile when the sign-in state changes.
	 */
	public AnimatedSprite getmGoogleButtonSprite() {
		return mGoogleButtonSprite;
	}

	/**
	 * Accuracy changes are ignored; only the values in onSensorChanged are used.
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	
	/**
	 * Stores the latest accelerometer values for the calibration ball and the calibrate button;
	 * other sensor types are ignored.
	 */
	@Override
    public void onSensorChanged(final SensorEvent pSensorEvent) 
    {
        // Locks on this instance while the three fields are written.
        synchronized (this) 
        {
        	switch (pSensorEvent.sensor.getType()) 
            {
                case Sensor.TYPE_ACCELEROMETER:
                    // The sensor's y value drives horizontal ball movement and its x value drives
                    // vertical movement, matching the landscape layout.
                    accelerometerSpeedX = pSensorEvent.values[1];
                    accelerometerSpeedY = pSensorEvent.values[0];
                    accelerometerSpeedZ = pSensorEvent.values[2];
                    break;
                default:
                    break;
            }
        }

    }
	
	
}
