// Stand-in for AndEngine (GLES2): a picture cut into equal tiles; the size is one tile's.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
	public int getTileCount();
}
