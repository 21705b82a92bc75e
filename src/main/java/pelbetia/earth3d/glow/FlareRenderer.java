/*
 * Draws textured quads directly in normalised device coordinates: the constructor fills one square
 * buffer, init compiles the program, and render projects the Sun, stops when it is behind the
 * camera or a body, then draws the glow at the Sun's screen point and the optional flare sprites
 * along the line through the centre. Depth testing is off and blending on while sprites draw;
 * afterwards blending is off and depth testing on, whatever they were before.
 */
package pelbetia.earth3d.glow;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

import pelbetia.earth3d.AppSettings;
import pelbetia.earth3d.flare.FlareElement;
import pelbetia.earth3d.flare.LensFlare;
import pelbetia.earth3d.material.Texture;
import pelbetia.earth3d.mesh.RgbColor;
import pelbetia.earth3d.runtime.GlStates;
import pelbetia.earth3d.scene.Body;
import pelbetia.earth3d.scene.Camera;
import pelbetia.earth3d.util.resources.Resources;

/**
 * Draws the Sun's glow and, when the flare is on, the lens flare, as blended sprites over the
 * scene. Neither shows while the Sun is behind the camera or behind a body.
 */
public class FlareRenderer {
    /**
     * u_rect holds the sprite's centre (xy) and half-extents (zw); the ±1 corners scale by zw, and
     * v_uv maps them to 0..1.
     */
    private static final String VERTEX = "uniform vec4 u_rect;attribute vec2 a_position;varying vec2 v_uv;"
            + "void main(){v_uv=a_position*0.5+0.5;gl_Position=vec4(u_rect.xy+a_position*u_rect.zw,0.0,1.0);}";
    private static final String FRAGMENT = "precision mediump float;uniform sampler2D u_texture;uniform vec4 u_colour;"
            + "varying vec2 v_uv;void main(){gl_FragColor=texture2D(u_texture,v_uv)*u_colour;}";

    private int program;
    private final FloatBuffer quad;
    private final float[] viewProjection = new float[16];
    private final float[] clip = new float[4];

    public FlareRenderer(Context context) {
        float[] corners = {-1, -1, 1, -1, -1, 1, 1, 1};
        // glVertexAttribPointer reads client memory from a direct, native-order buffer, 4 bytes
        // per float; position(0) then rewinds so reads start at the first corner.
        quad = ByteBuffer.allocateDirect(corners.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(corners).position(0);
    }

    public void init() {
        program = Resources.program(VERTEX, FRAGMENT);
    }

    public void render(Glow glow, Camera camera, LensFlare lensFlare, List<Body> bodies) {
        RgbColor sun = glow.getLightSource();
        Matrix.multiplyMM(viewProjection, 0, camera.getProjectionMatrix(), 0, camera.getViewMatrix(), 0);
        Matrix.multiplyMV(clip, 0, viewProjection, 0, new float[]{sun.red, sun.green, sun.blue, 1}, 0);
        // w ≤ 0 puts the point at or behind the camera plane, where dividing by w would flip it
        // onto the screen.
        if (clip[3] <= 0 || isHidden(camera.getPosition(), sun, glow.getDistance(), bodies)) {
            return;
        }
        float x = clip[0] / clip[3], y = clip[1] / clip[3];
        // Viewport [3] over [2], height over width: 1920 over 1080 gives about 1.78, widening the
        // sprite in NDC so it comes out square in pixels.
        float aspect = (float) camera.getViewport()[3] / camera.getViewport()[2];
        GlStates.setDepthTestEnabled(false);
        GlStates.enableBlend();
        GLES20.glUseProgram(program);
        // Unbinding the array buffer makes the attribute pointer read the client-side quad.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        int location = GLES20.glGetAttribLocation(program, "a_position");
        GLES20.glEnableVertexAttribArray(location);
        GLES20.glVertexAttribPointer(location, 2, GLES20.GL_FLOAT, false, 0, quad);
        sprite(glow.getTexture(), x, y, glow.getApparentSize(), aspect, null);
        if (AppSettings.isFlareEnabled() && lensFlare != null) {
            FlareElement[] elements = lensFlare.getElements();
            for (int i = 0; i < elements.length; i++) {
                // Runs from 1 at the Sun to -1 opposite: five elements sit at 1, 0.5, 0, -0.5, -1;
                // a single element gets 1, since max keeps the divisor at 1.
                float along = 1 - 2.0f * i / Math.max(1, elements.length - 1);
                sprite(elements[i].getTexture(), x * along, y * along, elements[i].getSize() * lensFlare.getScale(), aspect, elements[i].getColour());
            }
        }
        GlStates.disableBlend();
        GlStates.setDepthTestEnabled(true);
    }

    private void sprite(Texture texture, float x, float y, float size, float aspect, RgbColor colour) {
        texture.bind(program, "u_texture");
        GLES20.glUniform4f(GLES20.glGetUniformLocation(program, "u_rect"), x, y, size * aspect, size);
        GLES20.glUniform4f(GLES20.glGetUniformLocation(program, "u_colour"), colour == null ? 1 : colour.red,
                colour == null ? 1 : colour.green, colour == null ? 1 : colour.blue, 1);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /**
     * Whether a body stands between the eye and the Sun.
     */
    private static boolean isHidden(RgbColor eye, RgbColor sun, float sunDistance, List<Body> bodies) {
        // When sunDistance is 0 every component is 0/0 = NaN, each comparison below fails and the
        // Sun counts as visible.
        float[] direction = {(sun.red - eye.red) / sunDistance, (sun.green - eye.green) / sunDistance, (sun.blue - eye.blue) / sunDistance};
        for (Body body : bodies) {
            float[] toCentre = {body.getPosition().red - eye.red, body.getPosition().green - eye.green, body.getPosition().blue - eye.blue};
            // along is the body centre's distance along the sight line, missSquared its squared
            // distance off the line by Pythagoras. Eye at the origin, Sun at (100, 0, 0), body at
            // (50, 1, 0) with radius 2: along 50, missSquared 1 < 4, hidden.
            float along = toCentre[0] * direction[0] + toCentre[1] * direction[1] + toCentre[2] * direction[2];
            float missSquared = toCentre[0] * toCentre[0] + toCentre[1] * toCentre[1] + toCentre[2] * toCentre[2] - along * along;
            if (along > 0 && along < sunDistance && missSquared < body.getRadius() * body.getRadius()) {
                return true;
            }
        }
        return false;
    }
}
