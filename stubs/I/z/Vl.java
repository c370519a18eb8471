// Stand-in for the graph library the code was written against.
package I.z;

import javax.swing.JComponent;

/**
 * The edge style component of a named realizer configuration; handed in by the caller.
 */
public interface Vl {

  /**
   * Applies the edge style to the given graph view.
   */
  void apply(JComponent view);
}
