/*
 * A traffic sprite that, while visible and in the MOVE state, places itself each frame from the
 * background's parallax value, so it scrolls with the scenery. The STOP state zeroes the physics
 * velocity instead. Positions use fixed 1280 by 720 bounds.
 */
package com.torvinor.classes;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.belsavo.andengine.extension.collisions.opengl.texture.region.PixelPerfectTiledTextureRegion;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TrafficSprite extends PixelPerfectAnimatedSprite {
	
	private static final int CAMERA_WIDTH = 1280, CAMERA_HEIGHT = 720;
	private MoveXModifier moveX;
	private String trafficStatus;
	/**
	 * Registered in the constructor so that a velocity set by move is applied on every update.
	 */
	private PhysicsHandler mPhysicsHandler = new PhysicsHandler(this);
	private Map mMap;
	private boolean destroyedByLaserBeam;

	public TrafficSprite(float pX, float pY,
	PixelPerfectTiledTextureRegion tiledTextureRegion, VertexBufferObjectManager vbom, Map map) {
		super(pX, pY, tiledTextureRegion, vbom );
		registerUpdateHandler(mPhysicsHandler);
		mMap = map;
		trafficStatus = "MOVE";
	}
	
	@Override
	public void reset() {
		setPosition(CAMERA_WIDTH, CAMERA_HEIGHT - getHeight() - 67);
		setVisible(true);
		setAlpha(1f);
		trafficStatus = "MOVE";
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Invisible sprites skip the superclass update, so physics and modifiers pause until reset
		// shows them again.
		if(isVisible()){
			if(trafficStatus.equals("MOVE")){
				// Example: a parallax value of 50 times 10 is 500, and with a layer 1 width of
				// 2000 the X becomes 1280 - 500 = 780.
				setX(CAMERA_WIDTH - (mMap.getParallaxLayer().getParallaxValue() * 10 % mMap.getLayer1().getShapeWidthScaled()));
			}else if(trafficStatus.equals("STOP")){
				stopMoving();
			}
			super.onManagedUpdate(pSecondsElapsed);
		}
	}
	
	public boolean detectOffScreen(){
		// Off-screen means more than its own width plus 10 past the left edge, or more than its
		// width plus 50 past the right edge.
		if((getX() < (CAMERA_WIDTH * 0 - getWidth() - 10)) || 
				getX() > (CAMERA_WIDTH * 1 + getWidth() + 50)){
			return true;
		}else{
			return false;
		}
	}
	
	public void move(float speed){
		mPhysicsHandler.setVelocityX(speed);
	}
	
	/*
	 * init traffic moving from right to left screen
	 */
	public void moveRightToLeft(float pSpeed){
		// pSpeed is the modifier's duration in seconds, and the sprite travels 1380 pixels left
		// over that time.
		float distance = CAMERA_WIDTH + 100;
		moveX = new MoveXModifier(pSpeed, getX(), getX() - distance);
		registerEntityModifier(moveX);
	}
	
	public void stopMoving(){
		mPhysicsHandler.setVelocityX(0);
	}
	
	public String getTrafficStatus(){
		return trafficStatus;
	}
	
	public void setTrafficStatus(String status){
		trafficStatus = status;
	}
	
	public boolean getDestroyedByLaserBeam(){
		return destroyedByLaserBeam;
	}
	
	public void setDestroyedByLaserBeam(boolean status){
		destroyedByLaserBeam = status;
	}

}
