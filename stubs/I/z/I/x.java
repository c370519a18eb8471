// Stand-in for the graph library the code was written against.
package I.z.I;

import app.geom.Insets;
import app.view.Diagram;

/**
 * The realizer of a group node. A group can be closed: it then shows at its closed size and
 * remembers its open size for when it opens again.
 */
public class x extends Diagram {
    private boolean autoResize;
    private boolean closed;
    private double closedWidth;
    private double closedHeight;
    private double openWidth;
    private double openHeight;
    private Insets insets = new Insets(0, 0, 0, 0);
    private Insets borderInsets = new Insets(0, 0, 0, 0);

    /** Whether the group grows and shrinks with its content. */
    public boolean isAutoResize() {
        return autoResize;
    }

    /** Sets whether the group grows and shrinks with its content. */
    public void setAutoResize(boolean autoResize) {
        this.autoResize = autoResize;
    }

    /** Whether the group is closed. */
    public boolean isClosed() {
        return closed;
    }

    /** Opens or closes the group, swapping its size between the open and the closed one. */
    public void setClosed(boolean closed) {
        if (closed == this.closed)
            return;
        double w = getWidth();
        double h = getHeight();
        setWidth(closed ? closedWidth : openWidth);
        setHeight(closed ? closedHeight : openHeight);
        if (closed) {
            openWidth = w;
            openHeight = h;
        } else {
            closedWidth = w;
            closedHeight = h;
        }
        this.closed = closed;
    }

    /** The width the group has when closed. */
    public double getClosedWidth() {
        return closed ? getWidth() : closedWidth;
    }

    /** The height the group has when closed. */
    public double getClosedHeight() {
        return closed ? getHeight() : closedHeight;
    }

    /** Sets the closed width; a closed group takes it at once. */
    public void setClosedWidth(double width) {
        closedWidth = width;
        if (closed)
            setWidth(width);
    }

    /** Sets the closed height; a closed group takes it at once. */
    public void setClosedHeight(double height) {
        closedHeight = height;
        if (closed)
            setHeight(height);
    }

    /** The space kept free inside the group's border for its content. */
    public Insets getInsets() {
        return insets;
    }

    /** Sets the space kept free inside the border. */
    public void setInsets(Insets insets) {
        this.insets = insets;
    }

    /** The width of the group's border on each side. */
    public Insets getBorderInsets() {
        return borderInsets;
    }

    /** Sets the width of the border on each side. */
    public void setBorderInsets(Insets borderInsets) {
        this.borderInsets = borderInsets;
    }
}
