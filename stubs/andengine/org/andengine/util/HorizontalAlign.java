// Stand-in for AndEngine (GLES2): horizontal alignment of text lines.
package org.andengine.util;

public enum HorizontalAlign {
	LEFT, CENTER, RIGHT;
}
