/*
 * Checks that BindingManager's bind and create calls reach every BindingListener on the model in a
 * fixed order. The tree update comes first with the root node and its key map, then one leaf
 * update per keyed leaf, then a plain update. It also checks which nodes and adapters are built,
 * that a null source or target notifies no one, and that mapped bindings are replayed to listeners
 * added later.
 */
package ui.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Bindings reach the listeners added to the model: tree, keyed leaves, then update.
 */
public class BindingManagerTest {
	/** Logs what it receives. */
	static class Recorder implements BindingListener {
		/**
		 * Each call is logged as a string, so the order of all three kinds can be compared in one
		 * assertion.
		 */
		final List log = new ArrayList();
		BindingNode last;

		public void update(BindingNode node, Map keyToNode) {
			last = node;
			log.add("tree" + keyToNode.keySet());
		}

		public void update(KeyedBindingNode leaf) {
			log.add("leaf " + leaf.getKey());
		}

		public void update() {
			log.add("update");
		}
	}

	private final BindableModel model = new BindableModel();
	private final BindingManager manager = new BindingManager(model);
	private final Recorder first = new Recorder();
	private final Recorder second = new Recorder();

	private void listen() {
		model.addBindingListener(first);
		model.addBindingListener(second);
	}

	@Test
	public void valueBindingReachesEveryListener() {
		listen();
		// Binds a to key K with b as the source, which yields a tree keyed by K with one leaf.
		manager.bindProperty("a", "K", "b");
		for(int i = 0; i < 2; i++) {
			Recorder r = i == 0 ? first : second;
			assertEquals("[tree[K], leaf K, update]", r.log.toString());
			ValueBinding node = (ValueBinding)r.last;
			// The node's target is the model's context for a, and its source adapter wraps the
			// context for b.
			assertSame(model.keyFor("a"), node.target);
			assertSame(model.keyFor("b"), ((ValueAdapter)node.source).context);
		}
	}

	@Test
	public void supplierBindsHandle() {
		listen();
		ValueSupplier supplier = new ValueSupplier() {};
		Binding handle = manager.createBinding(model.keyFor("a"), "x");
		// Creating the handle alone notifies no one; only binding it does.
		assertEquals(0, first.log.size());
		manager.bindNodeToValue(handle, supplier);
		NodeBinding node = (NodeBinding)first.last;
		assertSame(handle.node, node.children().next());
		assertSame(supplier, ((SupplierAdapter)node.source).supplier);
		manager.bindValueToSupplier(model.keyFor("a"), "S", supplier);
		// A node bound to a supplier has no keys and sends no leaf update. Binding a value under
		// key S sends the full tree, leaf and update sequence.
		assertEquals("[tree[], update, tree[S], leaf S, update]", first.log.toString());
	}

	@Test
	public void nullSourceBindsNothing() {
		listen();
		OptionContext a = model.keyFor("a");
		manager.bindValueToData(a, "K", null);
		manager.bindValueToSupplier(a, "K", null);
		manager.bindValueToSupplier(null, "K", new ValueSupplier() {});
		manager.bindNodeToData(null, a);
		manager.bindMappedData(new PropertyKey() {}, null);
		// A null source or a null target in each of these calls binds nothing and notifies no
		// listener.
		assertEquals(0, first.log.size() + second.log.size());
	}

	@Test
	public void arrayBindingDropsDuplicates() {
		Binding b = manager.createArrayBinding(model.keyFor("a"), new Object[] {"a", "b", "a"});
		// The second "a" is dropped, so the collection keeps two sources.
		assertEquals(2, ((CollectionBinding)b.node).source.size());
	}

	@Test
	public void mappedBindingsReplayToLaterListeners() {
		model.addBindingListener(first);
		PropertyKey key = new PropertyKey() {};
		manager.bindMappedData(key, model.keyFor("a"));
		manager.bindMappedNode(key, manager.createBinding(model.keyFor("b"), "x"));
		assertEquals("[tree[], update, tree[], update]", first.log.toString());
		model.addBindingListener(second);
		// The later listener receives both earlier trees, without the plain updates, and gets the
		// same node object.
		assertEquals("[tree[], tree[]]", second.log.toString());
		assertSame(first.last, second.last);
	}
}
