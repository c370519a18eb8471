package ui.editor;

import java.util.Collections;
import java.util.Iterator;

/**
 * Binds a created binding to a value source; the binding's node is its child.
 */
class NodeBinding implements CompositeBindingNode {
	final Binding target;
	final boolean preserveDependencies;
	final ValueSource source;

	NodeBinding(final Binding target, final boolean preserveDependencies, final ValueSource source) {
		this.target = target;
		this.preserveDependencies = preserveDependencies;
		this.source = source;
	}

	/**
	 * Returns the bound binding's node.
	 */
	public Iterator children() {
		// Always exactly one child; the singleton list's iterator cannot remove it.
		return Collections.singletonList(target.node).iterator();
	}
}
