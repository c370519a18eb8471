// Stand-in for the graph library the code was written against.
package app.geom;

/**
 * A size: a width and a height.
 */
public class EdgeLayoutData {
    public double width;
    public double height;

    public EdgeLayoutData(double width, double height) {
        this.width = width;
        this.height = height;
    }
}
