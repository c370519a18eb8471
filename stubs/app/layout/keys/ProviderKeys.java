// Stand-in for the graph library the code was written against.
package app.layout.keys;

/**
 * Provider keys of a layout graph.
 */
public class ProviderKeys {
    /** Provider of the labels of each element. */
    public static final Object LABEL_MAP = "ProviderKeys.LABEL_MAP";
}
