package tabular.layout;

import app.geom.Insets;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Super class for the column and row nodes of a table.
 * Provides size, minimum size and insets handling.
 */
abstract class LayoutNode {

	/**
	 * Identity key of the node; copies share the key of their original.
	 */
	final Object key;

	/**
	 * The child nodes.
	 */
	final List children;

	/**
	 * Unmodifiable view of the children.
	 */
	final List childrenView;

	/**
	 * The length of the node along its layout direction.
	 */
	private double size;

	/**
	 * The selected state of the node.
	 */
	private boolean selected;

	/**
	 * The minimum length of the node along its layout direction.
	 */
	private double minSize;

	/**
	 * The insets of the node.
	 */
	private Insets insets;

	/**
	 * Creates a new layout node.
	 *
	 * @param size the initial length
	 * @param minSize the initial minimum length
	 * @param insets the insets of the node, <code>null</code> for the default insets
	 */
	LayoutNode(final double size, final double minSize, final Insets insets) {
	  	// A fresh key per node; only the copy constructor shares it.
	  	this.key = new Object();
	  	this.children = new ArrayList();
	  	this.childrenView = Collections.unmodifiableList(children);
	  	// Null insets fall back to the table defaults, so insets is never null after construction.
	  	this.insets = null == insets ? TableModel.defaultInsets() : insets;
	  	this.minSize = minSize;
	  	// The size is at least the minimum and the inset length; e.g. size 5, minimum 10, insets
	  	// 12 gives 12.
	  	this.size = Math.max( Math.max(size,minSize),measureInsets(this.insets));
	}

	/**
	 * Copy constructor; the children are not copied.
	 */
	LayoutNode(final LayoutNode node) {
	  	// Sharing the key lets a copy be matched to its original in index maps and hit results.
	  	this.key = node.key;
	  	// The list is only presized; children must be added separately.
	  	this.children = new ArrayList(node.children.size());
	  	this.childrenView = Collections.unmodifiableList(children);
	  	this.minSize = node.minSize;
	  	this.size = node.size;
	  	this.selected = node.selected;
	  	this.insets = node.insets;
	}

	/**
	 * Specifies the minimum size of the receiver; values not greater than 0 are ignored.
	 */
	void setMinSize(final double minSize) {
	  	// Zero or negative values leave the minimum untouched.
	  	if ( minSize > 0 ) {
			this.minSize = minSize;
			if (size < minSize) {
		  		size = minSize;
		  		// The owner is told only when the size actually grows.
		  		TableModel.sizeChanged( getOwner() );
			}
	  	}
	}

	/**
	 * Returns the minimum size of the receiver.
	 */
	double getMinSize() {
	  	return minSize;
	}

	/**
	 * Sets the size of the receiver, but never below the length of the insets
	 * or the minimum size.
	 * @see #setMinSize(double)
	 */
	void ensureSize(final double size) {
	  	// The lower bound is the larger of the inset length and the minimum size.
	  	final double newSize = Math.max( size, Math.max( measureInsets(insets),minSize) );
	  	// Notifying only on change avoids needless relayouts of the owner.
	  	if (this.size != newSize) {
			this.size = newSize;
			TableModel.sizeChanged( getOwner() );
	 	}
	}

	/**
	 * Fits the receiver to its insets and its children, as a parent that wraps them.
	 */
	void fitChildren() {
		ensureSize(measureInsets(getInsets()) + TableModel.sum(children));
	}

	/**
	 * Returns the size of the receiver.
	 */
	double getSize() {
	  	return size;	
	}

	/**
	 * Sets the insets of the receiver; <code>null</code> selects the default insets.
	 */
	public void setInsets(final Insets insets) {
	  	if(insets == null) {
			this.insets = TableModel.defaultInsets();
			if(TableModel.flag != 0) {
		  		this.insets = insets;
			}
	  	} else {
			this.insets = insets;
	  	}
	  	// The owner is not notified here, unlike the other size changes.
	  	if (size < measureInsets(this.insets)) {
			size = measureInsets(this.insets);
	  	}
	}

	/**
	 * Returns the insets of the node.
	 */
	public Insets getInsets() {
	  	return insets;
	}

	/**
	 * Returns the length of the insets in the layout direction.
	 */
	abstract double measureInsets(Insets ins);

	/**
	 * Returns the selected state of the node.
	 */
	public boolean isSelected() {
	  	return selected;	
	}

	/**
	 * Specifies the selected state of the node.
	 */
	public void setSelected(final boolean selected) {
		this.selected = selected;
	}

	/**
	 * Returns the bounds of the node.
	 */
	public abstract Rectangle2D getBounds();

	/**
	 * Returns the table node that owns this node.
	 */
	abstract TableModel getOwner();
}
