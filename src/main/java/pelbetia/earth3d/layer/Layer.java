package pelbetia.earth3d.layer;

/**
 * A drawing layer. Bodies draw in descending order, so a negative layer (transparent) draws after
 * the opaque ones.
 */
public class Layer {
    private final int order;

    public Layer(int order) {
        this.order = order;
    }

    public int getOrder() {
        return order;
    }
}
