package tabular.layout;

import app.geom.Bounds;
import app.geom.EdgeLayoutData;
import app.geom.Point2;
import app.view.PickEvent;

import java.util.Collection;
import java.util.Iterator;

/**
 * Base of the label models that anchor labels to the nodes of a table; a label's
 * parameter is a {@link HitResult}.
 */
abstract class Resizer {

	/** The gap between a label and the node edges. */
	private final double margin;

	/**
	 * Creates a model keeping the given gap to the node edges.
	 */
	Resizer(final double margin) {
		this.margin = margin;
	}

	/**
	 * Returns the gap between a label and the node edges.
	 */
	double getMargin() {
		return margin;
	}

	/**
	 * Returns the default parameter: inside the first node, centred.
	 */
	public Object getHandleValue() {
		// A null key resolves to a node whose key is null, if one exists, or else to the first
		// top-level node.
		return new HitResult(null, true, 0.5);
	}

	/**
	 * Returns the upper-left corner of the given label of the given size, placed on its
	 * node by its parameter.
	 */
	public Point2 getLabelPosition(final PickEvent label, final EdgeLayoutData size) {
		// A parameter that is not a HitResult raises IllegalArgumentException. The label's owner
		// must be a TableModel.
		final HitResult h = toHitResult(label.getParameter());
		return computeDropPoint(size, resolveNode((TableModel)label.getOwner(), this, h), h);
	}

	/**
	 * Returns the parameter that keeps the given label on its node with the given box.
	 */
	public Object createParameter(final PickEvent label, final Bounds box) {
		// The node of the label's current parameter is resolved first, so the new parameter stays
		// on that node.
		return computeHitPosition(box, resolveNode((TableModel)label.getOwner(), this,
			toHitResult(label.getParameter())));
	}

	/**
	 * Returns the parameter that places a label with the given box on the given node.
	 */
	abstract HitResult computeHitPosition(Bounds box, LayoutNode node);

	/**
	 * Returns the upper-left corner of a label of the given size placed by the parameter on the node.
	 */
	abstract Point2 computeDropPoint(EdgeLayoutData size, LayoutNode node, HitResult h);

	/**
	 * Returns the top-level nodes of the section that labels of this model belong to.
	 */
	abstract Collection childrenOf(TableSection section);

	/**
	 * Returns the node of the table whose key is the parameter's, or the first node
	 * when none has it.
	 */
	static LayoutNode resolveNode(final TableModel t, final Resizer r, final HitResult h) {
		final Collection top = r.childrenOf(t.getSection());
		final LayoutNode n = find(top, h.key);
		// The section must have at least one top-level node, or next() throws
		// NoSuchElementException.
		return n != null ? n : (LayoutNode)top.iterator().next();
	}

	/**
	 * Searches the nodes and their descendants for the given key.
	 */
	private static LayoutNode find(final Collection l, final Object key) {
		for (Iterator it = l.iterator(); it.hasNext();) {
			final LayoutNode n = (LayoutNode)it.next();
			// Keys are compared by identity. A node is checked before its children, depth first,
			// so the first match in iteration order wins.
			final LayoutNode hit = n.key == key ? n : find(n.children, key);
			if (hit != null) {
				return hit;
			}
		}
		return null;
	}

	/**
	 * Returns the parameter as a hit result; anything else is refused.
	 */
	static HitResult toHitResult(final Object param) {
		if (param instanceof HitResult) {
			return (HitResult)param;
		}
		throw new IllegalArgumentException("not a table label parameter: " + param);
	}
}
