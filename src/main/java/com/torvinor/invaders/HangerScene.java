/*
 * Builds the hangar scene and turns taps on its gadget buttons into purchases paid from the gold
 * in the shared score preferences. loadHangerScene must run before anything else, because it
 * creates the scene and the labels that getmHangerScene, buyGadget and updateTexts use. Each
 * button follows the same press-then-release pattern. A down arms a flag and shrinks the button,
 * and the matching up restores it and acts. buyGadget updates the gold, the gadget counts and the
 * two equip slots in preferences, then redraws every label from preferences through updateTexts.
 */
package com.torvinor.invaders;

import android.hardware.SensorManager;

import com.torvinor.sharedpreferences.Gadgets_SharedPreference;
import com.torvinor.sharedpreferences.Options_SharedPreference;
import com.torvinor.sharedpreferences.Score_SharedPreference;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The hangar: the player spends the gold earned in games on gadgets. A gadget bought is equipped
 * in the first free slot, or in slot 1 when both are taken, so the next game shows it.
 */
public class HangerScene
{
	/**
	 * Camera size in pixels. The background and close button are placed from its right and bottom
	 * edges.
	 */
	private static final int CAMERA_WIDTH = 1280;
	private static final int CAMERA_HEIGHT = 720;
	
	/**
	 * Gold price of each gadget, by gadget list index: shield, extend timer, mega beam, missile
	 * jammer and human magnet.
	 */
	private static final int[] GADGET_PRICES = {50, 40, 60, 50, 80};
	
	private GameResources mGameResources;
	private SceneManager mSceneManager;
	private VertexBufferObjectManager mVertexBufferObjectManager;
	private Scene mHangerScene;
	
	private boolean mCloseButtonPressed = false;
	/**
	 * One pressed flag per gadget, indexed like GADGET_PRICES, so a release buys only if the press
	 * began on that same gadget.
	 */
	private boolean[] mGadgetPressed = new boolean[GADGET_PRICES.length];
	
	private Text mGoldText;
	private Text[] mGadgetTexts = new Text[GADGET_PRICES.length];
	
	private Score_SharedPreference scores;
	private Gadgets_SharedPreference gadgets;
	private boolean sfx_on;
	
	public HangerScene(final Engine pEngine, SensorManager sensorMan, final GameResources pGameResources, final VertexBufferObjectManager pVertexBufferObjectManager, final Camera pCamera, Options_SharedPreference o, SceneManager sm, MainActivity ma)
	{
		this.mGameResources = pGameResources;
		this.mVertexBufferObjectManager = pVertexBufferObjectManager;
		this.mSceneManager = sm;
		// Read once here, so a change to the sound option shows only in a HangerScene built after
		// it.
		this.sfx_on = o.getSoundEffects();
		// The spendable gold is shared by every country.
		this.scores = new Score_SharedPreference(pGameResources.getmBaseContext(), "");
		this.gadgets = new Gadgets_SharedPreference(pGameResources.getmBaseContext());
	}
	
	public Scene getmHangerScene()
	{
		return mHangerScene;
	}
	
	public void loadHangerScene()
	{
		mHangerScene = new Scene();
		// With binding on action down, later events of a touch go to the area that took its down,
		// which the press/release flags below rely on.
		mHangerScene.setTouchAreaBindingOnActionDownEnabled(true);
		
		// Aligns the background's bottom-right corner with the camera's, so a texture larger than
		// 1280x720 runs off the top and left edges.
		mHangerScene.attachChild(new Sprite(CAMERA_WIDTH - mGameResources.getmMenuBackgroundTextureRegion().getWidth(), CAMERA_HEIGHT - mGameResources.getmMenuBackgroundTextureRegion().getHeight(), mGameResources.getmMenuBackgroundTextureRegion(), mVertexBufferObjectManager));
		
		// Room for 20 characters; the text is filled in by updateTexts.
		mGoldText = new Text(100, 60, mGameResources.getmFont(), "", 20, mVertexBufferObjectManager);
		mHangerScene.attachChild(mGoldText);
		
		final Sprite close_button = new Sprite(CAMERA_WIDTH - mGameResources.getmCloseButtonTextureRegion().getWidth() - 20, 20, mGameResources.getmCloseButtonTextureRegion(), mVertexBufferObjectManager)
		{
			public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				// Down shrinks the button to 0.6 and arms the flag. The matching up restores 0.7,
				// plays the click if sound is on and leaves for the main menu.
				if(pSceneTouchEvent.isActionUp() && mCloseButtonPressed)
				{
					this.setScale(0.7f);
					if(sfx_on)
						mGameResources.getButtonSFX().play();
					mCloseButtonPressed = false;
					mSceneManager.loadMainMenuScene();
				}
				if(pSceneTouchEvent.isActionDown())
				{
					mCloseButtonPressed = true;
					this.setScale(0.6f);
				}
				// Returning true consumes every touch on the button, including those that trigger
				// nothing.
				return true;
			};
		};
		close_button.setScale(0.7f);
		mHangerScene.attachChild(close_button);
		mHangerScene.registerTouchArea(close_button);
		
