// Stand-in for the graph library the code was written against.
package app.layout.fixed;

/**
 * Provider key that tells which nodes stay where they are.
 */
public class FixedNodeKeys {
    /** Provider of a boolean per node: true for a fixed node. */
    public static final Object FIXED_NODE = "FixedNodeKeys.FIXED_NODE";
}
