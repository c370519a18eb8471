package app.view;

/**
 * A visitor interface for diagrams.
 */
public interface Visitor {

  /**
   * Visits the given diagram.
   */
  void visit(Diagram diagram);

}
