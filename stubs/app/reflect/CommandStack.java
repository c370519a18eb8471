// Stand-in for the graph library the code was written against.
package app.reflect;

import java.util.LinkedList;

/**
 * The undo and redo stacks of an editor. A new command clears the redo side,
 * and the undo side keeps at most the limit's number of commands.
 */
public class CommandStack {
    private final LinkedList undo = new LinkedList();
    private final LinkedList redo = new LinkedList();
    private int limit = Integer.MAX_VALUE;

    public CommandStack() {
    }

    public int getLimit() {
        return limit;
    }

    /** Sets the limit and drops the oldest commands beyond it. */
    public void setLimit(int limit) {
        this.limit = limit;
        while (undo.size() > limit)
            undo.removeFirst();
    }

    /** Adds a done command to the undo side. */
    public void push(Command c) {
        undo.addLast(c);
        redo.clear();
        setLimit(limit);
    }

    /** Moves the last done command to the redo side and returns it, or null. */
    public Command pop() {
        if (undo.isEmpty())
            return null;
        Command c = (Command) undo.removeLast();
        redo.addLast(c);
        return c;
    }

    /** Moves the last undone command back to the undo side and returns it, or null. */
    public Command popRedo() {
        if (redo.isEmpty())
            return null;
        Command c = (Command) redo.removeLast();
        undo.addLast(c);
        return c;
    }

    /** The last done command, or null. */
    public Object peek() {
        return undo.isEmpty() ? null : undo.getLast();
    }

    public boolean canUndo() {
        return !undo.isEmpty();
    }

    public boolean canRedo() {
        return !redo.isEmpty();
    }

    /** True if the command is on either side. */
    public boolean contains(Object c) {
        return undo.contains(c) || redo.contains(c);
    }
}
