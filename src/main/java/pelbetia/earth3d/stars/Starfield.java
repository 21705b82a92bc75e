/*
 * Draws the sky as a sphere centred on the camera each frame. load must run before draw, because
 * draw uses the shader program and texture that load builds. setProjection sets the sky's own
 * projection from the viewport. draw builds the model matrix from the camera position and the sky
 * rotation setting, multiplies it with the camera's view and that projection, and renders the
 * given sphere.
 */
package pelbetia.earth3d.stars;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import pelbetia.earth3d.AppSettings;
import pelbetia.earth3d.material.Texture;
import pelbetia.earth3d.mesh.Model;
import pelbetia.earth3d.mesh.Rotation;
import pelbetia.earth3d.scene.Camera;
import pelbetia.earth3d.util.resources.Resources;

/**
 * The star sky: a sphere around the camera with the Milky Way texture, turned by the sky rotation
 * setting and shaded by its brightness (y) and contrast (z).
 */
public class Starfield {
    private static final String VERTEX = "uniform mat4 u_mvp;attribute vec3 a_position;attribute vec2 a_uv;"
            + "varying vec2 v_uv;void main(){v_uv=a_uv;gl_Position=u_mvp*vec4(a_position,1.0);}";
    /**
     * Contrast scales each channel around mid-grey, then brightness scales the result: a channel
     * of 0.7 with contrast 2 and brightness 1 gives (0.2*2+0.5)*1 = 0.9, and the clamp keeps the
     * output in 0..1.
     */
    private static final String FRAGMENT = "precision mediump float;uniform sampler2D u_texture;uniform vec2 u_shade;"
            + "varying vec2 v_uv;void main(){vec3 c=texture2D(u_texture,v_uv).rgb;"
            + "gl_FragColor=vec4(clamp(((c-0.5)*u_shade.y+0.5)*u_shade.x,0.0,1.0),1.0);}";

    private final float radius;
    private int program;
    private Texture texture;
    private final float[] projection = new float[16];
    private final float[] model = new float[16];
    private final float[] mvp = new float[16];

    public Starfield(Model model, int radius) {
        this.radius = radius;
    }

    public void load(Context context, Model model, int textureId) {
        program = Resources.program(VERTEX, FRAGMENT);
        texture = new Texture(textureId, 0);
    }

    /**
     * The far plane at twice the radius keeps the sphere inside the frustum, since its surface
     * lies the radius away from the camera in every direction.
     */
    public void setProjection(int[] viewport) {
        Matrix.perspectiveM(projection, 0, Camera.FIELD_OF_VIEW, (float) viewport[2] / viewport[3], 1.0f, radius * 2);
    }

    public void draw(Camera camera, Model sphere) {
        Rotation rotation = AppSettings.getSkyRotation();
        Rotation shade = AppSettings.getBrightnessContrast();
        Matrix.setIdentityM(model, 0);
        // Centring on the camera keeps the stars still as the camera moves; only a turn of the
        // view changes what is seen.
        Matrix.translateM(model, 0, camera.getPosition().red, camera.getPosition().green, camera.getPosition().blue);
        Matrix.rotateM(model, 0, rotation.x, 1, 0, 0);
        Matrix.rotateM(model, 0, rotation.y, 0, 1, 0);
        Matrix.rotateM(model, 0, rotation.z, 0, 0, 1);
        Matrix.scaleM(model, 0, radius, radius, radius);
        Matrix.multiplyMM(mvp, 0, camera.getViewMatrix(), 0, model, 0);
        // The clone keeps the source apart from the result, since multiplyMM gives undefined
        // results when the result overlaps an input.
        Matrix.multiplyMM(mvp, 0, projection, 0, mvp.clone(), 0);
        GLES20.glUseProgram(program);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "u_mvp"), 1, false, mvp, 0);
        // The y and z of the setting become u_shade.x (brightness) and u_shade.y (contrast) in the
        // fragment shader.
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "u_shade"), shade.y, shade.z);
        texture.bind(program, "u_texture");
        sphere.draw(program);
    }
}
