// Stand-in for AndEngine (GLES2): a resolution policy keeping the width/height ratio (the stand-in view just fills its parent).
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
