package app.view;

/**
 * A named view context: at most one implementation of each view service.
 */
class ContextEntry {

  /**
   * Fixed at creation. Each service field is null until it is set.
   */
  final String name;
  NodeStyle nodeStyle;
  NodePainter nodePainter;
  LabelPainter labelPainter;
  EdgeRouter edgeRouter;
  PortRouter portRouter;
  PathCalculator pathCalculator;
  HitTester hitTester;
  SelectionModel selection;
  NodeSelector nodeSelector;
  GraphListener graphListener;
  BendHandler bendHandler;
  GridSnapper gridSnapper;
  Overlay overlay;
  HighlightHandler highlight;
  CursorHandler cursorHandler;
  NodeLayout nodeLayout;

  ContextEntry(String name) {
    this.name = name;
  }
}
