package pelbetia.earth3d.material;

import android.opengl.GLES20;

/**
 * A GL texture id and the texture unit it binds to.
 */
public class Texture {
    private final int id;
    private final int unit;

    public Texture(int id, int unit) {
        this.id = id;
        this.unit = unit;
    }

    public void bind(int program, String sampler) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, sampler), unit);
    }
}
