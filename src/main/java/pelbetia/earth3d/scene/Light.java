/*
 * Pairs a position with a colour; both are kept by reference, so later changes to those objects
 * show through the getters.
 */
package pelbetia.earth3d.scene;

import pelbetia.earth3d.mesh.RgbColor;

public class Light {
    private final RgbColor position;
    private final RgbColor colour;

    public Light(RgbColor position, RgbColor colour) {
        this.position = position;
        this.colour = colour;
    }

    public RgbColor getPosition() {
        return position;
    }

    public RgbColor getColour() {
        return colour;
    }
}
