// Stand-in for the graph library the code was written against.
package graph.layout;

/**
 * A layouter that another stage runs first.
 */
public interface CoreLayouter extends Layouter {
}
