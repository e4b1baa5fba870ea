// Stand-in for AndEngine (GLES2): a font that texts are measured with.
package org.andengine.opengl.font;

import org.andengine.opengl.texture.ITexture;

public interface IFont {
	public ITexture getTexture();

	public void load();

	public float getLineHeight();

	/** Stand-in helper: the width of one line of text in pixels. */
	public float measureText(final CharSequence pText);
}
