/*
 * Picks a body by casting a ray through a screen point. The camera's view-projection matrix is
 * inverted and the point is unprojected at the near and far clip planes. Each body is then tested
 * as a sphere against the ray. The two matrix arrays are scratch space that the object keeps
 * between calls.
 */
package pelbetia.earth3d.util;

import android.opengl.Matrix;

import java.util.List;

import pelbetia.earth3d.scene.Body;
import pelbetia.earth3d.scene.Camera;

/**
 * Finds the body under a screen point: of the spheres that the ray from the camera through the
 * point meets, the one whose centre lies nearest along the ray, the first listed on a tie (so the
 * Earth, not the atmosphere around it).
 */
public class Picker {
    private final float[] inverse = new float[16];
    private final float[] viewProjection = new float[16];

    public Picker(Camera camera) {
        // The constructor only updates the camera and keeps no reference to it.
        camera.update();
    }

    public Body pick(Camera camera, List<Body> bodies, float x, float y) {
        Matrix.multiplyMM(viewProjection, 0, camera.getProjectionMatrix(), 0, camera.getViewMatrix(), 0);
        // inverse is filled here before unproject reads it, so unproject is only meaningful inside
        // pick.
        Matrix.invertM(inverse, 0, viewProjection, 0);
        int[] viewport = camera.getViewport();
        // Pixels become normalized device coordinates from -1 to 1. y is flipped because screen y
        // grows downward, so the top row gives +1. With a 1080-wide viewport at 0, x = 540 gives
        // 0.
        float ndcX = 2 * (x - viewport[0]) / viewport[2] - 1;
        float ndcY = 1 - 2 * (y - viewport[1]) / viewport[3];
        // Depths -1 and 1 are the near and far planes, so the ray starts at near.
        float[] near = unproject(ndcX, ndcY, -1), far = unproject(ndcX, ndcY, 1);
        float[] direction = {far[0] - near[0], far[1] - near[1], far[2] - near[2]};
        float length = (float) Math.sqrt(dot(direction, direction));
        for (int i = 0; i < 3; i++) {
            direction[i] /= length;
        }
        Body closest = null;
        float closestDistance = Float.MAX_VALUE;
        for (Body body : bodies) {
            float[] toCentre = {body.getPosition().red - near[0], body.getPosition().green - near[1], body.getPosition().blue - near[2]};
            float along = dot(toCentre, direction);
            // By Pythagoras, this is the squared distance from the centre to the ray.
            float missSquared = dot(toCentre, toCentre) - along * along;
            float radiusSquared = body.getRadius() * body.getRadius();
            if (missSquared <= radiusSquared) {
                // hit is where the ray enters the sphere. A value of zero or less skips spheres
                // lying behind the near point or enclosing it.
                float hit = along - (float) Math.sqrt(radiusSquared - missSquared);
                // The ranking uses along, the centre's distance, not hit. The strict < keeps the
                // earlier body on a tie.
                if (hit > 0 && along < closestDistance) {
                    closest = body;
                    closestDistance = along;
                }
            }
        }
        return closest;
    }

    private float[] unproject(float x, float y, float z) {
        float[] point = new float[4];
        Matrix.multiplyMV(point, 0, inverse, 0, new float[]{x, y, z, 1}, 0);
        return new float[]{point[0] / point[3], point[1] / point[3], point[2] / point[3]};
    }

    private static float dot(float[] a, float[] b) {
        return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
    }
}
