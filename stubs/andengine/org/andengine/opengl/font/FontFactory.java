// Stand-in for AndEngine (GLES2): makes fonts from the app's font assets (the default typeface when one cannot be read).
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public final class FontFactory {
	private static String sAssetBasePath = "";

	private FontFactory() {
	}

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Font createFromAsset(final FontManager pFontManager, final ITexture pTexture, final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor) {
		Typeface typeface;
		try {
			typeface = Typeface.createFromAsset(pAssetManager, sAssetBasePath + pAssetPath);
		} catch (final RuntimeException e) {
			typeface = null;
		}
		return new Font(pFontManager, pTexture, (typeface != null) ? typeface : Typeface.DEFAULT, pSize, pAntiAlias, pColor);
	}
}
