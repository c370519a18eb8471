/*
 * Wraps a child painter so that it keeps a constant size whatever the viewport zoom. Painting
 * translates the graphics to the viewport's view point and scales by the inverse of the zoom
 * before drawing the child. getBounds maps the child's bounds through the same transform.
 * Subclasses can override paintChild and getChildBounds to change what is drawn and measured.
 */
package app.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

/**
 * A node that scales its child in the sense that it always paints the
 * given child with the same size, regardless of the zoom of the graph.
 */
public class ScaledNode implements BoundedPainter {

    protected Viewport viewport;
    protected BoundedPainter child;
    
    public ScaledNode(Viewport viewport, BoundedPainter child) {
        this.viewport = viewport;
        this.child = child;
    }

    public Rectangle getBounds() {
        Rectangle childBounds = getChildBounds();
        
        Point2D parentOffset = viewport.getViewPoint();
        // At zoom 2 the scale is 0.5, so a child 10 units wide covers 5 world units, which the
        // zoom draws back at 10 pixels.
        double scale = 1.0 / viewport.getZoom();
        
        AffineTransform t = new AffineTransform();
        t.translate(parentOffset.getX(), parentOffset.getY());
        t.scale(scale, scale);
        // The transformed shape's bounds are widened to an enclosing integer rectangle.
        return t.createTransformedShape(childBounds).getBounds();
    }

    public void paint(Graphics2D g) {
        AffineTransform t = g.getTransform();
        
        LayoutInfo ol = RenderInfo.get(g);
        
        // A transform supplied through RenderInfo replaces the one computed from the viewport.
        boolean transformNow = ol == null || ol.getTransform() == null;

        if (transformNow) {
            Point2D parentOffset = viewport.getViewPoint();
            double scale = 1.0 / viewport.getZoom();
            g.translate(parentOffset.getX(), parentOffset.getY());
            g.scale(scale, scale);
        }
        else {
            g.setTransform(ol.getTransform());
        }
        
        paintChild(g);
        
        // The transform saved on entry is restored, so painters drawn later are not scaled.
        g.setTransform(t);
    }
    
    protected void paintChild(Graphics2D g) {
        child.paint(g);
    }
    
    protected Rectangle getChildBounds() {
        return child.getBounds();
    }

}
