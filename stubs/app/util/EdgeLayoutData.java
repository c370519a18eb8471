// Stand-in for the graph library the code was written against.
package app.util;

/**
 * A size: a width and a height; the same concept as app.geom.EdgeLayoutData.
 */
public class EdgeLayoutData extends app.geom.EdgeLayoutData {
    public EdgeLayoutData(double width, double height) {
        super(width, height);
    }
}
