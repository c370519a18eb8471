package tabular.layout;

import java.util.HashMap;
import java.util.Map;

/**
 * Assigns consecutive indices to the keys of columns and rows.
 */
final class NodeIndexMap {
	
	/**
	 * Maps column keys to their indices.
	 */
	final Map columnIndices;
	
	/**
	 * Maps row keys to their indices.
	 */
	final Map rowIndices;
	
	NodeIndexMap() {
	  	this.columnIndices = new HashMap();
	  	this.rowIndices = new HashMap();
	}

	int indexOfColumn(final ColumnNode cn) {
		return indexOfColumnKey( cn.key );
	}

	int indexOfColumnKey(final Object key) {
	  	// Unknown keys get the next free index, so indices run from 0 in first-seen order.
	  	Integer idx = (Integer)columnIndices.get(key);
	  	if (idx == null) {
			// Indices are never reused; a key keeps its index for the life of the map.
			idx = new Integer(columnIndices.size());
			columnIndices.put(key, idx);
	  	}
	  	return idx;
	}

	int indexOfRow(final RowNode rn) {
		return indexOfRowKey( rn.key );
	}

	int indexOfRowKey(final Object key) {
		// Row indices are numbered separately from column indices.
		Integer idx = (Integer)rowIndices.get(key);
		if (idx == null) {
			idx = new Integer(rowIndices.size());
			rowIndices.put(key, idx);
		}
		return idx;
	}
}
