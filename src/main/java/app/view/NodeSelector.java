package app.view;

import app.reflect.Graph;

/**
 * An interface for node selectors.
 */
interface NodeSelector {

  /**
   * Returns the selector to use for the given node.
   */
  NodeSelector resolve(Graph n);

  /**
   * Returns <code>true</code> if the given node may be selected.
   */
  boolean accepts(Graph n);

  /**
   * Selects the given node.
   */
  void select(Graph n);

}
