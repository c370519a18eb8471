package app.view;

import app.reflect.Node2;

/**
 * The result of a hit test in a view: the node hit, or else the label hit, or neither.
 */
public class TreeItem {

  private final Node2 node;
  private final PickEvent label;

  /**
   * Creates a result; either part may be null.
   */
  public TreeItem(Node2 node, PickEvent label) {
    // Either, both or neither may be set. The checks below test each on its own, so one result can
    // report a node hit and a label hit.
    this.node = node;
    this.label = label;
  }

  /**
   * Whether a node was hit.
   */
  public boolean isNodeHit() {
    return node != null;
  }

  /**
   * The same as isNodeHit.
   */
  public boolean hasHitNodes() {
    return isNodeHit();
  }

  /**
   * Returns the node hit, or null.
   */
  public Node2 getHitNode() {
    return node;
  }

  /**
   * Whether a label was hit.
   */
  public boolean isLabelHit() {
    return label != null;
  }

  /**
   * Returns the label hit, or null.
   */
  public PickEvent getHitLabel() {
    return label;
  }
}
