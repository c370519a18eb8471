package app.view;

/**
 * The realizer of a diagram's label, placed by the diagram's layout information.
 */
class EdgeRealizer extends Realizer {

  final Diagram diagram;
  /**
   * Both final, so they are fixed at creation.
   */
  final LayoutInfo layoutInfo;

  EdgeRealizer(Diagram diagram, LayoutInfo layoutInfo) {
    this.diagram = diagram;
    this.layoutInfo = layoutInfo;
  }
}
