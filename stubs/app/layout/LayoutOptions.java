// Stand-in for the graph library the code was written against.
package app.layout;

/**
 * The options of a layout run.
 */
public class LayoutOptions {
}
