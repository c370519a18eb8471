package app.telmerel;

/**
 * An element of DisjointSets: a new node is a root (no parent) of a tree of size 1 that carries
 * the caller's data.
 */
class UnionNode {
  /**
   * Null while this node is a root.
   */
  UnionNode parent;
  /**
   * Starts at 1, the node alone.
   */
  int size = 1;
  Object data;

  /** Creates a one-element set holding data. */
  UnionNode(Object data) {
    this.data = data;
  }
}
