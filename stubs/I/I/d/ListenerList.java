// Stand-in for the graph library the code was written against.
package I.I.d;

import java.util.ArrayList;

/**
 * The listeners registered for the events of one GraphML write or read.
 */
public class ListenerList {
    private final ArrayList listeners = new ArrayList();

    /** Registers a listener. */
    public void addListener(Object listener) {
        listeners.add(listener);
    }
}
