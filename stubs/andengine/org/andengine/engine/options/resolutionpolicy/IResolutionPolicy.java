// Stand-in for AndEngine (GLES2): how the render view is sized (the stand-in view fills its parent).
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
