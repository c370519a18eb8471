package tabular.layout;

/**
 * The parameter of a table label: the key of the node it belongs to, whether it
 * lies inside that node, and its place along the node from 0 to 1.
 */
final class HitResult {
	final Object key;
	final boolean inner;
	final double ratio;

	/**
	 * Creates the parameter for the node with the given key.
	 */
	HitResult(final Object key, final boolean inner, final double ratio) {
		// Resizer matches key by identity (==), so pass the node's own key object, not an equal
		// copy.
		this.key = key;
		this.inner = inner;
		this.ratio = ratio;
	}
}
