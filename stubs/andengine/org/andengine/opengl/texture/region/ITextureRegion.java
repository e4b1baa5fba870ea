// Stand-in for AndEngine (GLES2): a picture that sprites are made from; it knows its size.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	public float getWidth();

	public float getHeight();
}
