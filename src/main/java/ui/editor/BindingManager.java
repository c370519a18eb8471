/*
 * Registers data bindings against one BindableModel and passes each new binding to the registered
 * BindingListeners. Bind methods resolve string keys through the model's keyFor, wrap sources in
 * ValueAdapter or SupplierAdapter, and hand the resulting BindingNode to dispatch. Create methods
 * only build a Binding around a node that keeps this manager, and return it. For every node,
 * notifyListener first gives the listener a map from key to keyed node, gathered over the node
 * tree, and then reports each keyed node by itself. A listener added through register is first
 * replayed the nodes the model already holds.
 */
package ui.editor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Manager class for data bindings of any kind.
 */
public class BindingManager {
	/**
	 * BindingListener instances in registration order; dispatch walks them in this order.
	 */
	final List listeners;
	final BindableModel model;

	public BindingManager(final BindableModel wrapper) {
		this.model = wrapper;
		model.addListener(new ModelListener(this));
		this.listeners = new ArrayList();
	}

	public BindableModel getModel() {
		return model;
	}

	/**
	 * Binds a property key with a target object.
	 * 
	 * @param   targetKey   Binding bean for binding target.
	 * @param   target      the target of the binding.
	 * @param   sourceKey   the Property key for the binding.
	 */
	public void bindProperty(final String targetKey, final Object target, final String sourceKey) {
		bindPropertyWithFlag(targetKey, target, sourceKey, false);
	}
	
	/**
	 * The resolved targetKey becomes the binding target, and the target object is passed on as the
	 * value key: bindProperty("a", obj, "b") binds keyFor("a") under obj to the data of
	 * keyFor("b").
	 */
	public void bindPropertyWithFlag(final String targetKey, final Object target, final String sourceKey, boolean dependentBinding) {
		bindValueToDataWithFlag(model.keyFor(targetKey), target, model.keyFor(sourceKey), dependentBinding);
	}
	
	public void bindNodeToData(final Binding target, final OptionContext source) {
		// A null target or source is ignored and nothing is dispatched; the other node and mapped
		// bind methods keep the same rule.
		if(target == null || source == null) {
			return;
		}
		dispatch(new NodeBinding(target, true, new ValueAdapter(source)));
	}

	public void bindNodeToValue(final Binding target, ValueSupplier source) {
		if(target == null || source == null) {
			return;
		}
		dispatch(new NodeBinding(target, true, new SupplierAdapter(source)));
	}

	/**
	 * Creates a specific object binding.
	 */
	public Binding createBindingByKey(final String targetKey, final Object source) {
		return createBindingWithFlag(getModel().keyFor(targetKey), source, false);
	}

	/**
	 * Creates a specific object binding.
	 */
	public Binding createBinding(final OptionContext target, final Object source) {
		return createBindingWithFlag(target, source, false);
	}

	/**
	 * The binding is only built, not dispatched, and the ObjectBinding keeps a reference to this
	 * manager.
	 */
	public Binding createBindingWithFlag(final OptionContext target, final Object source, boolean preserveDependencies) {
		return new Binding(new ObjectBinding(this, preserveDependencies, target, source));
	}

	/**
	 * Creates a collection binding.
	 */
	public Binding createCollectionBindingByKey(final String target, final Collection source) {
		return createCollectionBindingWithFlag(getModel().keyFor(target), source, false);
	}

	/**
	 * Creates a collection binding.
	 */
	public Binding createCollectionBinding(final OptionContext target, final Collection source) {
		return createCollectionBindingWithFlag(target, source, false);
	}

	/**
	 * Creates an array binding (returns a collectin binding).
	 */
	public Binding createArrayBindingByKey(final String target, final Object[] source) {
		return createArrayBinding(getModel().keyFor(target), source);
	}

	/**
	 * Creates an array binding (returns a collectin binding).
	 */
	public Binding createArrayBinding(final OptionContext target, final Object[] source) {
		// The array is copied into a HashSet, so duplicates collapse and order is lost:
		// {"a","b","a"} yields a two-element collection.
		return createCollectionBindingWithFlag(target, new HashSet(Arrays.asList(source)), false);
	}

	public Binding createCollectionBindingWithFlag(final OptionContext target, final Collection source, boolean preserveDependencies) {
		return new Binding(new CollectionBinding(this, preserveDependencies, target, source));
	}

	/**
	 * Creates a condition binding.
	 */
	public Binding createConditionBinding(final OptionContext context, final Condition condition) {
		return new Binding(new DataBinding(this, context, condition));
	}

	public void bindValueToData(final OptionContext target, final Object key, final OptionContext source) {
		bindValueToDataWithFlag(target, key, source, false);
	}

