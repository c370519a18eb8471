package tabular.layout;

import java.util.List;

/**
 * Something that holds rows: the table section or a row with nested rows.
 */
public interface LayoutContainer {
	/**
	 * Returns the rows held directly, in order.
	 */
	List getRows();
}
