package ui.editor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Model of bindable options: one OptionContext per name, the binding nodes it keeps, and the
 * listeners of its binding managers.
 */
public class BindableModel {
	private final List listeners = new ArrayList();
	private final Map contexts = new HashMap();
	private final List nodes = new ArrayList();

	/**
	 * Adds the listener of a binding manager.
	 */
	void addListener(final ModelListener listener) {
		listeners.add(listener);
	}

	/**
	 * Adds a binding listener; every binding manager of this model hands its bindings to it.
	 */
	public void addBindingListener(final BindingListener listener) {
		// Only forwarded to the managers' listeners; the binding listener is not stored, so a
		// manager added later does not get it.
		Iterator i = listeners.iterator();
		while(i.hasNext()) {
			((ModelListener)i.next()).listenerAdded(listener);
		}
	}

	/**
	 * Returns the context of the named option, made on first use.
	 */
	public OptionContext keyFor(final String name) {
		// One context per name: repeated calls return the same object. A null name is an ordinary
		// HashMap key.
		OptionContext context = (OptionContext)contexts.get(name);
		if(context == null) {
			context = new OptionContext();
			contexts.put(name, context);
		}
		return context;
	}

	/**
	 * Returns the binding nodes the model keeps (live list).
	 */
	List getNodes() {
		// Not copied; MappedBinding and NodeMappedBinding add themselves to it.
		return nodes;
	}
}