	public void bindValueToDataWithFlag(final OptionContext target, final Object key, final OptionContext source, boolean preserveDependencies) {
		// Only a null source is ignored here; a null target is passed into the ValueBinding.
		if(source == null) {
			return;
		}
		dispatch(new ValueBinding(key, target, new ValueAdapter(source), preserveDependencies));
	}
	
	public void bindPropertyToSupplier(final String target, final Object key, final ValueSupplier source) {
		bindPropertyToSupplierWithFlag(target, key, source, false);
	}

	public void bindPropertyToSupplierWithFlag(final String target, final Object key, final ValueSupplier source, boolean preserveDependencies) {
		bindValueToSupplierWithFlag(model.keyFor(target), key, source, preserveDependencies);
	}
	
	public void bindValueToSupplier(final OptionContext target, final Object key, ValueSupplier source) {
		bindValueToSupplierWithFlag(target, key, source, false);
	}

	public void bindValueToSupplierWithFlag(final OptionContext target, final Object key, ValueSupplier source, boolean preserveDependency) {
		// Unlike bindValueToDataWithFlag, a null target is also ignored here.
		if(target == null || source == null) {
			return;
		}
		dispatch(new ValueBinding(key, target, new SupplierAdapter(source), preserveDependency));
	}
	
	public void bindMappedData(final PropertyKey target, final OptionContext source) {
		if(target == null || source == null) {
			return;
		}
		// The mapped binding receives the model itself rather than this manager.
		dispatch(new MappedBinding(getModel(), target, source));
	}
	
	public void bindMappedNode (final PropertyKey target, final Binding source) {
		if(target == null || source == null) {
			return;
		}
		dispatch(new NodeMappedBinding(getModel(), target, source));
	}


	protected void dispatch(final BindingNode node) {
		// The flag is read once at entry; with it at zero, every listener receives the node in
		// list order.
		final int stopFlag = OptionContext.stopFlag;
		Iterator i = listeners.iterator();
		while(i.hasNext()) {
			final BindingListener l = (BindingListener)i.next();
			notifyListener(l, node);
			//process listeners immediately.
			l.update();
			if(stopFlag != 0) {
				break;
			}
		}
	}

	/**
	 * The listener is added before the replay, so later dispatch calls reach it too. The replay
	 * sends each node the model already holds through the same notifyListener path as dispatch,
	 * but no argument-free update() call follows.
	 */
	void register(final BindingListener listener) {
		final int stopFlag = OptionContext.stopFlag;
		listeners.add(listener);
		//now update the listener with all the model nodes.
		List nodes = model.getNodes();
		// An empty model means nothing is replayed; the listener waits for the next dispatch.
		if(! nodes.isEmpty()) {
			Iterator k = nodes.iterator();
			while(k.hasNext()) {
				final BindingNode node = (BindingNode)k.next();
				notifyListener(listener, node);
				if(stopFlag != 0) {
					break;
				}
			}
		}
	}

	private static void notifyListener(final BindingListener listener, final BindingNode node) {
		// Keys are gathered afresh for each node and handed over read-only. If two keyed nodes
		// share a key, the one visited later replaces the earlier one in the map.
		final Map keyMap = new HashMap();
		collectKeys(node, keyMap);
		listener.update(node, Collections.unmodifiableMap(keyMap));
		// After the map, each keyed node is reported individually, in the same traversal order
		// that collectKeys uses.
		notifyLeaves(listener, node);
	}

	private static void notifyLeaves(final BindingListener listener, final BindingNode node) {
		final int stopFlag = OptionContext.stopFlag;
		// With the flag at zero, a keyed node ends the descent: its children are neither reported
		// nor searched, so only the outermost keyed node on each branch is reported.
		if(node instanceof KeyedBindingNode) {
			listener.update((KeyedBindingNode)node);
			if(stopFlag == 0) {
				return;
			}
		}
		if(node instanceof CompositeBindingNode) {
			Iterator i = ((CompositeBindingNode)node).children();
			while(i.hasNext()) {
				final BindingNode childNode = (BindingNode)i.next();
				notifyLeaves(listener, childNode);
				if(stopFlag != 0) {
					break;
				}
			}
		}
	}

	/**
	 * Walks the tree exactly as notifyLeaves does, filling keyMap instead of calling the listener.
	 */
	private static void collectKeys(final BindingNode node, final Map keyMap) {
		final int stopFlag = OptionContext.stopFlag;
		if(node instanceof KeyedBindingNode) {
			keyMap.put(((KeyedBindingNode)node).getKey(), node);
			if(stopFlag == 0) {
				return;
			}
		}
		if(node instanceof CompositeBindingNode) {
			Iterator i = ((CompositeBindingNode)node).children();
			while(i.hasNext()) {
				final BindingNode childNode = (BindingNode)i.next();
				collectKeys(childNode, keyMap);
				if(stopFlag != 0) {
					break;
				}
			}
		}
	}

}
