/*
 * Draws every body with one shader program that load compiles and release deletes, leaving the id
 * 0 until load runs again. Each frame, draw sets the sun and eye positions once, then for each
 * body in layer order sets its matrices, shadow sphere, opacity, emissive flag and blend state
 * before the body's mesh binds its material and draws. load needs a current GL context and must
 * come before draw.
 */
package pelbetia.earth3d.background;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pelbetia.earth3d.mesh.RgbColor;
import pelbetia.earth3d.runtime.GlStates;
import pelbetia.earth3d.scene.Body;
import pelbetia.earth3d.scene.Camera;
import pelbetia.earth3d.scene.Light;
import pelbetia.earth3d.util.resources.Resources;

/**
 * Draws the bodies lit by the first light (the Sun), each with its material: colour, night side,
 * normal and specular maps, atmosphere rim and the shadow of another body.
 */
public class Background {
    /**
     * Normals go through u_model with w = 0 so the model's translation does not move them;
     * world-space position and normal feed the fragment lighting, while u_mvp gives only the
     * screen position.
     */
    private static final String VERTEX = "uniform mat4 u_mvp;uniform mat4 u_model;"
            + "attribute vec3 a_position;attribute vec3 a_normal;attribute vec2 a_uv;"
            + "varying vec3 v_world;varying vec3 v_normal;varying vec2 v_uv;"
            + "void main(){v_world=(u_model*vec4(a_position,1.0)).xyz;v_normal=(u_model*vec4(a_normal,0.0)).xyz;"
            + "v_uv=a_uv;gl_Position=u_mvp*vec4(a_position,1.0);}";
    // Scene coordinates run to thousands, so the fragment shader takes high precision where it has it.
    private static final String FRAGMENT = "#ifdef GL_FRAGMENT_PRECISION_HIGH\nprecision highp float;\n#else\nprecision mediump float;\n#endif\n"
            + "uniform sampler2D u_colour;uniform sampler2D u_night;uniform sampler2D u_normal;uniform sampler2D u_specular;"
            + "uniform vec4 u_has;uniform vec2 u_light;uniform float u_power;uniform vec3 u_ambientColour;"
            + "uniform vec3 u_diffuseColour;uniform vec3 u_scattering;uniform float u_shadows;uniform vec3 u_sun;"
            + "uniform vec3 u_eye;uniform vec4 u_occluder;uniform float u_alpha;uniform float u_emissive;"
            + "varying vec3 v_world;varying vec3 v_normal;varying vec2 v_uv;"
            + "void main(){vec3 n=normalize(normalize(v_normal)+u_has.y*(texture2D(u_normal,v_uv).rgb-0.5)*0.2);"
            + "vec3 l=normalize(u_sun-v_world);vec3 e=normalize(u_eye-v_world);float d=max(dot(n,l),0.0);"
            + "vec3 o=u_occluder.xyz-v_world;float t=dot(o,l);"
            + "if(u_shadows>0.5&&t>0.0&&dot(o,o)-t*t<u_occluder.w*u_occluder.w)d*=0.2;"
            + "vec4 c=texture2D(u_colour,v_uv);"
            + "vec3 lit=c.rgb*(u_light.x+u_light.y*d)+u_ambientColour+u_diffuseColour*d*0.1;"
            + "lit+=u_has.x*texture2D(u_night,v_uv).rgb*(1.0-smoothstep(0.0,0.2,d));"
            + "lit+=u_has.z*(1.0+u_has.w)*texture2D(u_specular,v_uv).r*pow(max(dot(reflect(-l,n),e),0.0),u_power)*d;"
            + "lit+=u_scattering*pow(1.0-max(dot(n,e),0.0),3.0)*d;"
            + "gl_FragColor=vec4(mix(lit,c.rgb,u_emissive),c.a*min(u_alpha,1.0));}";

    private int program;
    private final float[] modelView = new float[16];
    private final float[] mvp = new float[16];

    public Background(Context context) {
    }

    public void load() {
        program = Resources.program(VERTEX, FRAGMENT);
    }

