// Stand-in for the graph library the code was written against.
package app.reflect;

/**
 * The node class that every graph creates; Node2 holds its members.
 */
public class Node extends Node2 {
    Node(Graph graph) {
        super(graph);
    }
}
