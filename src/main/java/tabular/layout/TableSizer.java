/*
 * Acts as the size policy for table diagrams. The minimum size is the section's insets plus the
 * measured minimum lengths of its columns and rows, recursing into nested ones, and the maximum is
 * unbounded. adjustCells fits the columns and rows to new bounds, deciding per axis which end
 * moved more; it then either shrinks items starting from that end or grows the end item and its
 * end descendants. Non-table diagrams and tables without a section get a minimum of zero.
 */
package tabular.layout;

import app.geom.EdgeLayoutData;
import app.geom.Insets;
import app.view.Diagram;
import app.view.SizePolicy;

import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Utility class to compute the minimum size of a given {@link TableModel}
 * instance and to adjust its columns and rows to new bounds.
 */
final class TableSizer implements SizePolicy{

	private TableSizer() {
	}

	public EdgeLayoutData getMinimumSize(final Diagram diagram) {
	  	return diagram instanceof TableModel ? computeMinimumSize( (TableModel)diagram ) : new EdgeLayoutData(0.0d, 0.0d );
	}

	private static EdgeLayoutData computeMinimumSize(final TableModel tn) {
		if (TableModel.peekSection(tn) == null) {
			return new EdgeLayoutData(0.0d, 0.0d);
		}
		final TableSection table = tn.getSection();
		return new EdgeLayoutData(measureWidth(table),measureHeight(table));
	}

	private static double measureWidth(final TableSection table) {
	  	final int flag = TableModel.flag;
	  	double m = 0;
	  	final SectionInsets sectionInsets = new SectionInsets();
	  	TableModel.collectHorizontalInsets(table,sectionInsets);
	  	m += sectionInsets.left + sectionInsets.right;
	  	final Iterator i = table.getColumns().iterator();
	  	for (; i.hasNext(); ) {
			m += measureColumn( (ColumnNode)i.next());
			if (flag != 0) {
		  		break;
			}
	  	}
	  	return m;
	}

	private static double measureColumn(final ColumnNode col) {
	  	final int flag = TableModel.flag;
	  	double m = 0;
	  	final List l = col.getColumns();
	  	// A leaf column contributes its minimum length. A nested column contributes only its left
	  	// and right insets plus its children's measures, so its own minimum is not counted; for
	  	// example, insets 2 and 2 with leaves of 30 and 40 give 74.
	  	if (l.isEmpty()) {
			return col.getMinimumLength();	
	  	} else {
			final Insets ins = col.getInsets();
			if (ins != null) {
		  		m += ins.left + ins.right;
			}
			for (Iterator it = l.iterator(); it.hasNext();) {
		  		m += measureColumn( (ColumnNode)it.next());
		  		if (flag != 0) {
					break;
		  		}
			}
			return m;
	  	}
	}

	private static double measureHeight(final TableSection table) {
	  	final int flag = TableModel.flag;
	  	double m = 0;
	  	final SectionInsets sectionInsets = new SectionInsets();
	  	TableModel.collectVerticalInsets(table,sectionInsets);
	  	m += sectionInsets.top + sectionInsets.bottom;
	  	final Iterator i = table.getRows().iterator();
	  	for (; i.hasNext(); ) {
			m += measureRow( (RowNode)i.next());
			if (flag != 0) {
		  		break;
			}
	  	}
	  	return m;
	}

	private static double measureRow(final RowNode row) {
	  	final int flag = TableModel.flag;
	  	double m = 0;
	  	final List l = row.getRows();
	  	// Rows follow the same rule using top and bottom insets.
	  	if (l.isEmpty()) {
			return row.getMinimumLength();	
	  	} else {
			final Insets ins = row.getInsets();
			if (ins != null) {
		  		m += ins.top + ins.bottom;
			}
			for (Iterator it = l.iterator(); it.hasNext();) {
		  		m += measureRow( (RowNode)it.next());
		  		if (flag != 0) {
					break;
		  		}
			}
			return m;
	  	}

	}
	public EdgeLayoutData getMaximumSize(final Diagram diagram) {
		return new EdgeLayoutData(Double.POSITIVE_INFINITY,Double.POSITIVE_INFINITY);
	}

