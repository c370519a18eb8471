/*
 * Walks a diagram's labels from the highest index down to 0, then its items the same way,
 * returning each exactly once; remove is not supported.
 */
package tabular.layout;

import app.view.Diagram;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates the labels of a diagram and then its items, both from last to first.
 */
final class CellIterator implements Iterator{

	private final Diagram owner;
	private int labelIndex;
	private int itemIndex;

	CellIterator(final Diagram diagram) {
		this.owner = diagram;
		labelIndex = owner.labelCount()-1;
		itemIndex = owner.itemCount()-1;
	}

	public void remove() {
		throw new UnsupportedOperationException();
	}

	public boolean hasNext() {
		return ! (labelIndex <= -1 && itemIndex <= -1);
	}

	public Object next() {
		if( hasNext() ) {
			// Labels are drained first, and items are reached only once labelIndex has dropped to
			// -1.
			if ( labelIndex > -1 ) {
				return owner.getLabel( labelIndex -- );
			} else {
				return owner.getItem( itemIndex -- );
			}
		}
		throw new NoSuchElementException();
	}
}
