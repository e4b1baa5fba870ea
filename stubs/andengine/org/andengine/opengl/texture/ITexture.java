// Stand-in for AndEngine (GLES2): a texture that can be loaded (nothing is uploaded).
package org.andengine.opengl.texture;

public interface ITexture {
	public int getWidth();

	public int getHeight();

	public void load();
}
