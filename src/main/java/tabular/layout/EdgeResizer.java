/*
 * Places resize handles against table rows along the horizontal axis. computeHitPosition turns a
 * handle's bounds into a HitResult holding the row key, whether the handle centre lies inside the
 * row, and a ratio. computeDropPoint maps such a result back to a point. The static helpers
 * resolve the row for a PickEvent or parameter, gather a row's labels whose model is an
 * EdgeResizer, and build or read HitResult parameters.
 */
package tabular.layout;

import app.view.PickEvent;
import app.geom.Bounds;
import app.geom.EdgeLayoutData;
import app.geom.Point2;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Resizer specialisation working with the rows of tables.
 */
public final class EdgeResizer extends Resizer{

  	/**
	 * Creates a new resizer with a margin of 3.
	 */
  	public EdgeResizer() {
		this( 3 );
	}

	/**
	 * Creates a new resizer with the specified margin.
	 */
	public EdgeResizer( final double margin) {
		super(margin);
	}

	public Object getHandleValue() {
		return super.getHandleValue();
	}

	HitResult computeHitPosition(final Bounds b, final LayoutNode node) {
		final double margin = getMargin();
		// Outside the row only the side matters: a centre left of the row gives ratio 0, and a
		// centre right of it gives 1.
		final double cx = b.x + 0.5*b.width;
		final Rectangle2D bounds = node.getBounds();
		if ( cx < bounds.getX() ) {
			return new HitResult( node.key,false, 0d);	
		} else if (cx > bounds.getMaxX()) {
			return new HitResult( node.key,false, 1d);	
		} else {
			final double x = b.x;
			// Inside the row, the ratio is the handle's left x measured across the free width,
			// which is the row width minus the handle width minus a margin on each side. For
			// example, row x 0 and width 100, with handle width 20 and margin 3, give width 74 and
			// minx 3, so x 40 yields (40-3)/74 = 0.5. Positions past either end clamp to 0 or 1.
			final double width = bounds.getWidth()-b.width-2*margin;
			final double minx = bounds.getX() + margin;
			final double maxx = minx + width;
			if (x < minx) {
				return new HitResult( node.key,true,0d);	
			} else if (x > maxx) {
			  	return new HitResult( node.key,true, 1d);	
			} else {
			  	return new HitResult( node.key,true,(x - minx) / width);	
			}
		}
	}

	/**
	 * Computes the drop point of a handle.
	 * @return the computed drop point
	 */
	Point2 computeDropPoint(final EdgeLayoutData dsize, final LayoutNode node, final HitResult f) {
	  	final int flag = TableModel.flag;
		final double margin = getMargin();
		final Rectangle2D cellBounds = node.getBounds();
		// The handle is centred vertically on the row. Inner results map the ratio back through
		// the same free width that computeHitPosition uses.
		final double y = cellBounds.getCenterY() - 0.5*dsize.height;
		double x;
		compute: {
			if ( f.inner ) {
				final double width = cellBounds.getWidth() - dsize.width - 2*margin;
				x = cellBounds.getX() + margin + width * f.ratio;
				if (flag == 0) {
					break compute;
				}
			}
			// With TableModel.flag at 0, outer results sit one margin left of the row for ratios
			// below 0.5, and one margin right of it otherwise.
			if (f.ratio < 0.5) {
				x = cellBounds.getX()-dsize.width-margin;
				if (flag != 0) {
					x = cellBounds.getMaxX()+margin;
				}
			} else {
				x = cellBounds.getMaxX()+margin;
			}
		}
		return new Point2(x,y);
	}

	Collection childrenOf(final TableSection node) {
		return node.getRows();
	}

	public static RowNode resolveItem(final PickEvent f) {
		return f.getModel() instanceof EdgeResizer ?
			(RowNode)resolveNode( (TableModel)f.getOwner(), (EdgeResizer)f.getModel(), toHitResult(f.getParameter())) : 
			null;
	}

	public static RowNode createResizeTarget(final TableModel t, final Object parameter) {
		return (RowNode)resolveNode(t, new EdgeResizer(), toHitResult(parameter) );
	}

	public static Collection collectHandles(final RowNode rn) {
		final int flag = TableModel.flag;
		final TableModel t = TableModel.tableOf(rn);
		final ArrayList l = new ArrayList( t.labelCount());
		final Object key = rn.key;
		for(int i=0,count=t.labelCount(); i<count;i++) {
			final PickEvent f = t.getLabel(i);
			if ( f.getModel() instanceof EdgeResizer && key == toHitResult(f.getParameter()).key) {
				l.add(f);
			}
			if (flag != 0) {
				break;
			}
		} 
		return l;
	}

	public static double getRatio(final Object parameter) {
	  	return toHitResult(parameter).ratio;
	}

	public static Object createState( final RowNode row, final boolean inner, final double relative) {
	  	return new HitResult( row.key,inner,relative);
	}
}
