package app.view;

/**
 * The picture of a node as it is painted, hit-tested and dragged into a view, with its layout
 * information.
 */
public class LayerList {

  private final LayoutInfo layoutInfo;

  /**
   * Creates the picture with its layout information, or null for none.
   */
  public LayerList(LayoutInfo layoutInfo) {
    // May be null.
    this.layoutInfo = layoutInfo;
  }

  /**
   * Returns the picture's layout information.
   */
  LayoutInfo getLayoutInfo() {
    return layoutInfo;
  }
}
