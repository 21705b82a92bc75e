/*
 * Caches GLES20 culling, depth-test and blend states in static flags, so the setters issue GL
 * calls only when the requested state differs from the cached one. The flags match the real GL
 * state only while every change goes through these methods on the GL thread. A glEnable made
 * elsewhere, or a new GL context, leaves them out of step.
 */
package pelbetia.earth3d.runtime;

import android.opengl.GLES20;

public class GlStates {
    private static boolean cullFaceEnabled;
    private static boolean depthTestEnabled;
    private static boolean blendEnabled;
    private static boolean blendRequested;

    /**
     * Enabling also selects back-face culling. Disabling leaves the cull mode as it was.
     */
    public static void setCullFaceEnabled(boolean enabled) {
        if (enabled && !cullFaceEnabled) {
            GLES20.glEnable(GLES20.GL_CULL_FACE);
            GLES20.glCullFace(GLES20.GL_BACK);
            cullFaceEnabled = true;
        } else if (!enabled && cullFaceEnabled) {
            GLES20.glDisable(GLES20.GL_CULL_FACE);
            cullFaceEnabled = false;
        }
    }

    /**
     * Always issues the GL calls and leaves cullFaceEnabled unchanged, so a later
     * setCullFaceEnabled still decides from the old cached value.
     */
    public static void enableCullFace(){
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glCullFace(GLES20.GL_BACK);
    }

    public static void disableCullFace(){
        GLES20.glDisable(GLES20.GL_CULL_FACE);
    }

    public static void setDepthTestEnabled(boolean enabled) {
        if (enabled && !depthTestEnabled) {
            GLES20.glEnable(GLES20.GL_DEPTH_TEST);
            // With LEQUAL, fragments at exactly the stored depth still pass, so geometry drawn
            // again at the same depth is not rejected.
            GLES20.glDepthFunc(GLES20.GL_LEQUAL);
            depthTestEnabled = true;
        } else if (!enabled && depthTestEnabled) {
            GLES20.glDisable(GLES20.GL_DEPTH_TEST);
            depthTestEnabled = false;
        }
    }

    public static void enableBlend() {
        if (!blendEnabled) {
            GLES20.glEnable(GLES20.GL_BLEND);
            // Additive blending: the source colour scaled by its alpha is added onto the
            // destination.
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
            blendEnabled = true;
            blendRequested = false;
        }
    }

    public static void disableBlend() {
        if (blendRequested || blendEnabled) {
            GLES20.glDisable(GLES20.GL_BLEND);
            blendEnabled = false;
            blendRequested = false;
        }
    }
}
