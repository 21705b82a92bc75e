/*
 * Pairs a model with a material; draw binds the material's textures and uniforms first, so the
 * program must already be in use and a model set.
 */
package pelbetia.earth3d.mesh;

import pelbetia.earth3d.material.Lighting;

/**
 * A model drawn with the material bound to it.
 */
public class Mesh {
    private Model model;
    private Lighting lighting = new Lighting(0);

    public void setModel(Model model) {
        this.model = model;
    }

    public void bindLighting(Model model, Lighting lighting) {
        this.model = model;
        this.lighting = lighting;
    }

    public Lighting getLighting() {
        return lighting;
    }

    public void draw(int program) {
        lighting.bind(program);
        model.draw(program);
    }
}
