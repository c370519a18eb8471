package app.view;

/**
 * The realizer of a node picture, placed by its layout information.
 */
class NodeRealizer extends Realizer {

  final LayerList nodes;
  final LayoutInfo layoutInfo;

  /**
   * Both are kept as given; neither is checked for null here.
   */
  NodeRealizer(LayerList nodes, LayoutInfo layoutInfo) {
    this.nodes = nodes;
    this.layoutInfo = layoutInfo;
  }
}
