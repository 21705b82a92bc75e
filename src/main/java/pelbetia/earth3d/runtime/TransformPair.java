/*
 * Interface for objects that expose their vertices and their normals as float arrays.
 */
package pelbetia.earth3d.runtime;

public interface TransformPair {
    float[] getVertices();

    float[] getNormals();
}
