package pelbetia.earth3d.mesh;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Triangle geometry: position, normal and texture-coordinate buffers. The GL buffers are made on
 * the first draw in the current GL context; release frees them, and the next draw makes them again.
 */
public class Model {
    private final FloatBuffer[] data;
    private final int vertexCount;
    private int[] buffers;

    public Model(float[] positions, float[] normals, float[] uvs) {
        data = new FloatBuffer[]{wrap(positions), wrap(normals), wrap(uvs)};
        vertexCount = positions.length / 3;
    }

    private static FloatBuffer wrap(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /**
     * Draws the triangles with the attributes a_position, a_normal and a_uv of the program, those
     * it has.
     */
    public void draw(int program) {
        if (buffers == null) {
            buffers = new int[3];
            GLES20.glGenBuffers(3, buffers, 0);
            for (int i = 0; i < 3; i++) {
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[i]);
                GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, data[i].capacity() * 4, data[i], GLES20.GL_STATIC_DRAW);
            }
        }
        String[] names = {"a_position", "a_normal", "a_uv"};
        for (int i = 0; i < 3; i++) {
            int location = GLES20.glGetAttribLocation(program, names[i]);
            if (location >= 0) {
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[i]);
                GLES20.glEnableVertexAttribArray(location);
                GLES20.glVertexAttribPointer(location, i == 2 ? 2 : 3, GLES20.GL_FLOAT, false, 0, 0);
            }
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexCount);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    public void release() {
        if (buffers != null) {
            GLES20.glDeleteBuffers(3, buffers, 0);
            buffers = null;
        }
    }
}
