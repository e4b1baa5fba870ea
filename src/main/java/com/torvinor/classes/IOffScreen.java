package com.torvinor.classes;

/**
 * Off-screen detection for sprites that leave the screen and are recycled.
 */
public interface IOffScreen {

	public float getX();

	public float getY();

	public float getWidth();

	public float getHeight();

	/**
	 * Off screen means beyond TrafficSprite's margins: left of -(width + 10), right of the screen
	 * width + width + 50, and the same above and below.
	 */
	public default boolean offScreen(int width, int height) {
		return getX() < -getWidth() - 10 || getX() > width + getWidth() + 50
				|| getY() < -getHeight() - 10 || getY() > height + getHeight() + 50;
	}
}
