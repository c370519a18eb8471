// Stand-in for the graph library the code was written against.
package app.reflect;

/**
 * One edit that can be taken back and done again.
 */
public interface Command {
    void undo();

    void redo();
}
