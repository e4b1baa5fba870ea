package com.torvinor.classes;

import java.util.Arrays;

import com.belsavo.andengine.extension.collisions.opengl.texture.region.PixelPerfectTiledTextureRegion;
import com.torvinor.invaders.GameResources;

/**
 * The player's craft: its lives, handling and textures.
 */
public class Spacecraft {

	private static final long FRAME_DURATION = 100, EXPLOSION_FRAME_DURATION = 60;

	private GameResources gr;
	private int spacecraftLives = 3;
	/**
	 * Multiplies the tilt reading: a tilt of 3 moves the craft 2 x 3 x 0.7 = 4.2 px a frame.
	 */
	private float spacecraftMovingSpeed = 0.7f;
	private float spacecraftBeamLength = 1f;
	private boolean spacecraftFlinchMode = true;

	public Spacecraft(GameResources gameResources) {
		this.gr = gameResources;
	}

	public int getSpacecraftLives() {
		return spacecraftLives;
	}

	public void setSpacecraftLives(int lives) {
		spacecraftLives = lives;
	}

	public float getSpacecraftMovingSpeed() {
		return spacecraftMovingSpeed;
	}

	/**
	 * True when a lamp in the absorb beam or a military missile hit makes the craft flinch.
	 */
	public boolean isSpacecraftFlinchMode() {
		return spacecraftFlinchMode;
	}

	/**
	 * The beam texture height is divided by this.
	 */
	public float getSpacecraftBeamLength() {
		return spacecraftBeamLength;
	}

	public PixelPerfectTiledTextureRegion loadSpacecraftTexture() {
		return gr.getmSpacecraftTextureRegion();
	}

	public PixelPerfectTiledTextureRegion loadSpacecraftExplosionTexture() {
		return gr.getmSpacecraftExplosionTextureRegion();
	}

	/**
	 * One duration per tile, for animate(speeds, 0, getSpacecraftAnimationFrames(), loop).
	 */
	public long[] getSpacecraftAnimationSpeed() {
		return durations(gr.getmSpacecraftTextureRegion().getTileCount(), FRAME_DURATION);
	}

	/**
	 * The last tile index.
	 */
	public int getSpacecraftAnimationFrames() {
		return gr.getmSpacecraftTextureRegion().getTileCount() - 1;
	}

	public long[] getSpacecraftExplosionSpeed() {
		return durations(gr.getmSpacecraftExplosionTextureRegion().getTileCount(), EXPLOSION_FRAME_DURATION);
	}

	public int getSpacecraftExplosionFrames() {
		return gr.getmSpacecraftExplosionTextureRegion().getTileCount() - 1;
	}

	private static long[] durations(int count, long duration) {
		long[] durations = new long[count];
		Arrays.fill(durations, duration);
		return durations;
	}
}
