/*
 * Builds one multi-line status string from the camera, the bodies and the glow, then posts it to
 * the label. The private distance helper reads RgbColor's red, green and blue fields as x, y and
 * z.
 */
package pelbetia.earth3d.util;

import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import pelbetia.earth3d.glow.Glow;
import pelbetia.earth3d.mesh.RgbColor;
import pelbetia.earth3d.scene.Body;
import pelbetia.earth3d.scene.Camera;

/**
 * Writes the camera's target and distance, each body's distance from the Earth and the Sun's into
 * the label, on the label's UI thread. Scene units are thousands of kilometres.
 */
public class HudRenderer {
    public static void draw(TextView label, List<Body> bodies, Camera camera, Body earth, Glow glow) {
        // Without a label or a camera target there is nothing to show, so the method returns
        // before reading any body.
        if (label == null || camera.getTarget() == null) {
            return;
        }
        StringBuilder text = new StringBuilder(String.format(Locale.US, "%s: %,.0f km",
                camera.getTarget().getName(), distance(camera.getPosition(), camera.getTarget().getPosition())));
        for (Body body : bodies) {
            // A zero distance skips the Earth itself and any body at its centre.
            if (distance(body.getPosition(), earth.getPosition()) > 0) {
                text.append(String.format(Locale.US, "\n%s - %s: %,.0f km", earth.getName(), body.getName(),
                        distance(body.getPosition(), earth.getPosition())));
            }
        }
        text.append(String.format(Locale.US, "\n%s - Sun: %,.0f km", earth.getName(), distance(glow.getLightSource(), earth.getPosition())));
        String result = text.toString();
        // Posting runs setText on the label's thread, whatever thread draw is called from.
        label.post(() -> label.setText(result));
    }

    private static float distance(RgbColor a, RgbColor b) {
        float dx = a.red - b.red, dy = a.green - b.green, dz = a.blue - b.blue;
        // Multiplying by 1000 turns scene units into kilometres: 384.4 units gives 384,400 km.
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz) * 1000;
    }
}
