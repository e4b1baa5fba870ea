// Stand-in for AndEngine (GLES2): texture filtering options (no effect without drawing).
package org.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions();
}
