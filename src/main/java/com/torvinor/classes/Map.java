package com.torvinor.classes;

import java.util.ArrayList;

import com.torvinor.classes.SequentialParallaxBackground.ParallaxEntities;
import com.torvinor.invaders.GameResources;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A country's scrolling scenery: sky, buildings and the street in front, each layer moving at its
 * own factor of one parallax value.
 */
public class Map {

	/**
	 * Pixels a layer moves per parallax unit. The street moves 10 px per unit, the rate
	 * TrafficSprite and the street sprites follow; negative factors scroll right to left.
	 */
	private static final float STREET_FACTOR = -10f, BUILDINGS_FACTOR = -4f, SKY_FACTOR = -1f;
	/**
	 * Parallax units per second at the start: the street scrolls 150 px/s, and GameScene raises
	 * this in 0.075 steps up to about 23 (230 px/s).
	 */
	private static final float START_SPEED = 15f;

	private Camera mCamera;
	private int cameraHeight;
	private VertexBufferObjectManager vbom;
	private GameResources gr;

	private SequentialParallaxBackground mParallaxLayer;
	private ParallaxEntities mLayer1;
	private Sprite mCurrentMapLayer1;
	private float mMapSpeed = START_SPEED;
	private boolean mPause;

	public Map(Camera camera, int CAMERA_HEIGHT, VertexBufferObjectManager vertexBufferObjM, GameResources gameResources) {
		this.mCamera = camera;
		this.cameraHeight = CAMERA_HEIGHT;
		this.vbom = vertexBufferObjM;
		this.gr = gameResources;
	}

	public SequentialParallaxBackground loadMap(String countryName) {
		mParallaxLayer = new SequentialParallaxBackground(mCamera, false);
		// Drawn in attach order: the sky first, the street last, in front.
		mParallaxLayer.attachParallaxEntities(createLayer(SKY_FACTOR, gr.getmMapLayer3TextureRegion(countryName)));
		mParallaxLayer.attachParallaxEntities(createLayer(BUILDINGS_FACTOR, gr.getmMapLayer2TextureRegion(countryName)));
		mLayer1 = createLayer(STREET_FACTOR, gr.getmMapLayer1TextureRegion(countryName));
		mParallaxLayer.attachParallaxEntities(mLayer1);
		mCurrentMapLayer1 = (Sprite) mLayer1.mAreaShapes.get(0);
		mPause = false;
		mParallaxLayer.setParallaxChangePerSecond(mMapSpeed);
		return mParallaxLayer;
	}

	/**
	 * Copies of the region, bottom-aligned, laid end to end over at least two camera widths, so a
	 * sprite placed by the layer width leaves the screen before the layer wraps.
	 */
	private ParallaxEntities createLayer(float factor, ITextureRegion region) {
		ArrayList<IAreaShape> shapes = new ArrayList<IAreaShape>();
		float width = 0;
		do {
			shapes.add(new Sprite(0, cameraHeight - region.getHeight(), region, vbom));
			width += region.getWidth();
		} while (width < mCamera.getWidth() * 2);
		return new ParallaxEntities(factor, shapes);
	}

	public void pause() {
		mPause = true;
		mParallaxLayer.setParallaxChangePerSecond(0);
	}

	public void resume() {
		mPause = false;
		mParallaxLayer.setParallaxChangePerSecond(mMapSpeed);
	}

	public boolean isPause() {
		return mPause;
	}

	public float getMapSpeed() {
		return mMapSpeed;
	}

	/**
	 * A paused map keeps still and takes the new speed when it resumes.
	 */
	public void changeMapSpeed(float speed) {
		mMapSpeed = speed;
		if (!mPause) {
			mParallaxLayer.setParallaxChangePerSecond(speed);
		}
	}

	/**
	 * Pixels the street moved to the left in the last update, for sprites that stand on it.
	 */
	public float getStreetShift() {
		return mParallaxLayer.calculateSpeedInPixel * -STREET_FACTOR;
	}

	public SequentialParallaxBackground getParallaxLayer() {
		return mParallaxLayer;
	}

	public ParallaxEntities getLayer1() {
		return mLayer1;
	}

	/**
	 * The street shape in front; its height is street level.
	 */
	public Sprite getCurrentMapLayer1() {
		return mCurrentMapLayer1;
	}
}