		// The gadgets stand in a row, each with its count, price and slot below it.
		for(int i = 0; i < GADGET_PRICES.length; i++)
		{
			final int gadgetNumber = i;
			// Buttons step 220 px across from x 140: index 0 sits at 140 and index 4 at 1020. Each
			// gadget list entry must be a tiled region, or the cast throws.
			final AnimatedSprite gadget_button = new AnimatedSprite(140 + i * 220, 260, (ITiledTextureRegion) mGameResources.getGadgetList().get(i), mVertexBufferObjectManager)
			{
				public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					if(pSceneTouchEvent.isActionUp() && mGadgetPressed[gadgetNumber])
					{
						this.setScale(1f);
						if(sfx_on)
							mGameResources.getButtonSFX().play();
						mGadgetPressed[gadgetNumber] = false;
						buyGadget(gadgetNumber);
					}
					if(pSceneTouchEvent.isActionDown())
					{
						mGadgetPressed[gadgetNumber] = true;
						this.setScale(0.9f);
					}
					return true;
				};
			};
			// Each label sits 20 px under its button's bottom edge, left-aligned with it.
			mGadgetTexts[i] = new Text(gadget_button.getX(), gadget_button.getY() + gadget_button.getHeight() + 20, mGameResources.getmFont(), "", 20, mVertexBufferObjectManager);
			mHangerScene.attachChild(gadget_button);
			mHangerScene.attachChild(mGadgetTexts[i]);
			mHangerScene.registerTouchArea(gadget_button);
		}
		
		// Must run after the loop, since it writes into every label the loop created.
		updateTexts();
	}
	
	/**
	 * A gadget the gold can't pay for changes nothing.
	 */
	private void buyGadget(int gadgetNumber)
	{
		// Gold is read fresh from preferences on each tap. For example, 70 gold buying mega beam
		// (index 2, price 60) leaves 10, while human magnet (price 80) returns with nothing
		// changed.
		int gold = scores.loadObtainedDetuctableGold();
		if(gold < GADGET_PRICES[gadgetNumber])
			return;
		
		scores.setObtainedDetuctableGold(gold - GADGET_PRICES[gadgetNumber]);
		gadgets.addGadget(gadgetNumber, 1);
		
		// A gadget already in either slot stays where it is. Otherwise, with slot 1 holding 2 and
		// slot 2 empty, the new gadget goes to slot 2. With slot 1 empty, or both slots full (say
		// 2 and 3), buying 4 puts it in slot 1, replacing 2.
		if(gadgets.getEquippedGadget1() != gadgetNumber && gadgets.getEquippedGadget2() != gadgetNumber)
		{
			if(gadgets.getEquippedGadget1() != Gadgets_SharedPreference.NONE && gadgets.getEquippedGadget2() == Gadgets_SharedPreference.NONE)
				gadgets.setEquippedGadget2(gadgetNumber);
			else
				gadgets.setEquippedGadget1(gadgetNumber);
		}
		
		updateTexts();
	}
	
	private void updateTexts()
	{
		mGoldText.setText("GOLD " + scores.loadObtainedDetuctableGold());
		for(int i = 0; i < GADGET_PRICES.length; i++)
		{
			// Each label shows count, price and slot. For example, three shields in slot 1 read
			// "x3 50G [1]". An index found in both slots shows only [1].
			String slot = "";
			if(gadgets.getEquippedGadget1() == i)
				slot = " [1]";
			else if(gadgets.getEquippedGadget2() == i)
				slot = " [2]";
			mGadgetTexts[i].setText("x" + gadgets.getGadgetCount(i) + " " + GADGET_PRICES[i] + "G" + slot);
		}
	}
}
