package ui.editor;

import java.util.Iterator;

/**
 * A binding node that holds further nodes, visited when the tree is handed out.
 */
interface CompositeBindingNode extends BindingNode {
	/**
	 * Returns an iterator over the child nodes.
	 */
	Iterator children();
}
