/*
 * Checks two accessors: DataProviderAdapter, whose get hands back one shared DataHolder that takes
 * the last key asked for, and NodeDataAccessor, which stores an object on a NodeData record but
 * still reads 0 from getInt after setInt(5).
 */
package app.layout.sameLayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.reflect.Node2;
import app.util.Maps;
import org.junit.Test;

public class DataAccessTest {
    @Test
    public void adapterHandsOutOneHolderWithTheLastKey() {
        DataProviderAdapter adapter = new DataProviderAdapter(Maps.createNodeMap());
        Node2 n1 = new app.layout.LayoutGraph().createNode();
        Object first = adapter.get(n1);
        Object second = adapter.get("other");
        assertSame(first, second);
        // The second call rewrote the key of the holder returned by the first, since both calls
        // return the same object.
        assertEquals("other", ((DataHolder) second).key);
        assertEquals(0, adapter.getInt(n1));
    }

    @Test
    public void accessorReadsAndWritesTheDataOfNodeRecords() {
        NodeDataAccessor accessor = new NodeDataAccessor();
        NodeData record = new NodeLayoutMap().getNodeLayout(new app.layout.LayoutGraph().createNode());
        assertNull(accessor.get(record));
        accessor.set(record, "x");
        accessor.setInt(record, 5);
        assertEquals("x", accessor.get(record));
        assertEquals(0, accessor.getInt(record));
    }
}
