/*
 * Reads an OBJ asset line by line into lists of positions, texture coordinates and normals plus
 * the corner strings of every triangle, then expands each corner into flat position, normal and uv
 * arrays with no shared vertices. Indices are 1-based; a corner lacking any of the three indices,
 * or carrying a negative one, throws.
 */
package pelbetia.earth3d.loader;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import pelbetia.earth3d.mesh.Model;

/**
 * Reads a Wavefront OBJ asset with v, vt, vn and f (v/vt/vn) lines; faces of more than three
 * corners are split into a fan of triangles.
 */
public class ObjLoader {
    public static Model load(Context context, String assetPath) {
        List<float[]> v = new ArrayList<>(), vt = new ArrayList<>(), vn = new ArrayList<>();
        List<String> corners = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(assetPath)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines give an empty first token and, like comment lines and other
                // keywords, match no case.
                String[] parts = line.trim().split("\\s+");
                switch (parts[0]) {
                    case "v": v.add(floats(parts)); break;
                    case "vt": vt.add(floats(parts)); break;
                    case "vn": vn.add(floats(parts)); break;
                    case "f":
                        // Corners a b c d yield (a, b, c) and (a, c, d); a face of fewer than
                        // three corners adds nothing.
                        for (int i = 2; i + 1 < parts.length; i++) {
                            corners.add(parts[1]);
                            corners.add(parts[i]);
                            corners.add(parts[i + 1]);
                        }
                        break;
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + assetPath, e);
        }
        float[] positions = new float[corners.size() * 3], normals = new float[corners.size() * 3], uvs = new float[corners.size() * 2];
        for (int i = 0; i < corners.size(); i++) {
            String[] index = corners.get(i).split("/");
            System.arraycopy(v.get(Integer.parseInt(index[0]) - 1), 0, positions, i * 3, 3);
            // Only the first two texture coordinates and the first three position and normal
            // values are copied, so extra components are ignored.
            System.arraycopy(vt.get(Integer.parseInt(index[1]) - 1), 0, uvs, i * 2, 2);
            System.arraycopy(vn.get(Integer.parseInt(index[2]) - 1), 0, normals, i * 3, 3);
        }
        return new Model(positions, normals, uvs);
    }

    private static float[] floats(String[] parts) {
        float[] values = new float[parts.length - 1];
        for (int i = 1; i < parts.length; i++) {
            values[i - 1] = Float.parseFloat(parts[i]);
        }
        return values;
    }
}
