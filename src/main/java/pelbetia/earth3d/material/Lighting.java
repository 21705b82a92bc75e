/*
 * Stores a material's four texture ids and lighting values until bind hands them to the program in
 * use, which Mesh.draw calls just before the model draws. The slot order colour, night, normal,
 * specular matches the sampler names and texture units in bind. Setters only store values, so
 * changes show at the next bind.
 */
package pelbetia.earth3d.material;

import android.opengl.GLES20;

import pelbetia.earth3d.mesh.Color4;

/**
 * A body's material: its textures (0 = none), ambient and diffuse light, specular highlight,
 * normal-map strength, atmospheric scattering, eclipse shadows and tint colours. An enabled
 * material is drawn blended over what lies behind it.
 */
public class Lighting {
    private final int[] textures = new int[4];
    /**
     * Only the red channel of ambient and diffuse reaches the shader.
     */
    private Color4 ambient = new Color4(0.1f);
    private Color4 diffuse = new Color4(1.0f);
    private Color4 ambientColour = new Color4(0.0f);
    private Color4 diffuseColour = new Color4(1.0f);
    /**
     * With the default 0 the specular map adds nothing.
     */
    private float specularStrength;
    private float specularPower = 1.0f;
    /**
     * The shader scales the highlight by 1 + shininess.
     */
    private float shininess;
    private float normalStrength = 1.0f;
    private final float[] scattering = new float[3];
    /**
     * Background turns blending on for bodies whose material is enabled.
     */
    private boolean enabled;
    private boolean atmosphere;
    private boolean shadowsEnabled;

    public Lighting(int texture) {
        textures[0] = texture;
    }

    public void setTexture(int texture) {
        textures[0] = texture;
    }

    public void setNightTexture(int texture) {
        textures[1] = texture;
    }

    public void setNormalTexture(int texture) {
        textures[2] = texture;
    }

    public void setSpecularTexture(int texture) {
        textures[3] = texture;
    }

    public void setAmbient(float value) {
        ambient = new Color4(value);
    }

    public Color4 getAmbient() {
        return ambient;
    }

    public void setDiffuse(float value) {
        diffuse = new Color4(value);
    }

    public Color4 getDiffuse() {
        return diffuse;
    }

    public void setAmbientColour(Color4 colour) {
        ambientColour = colour;
    }

    public void setDiffuseColour(Color4 colour) {
        diffuseColour = colour;
    }

    public void setSpecularStrength(float value) {
        specularStrength = value;
    }

    public void setSpecularPower(float value) {
        specularPower = value;
    }

    public void setShininess(float value) {
        shininess = value;
    }

    public void setNormalStrength(float value) {
        normalStrength = value;
    }

    /**
     * Scattering coefficients for red, green and blue light; the atmosphere's rim takes their
     * colour.
     */
    public void setScattering(float red, float green, float blue) {
        scattering[0] = red;
        scattering[1] = green;
        scattering[2] = blue;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setAtmosphere(boolean atmosphere) {
        this.atmosphere = atmosphere;
    }

    public void setShadowsEnabled(boolean shadowsEnabled) {
        this.shadowsEnabled = shadowsEnabled;
    }

    /**
     * Sets the material's textures and uniforms on the program.
     */
    public void bind(int program) {
        String[] samplers = {"u_colour", "u_night", "u_normal", "u_specular"};
        // Unit i gets slot i; for a night, normal or specular slot left at 0, u_has zeroes that
        // term in the shader.
        for (int i = 0; i < 4; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, samplers[i]), i);
        }
        // u_has packs x = night map on or off, y = normal strength, z = specular strength and w =
        // shininess; a strength is sent only when its texture is set. The shader fades the night
        // map out as diffuse light rises from 0 to 0.2.
        GLES20.glUniform4f(GLES20.glGetUniformLocation(program, "u_has"), textures[1] != 0 ? 1 : 0,
                textures[2] != 0 ? normalStrength : 0, textures[3] != 0 ? specularStrength : 0, shininess);
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "u_light"), ambient.red, diffuse.red);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "u_power"), specularPower);
        GLES20.glUniform3f(GLES20.glGetUniformLocation(program, "u_ambientColour"), ambientColour.red, ambientColour.green, ambientColour.blue);
        GLES20.glUniform3f(GLES20.glGetUniformLocation(program, "u_diffuseColour"), diffuseColour.red, diffuseColour.green, diffuseColour.blue);
        // Rayleigh-like coefficients are millionths: scaled so the largest gives 1.
        float max = Math.max(scattering[0], Math.max(scattering[1], scattering[2]));
        // Example: (5.8, 13.5, 33.1) scales by 1/33.1 to about (0.18, 0.41, 1). With the
        // atmosphere off or no positive coefficient all three become 0 and no rim is drawn.
        float scale = atmosphere && max > 0 ? 1.0f / max : 0.0f;
        GLES20.glUniform3f(GLES20.glGetUniformLocation(program, "u_scattering"), scattering[0] * scale, scattering[1] * scale, scattering[2] * scale);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "u_shadows"), shadowsEnabled ? 1 : 0);
    }
}
