package com.torvinor.invaders;

import android.hardware.SensorEventListener;
import com.torvinor.classes.ExplosionPool;
import com.torvinor.classes.ExplosionSprite;
import com.torvinor.sharedpreferences.Options_SharedPreference;
import java.util.HashMap;
import java.util.LinkedList;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

/**
 * The same instance serves as the scene touch listener for the magnet, pause and game-over
 * overlays, and as the area touch listener.
 */
public class GameScene
/*
 *
 *	Implemented the sensor / accelerometer listener
 *
 */
        implements SensorEventListener, IOnAreaTouchListener, IOnSceneTouchListener {
	
	
	private float POSITION_X_ANGLE = 0.f;	
	private float POSITION_Y_ANGLE = 0.f;
	
	private Engine mEngine;
	private GameResources mGameResources;
	private VertexBufferObjectManager mVertexBufferObjectManager;
	
	private Scene mGameScene;
	private Scene mGameOverScene;
	private Scene mPauseScene;
	private Scene mHelpDetailsScene;
	private Scene mMagnetScene;

	private ExplosionPool EXPLOSION_POOL;
	private LinkedList<ExplosionSprite> explosionSpriteArray = new LinkedList<ExplosionSprite>();
	
		
	private float mMagnetPosX;
	private float mMagnetPosY;
	
	private boolean ExtendTimer_on = false;
	private boolean HumanMagnet_on = false;
	private HashMap<String,Float> leftOverTimerList = new HashMap<String,Float>();
	private Camera mCamera;
	private boolean music_on;
	private boolean sfx_on;
	private boolean controlpads_on;
	
	private Options_SharedPreference options;
	private TiledSprite mMusicSprite;
	private TiledSprite mSFXSprite;
	
	private SceneManager sceneManager;
	
	private Text gameOverDistanceText;
	private Text gameOverDistanceMeasurementText;
	private Sprite mNewHighScoreSprite;
	
	/**
	 * Removal from the live list and return to the pool are queued onto the update thread, so
	 * neither happens while that thread is stepping or drawing the sprites.
	 */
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
	
		
	private void loadMagnetScene(final Text gadgetTimeCounter,AnimatedSprite gadgetIcon)
	{
		mMagnetScene = new CameraScene(mCamera);
		mMagnetScene.setOnSceneTouchListener(this);
		// With binding on, move and up events go to the area that got the down, even if the finger
		// slides off. The press scaling then always gets undone on the same button.
		mMagnetScene.setTouchAreaBindingOnActionDownEnabled(true);
		
		mMagnetPosX = 0;
		mMagnetPosY = 0;
		
		mMagnetScene.attachChild(new Sprite(0,0,mGameResources.getmWashoutBackgroundTextureRegion(),mVertexBufferObjectManager));
		
		leftOverTimerList.put("HumanMagnetTimer",(float) 15);
		gadgetTimeCounter.setText(""+Math.round(leftOverTimerList.get("HumanMagnetTimer")));
		// The counter sits over the icon, a third of its width in and halfway down. For example, a
		// 90x60 icon at (10,10) puts it at (40,40).
		gadgetTimeCounter.setX(gadgetIcon.getX()+(gadgetIcon.getWidth()/3));
		gadgetTimeCounter.setY(gadgetIcon.getY()+(gadgetIcon.getHeight()/2));
		gadgetTimeCounter.setVisible(true);
		// Ticks once per second on the game scene. While ExtendTimer_on is true, a tick changes
		// nothing and the countdown is frozen.
		mGameScene.registerUpdateHandler(new TimerHandler(1.0f, true, new ITimerCallback()
		{
			@Override
    		public void onTimePassed(final TimerHandler pTimerHandler)
    		{
    			// Starting at 15, ticks 1 to 15 show 14 down to 0. Tick 16 finds 0, so the magnet
    			// stays on for about 16 seconds in all.
    			float leftoverTimer = leftOverTimerList.get("HumanMagnetTimer");
				if(!ExtendTimer_on)
    			{
    				if(leftoverTimer<=0)
	    			{
						HumanMagnet_on = false;
						gadgetTimeCounter.setVisible(false);
						// The timer is reset to 15 so the next activation starts full, and the
						// handler removes itself so it stops ticking.
						leftOverTimerList.put("HumanMagnetTimer",(float) 15);
						mGameScene.unregisterUpdateHandler(pTimerHandler);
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
		
		// With the background off, the overlay does not paint over the game scene. Only the
		// washout sprite dims it.
		mMagnetScene.setBackgroundEnabled(false);
	}
	
	private void loadPauseScene()
	{
		// Preferences are re-read on every build, so the toggles show the stored state rather than
		// a stale field.
		options = new Options_SharedPreference(mGameResources.getmBaseContext());
		music_on = options.getMusic();
		sfx_on = options.getSoundEffects();
		controlpads_on = options.getControlPads();
		
		mPauseScene = new CameraScene(mCamera);
		mPauseScene.setOnSceneTouchListener(this);
    	mPauseScene.setTouchAreaBindingOnActionDownEnabled(true);
    	
    	// This centres the panel on a 1280x720 layout. A 800x500 region gives startX 240 and
    	// startY 110.
    	final float startX = (1280 - mGameResources.getmCalibrationCustomScreenTextureRegion().getWidth()) / 2.f;
		final float startY = (720 - mGameResources.getmCalibrationCustomScreenTextureRegion().getHeight()) / 2.f;
		
		final Sprite background = new Sprite(startX,startY, mGameResources.getmCalibrationCustomScreenTextureRegion(), mVertexBufferObjectManager);
    	background.setScale(1f);
    	
    	// The help button is anchored from the panel's bottom-right corner, using the button
    	// region's unscaled size.
    	Sprite help_button = new Sprite(background.getX()+background.getWidth()-(mGameResources.getmHelpButtonTextureRegion().getWidth()/1.4f),background.getY()+background.getHeight()-(mGameResources.getmHelpButtonTextureRegion().getHeight()/1.45f), mGameResources.getmHelpButtonTextureRegion(), mVertexBufferObjectManager)
    	{
    		@Override
    		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
    		{
    			// Every button in these overlays shrinks on down and goes back to its resting
    			// scale on up. Returning true consumes the event so nothing beneath reacts.
    			if(pSceneTouchEvent.isActionUp())
    			{
    				setScale(0.3f);
    				
    				if(sfx_on)mGameResources.getButtonSFX().play();
    				// The help scene is rebuilt on each open, so it always starts on the first
    				// tip.
    				loadHelpScene();
                    // The help overlay is not modal for drawing, so the pause menu stays visible
                    // under it. It is modal for update and touch, so the pause buttons are inert
                    // until it closes.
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
    	
    	final float buttonStartX = 640 - (mGameResources.getmGameplayPauseMenuButtonTextureRegion().getWidth()/2.f);
    	
    	  //Resume
    	AnimatedSprite resumeButtonSprite = new AnimatedSprite(buttonStartX, 200.f, mGameResources.getmGameplayPauseMenuButtonTextureRegion(), mVertexBufferObjectManager){
					
			
    		@Override
    		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
    		{
    			if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
    			{
    				setScale(0.55f);
    				// The game is resumed before the scene manager switches back to the game
    				// scene.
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
    	// All three pause buttons share one tiled region. The tile index picks the frame: 0
    	// resume, 1 restart, 2 main menu. They are spaced 75 apart from y 200.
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
		// The right edge sits at x 640 and the SFX toggle starts at 640, so the pair sits side by
		// side on the centre line.
		mMusicSprite = new TiledSprite(640-mGameResources.getmMusicTextureRegion().getWidth(),400, mGameResources.getmMusicTextureRegion(), mVertexBufferObjectManager)
		{

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{				
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
    			{
    				setScale(0.5f);
    				
    				// Tile 0 means on and tile 1 means off. The current tile decides the new
    				// state, and the flag and stored preference are written to match it.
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
		// The initial tile comes from the stored preference, which keeps the icon and music_on in
		// step.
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
    				
    				// Same tile convention as the music toggle: 0 is on, 1 is off.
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
		


		// Attach order is draw order, so the washout goes first to dim the game and the buttons
		// come last to sit on top.
		final Sprite backgroundwashout = new Sprite(0,0, mGameResources.getmWashoutBackgroundTextureRegion(), mVertexBufferObjectManager);
		mPauseScene.attachChild(backgroundwashout);
		mPauseScene.attachChild(background);

		mPauseScene.attachChild(mMusicSprite);
		mPauseScene.attachChild(mSFXSprite);
		// Only registered sprites receive touches. Attaching a sprite alone only draws it.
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
	
	private void loadHelpScene()
	{
		mHelpDetailsScene = new CameraScene(mCamera);
		mHelpDetailsScene.setTouchAreaBindingOnActionDownEnabled(true);

		final float startX = (1280 - mGameResources.getmProfileSceneBackgroundTextureRegion().getWidth()) / 2.f;
		final float startY = (720 - mGameResources.getmProfileSceneBackgroundTextureRegion().getHeight()) / 2.f;
		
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
    				// Closing removes the help overlay from the pause scene, which returns to the
    				// pause menu.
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
		
		final Sprite tip1Image = new Sprite((1280 - mGameResources.getmTip1TextureRegion().getWidth()) / 2.f, (720 - mGameResources.getmTip1TextureRegion().getHeight()) / 2.f, mGameResources.getmTip1TextureRegion(), mVertexBufferObjectManager);
		tip1Image.setScale(0.8f);
		
		final Sprite tip2Image = new Sprite((1280 - mGameResources.getmTip2TextureRegion().getWidth()) / 2.f, (720 - mGameResources.getmTip2TextureRegion().getHeight()) / 2.f, mGameResources.getmTip2TextureRegion(), mVertexBufferObjectManager);
		tip2Image.setScale(0.8f);
		// Exactly one tip is visible at a time, starting with tip 1. Both arrows keep that rule.
		tip2Image.setVisible(false);
		
		final Sprite tip3Image = new Sprite((1280 - mGameResources.getmTip3TextureRegion().getWidth()) / 2.f, (720 - mGameResources.getmTip3TextureRegion().getHeight()) / 2.f, mGameResources.getmTip3TextureRegion(), mVertexBufferObjectManager);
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
    				
    				// Next cycles the tips 1 to 2 to 3 and back to 1.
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
    				
    				// Previous cycles the tips the other way: 1 to 3 to 2 and back to 1.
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
    	// The back arrow reuses the next-arrow region, mirrored.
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
	
    private void loadGameOverScene()
    {
    	
    	mGameOverScene = new CameraScene(mCamera);
    	mGameOverScene.setOnSceneTouchListener(this);
    	mGameOverScene.setTouchAreaBindingOnActionDownEnabled(true);
    	
    	float startY = 55f;
    	
    	mNewHighScoreSprite = new Sprite(915,36f, mGameResources.getmNewHighScoreTextTextureRegion(), mVertexBufferObjectManager);
		
		final Sprite GameOverSprite = new Sprite(210,277, mGameResources.getmGameOverTextureRegion(), mVertexBufferObjectManager);
		
    	// The button column is centred, then shifted 130 to the right.
    	final float buttonStartX = 130 + (1280 - mGameResources.getmGameplayPauseMenuButtonTextureRegion().getWidth())/2.f;
    	
    	// The first button goes at 55 + 237 = 292. The second goes 85 lower, at 377.
    	startY += 237f;
    	  //Restart
    	AnimatedSprite restartButtonSprite = new AnimatedSprite(buttonStartX, startY, mGameResources.getmGameplayPauseMenuButtonTextureRegion(), mVertexBufferObjectManager){
    		
    		@Override
    		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
    		{
    			if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
    			{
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
		
		// The 5 is the character capacity reserved for later setText calls, so the distance shown
		// can be at most five characters.
		gameOverDistanceText = new Text(640,160f,mGameResources.getmFont(), "00000", 5, new TextOptions(HorizontalAlign.RIGHT), mVertexBufferObjectManager);
		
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
		// The background is off, as in the other overlays, so the game stays visible behind the
		// game-over screen.
		mGameOverScene.setBackgroundEnabled(false);
    	
    }

}
