/*
 * Creates GL programs from shader source and records them, along with each texture passed to
 * addTexture, in two static lists. release deletes every recorded handle and empties both lists.
 * The lists are shared by all callers in the process. GL calls here need the context that made the
 * handles to be current.
 */
package pelbetia.earth3d.util.resources;

import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the GL programs and textures that the scene creates, so that release frees them all.
 */
public class Resources {
    private static final List<Integer> programs = new ArrayList<>();
    private static final List<Integer> textures = new ArrayList<>();

    /**
     * Compiles and links a vertex and a fragment shader into a program.
     */
    public static int program(String vertexSource, String fragmentSource) {
        int program = GLES20.glCreateProgram();
        // Each shader is compiled and checked before it is attached. A compile failure throws with
        // the shader's info log, and the program is not recorded.
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, vertexSource));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, fragmentSource));
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // A failed link throws with the program's log before the handle is added, so release never
        // deletes that program.
        if (status[0] == 0) {
            throw new IllegalStateException(GLES20.glGetProgramInfoLog(program));
        }
        programs.add(program);
        return program;
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            throw new IllegalStateException(GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }

    public static void addTexture(int texture) {
        textures.add(texture);
    }

    public static void release() {
        for (int program : programs) {
            GLES20.glDeleteProgram(program);
        }
        for (int texture : textures) {
            // Textures are deleted one at a time through a one-element array.
            GLES20.glDeleteTextures(1, new int[]{texture}, 0);
        }
        // Clearing after the deletes means a second release deletes nothing.
        programs.clear();
        textures.clear();
    }
}