	/**
	 * Adjusts the columns and rows of the table to the new bounds, growing or
	 * shrinking the cells on the side that moved further.
	 */
	private static void layoutCells(final TableModel t, final Rectangle2D newBounds) {
	  	final int flag = TableModel.flag;
	  	if ( TableModel.peekSection(t) != null ) {
			// dx and dy are the old size minus the new size, so a positive value means the table
			// shrinks and a negative one means it grows.
			final double w = t.getWidth(), h = t.getHeight(),
				x1 = t.getX(), y1 = t.getY(), x2 = x1+w, y2 = y1+h,
				nw = newBounds.getWidth(), nh = newBounds.getHeight(),
				nx1 = newBounds.getX(), nx2 = nx1+nw,
				ny1 = newBounds.getY(), ny2 = ny1+nh,
				dx = w - nw, dy = h - nh;
			final TableSection table = t.getSection();
			horizontal:
			if(dx != 0.0 ) {
		  		final List l = table.getColumns();
		  		// If the left side moved further than the right, the change is taken at the front
		  		// of the column list, otherwise at the back. For example, moving x from 0 to 10
		  		// with the right edge fixed at 100 shrinks from the first column.
		  		if (Math.abs( nx1-x1 ) > Math.abs( nx2 - x2 ) ) {
					if (dx > 0) {
			  			// When the new width is below the measured minimum, only w minus that
			  			// minimum is shrunk, for example 5 for w 100, minimum 95 and new width 90.
			  			// Nothing is shrunk if the table is already at or below its minimum.
			  			double desSize = measureWidth(table);
			  			if (desSize > nw) {
							double hf = w - desSize;
							if (hf > 0) {
				  				distributeShrink( hf,l,true );
								if (flag == 0) {
					  				break horizontal;
								}
							} else {
				  				break horizontal;	
							}
			  			}
						distributeShrink( dx,l,true );
						if (flag == 0) {
							break horizontal;
						}
					}
		  			// On growth, -dx is the positive amount added to the first item and its first
		  			// descendants.
		  			shiftItems( -dx,l, true );
					if (flag == 0) {
						break horizontal;
					}
				}
		  		// The back-side branch mirrors the front one, but walks the columns from the last
		  		// toward the first.
		  		if (dx > 0) {
					double desSize = measureWidth(table);
					if (desSize > nw) {
			  			double hf = w - desSize;
						if (hf > 0) {
				  			distributeShrink( hf,l,false );
				  			if (flag == 0) {
					  			break horizontal;
				  			}
						} else {
				  			break horizontal;
				  		}
					}
					distributeShrink( dx,l,false );
					if (flag == 0) {
						break horizontal;
					}
				}
				shiftItems( -dx,l, false );
			}
			// Rows repeat the horizontal logic using the top and bottom edges; return takes the
			// place of break because this is the last step.
			if(dy != 0.0 ) {
		  		final List l = table.getRows();
				if (Math.abs( ny1-y1 ) > Math.abs( ny2 - y2 ) ) {
				  	if (dy > 0 ) {
						double desSize = measureHeight( table );
				  		if (desSize > nh) {
				  			double hf = h - desSize;
							if (hf > 0) {
								distributeShrink( hf,l,true );
								if (flag == 0) {
									return;
								}
							} else {
								return;	
							}
						}
						distributeShrink( dy,l,true );
						if (flag == 0) {
							return;
						}
					}
		  			shiftItems( -dy,l, true );
					if (flag == 0) {
						return;
					}
				}
				if (dy > 0 ) {
					double desSize = measureHeight( table );
					if (desSize > nh) {
						double hf = h - desSize;
						if (hf > 0) {
				  			distributeShrink( hf,l,false );
				  			if (flag == 0) {
					  			return;
				  			}
						} else {
				  			return;	
				  		}
					}
					distributeShrink( dy,l,false );
					if (flag == 0) {
						return;
					}
				}
				shiftItems( -dy,l, false );
			}
	  	}
	}

	/**
	 * Grows the first (or last) item and its first (or last) descendants by hf.
	 */
	private static void shiftItems(final double hf, final List l, final boolean front) {
		final int flag = TableModel.flag;
		// Each level of the end chain gets the same amount, so a parent and its end child stay in
		// step. ensureSize keeps every size at or above its insets and minimum.
		LayoutNode item = (LayoutNode)l.get( front?0:l.size()-1 );
		while (item != null) {
			item.ensureSize( item.getSize()+hf);
			final List kids = item.children;
			if ( kids.isEmpty() ) {
				item = null;
			} else {
				item = (LayoutNode)kids.get( front ? 0 : kids.size() - 1 );
				if (flag != 0) {
					break;
				}
			}
		}
	}

	/**
	 * Shrinks the items starting at the front (or back) until diff is used up.
	 * @return the amount actually shrunk, at most diff
	 */
	private static double distributeShrink(final double diff,final List l, final boolean front) {
		double leftDistr = diff, distr = 0;
		if (front) {
			for (Iterator it = l.iterator(); it.hasNext();) {
				// shrinkChild reports how much a node actually lost, which can be less than asked
				// when its minimum stops it, and the remainder passes to the next sibling. For
				// example, asking 10 from items able to lose 4 and 8 takes 4, then 6.
				final double td = shrinkChild(leftDistr,(LayoutNode)it.next(),front);
			  	leftDistr -= td;
			  	distr += td;
			  	if (distr >= diff) {
					break;	
			  	}
			}
		} else {
			for (ListIterator it = l.listIterator(l.size()); it.hasPrevious();) {
				final double td = shrinkChild(leftDistr,(LayoutNode)it.previous(),front);
			  	leftDistr -= td;
			  	distr += td;
			  	if (distr >= diff) {
					break;	
			  	}
			}
		}
		return Math.min(diff,distr);
	}

	private static double shrinkChild(final double diff, final LayoutNode node,final boolean front) {
		final List l = node.children;
		// A nested node first shrinks its children, then shrinks itself by at most what they gave
		// up, so a parent never loses more than its children did.
		double newDiff = l.isEmpty() ? diff : distributeShrink(diff,l,front);
		final double oldSize = node.getSize();
		node.ensureSize(oldSize-newDiff);
		return oldSize - node.getSize();
	}

	TableSizer(final SizerToken token) {
		this();
	}

	static void adjustCells(final TableModel t, final Rectangle2D newBounds) {
		layoutCells(t, newBounds);
	}
}
