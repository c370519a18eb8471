package app.view;

/**
 * Creates the realizers of node pictures, edges between them, diagram labels and the default
 * realizer.
 */
abstract class BaseRealizerFactory {

  /**
   * Creates the realizer of a node picture.
   */
  abstract Realizer createNodeRealizer(LayerList nodes);

  /**
   * Creates the realizer of an edge between two node pictures.
   */
  abstract Realizer createEdgeRealizer(LayerList sourceNodes, LayerList targetNodes);

  /**
   * Creates the realizer of a diagram's label.
   */
  abstract Realizer createLabelRealizer(Diagram diagram);

  /**
   * Creates the realizer used when no other fits.
   */
  abstract Realizer createDefaultRealizer();
}
