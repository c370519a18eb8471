// Stand-in for the graph library the code was written against.
package app.layout;

import app.geom.Box2;
import app.geom.EdgeLayoutData;

/**
 * Holds a port's size and the box last chosen for it.
 */
public class PortHolder {
    private final EdgeLayoutData layout;
    private Box2 box;

    public PortHolder(EdgeLayoutData layout) {
        this.layout = layout;
    }

    /** The size of the port's box. */
    public EdgeLayoutData getLayout() {
        return layout;
    }

    public void setBox(Box2 box) {
        this.box = box;
    }
}
