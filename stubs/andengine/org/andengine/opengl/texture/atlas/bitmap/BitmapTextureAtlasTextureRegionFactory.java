// Stand-in for AndEngine (GLES2): makes texture regions from the app's asset images (decoded with BitmapFactory).
package org.andengine.opengl.texture.atlas.bitmap;

import java.io.IOException;
import java.io.InputStream;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public final class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	private BitmapTextureAtlasTextureRegionFactory() {
	}

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY) {
		// The atlas and position are ignored here and in the tiled version below, whereas
		// AndEngine places the image in the atlas at pTextureX, pTextureY.
		return new TextureRegion(loadAssetBitmap(pContext, pAssetPath));
	}

	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY, final int pTileColumns, final int pTileRows) {
		return new TiledTextureRegion(loadAssetBitmap(pContext, pAssetPath), pTileColumns, pTileRows);
	}

	/** Decodes base path + file from the app's assets; IllegalArgumentException when missing or undecodable. */
	public static Bitmap loadAssetBitmap(final Context pContext, final String pAssetPath) {
		final String path = sAssetBasePath + pAssetPath;
		try (InputStream in = pContext.getAssets().open(path)) {
			final Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null) {
				throw new IllegalArgumentException("Cannot decode asset: " + path);
			}
			return bitmap;
		} catch (final IOException e) {
			throw new IllegalArgumentException("Missing asset: " + path, e);
		}
	}
}
