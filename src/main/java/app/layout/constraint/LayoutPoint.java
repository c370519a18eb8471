/*
 * A point with a fixed flag; the two-argument constructor marks it fixed.
 */
package app.layout.constraint;

import java.awt.geom.Point2D;

class LayoutPoint extends Point2D.Double {

	boolean fixed;

	LayoutPoint(double x, double y) {
		this(x, y, true);
	}

	LayoutPoint(double x, double y, boolean fixed) {
		super(x, y);
		this.fixed = fixed;
	} 
}
