package app.view;

/**
 * The picture of a node as it is painted, hit-tested and dragged into a view, with its layout
 * information.
 */
class LayerList {

  private final LayoutInfo layoutInfo;

  LayerList(LayoutInfo layoutInfo) {
    this.layoutInfo = layoutInfo;
  }

  /**
   * Returns the picture's layout information.
   */
  LayoutInfo getLayoutInfo() {
    return layoutInfo;
  }
}