    /**
     * The array holds x, y, width and height, the order glViewport takes.
     */
    public void resize(int[] viewport, Camera camera) {
        GLES20.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
    }

    /**
     * Draws the bodies layer by layer, highest first, so that transparent (negative) layers blend
     * over the rest; each body's update flag is cleared for the next frame.
     */
    public void draw(List<Light> lights, List<Body> bodies, Camera camera) {
        // RgbColor carries positions here, red, green and blue being x, y and z; with no lights
        // the sun sits at the origin.
        RgbColor sun = lights.isEmpty() ? new RgbColor(0, 0, 0) : lights.get(0).getPosition();
        RgbColor eye = camera.getPosition();
        // Sorting a copy leaves the caller's list in its order; occluderOf still scans the
        // original.
        List<Body> ordered = new ArrayList<>(bodies);
        // Comparing b before a gives descending order: layers 1, 0 and -1 draw as 1, 0, -1;
        // Integer.compare avoids the overflow a subtraction could hit.
        Collections.sort(ordered, (a, b) -> Integer.compare(b.getLayer().getOrder(), a.getLayer().getOrder()));
        GLES20.glUseProgram(program);
        // Uniforms go to the program in use, so these must follow glUseProgram.
        GLES20.glUniform3f(GLES20.glGetUniformLocation(program, "u_sun"), sun.red, sun.green, sun.blue);
        GLES20.glUniform3f(GLES20.glGetUniformLocation(program, "u_eye"), eye.red, eye.green, eye.blue);
        for (Body body : ordered) {
            Matrix.multiplyMM(modelView, 0, camera.getViewMatrix(), 0, body.getModelMatrix(), 0);
            // mvp = projection × view × model; multiplyMM's operand order matters, so view × model
            // comes first.
            Matrix.multiplyMM(mvp, 0, camera.getProjectionMatrix(), 0, modelView, 0);
            GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "u_mvp"), 1, false, mvp, 0);
            GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "u_model"), 1, false, body.getModelMatrix(), 0);
            Body occluder = occluderOf(body, bodies);
            // The shader cuts a fragment's diffuse light to a fifth when u_shadows is on and the
            // ray from it toward the sun passes ahead of it within w of this centre; w = 0 when
            // the body is its own occluder makes that radius zero.
            GLES20.glUniform4f(GLES20.glGetUniformLocation(program, "u_occluder"), occluder.getPosition().red,
                    occluder.getPosition().green, occluder.getPosition().blue, occluder == body ? 0 : occluder.getRadius());
            // The shader multiplies the texture's alpha by this opacity, capped at 1.
            GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "u_alpha"), body.getLayerOpacity());
            // With 1 the shader's mix returns the raw texture colour, ignoring all lighting.
            GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "u_emissive"), body.isEmissive() ? 1 : 0);
            if (body.getMaterial().isEnabled()) {
                GlStates.enableBlend();
            } else {
                GlStates.disableBlend();
            }
            body.getMesh().draw(program);
            body.setUpdated(false);
        }
        GlStates.disableBlend();
    }

    /**
     * The first other body that does not overlap this one, or the body itself when there is none.
     */
    private static Body occluderOf(Body body, List<Body> bodies) {
        // The body itself lies at distance 0, so it fails the test unless the radii sum is
        // negative. Example: Earth at the origin with radius 1 and Moon at (60, 0, 0) with radius
        // 0.27 give 60 > 1.27, so the Moon is returned for Earth; the shader then decides per
        // fragment whether it blocks the Sun.
        for (Body other : bodies) {
            float dx = other.getPosition().red - body.getPosition().red;
            float dy = other.getPosition().green - body.getPosition().green;
            float dz = other.getPosition().blue - body.getPosition().blue;
            if (Math.sqrt(dx * dx + dy * dy + dz * dz) > other.getRadius() + body.getRadius()) {
                return other;
            }
        }
        return body;
    }

    public void release() {
        GLES20.glDeleteProgram(program);
        program = 0;
    }
}
