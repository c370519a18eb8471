// Stand-in for the graph library the code was written against.
package app.layout;

/**
 * The box of a node in a LayoutGraph: upper-left corner and size.
 */
public class NodeBox {
    double x;
    double y;
    double width;
    double height;

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
